package com.mathworks.mwt.floater;

/**
 * The owner of a floater, told when the floater collapses by itself.
 */
public interface FloaterOwner
{
    public void floaterAutoCollapsed(Floater floater);
}
