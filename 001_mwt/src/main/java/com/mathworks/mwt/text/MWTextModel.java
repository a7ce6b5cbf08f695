package com.mathworks.mwt.text;

import java.awt.FontMetrics;

/**
 * SKELETON: API only, to be written in full (issue 4).
 */
public class MWTextModel
{
    public FontMetrics getFontMetrics() { return null; }
    public int getFontHeight() { return 0; }
    public boolean isEditable() { return true; }
    public void replace(MWSelection sel, String text) {}
    public void startCommand(String name) {}
    public void endCommand() {}
}
