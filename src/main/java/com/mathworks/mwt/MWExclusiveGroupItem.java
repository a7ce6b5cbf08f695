package com.mathworks.mwt;

/**
 * An item of an MWExclusiveGroup, such as a grouped MWCheckbox.
 */
public interface MWExclusiveGroupItem
{
    public boolean getState();

    public void setState(boolean state);
}
