package com.mathworks.mwt.command;

/**
 * Ties command sources to one command target.
 */
public class MWCommandCenter
{
    private MWCommandTarget fTarget;

    public MWCommandCenter(MWCommandTarget target)
    {
        fTarget = target;
    }

    /**
     * The source sends command to this center's target from now on.
     */
    public void addCommandSource(MWCommandSource source, int command)
    {
        source.setTarget(fTarget);
        source.setCommand(command);
    }
}
