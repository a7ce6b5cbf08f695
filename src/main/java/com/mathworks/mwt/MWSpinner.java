package com.mathworks.mwt;

import com.mathworks.mwt.decorations.Decorations;

import java.awt.AWTEventMulticaster;
import java.awt.Adjustable;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;

/**
 * Two arrow buttons that step an integer value through a range. A press on the arrow pointing up
 * (or right) raises the value by the unit increment, one on the other arrow lowers it; each step
 * that changes the value is reported to the AdjustmentListeners. A disabled spinner does nothing.
 */
public class MWSpinner extends MWComponent implements Adjustable
{
    /** Orientation 0 puts the arrows one above the other, any other value side by side. */
    private int fOrientation;
    private int fMinimum;
    private int fMaximum = 100;
    private int fUnitIncrement = 1;
    private int fValue;

    /** The arrow held down: 0 the one pointing to the start (up or left), 1 the other, -1 none. */
    private int fPressedPart = -1;
    private AdjustmentListener fAdjustmentListener;

    public void setOrientation(int orientation)
    {
        fOrientation = orientation;
        repaint();
    }

    public int getOrientation()
    {
        return fOrientation == 0 ? VERTICAL : HORIZONTAL;
    }

    public void setMinimum(int minimum)
    {
        fMinimum = minimum;
        setValue(fValue);
    }

    public int getMinimum()
    {
        return fMinimum;
    }

    public void setMaximum(int maximum)
    {
        fMaximum = maximum;
        setValue(fValue);
    }

    public int getMaximum()
    {
        return fMaximum;
    }

    public void setUnitIncrement(int increment)
    {
        fUnitIncrement = increment;
    }

    public int getUnitIncrement()
    {
        return fUnitIncrement;
    }

    /** A spinner steps by its unit increment only; it has no block increment. */
    public void setBlockIncrement(int increment)
    {
    }

    public int getBlockIncrement()
    {
        return fUnitIncrement;
    }

    /** A spinner shows no part of its range; the visible amount is always 0. */
    public void setVisibleAmount(int amount)
    {
    }

    public int getVisibleAmount()
    {
        return 0;
    }

    /** The value is kept between the minimum and the maximum. */
    public void setValue(int value)
    {
        fValue = Math.max(fMinimum, Math.min(fMaximum, value));
        repaint();
    }

    public int getValue()
    {
        return fValue;
    }

    public synchronized void addAdjustmentListener(AdjustmentListener l)
    {
        fAdjustmentListener = AWTEventMulticaster.add(fAdjustmentListener, l);
    }

    public synchronized void removeAdjustmentListener(AdjustmentListener l)
    {
        fAdjustmentListener = AWTEventMulticaster.remove(fAdjustmentListener, l);
    }

    /** The step of a part: the up arrow of stacked arrows, or the right of side-by-side, raises. */
    private int getStep(int part)
    {
        return (part == 0) == (fOrientation == 0) ? fUnitIncrement : -fUnitIncrement;
    }

    private Rectangle getPartRect(int part)
    {
        int width = getSize().width;
        int height = getSize().height;
        if (fOrientation == 0)
        {
            return part == 0 ? new Rectangle(0, 0, width, height / 2)
                             : new Rectangle(0, height / 2, width, height - height / 2);
        }
        return part == 0 ? new Rectangle(0, 0, width / 2, height)
                         : new Rectangle(width / 2, 0, width - width / 2, height);
    }

    public void paint(Graphics g)
    {
        for (int part = 0; part < 2; part++)
        {
            int step = getStep(part);
            boolean canStep = step > 0 ? fValue < fMaximum : fValue > fMinimum;
            Decorations.drawScrollArrowButton(g, getPartRect(part), fPressedPart == part,
                                              isEnabled() && canStep, false,
                                              fOrientation == 0 ? 0 : 1, part == 0 ? 0 : 4);
        }
    }

    protected void processMouseEvent(MouseEvent e)
    {
        if (isEnabled())
        {
            if (e.getID() == MouseEvent.MOUSE_PRESSED)
            {
                for (int part = 0; part < 2; part++)
                {
                    if (getPartRect(part).contains(e.getPoint()))
                    {
                        fPressedPart = part;
                        step(getStep(part));
                    }
                }
            }
            else if (e.getID() == MouseEvent.MOUSE_RELEASED && fPressedPart >= 0)
            {
                fPressedPart = -1;
                repaint();
            }
        }
        super.processMouseEvent(e);
    }

    /** Moves the value by step within the range; a value that changes is reported. */
    private void step(int step)
    {
        int oldValue = fValue;
        setValue(fValue + step);
        if (fValue != oldValue && fAdjustmentListener != null)
        {
            int type = step > 0 ? AdjustmentEvent.UNIT_INCREMENT : AdjustmentEvent.UNIT_DECREMENT;
            fAdjustmentListener.adjustmentValueChanged(
                new AdjustmentEvent(this, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, type, fValue));
        }
    }
}
