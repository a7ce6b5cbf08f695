/*
 * Stand-in for the host application's library interface com.mathworks.util.PlatformInfoListener.
 */
package com.mathworks.util;

import java.util.EventListener;

public interface PlatformInfoListener extends EventListener {
    public void appearanceChanged(PlatformInfoEvent e);
}
