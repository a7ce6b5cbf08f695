package com.mathworks.mwt;

import com.mathworks.util.PlatformInfo;
import com.mathworks.util.XSelection;
import com.mathworks.util.XSelectionListener;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

public class MWClipboard
{
    /**
     * MWClipboard stores arbitrary MATLAB data as a string representing the data,
     * it needs a DataFlavor for transferring the data.
     */
    public static final DataFlavor MATLAB_ARRAY_DATAFLAVOR =
                                new DataFlavor("text/x-matlab-array", "MATLAB Array");

    /** the single instance of the clipboard system */
    private static MWClipboard sThis = null;

    /** the only clipboard owner used for the system clipboard. */
    private static PrivateClipboardOwner sClipboardOwner = null;


    /** System clipboard managed by the JVM. It stays null when the X selection is used. */
    private static Clipboard sSystemClipboard = null;


    /**
     * Private clipboard that is put back into fPrivateClipboard whenever
     * the latter has been dropped.
     */
    private Clipboard fVeryPrivateClipboard;

    /**
     * Private clipboard used for managing system transferables
     */
    private Clipboard fPrivateClipboard;

    /** Listener which drops the fPrivateClipboard once the X selection has been lost */
    private static XSelectionListener sXSelectionListener = null;

    /* Tells whether the clipboard uses the X selection or not. */
    private static boolean fUsesXSelection = PlatformInfo.isXWindows();

    /**
     * Under X only the selection listener is created, so sSystemClipboard and sClipboardOwner stay
     * null and every later branch must check fUsesXSelection or null.
     */
    private MWClipboard()
    {
        // under X, we access the selection
        if(!fUsesXSelection)
        {
            sClipboardOwner = new PrivateClipboardOwner();
            sSystemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        }
        else
        {
            sXSelectionListener = new PrivateSelectionListener();
        }
        fVeryPrivateClipboard = new Clipboard("MWClipboard private Clipboard");

        // Both fields start as the same Clipboard. fPrivateClipboard is set to null when ownership
        // or the X selection is lost, and the next setContents puts fVeryPrivateClipboard back.
        fPrivateClipboard = fVeryPrivateClipboard;
    }

    /** Get instance of the MWClipboard, or create it, if none exist */
    public static MWClipboard getMWClipboard()
    {
       initialize();

       return sThis;
    }

    /** Create instance of this class, if one is not created yet */
    private static void initialize()
    {
        // Lazily creates the single instance on the first call. Later calls return the same
        // object.
        if (sThis == null)
        {
            sThis = new MWClipboard();
        }
    }

    /**
     * set clipboard with a string. Uses the XSelection mechanism if necessary.
     *
     * @param arrayRep the array representation of the system transferable
     * @param owner the owner to be set as controlling the contents.
     * @param xSelectionListener notified when the X selection is lost.
     */
    public synchronized void setContents(String           arrayRep,
                                         ClipboardOwner   owner,
                                         XSelectionListener xSelectionListener)
    {
        // The private clipboard receives a null transferable, so no MATLAB-specific data is kept
        // for this copy.
        setContents(arrayRep, null, owner, xSelectionListener);
    }

    /**
     * set clipboard with a string and store the given transferable
     * in the private clipboard.
     *
     * @param array the array representation of the system transferable
     * @param transferable the transferable kept in the private clipboard
     * @param owner the owner of the clipboard content
     * @param xSelectionListener notified when the X selection is lost.
     */
    public synchronized void setContents(String array,
                                         Transferable transferable,
                                         ClipboardOwner owner,
                                         XSelectionListener xSelectionListener)
    {
        // The owner is forwarded only when sClipboardOwner exists, which is outside X. Under X the
        // owner is still handed to the private clipboard below.
        if (owner != null && sClipboardOwner != null)
            sClipboardOwner.setExternalOwner(owner);

        if(!fUsesXSelection)
        {
            StringSelection stringSelection = new StringSelection(array);

            // Passing sClipboardOwner rather than owner lets lostOwnership drop the private
            // clipboard before the external owner is told.
            sSystemClipboard.setContents(stringSelection, sClipboardOwner);
        }
        else
        {
            XSelection.setSelection(array);
            // This listener drops the private clipboard when another client takes the selection.
            XSelection.addXSelectionListener(sXSelectionListener);
            if (xSelectionListener != null)
                XSelection.addXSelectionListener(xSelectionListener);
        }

        // This restores the private clipboard after a loss, so new MATLAB data has somewhere to
        // go.
        if(fPrivateClipboard == null)
            fPrivateClipboard = fVeryPrivateClipboard;

        // set Transferable, which hold all Matlab-specific data
        fPrivateClipboard.setContents(transferable, owner);
    }

    /**
     * Get the contents of the system and the private clipboard as one transferable.
     *
     * @return the Transferable content
     */
    public synchronized Transferable getContents(Object requestor)
    {
        // Either part may stay null: the system part always under X, and the private part after
        // ownership is lost. CombinedTransferable skips null entries.
        Transferable stringContents = null;
        Transferable privateContents = null;

        if (sSystemClipboard != null)
           stringContents = sSystemClipboard.getContents(requestor);

        if (fPrivateClipboard != null)
           privateContents = fPrivateClipboard.getContents(requestor);

        // Order matters: for a flavor both parts support, the system string is answered first.
        Transferable transfers[] = new Transferable[] { stringContents, privateContents };

        // combine the flavours of both Transferables
        return (new CombinedTransferable(transfers));
    }

