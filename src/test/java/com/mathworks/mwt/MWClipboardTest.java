/*
 * Checks that MWClipboard publishes plain text to the toolkit's system selection alongside a
 * private array flavor. When another owner takes that selection, the XSelectionListener must be
 * called and the private flavor dropped. The test object serves as clipboard owner, requestor and
 * selection listener. A later setContents with no listener must publish both again.
 */
package com.mathworks.mwt;

import static org.junit.Assert.*;

import com.mathworks.util.XSelectionListener;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import org.junit.Test;

public class MWClipboardTest implements ClipboardOwner, XSelectionListener {
    private static final DataFlavor ARRAY = MWClipboard.MATLAB_ARRAY_DATAFLAVOR;
    /**
     * volatile because selectionLost may run on another thread while the test thread polls this
     * counter.
     */
    private volatile int fLost;

    /**
     * Required by ClipboardOwner; the test only counts losses of the selection.
     */
    public void lostOwnership(Clipboard clipboard, Transferable contents) {
    }

    public void selectionLost() {
        fLost++;
    }

    @Test
    public void xSelectionLossDropsThePrivateData() throws Exception {
        Clipboard selection = Toolkit.getDefaultToolkit().getSystemSelection();
        MWClipboard clipboard = MWClipboard.getMWClipboard();
        clipboard.setContents("1 2", MWClipboard.makeStringMimeSelection("[1 2]", ARRAY), null, this);
        assertEquals("1 2", selection.getData(DataFlavor.stringFlavor));
        assertEquals("[1 2]", clipboard.getContents(this).getTransferData(ARRAY));

        // Another owner takes the selection, which should reach selectionLost.
        selection.setContents(new StringSelection("other"), this);
        // Polls every 10 ms for up to 5 seconds, since the loss is reported asynchronously.
        long end = System.currentTimeMillis() + 5000;
        while (fLost == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // Exactly one loss, after which the private flavor is gone from the clipboard contents.
        assertEquals(1, fLost);
        assertFalse(clipboard.getContents(this).isDataFlavorSupported(ARRAY));

        clipboard.setContents("3", MWClipboard.makeStringMimeSelection("[3]", ARRAY), null, null);
        assertEquals("[3]", clipboard.getContents(this).getTransferData(ARRAY));
        assertEquals("3", selection.getData(DataFlavor.stringFlavor));
    }
}
