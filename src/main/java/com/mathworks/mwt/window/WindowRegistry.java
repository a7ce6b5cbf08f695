package com.mathworks.mwt.window;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A singleton registry that tracks top-level windows.
 * The WindowRegistry stores those objects responsible
 * for the maintenance of top-level windows.  This class can be used
 * to close all windows (typically before exit) or get a list of currently
 * open windows.
 */

public class WindowRegistry
{
    /**
     * Windows registry.
     * @see getRegistry()
     */
    static private WindowRegistry sRegistry = null;

    // Our registered windows.
    private Vector fRegisteredWindows;

    /**
     * Separate registries can be built this way; getRegistry returns the shared one.
     */
    public WindowRegistry ()
    {
        fRegisteredWindows = new Vector ();
    }

    /**
     * Add a window owner to the registry.
     * Does nothing if the owner is already registered.
     */
    public void register (final MWWindowOwner owner)
    {
        // indexOf compares with equals, so an owner equal to a registered one is not added again.
        if (fRegisteredWindows.indexOf (owner) == -1)
        {
            fRegisteredWindows.addElement (owner);
        }
    }

    /**
     * Unregister a window owner.
     */
    public void unregister (final MWWindowOwner owner)
    {
        // Removing an owner that was never registered does nothing.
        if (fRegisteredWindows.indexOf (owner) != -1)
        {
            fRegisteredWindows.removeElement (owner);
        }
    }


    /**
     * Close all windows for all registered window owners.
     * Returns {@link MWWindowOwner#OK} only if all the windows
     * agree to be closed.  Otherwise, {@link MWWindowOwner#CANCEL}
     * is returned.  Every registered owner is asked to close, even
     * after one of them has cancelled.
     */
    public int closeAllWindows ()
    {
        // Looping over the vector needs to be done on a copy since registrations
        // can change when a window closes, invalidating the order of the vector.
        Vector windows = (Vector) fRegisteredWindows.clone ();
        MWWindowOwner owner;
        int status = MWWindowOwner.OK;

        // An empty registry returns OK. Owners added or removed while windows close do not change
        // which owners are asked here.
        for (int i = 0; i < windows.size (); i++)
        {
            owner = (MWWindowOwner) windows.elementAt (i);
            if (owner.closeWindow () == MWWindowOwner.CANCEL)
            {
                status = MWWindowOwner.CANCEL;
            }
        }
        return status;
    }

    /**
     * An enumeration of all registered window owners.
     */
    public Enumeration owners ()
    {
        // The enumeration runs over the registry's own vector, not a copy, so changes made
        // meanwhile show up in it.
        return fRegisteredWindows.elements ();
    }

    /**
     * @return the single Windows registry.
     */
    static public WindowRegistry getRegistry ()
    {
        // Created on the first call and reused after that.
        if (sRegistry == null)
        {
            sRegistry = new WindowRegistry ();
        }
        return sRegistry;
    }
}
