package com.mathworks.mwt;

import java.awt.MenuItem;
import java.awt.MenuShortcut;

/**
 * A menu item: choosing it sends its command to its target.
 */
public class MWMenuItem extends MWMenuComponent
{
    /**
     * VK_ key code of our shortcut, or 0 for none.
     */
    private int fKeyCode;

    /**
     * Creates a menu item.
     *
     * @param label the item's label.
     */
    public MWMenuItem(String label)
    {
        super(label);
    }

    /**
     * Creates a menu item with a keyboard shortcut.
     *
     * @param label the item's label.
     * @param keyCode the VK_ key code of the shortcut.
     */
    public MWMenuItem(String label, int keyCode)
    {
        super(label);
        fKeyCode = keyCode;
    }

    /**
     * Makes our AWT item, with our shortcut if we have one.
     */
    MenuItem createImpl(String label)
    {
        if (fKeyCode != 0)
            return new MenuItem(label, new MenuShortcut(fKeyCode));
        else
            return new MenuItem(label);
    }
}
