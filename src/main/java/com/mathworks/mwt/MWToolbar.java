package com.mathworks.mwt;

import com.mathworks.mwt.command.MWCommandCenter;

import java.awt.FlowLayout;

/**
 * A row of buttons, each a source of a command of one command center.
 */
public class MWToolbar extends MWPanel
{
    /**
     * Command center of our buttons.
     */
    private MWCommandCenter fCenter;

    /**
     * Creates a toolbar.
     *
     * @param center the command center our buttons use.
     */
    public MWToolbar(MWCommandCenter center)
    {
        super(new FlowLayout(FlowLayout.LEFT, 2, 2));
        fCenter = center;
    }

    /**
     * Adds a button showing an image at the end of this toolbar.
     *
     * @param resourcePath class path of the image.
     * @param command the command the button sends.
     */
    public void addImageButton(String resourcePath, int command)
    {
        MWButton button = new MWButton(new MWImageResource(resourcePath));
        fCenter.addCommandSource(button, command);
        this.add(button);
    }
}
