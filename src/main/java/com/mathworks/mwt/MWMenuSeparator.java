package com.mathworks.mwt;

/**
 * A separator line in a menu.
 */
public class MWMenuSeparator extends MWMenuComponent
{
    /**
     * Creates a separator: an AWT item labelled "-" is drawn as a line.
     */
    public MWMenuSeparator()
    {
        super("-");
    }
}
