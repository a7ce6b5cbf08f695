/*
 * Tests three window helpers. The first test checks that closing all windows asks each registered
 * owner exactly once and reports a cancel. The second checks that a resize listener pulls a
 * component's size back into bounds without moving it. The third checks that a window listener
 * moves focus into a given container once the frame shows.
 */
package com.mathworks.mwt.window;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ComponentEvent;
import org.junit.Test;

public class WindowRegistryTest {
    /** Answers closeWindow with its answer and leaves the registry, as a closing window does. */
    static class Owner implements MWWindowOwner {
        final WindowRegistry fRegistry;
        final int fAnswer;
        /**
         * Counts the calls to closeWindow, so the test can see that an owner was asked exactly
         * once.
         */
        int fAsked;

        Owner(WindowRegistry registry, int answer) {
            fRegistry = registry;
            fAnswer = answer;
            registry.register(this);
        }

        public int closeWindow() {
            fAsked++;
            // The owner leaves the registry from inside the close call, so the registry is changed
            // while it is still asking owners.
            fRegistry.unregister(this);
            return fAnswer;
        }

        public void setActive(boolean active) {
        }
    }

    @Test
    public void closeAllAsksEveryOwner() {
        WindowRegistry registry = new WindowRegistry();
        Owner a = new Owner(registry, MWWindowOwner.OK);
        Owner b = new Owner(registry, MWWindowOwner.CANCEL);
        Owner c = new Owner(registry, MWWindowOwner.OK);
        registry.register(a);
        assertEquals(MWWindowOwner.CANCEL, registry.closeAllWindows());
        assertEquals("111", "" + a.fAsked + b.fAsked + c.fAsked);
        // The registry is empty afterwards only because every owner unregistered itself in
        // closeWindow.
        assertFalse(registry.owners().hasMoreElements());
        new Owner(registry, MWWindowOwner.OK);
        assertEquals(MWWindowOwner.OK, registry.closeAllWindows());
    }

    @Test
    public void resizerClampsTheSize() {
        Canvas c = new Canvas();
        MWWindowResizer resizer = new MWWindowResizer(100, 100, 300, 300, true);
        // At 50 by 500, the width is below 100 and the height above 300, so both should be pulled
        // to the nearest bound, giving 100 by 300 at the same place.
        c.setBounds(10, 20, 50, 500);
        resizer.componentResized(new ComponentEvent(c, ComponentEvent.COMPONENT_RESIZED));
        assertEquals(new Rectangle(10, 20, 100, 300), c.getBounds());
        c.setSize(400, 20);
        resizer.componentResized(new ComponentEvent(c, ComponentEvent.COMPONENT_RESIZED));
        assertEquals(new Rectangle(10, 20, 300, 100), c.getBounds());
        c.setSize(200, 250);
        // At 200 by 250, the size is above both given values, so the bounds should stay unchanged.
        new MWWindowResizer(150, 120).componentResized(
                new ComponentEvent(c, ComponentEvent.COMPONENT_RESIZED));
        assertEquals(new Rectangle(10, 20, 200, 250), c.getBounds());
    }

    @Test
    public void activationFocusesTheGivenComponent() throws Exception {
        Frame frame = new Frame();
        Panel panel = new Panel();
        TextField field = new TextField(10);
        panel.add(field);
        // The button comes first, so the text field would not take focus by default.
        frame.add("North", new Button("first"));
        frame.add("Center", panel);
        frame.addWindowListener(new MWWindowActivater(panel));
        frame.setBounds(50, 50, 200, 150);
        try {
            frame.setVisible(true);
            long end = System.currentTimeMillis() + 5000;
            // Focus arrives asynchronously after showing, so the loop polls for up to five
            // seconds.
            while (!field.isFocusOwner() && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            assertTrue(field.isFocusOwner());
        } finally {
            // Releases the native window even when the assertion fails.
            frame.dispose();
        }
    }
}
