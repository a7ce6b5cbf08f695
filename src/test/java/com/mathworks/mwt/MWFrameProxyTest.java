/*
 * Checks MWFrameProxy, which builds and drives a real Frame for an MWWindowOwner. One test runs
 * the proxy's own demo and works its menu. The other sets location, size limits, menu bar and
 * toolbar before the frame exists and checks that they hold once setVisible creates it. It then
 * checks that user resizes, activation and closing reach the owner. Window changes arrive
 * asynchronously, so waitFor polls a Condition and then flushes the event queue before the
 * assertions run.
 */
package com.mathworks.mwt;

import static org.junit.Assert.*;

import com.mathworks.mwt.command.MWCommandCenter;
import com.mathworks.mwt.window.MWWindowOwner;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import org.junit.Test;

public class MWFrameProxyTest {
    /** Answers closeWindow with fAnswer, disposing the proxy on OK. */
    static class Owner implements MWWindowOwner {
        /**
         * Set after construction, because closeWindow needs the proxy in order to dispose it.
         */
        MWFrameProxy fProxy;
        int fAnswer = CANCEL;
        int fAsked;
        /**
         * volatile because the event thread sets it while the test thread polls it in waitFor.
         */
        volatile boolean fActive;

        public int closeWindow() {
            fAsked++;
            if (fAnswer == OK)
                fProxy.dispose();
            return fAnswer;
        }

        public void setActive(boolean active) {
            fActive = active;
        }
    }

    interface Condition {
        boolean holds();
    }

    /**
     * Polls every 20 ms and fails with "timed out" after 5 seconds; the empty invokeAndWait then
     * lets events already queued run before the caller asserts.
     */
    static void waitFor(Condition c) throws Exception {
        for (long end = System.currentTimeMillis() + 5000; !c.holds(); Thread.sleep(20))
            assertTrue("timed out", System.currentTimeMillis() < end);
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * Frame size minus its insets: the area inside the window borders.
     */
    static Dimension content(Frame f) {
        Insets i = f.getInsets();
        return new Dimension(f.getWidth() - i.left - i.right, f.getHeight() - i.top - i.bottom);
    }

    /**
     * Fires the item at this index of the first menu as if it were chosen, then returns the first
     * menu as it stands afterwards, which may have been replaced, or null once the frame has no
     * menu bar.
     */
    static Menu choose(Frame frame, int index) {
        MenuItem item = frame.getMenuBar().getMenu(0).getItem(index);
        item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel()));
        return frame.getMenuBar() == null ? null : frame.getMenuBar().getMenu(0);
    }

    @Test
    public void programShowsItsFrameAndItsMenuDrivesIt() {
        // Shows a frame titled Test, found below among all frames.
        MWFrameProxy.test();
        Frame frame = null;
        for (Frame f : Frame.getFrames())
            if (f.isShowing() && "Test".equals(f.getTitle()))
                frame = f;
        try {
            assertEquals(new Point(40, 60), frame.getLocation());
            assertEquals(1, ((MWToolbar) frame.getComponent(1)).getComponentCount());
            Menu menu = frame.getMenuBar().getMenu(0);
            assertEquals("Test", menu.getLabel());
            assertEquals(KeyEvent.VK_W, menu.getItem(5).getShortcut().getKey());
            // Item 3 changes the title, item 4 swaps in the Alternate menu, item 0 of that menu
            // brings Test back, and item 5, whose shortcut is W, disposes the frame.
            choose(frame, 3);
            assertEquals("Changed", frame.getTitle());
            assertEquals("Alternate", choose(frame, 4).getLabel());
            assertEquals("Test", choose(frame, 0).getLabel());
            choose(frame, 5);
            assertFalse(frame.isDisplayable());
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void standaloneFrameRealizedOnSetVisible() throws Exception {
        final Owner owner = new Owner();
        MWFrameProxy proxy = owner.fProxy = new MWFrameProxy(owner, "Test");
        MWCommandCenter center = new MWCommandCenter(null);
        MWMenuBar bar1 = new MWMenuBar(center), bar2 = new MWMenuBar(center);
        bar1.addMenu("One");
        bar2.addMenu("Two");
        MWToolbar toolbar = new MWToolbar(center);
        proxy.setFrameLocation(40, 60);
        proxy.setFrameLimits(50, 50, 400, Integer.MAX_VALUE);
        // The limits run from 50 by 50 up to 400 wide, with no cap on height, so 500 by 10 becomes
        // 400 by 50.
        proxy.setFrameSize(500, 10);
        assertEquals(new Dimension(400, 50), proxy.getFrameSize());
        proxy.setFrameSize(200, 200);
        proxy.setMenuBar(bar1);
        proxy.setToolbar(toolbar);
        // The frame is made only now; getTopLevelWindow reaches it from the proxy.
        proxy.setVisible(true);
        final Frame frame = (Frame) MWUtils.getTopLevelWindow(proxy);
        try {
            assertTrue(frame.isShowing());
            // The content area, not the outer frame, must reach the 200 by 200 set earlier.
            waitFor(new Condition() {
                public boolean holds() {
                    return content(frame).equals(new Dimension(200, 200));
                }
            });
            assertEquals(new Point(40, 60), frame.getLocation());
            assertSame(bar1.getMenuBar(), frame.getMenuBar());
            assertSame(frame, toolbar.getParent());
            // Menu bar and toolbar swaps on the shown frame take effect at once, and the new
            // toolbar is laid out with a positive height.
            proxy.setMenuBar(bar2);
            assertSame(bar2.getMenuBar(), frame.getMenuBar());
            MWToolbar toolbar2 = new MWToolbar(center);
            toolbar2.addImageButton("/com/mathworks/mwt/resources/matlabicon.gif", 1);
            proxy.setToolbar(toolbar2);
            assertTrue(toolbar2.getHeight() > 0);
            proxy.setTitle("Changed");
            assertEquals("Changed", frame.getTitle());

            // A resize by the user is clamped to the limits.
            frame.setSize(600, 300);
            waitFor(new Condition() {
                public boolean holds() {
                    return content(frame).width == 400;
                }
            });
            // Width 20 is below the minimum, so the content width settles at 50.
            frame.setSize(20, 300);
            waitFor(new Condition() {
                public boolean holds() {
                    return content(frame).width == 50;
                }
            });

            // Activation reaches the owner.
            frame.toFront();
            waitFor(new Condition() {
                public boolean holds() {
                    return owner.fActive;
                }
            });
            assertTrue(proxy.isFrameActive());
            // A deactivation dispatched synchronously must clear the owner's flag at once.
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_DEACTIVATED));
            assertFalse(owner.fActive);

            // Closing asks the owner; a refusal keeps the frame and the owner.
            WindowEvent closing = new WindowEvent(frame, WindowEvent.WINDOW_CLOSING);
            frame.dispatchEvent(closing);
            assertTrue(frame.isDisplayable());
            owner.fAnswer = MWWindowOwner.OK;
            // Now the owner answers OK and disposes the proxy, so the frame stops being
            // displayable.
            frame.dispatchEvent(closing);
            assertFalse(frame.isDisplayable());
            // A close after disposal is not passed to the owner, which leaves two calls.
            frame.dispatchEvent(closing);
            assertEquals(2, owner.fAsked);
        } finally {
            frame.dispose();
        }
    }
}
