package com.mathworks.mwt;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * A container with settable insets; an opaque panel fills its background before its children
 * paint.
 */
public class MWPanel extends MWContainer
{
    private Insets fInsets = new Insets(0, 0, 0, 0);
    private boolean fOpaque;

    public MWPanel()
    {
    }

    public MWPanel(LayoutManager layout)
    {
        setLayout(layout);
    }

    public void setInsets(Insets insets)
    {
        fInsets = (Insets) insets.clone();
        invalidate();
    }

    /** A fresh copy each call, so callers may change it. */
    public Insets getInsets()
    {
        return (Insets) fInsets.clone();
    }

    public void setOpaque(boolean opaque)
    {
        fOpaque = opaque;
    }

    public boolean isOpaque()
    {
        return fOpaque;
    }

    public void paint(Graphics g)
    {
        if (fOpaque && getBackground() != null)
        {
            g.setColor(getBackground());
            g.fillRect(0, 0, getSize().width, getSize().height);
        }
        super.paint(g);
    }
}
