/*
 * Checks MWCheckbox toggling, its mouse rules, radio behavior inside an MWExclusiveGroup and the
 * clearing of mixed state. Each box logs item events as its label plus the state change (1
 * selected, 2 deselected). It logs command 7 from its MWCommandCenter as label#7, so the log shows
 * both the order and the source of notifications. The static mouse and click helpers are also used
 * by the button and close box tests.
 */
package com.mathworks.mwt;

import static org.junit.Assert.*;

import com.mathworks.mwt.command.MWCommandCenter;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class MWCheckboxTest {
    private final List<String> fLog = new ArrayList<>();

    private MWCheckbox box(String label, boolean state, MWExclusiveGroup group) {
        MWCheckbox b = new MWCheckbox(label, state, group);
        b.setSize(100, 20);
        b.addItemListener(e -> fLog.add(label + e.getStateChange()));
        new MWCommandCenter(c -> fLog.add(label + "#" + c)).addCommandSource(b, 7);
        return b;
    }

    static void mouse(Component c, int id, int x, int mods) throws Exception {
        MouseEvent e = new MouseEvent(c, id, 0, mods, x, 5, 1, false);
        // Goes through invokeAndWait so the component handles the event on the AWT event thread
        // and has finished before the next call or assertion.
        EventQueue.invokeAndWait(() -> c.dispatchEvent(e));
    }

    /**
     * A button-1 press and release at x=5, y=5, inside any component at least 6 pixels in each
     * direction.
     */
    static void click(Component c) throws Exception {
        mouse(c, MouseEvent.MOUSE_PRESSED, 5, InputEvent.BUTTON1_MASK);
        mouse(c, MouseEvent.MOUSE_RELEASED, 5, InputEvent.BUTTON1_MASK);
    }

    @Test
    public void testClickAndSpaceToggle() throws Exception {
        MWCheckbox b = box("b", false, null);
        click(b);
        assertTrue(b.getState());
        b.processKeyEvent(new KeyEvent(b, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SPACE, ' '));
        assertFalse(b.getState());
        // The click selects (b1), Space deselects (b2), and each change is followed by command 7.
        assertEquals("[b1, b#7, b2, b#7]", fLog.toString());
    }

    @Test
    public void testPressOutsideReleasesNothing() throws Exception {
        MWCheckbox b = box("b", false, null);
        // A release with no press first, a release at x=300 beyond the 100-pixel width, a
        // right-button click and a click while disabled must all leave the box off and the log
        // empty.
        mouse(b, MouseEvent.MOUSE_RELEASED, 5, InputEvent.BUTTON1_MASK);
        mouse(b, MouseEvent.MOUSE_PRESSED, 5, InputEvent.BUTTON1_MASK);
        mouse(b, MouseEvent.MOUSE_RELEASED, 300, InputEvent.BUTTON1_MASK);
        mouse(b, MouseEvent.MOUSE_PRESSED, 5, InputEvent.BUTTON3_MASK);
        mouse(b, MouseEvent.MOUSE_RELEASED, 5, InputEvent.BUTTON3_MASK);
        b.setEnabled(false);
        click(b);
        assertFalse(b.getState());
        assertEquals("[]", fLog.toString());
    }

    @Test
    public void testGroupedBoxActsAsRadioButton() throws Exception {
        MWExclusiveGroup g = new MWExclusiveGroup();
        MWCheckbox a = box("a", true, g);
        MWCheckbox b = box("b", false, g);
        assertSame(a, g.getSelectedItem());
        // Clicking b clears a, yet only b reports an item event and a command.
        click(b);
        assertFalse(a.getState());
        assertSame(b, g.getSelectedItem());
        // A second click on the selected member and setState(false) both leave it selected, as a
        // radio button stays on.
        click(b);
        b.setState(false);
        assertTrue(b.getState());
        // A plain box put into the group later toggles like a radio button too.
        MWCheckbox c = box("c", false, null);
        c.setGroup(g);
        c.setState(true);
        click(c);
        assertTrue(c.getState());
        // Only the first click on b logged anything, so repeat clicks on a selected member and
        // setState calls add no entries.
        assertEquals("[b1, b#7]", fLog.toString());
        g.setSelectedItem(a);
        assertTrue(a.getState());
        assertFalse(b.getState());
        // Selecting null leaves no member of the group on.
        g.setSelectedItem(null);
        assertFalse(a.getState());
    }

    @Test
    public void testClickClearsMixedState() throws Exception {
        MWCheckbox m = box("m", true, null);
        m.setMixedState(true);
        // The box was already on, so this click sends SELECTED (m1) and clears the mixed state
        // rather than turning the box off.
        click(m);
        assertTrue(m.getState());
        assertFalse(m.isMixedState());
        assertEquals("[m1, m#7]", fLog.toString());
    }
}
