package com.mathworks.mwt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;

/**
 * SKELETON: API only, to be written in full (issue 5).
 */
public class MWBorderLayout extends BorderLayout
{
    public int getFloaterCount() { return 0; }
    public Component getFloaterContainingRect(Rectangle r) { return null; }
}
