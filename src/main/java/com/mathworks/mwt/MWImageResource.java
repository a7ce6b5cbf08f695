package com.mathworks.mwt;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

/**
 * An image on the class path.
 */
public class MWImageResource
{
    private String fPath;

    public MWImageResource(String path)
    {
        fPath = path;
    }

    /**
     * The image, fully loaded so its size is known; null when the resource is missing.
     */
    public Image getImage(Component component)
    {
        URL url = MWImageResource.class.getResource(fPath);
        if (url == null)
        {
            return null;
        }
        Image image = Toolkit.getDefaultToolkit().createImage(url);
        MediaTracker tracker = new MediaTracker(component);
        tracker.addImage(image, 0);
        try
        {
            tracker.waitForID(0);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        return image;
    }
}
