package com.mathworks.mwt;

import java.awt.Frame;

/**
 * SKELETON: API only, to be written in full (issue 5; setMWMenuBar comes with issue 6).
 */
public class MWFrame extends Frame
{
    public MWFrame() { this(""); }
    public MWFrame(String title) { super(title); setLayout(new MWBorderLayout()); }
    public void setContentSize(int width, int height) {}
    public boolean isFrameActive() { return false; }
    public void surrogateSetState(int state) {}
}
