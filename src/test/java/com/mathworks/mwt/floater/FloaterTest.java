/*
 * Tests floating panels laid over a frame's content. Each floater is shown relative to an anchor
 * label in a frame made visible before each test and disposed after it. The frame's MWBorderLayout
 * counts floaters and finds the one containing a rectangle. Hiding floaters, or deactivating the
 * frame, takes them out of the frame and calls each owner, which logs the floater's name.
 */
package com.mathworks.mwt.floater;

import static org.junit.Assert.*;

import com.mathworks.mwt.MWBorderLayout;
import com.mathworks.mwt.MWFrame;
import com.mathworks.mwt.MWLabel;
import java.awt.*;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FloaterTest {
    final List<String> fLog = new Vector<>();
    final MWFrame fFrame = new MWFrame("f");
    final MWLabel fAnchor = new MWLabel("anchor");

    @Before
    public void show() {
        // Never activated by the system: the test sends the activation events itself.
        fFrame.setFocusableWindowState(false);
        fFrame.add(new MWLabel("north"), BorderLayout.NORTH);
        fFrame.add(fAnchor, BorderLayout.CENTER);
        fFrame.setContentSize(300, 200);
        fFrame.setVisible(true);
    }

    @After
    public void dispose() {
        fFrame.dispose();
    }

    FloaterPanel floater(String name) {
        FloaterPanel p = new FloaterPanel();
        p.add(new MWLabel("floating"));
        // The owner is called when the floater is collapsed, and it logs the name given here.
        p.setFloaterOwner(f -> fLog.add(name));
        return p;
    }

    void send(int id) throws Exception {
        EventQueue.invokeAndWait(() -> fFrame.dispatchEvent(new WindowEvent(fFrame, id)));
    }

    @Test
    public void testShownAtThePlaceAskedAndPulledInsideTheWindow() throws Exception {
        FloaterPanel p = floater("p"), q = floater("q");
        EventQueue.invokeAndWait(() -> {
            p.show(fAnchor, 10, 20);
            // A place far outside the frame is pulled back inside, 4 pixels from the inner edge.
            q.show(fAnchor, 1000, 1000);
            fFrame.validate();
        });
        assertEquals(new Point(fAnchor.getX() + 10, fAnchor.getY() + 20), p.getLocation());
        Insets i = fFrame.getInsets();
        // For example, a frame 316 wide with a right inset of 8 and a floater 60 wide gives x =
        // 316 - 8 - 4 - 60 = 244.
        assertEquals(new Point(fFrame.getWidth() - i.right - 4 - q.getWidth(),
                               fFrame.getHeight() - i.bottom - 4 - q.getHeight()), q.getLocation());
        MWBorderLayout layout = (MWBorderLayout) fFrame.getLayout();
        assertEquals(2, layout.getFloaterCount());
        // A rectangle inside p finds p; one starting a pixel to the left of p lies in no floater.
        assertSame(p, layout.getFloaterContainingRect(new Rectangle(p.getX() + 1, p.getY() + 1, 5, 5)));
        assertNull(layout.getFloaterContainingRect(new Rectangle(p.getX() - 1, p.getY(), 5, 5)));
    }

    @Test
    public void testCollapsedByHideFloatersAndOnDeactivationOwnersTold() throws Exception {
        FloaterPanel a = floater("a"), b = floater("b");
        EventQueue.invokeAndWait(() -> {
            a.show(fAnchor, 0, 0);
            b.show(fAnchor, 50, 50);
            // Hiding floaters with a's owner collapses every other floater, here b, and keeps a in
            // the frame.
            FloaterContainerSupport.hideFloaters(fFrame, a.getFloaterOwner());
        });
        assertEquals("[b]", fLog.toString());
        assertNull(b.getParent());
        assertSame(fFrame, a.getParent());
        send(WindowEvent.WINDOW_ACTIVATED);
        assertTrue(fFrame.isFrameActive());
        // Deactivation collapses the floater that is left and tells its owner, leaving the layout
        // with no floaters.
        send(WindowEvent.WINDOW_DEACTIVATED);
        assertFalse(fFrame.isFrameActive());
        assertEquals("[b, a]", fLog.toString());
        assertNull(a.getParent());
        assertEquals(0, ((MWBorderLayout) fFrame.getLayout()).getFloaterCount());
    }
}
