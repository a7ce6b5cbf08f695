/*
 * Tests the transferable for string arrays. The string flavor gives the strings joined by
 * newlines, with spaces inside them kept. Other flavors are reported unsupported and refused with
 * UnsupportedFlavorException, even for an empty array.
 */
package com.mathworks.mwt.dnd;

import static org.junit.Assert.*;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import org.junit.Test;

public class StringsSelectionTest {
    @Test
    public void testStringsOneALine() throws Exception {
        StringsSelection s = new StringsSelection(new String[] {"/a", "/b c"});
        assertEquals("/a\n/b c", s.getTransferData(DataFlavor.stringFlavor));
        assertFalse(s.isDataFlavorSupported(DataFlavor.imageFlavor));
    }

    @Test(expected = UnsupportedFlavorException.class)
    public void testOtherFlavorRefused() throws Exception {
        new StringsSelection(new String[0]).getTransferData(DataFlavor.imageFlavor);
    }
}
