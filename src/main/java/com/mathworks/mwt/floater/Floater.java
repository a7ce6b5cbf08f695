package com.mathworks.mwt.floater;

import java.awt.Component;

/**
 * A pop-up shown inside its window, above the window's other components, until it collapses.
 */
public interface Floater
{
    /** Shows the floater at x, y from the top-left corner of component c. */
    public void show(Component c, int x, int y);

    public void collapse();

    /** Whether it collapses by itself when its window is deactivated or its floaters hidden. */
    public boolean getAutoCollapse();

    public void setFloaterOwner(FloaterOwner owner);

    public FloaterOwner getFloaterOwner();
}
