/*
 * Stand-in for the host application's library interface com.mathworks.util.XSelectionListener.
 */
package com.mathworks.util;

public interface XSelectionListener {
    /** Told once, when another owner takes the X selection. */
    public void selectionLost();
}
