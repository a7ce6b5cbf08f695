package com.mathworks.mwt;

import com.mathworks.mwt.command.MWCommandCenter;

import java.awt.Menu;
import java.awt.MenuBar;
import java.util.Enumeration;

/**
 * A menu bar: the root of its menus. The AWT MenuBar a frame shows is built
 * from the menus when first asked for.
 */
public class MWMenuBar extends MWMenuComponent
{
    /**
     * Command center of our menus.
     */
    private MWCommandCenter fCenter;

    /**
     * Our AWT menu bar, or null until built.
     */
    private MenuBar fMenuBar;

    /**
     * Creates a menu bar.
     *
     * @param center the command center our menus use.
     */
    public MWMenuBar(MWCommandCenter center)
    {
        super(null);
        fCenter = center;
    }

    /**
     * Adds a menu at the end of this bar.
     *
     * @param label the menu's label.
     * @return the new menu, using our command center.
     */
    public MWMenu addMenu(String label)
    {
        MWMenu menu = new MWMenu(label, fCenter);
        this.add(menu);
        return menu;
    }

    /**
     * Returns our AWT menu bar, building it and our menus on first use.
     *
     * @return the AWT menu bar.
     */
    MenuBar getMenuBar()
    {
        if (fMenuBar == null)
        {
            fMenuBar = new MenuBar();
            for (Enumeration e = this.children(); e.hasMoreElements(); )
                fMenuBar.add((Menu)((MWMenuComponent)e.nextElement()).getImpl());
        }
        return fMenuBar;
    }
}