    /**
     * Create and return a transferable upon given data and flavor.
     *
     * @param data the data to place into the flavor.
     * @param flavor the flavor for storeing the data.
     */
    public static Transferable makeStringMimeSelection( String data, DataFlavor flavor)
    {
        // Only builds the transferable. Nothing is placed on any clipboard.
        return (new StringMimeSelection(data,flavor));
    }

    /**
     * Owner of the system clipboard contents; passes the loss of ownership on to the external owner
     */
    private class PrivateClipboardOwner implements ClipboardOwner
    {
        private ClipboardOwner fExternalOwner = null;

        /**
         * Invoked when the system clipboard contents are no longer owned.
         *
         * Sets private clipboard to null.
         */
        public void lostOwnership(java.awt.datatransfer.Clipboard clipboard,
                                  java.awt.datatransfer.Transferable contents)
        {
            // Once another application owns the clipboard, getContents stops offering the stale
            // MATLAB data. Synchronized with setContents, which may be running on another thread.
            synchronized (MWClipboard.this)
            {
                fPrivateClipboard=null;
            }
            if (fExternalOwner != null)
                fExternalOwner.lostOwnership(clipboard, contents);
        }

        void setExternalOwner(ClipboardOwner owner)
        {
            fExternalOwner = owner;
        }

        ClipboardOwner getExternalOwner()
        {
            return fExternalOwner;
        }
    }

    /**
     * Drops the private clipboard when the X selection is lost.
     */
    private class PrivateSelectionListener implements XSelectionListener
    {
        public void selectionLost()
        {
            synchronized (MWClipboard.this)
            {
                fPrivateClipboard = null;
            }
        }
    }

    /** Object representation of the Transferable combining all possible contents of both system and MathWorks-specific clipboards */
    private static class CombinedTransferable implements Transferable
    {
        private Transferable[] fTransferables;
        /**
         * Create combined transferable, which uses all flavors of the given ones.
         */
        private CombinedTransferable(Transferable[] transfers)
        {
            fTransferables = transfers;
        }


        /**
         * Get data in its flavor.
         */
        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, java.io.IOException
        {
            Object data = null;
            for(int i = 0; i < fTransferables.length; ++i)
            {
                // The first transferable that supports the flavor and returns non-null data wins.
                // If every candidate returns null, the flavor is reported unsupported even though
                // isDataFlavorSupported said true.
                if ((data == null) && (fTransferables[i] != null) && fTransferables[i].isDataFlavorSupported(flavor))
                    data = (fTransferables[i]).getTransferData(flavor);
            }
            if (data == null)
               throw new UnsupportedFlavorException(flavor);
            return data;
        }

        /**
         * Whether any of the transferables supports the flavor.
         */
        public boolean isDataFlavorSupported(DataFlavor flavor)
        {
            boolean isSupported = false;
            // Stops asking the remaining transferables after the first one answers true.
            for(int i = 0; i < fTransferables.length; ++i)
                if ((isSupported == false) && (fTransferables[i] != null))
                    isSupported = fTransferables[i].isDataFlavorSupported(flavor);
            return isSupported;
        }

        /**
         * Get all flavors stored in all clipboards.
         */
        public DataFlavor[] getTransferDataFlavors()
        {
            // Duplicates are kept, so a flavor offered by both parts appears twice, with system
            // flavors first.
            java.util.Vector flavors = new java.util.Vector();
            for(int i = 0; i < fTransferables.length; ++i)
            {
                if (fTransferables[i] != null)
                {
                    DataFlavor[] transferDataFlavors = fTransferables[i].getTransferDataFlavors();
                    for(int j = 0; j < transferDataFlavors.length; ++j)
                         flavors.addElement(transferDataFlavors[j]);
                }
            }
            DataFlavor[] array = new DataFlavor[flavors.size()];
            for(int i = 0; i < array.length; ++i)
                array[i] = (DataFlavor)flavors.elementAt(i);

            return array;
        }
    }


    /**
     * Transferable for using mime type flavor for String data.
     */
    private static class StringMimeSelection implements Transferable
    {
        /** content */
        private String fArrayRep = null;

        /** the flavor (mime type) under what the content present */
        private DataFlavor fDataFlavor = null;

        /** Create the transferable based upon the String rep. of data and the flavor */
        private StringMimeSelection(String arrayRep, DataFlavor flavor)
        {
            fArrayRep = arrayRep;
            fDataFlavor = flavor;
        }

        /** @see java.awt.datatransfer.Transferable#getTransferData */
        public Object getTransferData(DataFlavor flavor)
                                    throws UnsupportedFlavorException, java.io.IOException
        {
            // isMimeTypeEqual compares only primary and sub type. A request with the same MIME
            // type but any representation class or parameters still receives the String.
            if (flavor.isMimeTypeEqual(fDataFlavor))
                return fArrayRep;
            else
                throw new UnsupportedFlavorException(flavor);
        }


        /** @see java.awt.datatransfer.Transferable#isDataFlavorSupported */
        public boolean isDataFlavorSupported(DataFlavor flavor)
        {
            return flavor.isMimeTypeEqual(fDataFlavor);
        }


        /** @see java.awt.datatransfer.Transferable#getTransferDataFlavors */
        public DataFlavor[] getTransferDataFlavors()
        {
            return new DataFlavor[] { fDataFlavor };
        }
    }
}
