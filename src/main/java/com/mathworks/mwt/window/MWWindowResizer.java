package com.mathworks.mwt.window;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Puts minimum and maximum size constraints on a component by listening
 * for resize events and restoring the bounds when they are exceeded.
 * Optionally the component's area is cleared on every resize.
 */
public class MWWindowResizer extends ComponentAdapter
{
    /**
     * Size used as the maximum when no maximum dimension is wanted.
     */
    static public final int NO_LIMIT = 30000;

    private int fMinWidth;
    private int fMinHeight;
    private int fMaxWidth;
    private int fMaxHeight;
    private boolean fErase;

    public MWWindowResizer (
        final int minWidth,
        final int minHeight,
        final int maxWidth,
        final int maxHeight,
        final boolean erase
    )
    {
        fMinWidth = minWidth;
        fMinHeight = minHeight;
        fMaxWidth = maxWidth;
        fMaxHeight = maxHeight;
        fErase = erase;
    }

    /**
     * By default, fixed area will not be erased.
     **/
    public MWWindowResizer (
        final int minWidth,
        final int minHeight,
        final int maxWidth,
        final int maxHeight
    )
    {
        this (minWidth, minHeight, maxWidth, maxHeight, false);
    }

    /**
     * By default, no maximum dimensions.
     **/
    public MWWindowResizer (
        final int minWidth,
        final int minHeight
    )
    {
        this (minWidth, minHeight, NO_LIMIT, NO_LIMIT, false);
    }

    /**
     * By default, no maximum dimensions.
     **/
    public MWWindowResizer (
        final int minWidth,
        final int minHeight,
        final boolean erase
    )
    {
        this (minWidth, minHeight, NO_LIMIT, NO_LIMIT, erase);
    }

    public MWWindowResizer ()
    {
        // With no arguments the minimum size is 100 by 100 and there is no maximum.
        this (100, 100, NO_LIMIT, NO_LIMIT, false);
    }

    /** Sets whether the background is erased on resize. */
    public void setEraseOnResize (final boolean erase)
    {
        fErase = erase;
    }

    /**
     * The minimum is tested before the maximum, so if a minimum exceeds its maximum the minimum
     * wins. Only width and height are clamped; the position is kept.
     */
    public void componentResized (final ComponentEvent event)
    {
        boolean adjust = false;
        final Rectangle bounds = event.getComponent().getBounds ();

        if (bounds.width < fMinWidth)
        {
            bounds.width = fMinWidth;
            adjust = true;
        }
        else if (bounds.width > fMaxWidth)
        {
            bounds.width = fMaxWidth;
            adjust = true;
        }

        if (bounds.height < fMinHeight)
        {
            bounds.height = fMinHeight;
            adjust = true;
        }
        else if (bounds.height > fMaxHeight)
        {
            bounds.height = fMaxHeight;
            adjust = true;
        }

        // Clearing uses the already clamped size in the component's own coordinates. getGraphics
        // can return null while the component is not displayable.
        if (fErase)
        {
            final Graphics g = event.getComponent().getGraphics ();
            if (g != null)
            {
                g.clearRect (0, 0, bounds.width, bounds.height);
            }
        }

        // setBounds is called only when a limit was crossed. The resize it fires then finds the
        // bounds in range and makes no further call.
        if (adjust)
        {
            event.getComponent().setBounds (
                bounds.x,
                bounds.y,
                bounds.width,
                bounds.height
            );
        }
    }
}
