/*
 * Checks that a content size set before the frame has a peer is kept. Once addNotify brings insets
 * of 20 top, 5 left, 6 bottom and 7 right, the outer size becomes 200+12 by 100+26.
 */
package com.mathworks.mwt;

import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Insets;
import org.junit.Test;

public class MWFrameTest {
    @Test
    public void testContentSizeAskedBeforeThePeerTakesTheInsetsItBrings() {
        // Borders known only once there is a peer, as a window manager's are.
        MWFrame f = new MWFrame() {
            public Insets getInsets() {
                return isDisplayable() ? new Insets(20, 5, 6, 7) : new Insets(0, 0, 0, 0);
            }
        };
        try {
            f.setContentSize(200, 100);
            f.addNotify();
            assertEquals(new Dimension(212, 126), f.getSize());
            // Later calls add the same 12 by 26, so 50 by 40 becomes 62 by 66.
            f.setContentSize(50, 40);
            assertEquals(new Dimension(62, 66), f.getSize());
        } finally {
            f.dispose();
        }
    }
}
