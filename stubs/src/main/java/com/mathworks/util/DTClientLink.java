/*
 * Stand-in for the host application's library interface com.mathworks.util.DTClientLink: the
 * host desktop's docking client, which a caller hands to MWFrameProxy.setDTClient. Only the
 * members MWFrameProxy calls.
 */
package com.mathworks.util;

import java.awt.Component;

public interface DTClientLink {
    public void setStatusText(String text);

    public void setStatusBar(Component statusBar);

    public void setTitle(String title);

    public void setActive(boolean active);

    public void activate();

    public void activateNextClient(boolean forward);

    public void restore(boolean activate);

    public void show();

    public void destroyAndRemove();
}
