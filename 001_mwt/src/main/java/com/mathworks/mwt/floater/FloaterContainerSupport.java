package com.mathworks.mwt.floater;

import java.awt.Container;

/**
 * SKELETON: API only, to be written in full (issue 5).
 */
public class FloaterContainerSupport
{
    public static void hideFloaters(Container container, FloaterOwner source) {}
}
