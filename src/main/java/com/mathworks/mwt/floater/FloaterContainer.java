package com.mathworks.mwt.floater;

/**
 * A window that shows floaters and can collapse them.
 */
public interface FloaterContainer
{
    /** Collapses the auto-collapsing floaters but those the source owns (null: all). */
    public void hideFloaters(FloaterOwner source);
}
