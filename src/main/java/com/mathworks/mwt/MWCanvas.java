package com.mathworks.mwt;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * The base of the toolkit's controls that draw on a canvas of their own, such as MWCheckbox and
 * MWTab. Like MWComponent, it hands focus changes and mouse presses on to its focus chain.
 */
public class MWCanvas extends Canvas
{
    public MWCanvas()
    {
        enableEvents(AWTEvent.FOCUS_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK
                     | AWTEvent.KEY_EVENT_MASK);
    }

    public void processKeyEvent(KeyEvent e)
    {
        super.processKeyEvent(e);
    }

    protected void processFocusEvent(FocusEvent e)
    {
        super.processFocusEvent(e);
        MWComponent.passOnFocusEvent(this, e);
    }

    protected void processMouseEvent(MouseEvent e)
    {
        MWComponent.passOnMousePress(this, e);
        super.processMouseEvent(e);
    }
}
