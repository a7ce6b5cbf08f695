package com.mathworks.mwt.floater;

import java.awt.Component;
import java.awt.Container;

/**
 * What a FloaterContainer does to hide its floaters.
 */
public class FloaterContainerSupport
{
    /**
     * Collapses the auto-collapsing floaters shown in the container but those the source owns
     * (a null source: all of them), and tells each collapsed floater's owner.
     */
    public static void hideFloaters(Container container, FloaterOwner source)
    {
        // A copy, as each collapse removes its floater from the container.
        Component[] components = container.getComponents();
        for (int i = 0; i < components.length; i++)
        {
            if (components[i] instanceof Floater)
            {
                Floater floater = (Floater) components[i];
                FloaterOwner owner = floater.getFloaterOwner();
                if (floater.getAutoCollapse() && (source == null || owner != source))
                {
                    floater.collapse();
                    if (owner != null)
                    {
                        owner.floaterAutoCollapsed(floater);
                    }
                }
            }
        }
    }
}
