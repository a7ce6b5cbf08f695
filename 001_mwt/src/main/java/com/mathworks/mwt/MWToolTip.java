package com.mathworks.mwt;

import java.awt.Component;
import java.awt.Rectangle;

/**
 * SKELETON: API only, to be written in full (issue 3).
 */
public class MWToolTip
{
    public MWToolTip(Component component, String text, Rectangle region) {}
}
