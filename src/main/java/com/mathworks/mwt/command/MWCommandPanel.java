package com.mathworks.mwt.command;

import com.mathworks.mwt.MWPanel;

/**
 * A panel that is the target of its command center's sources.
 */
public abstract class MWCommandPanel extends MWPanel implements MWCommandTarget
{
    private MWCommandCenter fCommandCenter;

    public void setCommandCenter(MWCommandCenter center)
    {
        fCommandCenter = center;
    }

    public MWCommandCenter getCommandCenter()
    {
        return fCommandCenter;
    }
}
