package com.mathworks.mwt;

/**
 * A component that scrolls when the mouse wheel turns over its window.
 */
public interface MWMouseWheelTarget
{
    /**
     * @param which -3 when the wheel turns away from the user, 3 towards.
     * @param clicks the wheel's delta.
     */
    public void mouseWheelTurned(int which, int clicks);
}
