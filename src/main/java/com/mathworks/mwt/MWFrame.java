package com.mathworks.mwt;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.WindowEvent;

/**
 * The toolkit's frame. It lays out with MWBorderLayout, so floaters can be shown in it, and it
 * can be sized by the area inside its borders.
 */
public class MWFrame extends Frame
{
    /**
     * Whether the frame is the active window.
     */
    private boolean fActive = false;

    /**
     * Whether a content size was asked for before the frame had a peer, and so before its insets
     * were known.
     */
    private boolean fContentSizePending = false;

    /**
     * The content size asked for.
     */
    private int fContentWidth = 0;
    private int fContentHeight = 0;

    public MWFrame()
    {
        this("");
    }

    public MWFrame(String title)
    {
        super(title);
        setLayout(new MWBorderLayout());
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    }

    /**
     * Sizes the frame so the area inside its insets is width by height.
     */
    public void setContentSize(int width, int height)
    {
        fContentWidth = width;
        fContentHeight = height;
        // Without a peer the insets are still zero: addNotify sizes the frame again.
        fContentSizePending = !isDisplayable();
        Insets insets = getInsets();
        setSize(width + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    public void addNotify()
    {
        super.addNotify();
        if (fContentSizePending)
        {
            setContentSize(fContentWidth, fContentHeight);
        }
    }

    /**
     * Whether the frame is the active window.
     */
    public boolean isFrameActive()
    {
        return fActive;
    }

    /**
     * Sets the frame's state, Frame.NORMAL or Frame.ICONIFIED.
     */
    public void surrogateSetState(int state)
    {
        setState(state);
    }

    /**
     * Shows the menu bar's AWT menu bar in this frame, in place of the one before.
     */
    public void setMWMenuBar(MWMenuBar menuBar)
    {
        setMenuBar(menuBar == null ? null : menuBar.getMenuBar());
    }

    protected void processWindowEvent(WindowEvent e)
    {
        if (e.getID() == WindowEvent.WINDOW_ACTIVATED)
        {
            fActive = true;
        }
        else if (e.getID() == WindowEvent.WINDOW_DEACTIVATED)
        {
            fActive = false;
        }
        super.processWindowEvent(e);
    }
}
