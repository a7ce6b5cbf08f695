package com.mathworks.mwt;

import java.awt.CheckboxMenuItem;
import java.awt.MenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * A menu item with a check mark: choosing it toggles its state and sends its
 * command to its target.
 */
public class MWCheckboxMenuItem extends MWMenuItem
{
    /**
     * Creates a check item.
     *
     * @param label the item's label.
     */
    public MWCheckboxMenuItem(String label)
    {
        super(label);
    }

    /**
     * Makes our AWT item. Choosing a CheckboxMenuItem toggles its state and
     * reports an item event, not an action event.
     */
    MenuItem createImpl(String label)
    {
        CheckboxMenuItem item = new CheckboxMenuItem(label);
        item.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent event)
            {
                sendCommand();
            }
        });
        return item;
    }
}
