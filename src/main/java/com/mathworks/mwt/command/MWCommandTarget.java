package com.mathworks.mwt.command;

/**
 * Receives the commands of the sources a command center ties to it.
 */
public interface MWCommandTarget
{
    public void doCommand(int command);
}
