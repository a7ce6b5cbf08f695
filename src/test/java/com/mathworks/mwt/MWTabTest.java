/*
 * Tests for the tab strip, each run against a bare control or one shown in a frame that belongs to
 * the test instance. When shown, the strip is filled with six tabs, A to F, and painted once so
 * its tabs get positions. Synthetic mouse events are then dispatched on the event thread, and the
 * tests check the selection, the scroll position and the items logged by the item listener.
 */
package com.mathworks.mwt;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;

public class MWTabTest {
    private final Frame fFrame = new Frame();
    private final List<Object> fLog = new ArrayList<>();

    @After
    public void tearDown() {
        fFrame.dispose();
    }

    /** Shows the tabs in a window and paints them once, which lays them out. */
    private MWTab show(MWTab t, int w, int h) throws Exception {
        // A null layout keeps the bounds set on the next lines; a layout manager could move or
        // resize the strip.
        fFrame.setLayout(null);
        fFrame.setSize(w + 50, h + 80);
        t.setBounds(10, 40, w, h);
        fFrame.add(t);
        for (String s : "A B C D E F".split(" ")) {
            t.add(s);
        }
        // The listener is added only after the six tabs, so fLog holds only events caused later in
        // the test.
        t.addItemListener(e -> fLog.add(e.getItem()));
        fFrame.setVisible(true);
        // Painting runs on the event thread into an off-screen image whose clip covers the whole
        // strip, so every tab is drawn.
        EventQueue.invokeAndWait(() -> {
            Graphics g = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB).getGraphics();
            g.setClip(0, 0, w, h);
            t.paint(g);
        });
        return t;
    }

    static void mouse(Component c, int id, int x, int y) throws Exception {
        MouseEvent e = new MouseEvent(c, id, 0, InputEvent.BUTTON1_MASK, x, y, 1, false);
        EventQueue.invokeAndWait(() -> c.dispatchEvent(e));
    }

    /**
     * Press and release points are separate so a test can release away from where it pressed, as
     * the scroll test does at (2, 2).
     */
    static void click(Component c, int x, int y, int rx, int ry) throws Exception {
        mouse(c, MouseEvent.MOUSE_PRESSED, x, y);
        mouse(c, MouseEvent.MOUSE_RELEASED, rx, ry);
    }

    @Test
    public void testPressSelectsTabWithItemEvent() throws Exception {
        MWTab t = show(new MWTab(), 400, 30);
        // This point lands on the second tab, B, as the next assertion confirms.
        int x = 9 + t.getFontMetrics(t.getFont()).stringWidth("A333");
        click(t, x, 25, x, 25);
        assertEquals(1, t.getSelectedIndex());
        // Each of these three steps adds nothing to fLog: a press on the tab already selected, a
        // select call from code, and a press while the strip is disabled, which leaves C selected.
        click(t, x, 25, x, 25);
        t.select(2);
        t.setEnabled(false);
        click(t, x, 25, x, 25);
        assertEquals("C", t.getSelectedItem());
        assertEquals("[B]", fLog.toString());
    }

    @Test
    public void testAddRemoveSelectRules() {
        MWTab t = new MWTab();
        t.add("A");
        // Adding the first tab selects it.
        assertEquals(0, t.getSelectedIndex());
        t.add("B");
        t.add("C");
        // Out-of-range indexes are clamped: 9 gives the last index, 2, and -4 gives 0.
        t.select(9);
        assertEquals(2, t.getSelectedIndex());
        t.select(-4);
        assertEquals(0, t.getSelectedIndex());
        t.select("C");
        t.remove("C");
        // Removing a name that is not present changes nothing.
        t.remove("Z");
        assertEquals("A", t.getSelectedItem());
        t.remove(1);
        t.remove(0);
        assertEquals(MWTab.NO_ITEM, t.getSelectedIndex());
        // With no tabs the selection stays NO_ITEM, so select(0) has nothing to pick.
        t.select(0);
        assertNull(t.getSelectedItem());
        t.add("D");
        t.add("E");
        t.select(1);
        // Removing a tab before the selected one keeps the same item selected; the index moves
        // from 1 to 0.
        t.remove(0);
        assertEquals("E", t.getSelectedItem());
    }

    @Test
    public void testRemoveRepaints() {
        final int[] repaints = {0};
        MWTab t = new MWTab() {
            // Only this repaint overload is counted, and removing one tab calls it exactly once.
            public void repaint(long tm, int x, int y, int width, int height) {
                repaints[0]++;
            }
        };
        t.add("A");
        repaints[0] = 0;
        t.remove("A");
        assertEquals(1, repaints[0]);
    }

    @Test
    public void testArrowsScroll() throws Exception {
        // Each orientation from TAB_TOP through TAB_LEFT is tried. Only TAB_TOP gets a wide, short
        // strip; the rest get a tall, narrow one, with the click coordinates swapped to match.
        for (int o = MWTab.TAB_TOP; o <= MWTab.TAB_LEFT; o++) {
            boolean h = o == MWTab.TAB_TOP;
            MWTab t = new MWTab(o);
            t.setScrollable(true);
            show(t, h ? 120 : 30, h ? 30 : 120);
            int last = t.getScrollPosition();
            // Six tabs do not fit in 120 pixels, and after the first paint the scroll position is
            // above zero.
            assertTrue(last > 0);
            click(t, h ? 8 : 22, h ? 22 : 8, h ? 8 : 22, h ? 22 : 8);
            assertEquals(last - 1, t.getScrollPosition());
            // This press on the back arrow is released away from it, at (2, 2); after that, two
            // forward clicks bring the position back to the value seen after the first paint.
            click(t, h ? 8 : 22, h ? 22 : 8, 2, 2);
            click(t, h ? 24 : 22, h ? 22 : 24, h ? 24 : 22, h ? 22 : 24);
            click(t, h ? 24 : 22, h ? 22 : 24, h ? 24 : 22, h ? 22 : 24);
            assertEquals(last, t.getScrollPosition());
            // Selecting the first tab scrolls back to position 0.
            t.select(0);
            assertEquals(0, t.getScrollPosition());
            // The strip is removed so that the next orientation's strip is the frame's only child.
            fFrame.remove(t);
        }
    }
}
