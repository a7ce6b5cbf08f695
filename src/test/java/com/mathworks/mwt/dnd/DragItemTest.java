/*
 * Checks that a drag item on a canvas cleans up after a release that comes before any real drag.
 * Moving one pixel from the press point leaves a single motion listener, and the release then
 * removes every mouse and motion listener.
 */
package com.mathworks.mwt.dnd;

import static org.junit.Assert.*;

import java.awt.Canvas;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import org.junit.Test;

public class DragItemTest {
    @Test
    public void testReleaseBeforeDragLeavesNoListener() {
        Canvas c = new Canvas();
        // The press point is (5, 5); the drag goes only to (6, 6).
        new DragItem(c, new Rectangle(0, 0, 50, 16), new Point(5, 5), new StringsSelection(new String[] {"/a"}));
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_MASK, 6, 6, 0, false));
        assertEquals(1, c.getMouseMotionListeners().length);
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON1_MASK, 6, 6, 1, false));
        assertEquals(0, c.getMouseListeners().length + c.getMouseMotionListeners().length);
    }
}
