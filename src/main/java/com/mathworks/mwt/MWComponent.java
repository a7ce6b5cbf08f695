package com.mathworks.mwt;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * The base of the toolkit's own lightweight controls. Focus changes and mouse presses are handed
 * on to the nearest MWFocusChain above the control.
 */
public class MWComponent extends Container
{
    public MWComponent()
    {
        enableEvents(AWTEvent.FOCUS_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK
                     | AWTEvent.KEY_EVENT_MASK);
    }

    /** Public, so a dialog can hand keys to the focused control. */
    public void processKeyEvent(KeyEvent e)
    {
        super.processKeyEvent(e);
    }

    protected void processFocusEvent(FocusEvent e)
    {
        super.processFocusEvent(e);
        passOnFocusEvent(this, e);
    }

    protected void processMouseEvent(MouseEvent e)
    {
        passOnMousePress(this, e);
        super.processMouseEvent(e);
    }

    public void update(Graphics g)
    {
        paint(g);
    }

    /**
     * The frame that holds the component; for one in a dialog, the dialog's owner. Null when
     * there is none.
     */
    public static Frame getComponentFrame(Component component)
    {
        Window window = MWUtils.getTopLevelWindow(component);
        while (window != null && !(window instanceof Frame))
        {
            window = window.getOwner();
        }
        return (Frame) window;
    }

    static void passOnFocusEvent(Component source, FocusEvent e)
    {
        MWFocusChain link = MWUtils.getNextFocusLink(source);
        if (link != null)
        {
            link.focusEvent(e);
        }
    }

    static void passOnMousePress(Component source, MouseEvent e)
    {
        if (e.getID() == MouseEvent.MOUSE_PRESSED)
        {
            MWFocusChain link = MWUtils.getNextFocusLink(source);
            if (link != null)
            {
                link.focusMousePressed(e);
            }
        }
    }
}
