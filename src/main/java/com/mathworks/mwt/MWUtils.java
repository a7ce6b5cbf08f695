package com.mathworks.mwt;

import com.mathworks.util.PlatformInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Window;

/**
 * Helpers the toolkit's classes share.
 */
public class MWUtils
{
    public static boolean isAWTEventQueueThread()
    {
        return EventQueue.isDispatchThread();
    }

    /** The window that holds the component (the component itself if it is one), or null. */
    public static Window getTopLevelWindow(Component component)
    {
        while (component != null && !(component instanceof Window))
        {
            component = component.getParent();
        }
        return (Window) component;
    }

    /** The nearest ancestor, not the component itself, that is an MWFocusChain; or null. */
    public static MWFocusChain getNextFocusLink(Component component)
    {
        for (Container parent = component.getParent(); parent != null; parent = parent.getParent())
        {
            if (parent instanceof MWFocusChain)
            {
                return (MWFocusChain) parent;
            }
        }
        return null;
    }

    /** Drops the '&' that marks a menu label's mnemonic: "&File" gives "File". */
    public static String stripMenuItemLabel(String label)
    {
        if (label == null)
        {
            return null;
        }
        int index = label.indexOf('&');
        return index == -1 ? label : label.substring(0, index) + label.substring(index + 1);
    }

    /**
     * Where a dialog draws the focus ring round a focused control, in its window's coordinates:
     * under the Mac look, a toolkit control's bounds grown by 3 pixels; null elsewhere, where the
     * controls draw their own focus.
     */
    public static Rectangle getFocusBounds(Component component)
    {
        if (PlatformInfo.getAppearance() != 0 || !(component instanceof MWComponent))
        {
            return null;
        }
        Rectangle r = new Rectangle(component.getSize());
        for (Component c = component; c != null && !(c instanceof Window); c = c.getParent())
        {
            r.translate(c.getX(), c.getY());
        }
        r.grow(3, 3);
        return r;
    }

    /** The union of a and b written into dest and returned; a null input is passed over. */
    public static Rectangle unionRect(Rectangle a, Rectangle b, Rectangle dest)
    {
        Rectangle union = a == null ? b : b == null ? a : a.union(b);
        if (dest == null)
        {
            dest = new Rectangle();
        }
        if (union != null)
        {
            dest.setBounds(union);
        }
        return dest;
    }

    /** The host's call on a Mac, bringing it to the front; nothing elsewhere. */
    public static void macActivateIgnoringOtherApps()
    {
    }
}
