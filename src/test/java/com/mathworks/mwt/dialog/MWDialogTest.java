/*
 * Tests the dialog's handling of keys, focus, layout, modality and owner. The helper builds a
 * dialog with OK as default button and Cancel, and it never takes focus, so tests deliver keys and
 * focus changes by calling processKeyEvent and focusEvent themselves. Button actions and
 * windowClosing append to a synchronized Vector, which tests poll with waitFor where the effect
 * may come later. The modal tests show a dialog from a thread named main and expect the call to
 * block until the dialog is hidden or the thread is interrupted.
 */
package com.mathworks.mwt.dialog;

import static org.junit.Assert.*;

import com.mathworks.mwt.MWBorderLayout;
import com.mathworks.mwt.MWButton;
import com.mathworks.mwt.MWLabel;
import com.mathworks.mwt.MWPanel;
import java.awt.*;
import java.awt.event.*;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import org.junit.Test;

public class MWDialogTest {
    final List<String> fLog = new Vector<>();

    static void waitFor(BooleanSupplier c) {
        // Polls every 20 ms (20,000,000 ns) for up to 10 seconds, failing with "timed out" once
        // the deadline passes.
        for (long end = System.currentTimeMillis() + 10000; !c.getAsBoolean(); LockSupport.parkNanos(20000000))
            assertTrue("timed out", System.currentTimeMillis() < end);
    }

    static void onEdt(Runnable r) throws Exception {
        EventQueue.invokeAndWait(r);
    }

    static KeyEvent key(Component c, int code) {
        return new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
    }

    static void click(Component c) {
        // The ids run from MOUSE_PRESSED to MOUSE_RELEASED, which are adjacent, so only a press
        // and a release are sent and no MOUSE_CLICKED.
        for (int id = MouseEvent.MOUSE_PRESSED; id <= MouseEvent.MOUSE_RELEASED; id++)
            c.dispatchEvent(new MouseEvent(c, id, 0, InputEvent.BUTTON1_MASK, 5, 5, 1, false));
    }

