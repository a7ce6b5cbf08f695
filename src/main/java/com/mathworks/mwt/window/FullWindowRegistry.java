package com.mathworks.mwt.window;

import java.awt.Window;
import java.util.Vector;

/**
 * The registry of the toolkit's open windows: a window registers when it gets its peer and
 * unregisters when it loses it.
 */
public class FullWindowRegistry
{
    private static Vector sWindows = new Vector ();

    public static synchronized void register (final Window window)
    {
        if (!sWindows.contains (window))
        {
            sWindows.addElement (window);
        }
    }

    public static synchronized void unregister (final Window window)
    {
        sWindows.removeElement (window);
    }
}
