package com.mathworks.mwt.command;

/**
 * A control that sends its command to its target when used: a button, a check box, a menu item.
 */
public interface MWCommandSource
{
    public void setTarget(MWCommandTarget target);

    public MWCommandTarget getTarget();

    public void setCommand(int command);

    public int getCommand();

    public void enableCommand(boolean enable);
}
