/*
 * Stand-in for the host application's library class com.mathworks.util.XSelection: the X primary
 * selection, reached through the JDK's Toolkit.getSystemSelection().
 */
package com.mathworks.util;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.util.Vector;

public class XSelection {
    private static final Vector sListeners = new Vector();

    private static final ClipboardOwner sOwner = new ClipboardOwner() {
        public void lostOwnership(Clipboard clipboard, Transferable contents) {
            Vector listeners;
            synchronized (sListeners) {
                listeners = (Vector) sListeners.clone();
                sListeners.removeAllElements();
            }
            for (int i = 0; i < listeners.size(); i++) {
                ((XSelectionListener) listeners.elementAt(i)).selectionLost();
            }
        }
    };

    public static void setSelection(String text) {
        Clipboard selection = Toolkit.getDefaultToolkit().getSystemSelection();
        if (selection != null) {
            selection.setContents(new StringSelection(text), sOwner);
        }
    }

    /** The listener is told selectionLost() once, when another owner takes the selection. */
    public static void addXSelectionListener(XSelectionListener listener) {
        synchronized (sListeners) {
            if (!sListeners.contains(listener)) {
                sListeners.addElement(listener);
            }
        }
    }

    /**
     * Returns the selection's text; null when there is none, or when the selection is busy, in
     * which case the text is handed to the listener once it can be read.
     */
    public static String getSelection(final XPasteListener listener) {
        try {
            return read();
        } catch (IllegalStateException busy) {
            new Thread("XSelection paste") {
                public void run() {
                    try {
                        Thread.sleep(50);
                        listener.pasteSelection(read());
                    } catch (Exception e) {
                        listener.pasteSelection(null);
                    }
                }
            }.start();
            return null;
        }
    }

    private static String read() {
        Clipboard selection = Toolkit.getDefaultToolkit().getSystemSelection();
        if (selection == null) {
            return null;
        }
        Transferable contents = selection.getContents(null);
        try {
            if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                return (String) contents.getTransferData(DataFlavor.stringFlavor);
            }
        } catch (Exception e) {
            // the owner could not hand over a string
        }
        return null;
    }
}
