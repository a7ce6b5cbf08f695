package com.mathworks.mwt.text;

import com.mathworks.mwt.MWComponent;

import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

/**
 * SKELETON: API only, to be written in full (issue 4).
 */
public class MWTextView extends MWComponent
{
    public MWTextModel getModel() { return null; }
    public MWSelection getSel() { return null; }
    public void overrideCommand(int command, ActionListener listener) {}
    public void addKeyFilter(KeyListener filter) {}
    public void setHScrollAmount(int amount) {}
    public void setBorderBeepOn(boolean on) {}
    public void setAllowDragAndDrop(boolean allow) {}
    public void setSelFocusOverride(int override) {}
}
