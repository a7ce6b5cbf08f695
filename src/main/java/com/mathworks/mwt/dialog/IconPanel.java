package com.mathworks.mwt.dialog;

import com.mathworks.mwt.MWImageResource;
import com.mathworks.util.PlatformInfo;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Class IconPanel draws a dialog icon image with platform-dependent margins.
 *
 */
class IconPanel extends Component {
	private Image fImage;
	
	private int LEFT_MARGIN; // Space from left edge of dialog to left of icon
	private int TOP_MARGIN; // Space from top edge of dialog to top icon
	
	/**
	 * Creates a new IconPanel with the given alert/error message icon.
	 * @param imageName Identifier for the custom image to display.
	 */
	IconPanel(String imageName) {
        // platform 0 gets its own fixed margins
        if (PlatformInfo.getPlatform() == 0) {
            LEFT_MARGIN = 23;
            TOP_MARGIN = 13;
        } else {
            LEFT_MARGIN = 15;
            TOP_MARGIN = 15;
        }
				
		if (imageName != null)
			fImage = new MWImageResource(imageName).getImage(this);
	}

	/*
	 * @see java.awt.Component#getPreferredSize()
	 */
	public Dimension getPreferredSize() {
		Dimension size;
		
		// Image.getWidth and getHeight return -1 while the size is still unknown, which shrinks
		// the preferred size by one on each axis.
		if (fImage != null)
			size = new Dimension((fImage.getWidth(null) + LEFT_MARGIN), 
					(fImage.getHeight(null)) + TOP_MARGIN);
		else
			size = new Dimension();
			
		return size;
	}

	/*
	 * @see java.awt.Component#paint(java.awt.Graphics)
	 */
	public void paint(Graphics g) {
		if (fImage != null) {
			int imageTopMargin;
            // Platform 0 pins the icon at the top margin; other platforms center it vertically.
            if (PlatformInfo.getPlatform() == 0) {
                imageTopMargin = TOP_MARGIN;
            } else {
                // Centers the icon in the height below TOP_MARGIN, then adds TOP_MARGIN back.
                // Height 62, margin 15 and icon 32 give (62-15-32)/2+15 = 22.
                imageTopMargin = (((getSize().height)-(TOP_MARGIN) -
                    (fImage.getHeight(null)))/2) + (TOP_MARGIN);
            }
            
			// draw the image
			g.drawImage(fImage, LEFT_MARGIN, imageTopMargin, this);
		}
	}
}
