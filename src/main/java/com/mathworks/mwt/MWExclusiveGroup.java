package com.mathworks.mwt;

/**
 * Keeps at most one of its items selected: selecting another item turns the old one off.
 */
public class MWExclusiveGroup
{
    private MWExclusiveGroupItem fSelectedItem;

    public MWExclusiveGroupItem getSelectedItem()
    {
        return fSelectedItem;
    }

    /**
     * The selection changes before the old item is turned off, since a grouped item refuses to
     * turn off while it is the group's selected item. Null clears the selection. Selecting the
     * selected item again does nothing, so an item that selects itself from setState(true) is
     * not turned on over and over.
     */
    public void setSelectedItem(MWExclusiveGroupItem item)
    {
        MWExclusiveGroupItem old = fSelectedItem;
        if (old == item)
        {
            return;
        }
        fSelectedItem = item;
        if (old != null)
        {
            old.setState(false);
        }
        if (item != null && !item.getState())
        {
            item.setState(true);
        }
    }
}
