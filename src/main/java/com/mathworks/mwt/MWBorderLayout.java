package com.mathworks.mwt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * A BorderLayout that also holds floaters: components added under the constraint "Floating"
 * keep the bounds they are given and are never laid out.
 */
public class MWBorderLayout extends BorderLayout
{
    /**
     * The constraint that adds a floater.
     */
    private static final String FLOATING = "Floating";

    /**
     * The floaters, the last added first, as it is on top.
     */
    private Vector fFloaters = new Vector();

    public void addLayoutComponent(Component comp, Object constraints)
    {
        if (FLOATING.equals(constraints))
        {
            fFloaters.insertElementAt(comp, 0);
        }
        else
        {
            super.addLayoutComponent(comp, constraints);
        }
    }

    public void removeLayoutComponent(Component comp)
    {
        if (!fFloaters.removeElement(comp))
        {
            super.removeLayoutComponent(comp);
        }
    }

    public int getFloaterCount()
    {
        return fFloaters.size();
    }

    /**
     * The topmost floater whose bounds hold the rectangle r, or null.
     */
    public Component getFloaterContainingRect(Rectangle r)
    {
        for (int i = 0; i < fFloaters.size(); i++)
        {
            Component floater = (Component) fFloaters.elementAt(i);
            if (floater.getBounds().contains(r))
            {
                return floater;
            }
        }
        return null;
    }
}
