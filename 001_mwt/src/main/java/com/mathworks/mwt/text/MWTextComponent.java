package com.mathworks.mwt.text;

import com.mathworks.mwt.MWComponent;

/**
 * SKELETON: API only, to be written in full (issue 4).
 */
public class MWTextComponent extends MWComponent
{
    public MWTextComponent(String text) {}
    public MWTextView getView() { return null; }
    public MWTextModel getModel() { return null; }
    public String getText() { return null; }
    public void setText(String text) {}
    public void selectAll() {}
    public void setKeyMap(MWKeyMap map) {}
    public void setVScrollStyle(int style) {}
    public void setHScrollStyle(int style) {}
    public int getBorderWidth() { return 0; }
    public void setBevelOn(boolean on) {}
    public void setDimBGWhenDisabled(boolean dim) {}
    public void setDimFGWhenDisabled(boolean dim) {}
}