    /**
     * A depth-first search in component order that returns the first match of the type, or null if
     * none. A null name matches any name.
     */
    static <T> T child(Container c, Class<T> type, String name) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k) && (name == null || name.equals(k.getName())))
                return type.cast(k);
            T t = k instanceof Container ? child((Container) k, type, name) : null;
            if (t != null)
                return t;
        }
        return null;
    }

    /** A dialog that never takes the focus, with OK (default) and Cancel logging their commands. */
    MWDialog dialog(boolean modal) {
        MWDialog d = new MWDialog((Frame) null, "t", modal);
        // The system therefore never sends this window focus or activation, and only the events
        // the tests dispatch reach it.
        d.setFocusableWindowState(false);
        MWPanel p = new MWPanel(new FlowLayout());
        for (String s : new String[] {"OK", "Cancel"}) {
            MWButton b = new MWButton(s);
            b.setName(s);
            b.setActionCommand(s);
            b.addActionListener(e -> fLog.add(e.getActionCommand()));
            p.add(b);
        }
        p.add(new MWLabel("label"));
        d.add(p, BorderLayout.SOUTH);
        // The buttons are looked up by name once the panel is added, and OK becomes the default
        // button.
        d.setDefaultButton(child(d, MWButton.class, "OK"));
        d.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                fLog.add("closing");
            }
        });
        d.pack();
        return d;
    }

    @Test
    public void testEnterReachesDefaultButtonAndEscapeAsksModelessToClose() throws Exception {
        MWDialog d = dialog(false);
        try {
            d.setVisible(true);
            // Enter reaches the default button and logs "OK". Escape on a modeless dialog only
            // fires windowClosing, so the dialog stays showing.
            onEdt(() -> d.processKeyEvent(key(d, KeyEvent.VK_ENTER)));
            onEdt(() -> d.processKeyEvent(key(d, KeyEvent.VK_ESCAPE)));
            waitFor(() -> fLog.size() == 2);
            assertEquals("[OK, closing]", fLog.toString());
            assertTrue(d.isShowing());
        } finally {
            d.dispose();
        }
    }

    @Test
    public void testEscapeHidesModal() throws Exception {
        MWDialog d = dialog(true);
        // A modal show blocks, so it is posted to the event thread and the test thread waits until
        // the dialog is showing.
        EventQueue.invokeLater(() -> d.setVisible(true));
        waitFor(d::isShowing);
        // Escape on a modal dialog disposes it directly, with no windowClosing and no action.
        onEdt(() -> d.processKeyEvent(key(d, KeyEvent.VK_ESCAPE)));
        assertFalse(d.isDisplayable());
        assertEquals("[]", fLog.toString());
    }

    @Test
    public void testFocusOnAnotherButtonDropsDefaultLook() throws Exception {
        MWDialog d = dialog(false);
        try {
            d.setVisible(true);
            MWButton ok = child(d, MWButton.class, "OK");
            onEdt(() -> {
                // With Cancel focused, Enter fires nothing and OK loses its default look; focus on
                // the label gives the look back.
                d.focusEvent(new FocusEvent(child(d, MWButton.class, "Cancel"), FocusEvent.FOCUS_GAINED));
                d.processKeyEvent(key(d, KeyEvent.VK_ENTER));
            });
            assertFalse(ok.isDefault());
            assertEquals("[]", fLog.toString());
            d.focusEvent(new FocusEvent(child(d, MWLabel.class, null), FocusEvent.FOCUS_GAINED));
            assertTrue(ok.isDefault());
        } finally {
            d.dispose();
        }
    }

    @Test
    public void testSetLayoutTakesOnlyMWBorderLayout() {
        MWDialog d = dialog(false);
        // A plain BorderLayout is replaced by an MWBorderLayout, and any other layout throws
        // IllegalArgumentException.
        d.setLayout(new BorderLayout());
        assertTrue(d.getLayout() instanceof MWBorderLayout);
        try {
            d.setLayout(new FlowLayout());
            fail();
        } catch (IllegalArgumentException e) {
        }
        d.dispose();
    }

    @Test
    public void testModalShownFromMainBlocksItUntilHidden() {
        // This test depends on JUnit running it on a thread named "main", where a modal show
        // blocks the caller.
        assertEquals("main", Thread.currentThread().getName());
        MWDialog d = dialog(true);
        boolean[] hiding = {false};
        new Thread(() -> {
            waitFor(d::isShowing);
            // The flag is set before the hide is posted, so finding it true after show returns
            // proves that show blocked until then.
            hiding[0] = true;
            EventQueue.invokeLater(() -> d.setVisible(false));
        }).start();
        d.setVisible(true);
        assertTrue(hiding[0]);
        assertFalse(d.isDisplayable());
        // The dialog's own wake-up interrupt is not left behind.
        assertFalse(Thread.interrupted());
    }

    @Test
    public void testInterruptFromElsewhereHidesModalAndStays() throws Exception {
        MWDialog d = dialog(true);
        boolean[] interrupted = {false};
        // Naming the thread "main" makes its modal show block as on the real main thread. An
        // interrupt from outside ends the show and hides the dialog, and the thread's interrupt
        // status is still set afterward.
        Thread t = new Thread(() -> {
            d.setVisible(true);
            interrupted[0] = Thread.interrupted();
        }, "main");
        t.start();
        waitFor(d::isShowing);
        t.interrupt();
        t.join(10000);
        assertFalse(t.isAlive());
        assertTrue(interrupted[0]);
        assertFalse(d.isDisplayable());
    }

    @Test
    public void testDisposeReleasesThePrivateFrame() {
        // Built without an owner, the dialog has a frame of its own as owner, and dispose frees
        // that frame too.
        MWDialog d = new MWDialog("t", false);
        d.setVisible(true);
        d.dispose();
        assertFalse(d.getOwner().isDisplayable());
    }

    @Test
    public void testDummyFrameShowsAndHidesWithItsDialog() {
        DummyFrame f = new DummyFrame("f");
        try {
            MWDialog d = new MWDialog(f, "t", false);
            // The dummy frame becomes visible when its attached dialog shows and hidden when it is
            // disposed; both changes are polled.
            f.attachDialog(d);
            d.setVisible(true);
            waitFor(f::isVisible);
            d.dispose();
            waitFor(() -> !f.isVisible());
        } finally {
            f.dispose();
        }
    }
}
