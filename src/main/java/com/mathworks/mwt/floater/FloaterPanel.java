/*
 * Pops up a panel, with its own layout and children, inside the top-level window of an anchor
 * component instead of a separate window. show adds it under the "Floating" constraint of the
 * window's MWBorderLayout, converts the anchor's position to window coordinates, applies the
 * offset, pulls the result back inside the window and lays out the children. A window listener
 * added in addNotify calls collapse on deactivation and then notifies the FloaterOwner through
 * floaterAutoCollapsed when one is set. collapse takes the panel out and repaints the area it
 * covered.
 */
package com.mathworks.mwt.floater;

import com.mathworks.mwt.MWBorderLayout;
import com.mathworks.mwt.MWUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class FloaterPanel extends Panel implements Floater
{
    /**
     * Pixels left free between the panel and the window's inner right and bottom edges.
     */
    private static final int MARGIN = 4;

    public FloaterPanel(LayoutManager lm) { super(lm); }
    /**
     * With no layout given, children are arranged by a FlowLayout.
     */
    public FloaterPanel() { this(new FlowLayout()); }

    /**
     * Skips the background clear that AWT's default update does before paint, which avoids
     * flicker.
     */
    public void update(Graphics g)
    {
        paint(g);
    }

    /**
     * x and y are offsets from c's top-left corner. If the window's layout isn't an
     * MWBorderLayout, nothing is added and only a message is printed.
     */
    public void show(Component c, int x, int y)
    {
        Window win = MWUtils.getTopLevelWindow(c);
        if (win.getLayout() instanceof MWBorderLayout)
        {
            // Goes in at index 0, before the window's other children; the size and position are
            // worked out afterwards.
            win.add(this, "Floating", 0);
            Dimension size = getPreferredSize();
            Point location = getLocationInWindow(c);
            Rectangle bounds = fitInWindow(win, location.x + x, location.y + y,
                                           size.width, size.height);
            setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
            // Lays out the children for the bounds just set, before the panel becomes visible.
            validate();
            setVisible(true);
            requestFocus();
        }
        else
        {
            System.out.println("The window containing this component must have");
            System.out.println("an MWBorderLayout for this component to function.");
            System.out.println("It is recommended that you use MWFrame or MWDialog.");
        }
    }

    /**
     * The bounds are taken before the panel is hidden and removed, since they mark the area to
     * clear. The immediate background fill covers the old pixels, and repaint asks the uncovered
     * components to redraw.
     */
    public void collapse()
    {
        Window win = MWUtils.getTopLevelWindow(this);
        Rectangle rect = getBounds();
        setVisible(false);
        if (win != null)
        {
            win.remove(this);
            Graphics g = win.getGraphics();
            if (g != null)
            {
                if (win.getBackground() != null)
                {
                    g.setColor(win.getBackground());
                    g.fillRect(rect.x, rect.y, rect.width, rect.height);
                    g.dispose();
                }
            }
            win.repaint(rect.x, rect.y, rect.width, rect.height);
        }
    }

    /**
     * Always true: the window-deactivation handler collapses the panel every time.
     */
    public boolean getAutoCollapse() { return true; }

    public void setFloaterOwner(FloaterOwner owner) { fFloaterOwner = owner; }
    public FloaterOwner getFloaterOwner() { return fFloaterOwner; }

    /**
     * Each addNotify makes a fresh handler that removeNotify unregisters, so adding and removing
     * the panel again doesn't pile listeners onto the window.
     */
    public void addNotify()
    {
        fDeactivateHandler = new DeactivateHandler(this);
        MWUtils.getTopLevelWindow(this).addWindowListener(fDeactivateHandler);
        super.addNotify();
    }

    public void removeNotify()
    {
        MWUtils.getTopLevelWindow(this).removeWindowListener(fDeactivateHandler);
        fDeactivateHandler = null;
        super.removeNotify();
    }

    /**
     * Moves the rectangle only left or up, keeping its size. Example: window height 300, bottom
     * inset 20 and MARGIN 4 give maxY 276, and y 250 with height 60 reaches 310, so y becomes 216.
     */
    private Rectangle fitInWindow(Window win, int x, int y, int width, int height)
    {
        Rectangle searchRect = new Rectangle(x, y, width, height);
        Rectangle winRect = win.getBounds();
        Insets winInsets = win.getInsets();
        int maxY = winRect.height - winInsets.bottom - MARGIN;
        int maxX = winRect.width - winInsets.right - MARGIN;

        if (searchRect.x + width > maxX)
        {
            searchRect.x = maxX - width;
        }
        if (searchRect.y + height > maxY)
        {
            searchRect.y = maxY - height;
        }
        return searchRect;
    }

    /**
     * Sums c's location with that of each ancestor below the Window. Example: c at (2,8) inside a
     * panel at (30,50) that is a direct child of the window gives (32,58).
     */
    private Point getLocationInWindow(Component c)
    {
        Point pt = c.getLocation();
        Container parent = c.getParent();
        while ((parent != null) && !(parent instanceof Window))
        {
            pt.x += parent.getLocation().x;
            pt.y += parent.getLocation().y;
            parent = parent.getParent();
        }
        return pt;
    }

    private FloaterOwner fFloaterOwner = null;
    private DeactivateHandler fDeactivateHandler = null;

    /**
     * Static, so its only reference to the panel is this field.
     */
    private static class DeactivateHandler extends WindowAdapter
    {
        private final FloaterPanel panel;

        private DeactivateHandler(FloaterPanel panel)
        {
            this.panel = panel;
        }

        public void windowDeactivated(WindowEvent e)
        {
            panel.collapse();
            if (panel.getFloaterOwner() != null)
            {
                panel.getFloaterOwner().floaterAutoCollapsed(panel);
            }
        }
    }
}
