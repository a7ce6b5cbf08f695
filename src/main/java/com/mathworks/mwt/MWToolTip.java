/*
 * Shows a tooltip pop-up once the pointer has rested in a region for a fixed delay. The
 * constructor registers one Handler as the component's mouse listener, its mouse-motion listener
 * and the one-shot timer's action listener. A move inside the region records the point and
 * restarts the timer, whose firing calls show to open an undecorated window just below that point.
 * Leaving the region, exiting the component or pressing a button calls hide, which stops the timer
 * and disposes the pop-up, so at most one pop-up exists at a time.
 */
package com.mathworks.mwt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.Timer;

/**
 * Shows a line of text in a small pop-up when the mouse rests in a region of a component (in
 * the component's coordinates; an empty region is the whole component). Moving out of the
 * region or pressing a mouse button hides it.
 */
public class MWToolTip
{
    /**
     * Milliseconds the pointer must rest before the pop-up appears.
     */
    private static final int DELAY = 750;

    private Component fComponent;
    private String fText;
    private Rectangle fRegion;
    private Timer fTimer;
    /**
     * Last pointer position inside the region, in component coordinates; show places the pop-up
     * relative to it.
     */
    private Point fMousePoint;
    private Window fPopup;

    public MWToolTip(Component component, String text, Rectangle region)
    {
        fComponent = component;
        fText = text;
        // Copied, so later changes to the caller's rectangle do not move the region.
        fRegion = new Rectangle(region);
        Handler handler = new Handler();
        fTimer = new Timer(DELAY, handler);
        // The timer fires once per restart; otherwise show would be called again on every tick.
        fTimer.setRepeats(false);
        component.addMouseListener(handler);
        component.addMouseMotionListener(handler);
    }

    private boolean inRegion(Point p)
    {
        if (fRegion.isEmpty())
        {
            return fComponent.contains(p);
        }
        return fRegion.contains(p);
    }

    /** The pointer rested long enough: show the pop-up below it. */
    private void show()
    {
        Window owner = MWUtils.getTopLevelWindow(fComponent);
        // getLocationOnScreen below throws when the component is not showing, so that case returns
        // early.
        if (owner == null || !fComponent.isShowing() || fPopup != null)
        {
            return;
        }
        fPopup = new Window(owner)
        {
            public void paint(Graphics g)
            {
                Dimension size = getSize();
                FontMetrics fm = g.getFontMetrics();
                g.setColor(Color.black);
                g.drawRect(0, 0, size.width - 1, size.height - 1);
                g.setColor(SystemColor.infoText);
                g.drawString(fText, 3, 2 + fm.getAscent());
            }
        };
        // Not focusable, so showing the pop-up leaves the focus in the owner window.
        fPopup.setFocusableWindowState(false);
        fPopup.setBackground(SystemColor.info);
        fPopup.setFont(fComponent.getFont());
        FontMetrics fm = fPopup.getFontMetrics(fPopup.getFont());
        Point at = fComponent.getLocationOnScreen();
        // Example: a pointer at (10, 5) in a component at screen (100, 200) puts the corner at
        // (110, 225); the 6 and 4 extra pixels match the text's 3-pixel inset.
        fPopup.setBounds(at.x + fMousePoint.x, at.y + fMousePoint.y + 20,
                         fm.stringWidth(fText) + 6, fm.getHeight() + 4);
        fPopup.setVisible(true);
    }

    private void hide()
    {
        fTimer.stop();
        if (fPopup != null)
        {
            fPopup.dispose();
            fPopup = null;
        }
    }

    private class Handler implements MouseListener, MouseMotionListener, ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            show();
        }

        public void mouseMoved(MouseEvent e)
        {
            if (inRegion(e.getPoint()))
            {
                fMousePoint = e.getPoint();
                // Once the pop-up shows, moves only update the point and schedule no second show.
                if (fPopup == null)
                {
                    fTimer.restart();
                }
            }
            else
            {
                hide();
            }
        }

        public void mouseEntered(MouseEvent e)
        {
            mouseMoved(e);
        }

        public void mouseExited(MouseEvent e)
        {
            hide();
        }

        public void mousePressed(MouseEvent e)
        {
            hide();
        }

        public void mouseDragged(MouseEvent e)
        {
        }

        public void mouseReleased(MouseEvent e)
        {
        }

        public void mouseClicked(MouseEvent e)
        {
        }
    }
}
