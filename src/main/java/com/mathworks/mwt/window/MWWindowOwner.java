package com.mathworks.mwt.window;

/**
 * An interface for objects that manage top-level windows.
 * These will typically be the top-level windows themselves.
 */
public interface MWWindowOwner
{
    /** The return value from {@link #closeWindow} to indicate success. */
    public static final int OK = 0;

    /** The return value from {@link #closeWindow} to indicate failure. */
    public static final int CANCEL = 1;

    /**
     * Close the window.
     * Returns {@link #OK} on success and {@link #CANCEL} on failure.
     */
    public int closeWindow ();

    /**
     * Activate or deactivate the window.  This method can be used to give
     * focus to a window and bring it to the foreground, configure a menu bar,
     * or blink an icon for the window.
     *
     * @param	active		True if the window is active; false if not.
     */
    public void setActive (boolean active);
}
