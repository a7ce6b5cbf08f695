package com.mathworks.mwt;

import com.mathworks.mwt.command.MWCommandSource;
import com.mathworks.mwt.command.MWCommandTarget;

import java.awt.Image;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

/**
 * SKELETON: API only, to be written in full (issue 3).
 */
public class MWButton extends MWComponent implements MWCommandSource
{
    public MWButton(String label) {}
    public MWButton(Image image) {}
    public MWButton(MWImageResource image) {}
    public void setActionCommand(String command) {}
    public String getActionCommand() { return null; }
    public synchronized void addActionListener(ActionListener l) {}
    public synchronized void removeActionListener(ActionListener l) {}
    public void processKeyEvent(KeyEvent e) { super.processKeyEvent(e); }
    public boolean isDefault() { return false; }
    public void setDefault(boolean isDefault) {}
    public void setFocusBehavior(boolean takesFocus) {}
    public void setTarget(MWCommandTarget target) {}
    public MWCommandTarget getTarget() { return null; }
    public void setCommand(int command) {}
    public int getCommand() { return 0; }
    public void enableCommand(boolean enable) {}
}
