/*
 * Pops up a canvas inside the top-level window of an anchor component instead of opening a
 * separate window. show adds it to that window under the "Floating" constraint of an
 * MWBorderLayout, turns the anchor's position into window coordinates, adds the requested offset
 * and shifts the result so it stays inside the window. While the canvas is in the window, a
 * listener registered in addNotify reacts to window deactivation by calling collapse and then
 * telling the FloaterOwner, when one is set, through floaterAutoCollapsed. collapse removes the
 * canvas and paints the window background over the area it covered.
 */
package com.mathworks.mwt.floater;

import com.mathworks.mwt.MWBorderLayout;
import com.mathworks.mwt.MWUtils;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class FloaterCanvas extends Canvas implements Floater
{
    /**
     * Gap in pixels kept between the floater and the window's inner right and bottom edges.
     */
    private static final int MARGIN = 4;

    /**
     * AWT's default update clears the background before calling paint; calling paint directly
     * skips that clear, which avoids a flash on each repaint.
     */
    public void update(Graphics g)
    {
        paint(g);
    }

    /**
     * x and y are offsets from c's top-left corner. Nothing is shown unless the window's layout is
     * an MWBorderLayout; otherwise only a message goes to standard output.
     */
    public void show(Component c, int x, int y)
    {
        Window win = MWUtils.getTopLevelWindow(c);
        if (win.getLayout() instanceof MWBorderLayout)
        {
            // Inserted at index 0, ahead of the window's other children, before the preferred size
            // is read and the position is computed.
            win.add(this, "Floating", 0);
            Dimension size = getPreferredSize();
            Point location = getLocationInWindow(c);
            Rectangle bounds = fitInWindow(win, location.x + x, location.y + y,
                                           size.width, size.height);
            setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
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
     * The bounds are read before hiding and removing the canvas, because that rectangle is the
     * area to clear. The background fill takes effect at once, and repaint then lets the uncovered
     * components draw themselves over it.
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
     * Always true, matching the handler below that collapses the floater whenever its window is
     * deactivated.
     */
    public boolean getAutoCollapse() { return true; }

    public void setFloaterOwner(FloaterOwner owner) { fFloaterOwner = owner; }
    public FloaterOwner getFloaterOwner() { return fFloaterOwner; }

    /**
     * A new handler is made on each addNotify and removed again in removeNotify, so repeated add
     * and remove cycles don't leave extra listeners on the window.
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
     * Only moves the rectangle left or up, never resizes it. Example: window width 500, right
     * inset 8 and MARGIN 4 give maxX 488, and x 450 with width 100 ends at 550, so x becomes 388.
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
     * Adds the location of each ancestor up to, but not including, the Window. Example: c at (5,5)
     * in a panel at (10,40) that sits directly in the window yields (15,45).
     */
    private Point getLocationInWindow(Component c)
    {
        Point pt = c.getLocation();
        Container parent = c.getParent();
        while (parent != null && !(parent instanceof Window))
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
     * Static, so it keeps its canvas only through this field and holds no other outer reference.
     */
    private static class DeactivateHandler extends WindowAdapter
    {
        private final FloaterCanvas canvas;

        private DeactivateHandler(FloaterCanvas canvas)
        {
            this.canvas = canvas;
        }

        public void windowDeactivated(WindowEvent e)
        {
            canvas.collapse();
            if (canvas.getFloaterOwner() != null)
            {
                canvas.getFloaterOwner().floaterAutoCollapsed(canvas);
            }
        }
    }
}
