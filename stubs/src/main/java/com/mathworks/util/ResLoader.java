/*
 * Stand-in for the host application's library class com.mathworks.util.ResLoader: loads images
 * from the class path for its owner component.
 */
package com.mathworks.util;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

public class ResLoader {
    private final MediaTracker fTracker;

    public ResLoader(Component owner) {
        fTracker = new MediaTracker(owner);
    }

    /** The image at that class path resource, or null where there is none. */
    public Image loadImage(String path) {
        URL url = ResLoader.class.getResource(path);
        if (url == null) {
            return null;
        }
        Image image = Toolkit.getDefaultToolkit().createImage(url);
        fTracker.addImage(image, 0);
        return image;
    }

    /** Blocks until every image loaded so far is complete. */
    public void waitForPendingImages() {
        try {
            fTracker.waitForAll();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
