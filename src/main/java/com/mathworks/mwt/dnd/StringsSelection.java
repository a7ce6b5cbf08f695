/*
 * Offers an array of strings for transfer under the string flavor alone, joined into one text by
 * getTransferData.
 */
package com.mathworks.mwt.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * A Transferable of several strings. The string flavor gives them one a line.
 */
public class StringsSelection implements Transferable
{
    private String[] fStrings;

    public StringsSelection(String[] strings)
    {
        fStrings = strings;
    }

    public DataFlavor[] getTransferDataFlavors()
    {
        return new DataFlavor[] { DataFlavor.stringFlavor };
    }

    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        return DataFlavor.stringFlavor.equals(flavor);
    }

    /**
     * Any flavor other than the string flavor is refused with UnsupportedFlavorException.
     */
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
    {
        if (!isDataFlavorSupported(flavor))
        {
            throw new UnsupportedFlavorException(flavor);
        }
        StringBuffer lines = new StringBuffer();
        // A newline goes only between strings, so {"a", "b"} gives "a\nb", one string gives
        // itself, and an empty array gives "".
        for (int i = 0; i < fStrings.length; i++)
        {
            if (i > 0)
            {
                lines.append('\n');
            }
            lines.append(fStrings[i]);
        }
        return lines.toString();
    }
}
