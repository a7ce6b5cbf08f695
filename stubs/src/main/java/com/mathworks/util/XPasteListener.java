/*
 * Stand-in for the host application's library interface com.mathworks.util.XPasteListener.
 */
package com.mathworks.util;

public interface XPasteListener {
    /** Receives the selection's text when it was not at hand when asked for. */
    public void pasteSelection(String text);
}
