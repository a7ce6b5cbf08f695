/*
 * Draws one line of text in the toolkit's standard font, two pixels in from the left and centred
 * vertically, passing its enabled state on to Decorations.drawLabel.
 */
package com.mathworks.mwt;

import com.mathworks.mwt.decorations.Decorations;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A line of text.
 */
public class MWLabel extends MWComponent
{
    private String fText;

    public MWLabel(String text)
    {
        fText = text;
        setFont(Decorations.getFont(0));
    }

    public Dimension getPreferredSize()
    {
        FontMetrics fm = getFontMetrics(getFont());
        // The 4 extra pixels leave room for the 2-pixel left inset used in paint and as much on
        // the right.
        return new Dimension(fm.stringWidth(fText) + 4, fm.getHeight() + 2);
    }

    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    public void paint(Graphics g)
    {
        FontMetrics fm = getFontMetrics(getFont());
        g.setFont(getFont());
        // Centres the font's line height. For a height of 20 and a font height of 14 with ascent
        // 11, the baseline is (20 - 14) / 2 + 11 = 14.
        Decorations.drawLabel(g, fText, 2, (getSize().height - fm.getHeight()) / 2 + fm.getAscent(),
                              false, isEnabled());
    }
}
