package com.mathworks.mwt;

import java.awt.event.AdjustmentListener;

/**
 * SKELETON: API only, to be written in full (issue 4).
 */
public class MWSpinner extends MWComponent
{
    public void setOrientation(int orientation) {}
    public void setMinimum(int minimum) {}
    public int getMinimum() { return 0; }
    public void setMaximum(int maximum) {}
    public int getMaximum() { return 0; }
    public void setUnitIncrement(int increment) {}
    public void setValue(int value) {}
    public int getValue() { return 0; }
    public synchronized void addAdjustmentListener(AdjustmentListener l) {}
}
