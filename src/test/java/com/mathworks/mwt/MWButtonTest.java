/*
 * Checks that MWButton fires once for each completed activation. Each activation goes to an
 * ActionListener and, through an MWCommandCenter, arrives as command 5. The tests use mouse
 * clicks, Space and Enter on the button, and its mnemonic pressed in an MWDialog. A release
 * outside the bounds, a disabled command and key events from another source must fire nothing. The
 * listener logs before the command center, so each activation shows in fLog as the pair true, 5.
 */
package com.mathworks.mwt;

import static org.junit.Assert.*;

import com.mathworks.mwt.command.MWCommandCenter;
import com.mathworks.mwt.dialog.MWDialog;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class MWButtonTest {
    private final List<Object> fLog = new ArrayList<>();
    /**
     * Built with new String so that the listener's == check is true only when the event carries
     * this very object, not an equal interned literal.
     */
    private final String fCommand = new String("Cancel");

    private MWButton button() {
        MWButton b = new MWButton("&Cancel");
        b.setSize(60, 20);
        b.setActionCommand(fCommand);
        b.addActionListener(e -> fLog.add(e.getActionCommand() == fCommand));
        new MWCommandCenter(fLog::add).addCommandSource(b, 5);
        return b;
    }

    /**
     * Key code only, with an undefined key char, so handling must go by the code and modifiers.
     */
    static KeyEvent key(Component source, int modifiers, int code) {
        return new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED);
    }

    @Test
    public void testClick() throws Exception {
        MWButton b = button();
        MWCheckboxTest.click(b);
        MWCheckboxTest.mouse(b, MouseEvent.MOUSE_PRESSED, 5, InputEvent.BUTTON1_MASK);
        // The release at x=90 falls outside the 60-pixel width set in button(), so this press and
        // release must not fire.
        MWCheckboxTest.mouse(b, MouseEvent.MOUSE_RELEASED, 90, InputEvent.BUTTON1_MASK);
        // With its command disabled, the following click must leave the log unchanged.
        b.enableCommand(false);
        MWCheckboxTest.click(b);
        assertEquals("[true, 5]", fLog.toString());
    }

    @Test
    public void testSpaceAndEnterWhileFocused() {
        MWButton b = button();
        KeyEvent space = key(b, 0, KeyEvent.VK_SPACE);
        b.processKeyEvent(space);
        b.processKeyEvent(key(b, 0, KeyEvent.VK_ENTER));
        assertTrue(space.isConsumed());
        // This space comes from a label, not the button, so the button must leave it unconsumed
        // and fire nothing.
        KeyEvent other = key(new MWLabel(""), 0, KeyEvent.VK_SPACE);
        b.processKeyEvent(other);
        assertFalse(other.isConsumed());
        assertEquals("[true, 5, true, 5]", fLog.toString());
    }

    @Test
    public void testMnemonicFromDialog() {
        Frame f = new Frame();
        try {
            MWDialog d = new MWDialog(f, "t", false);
            d.add(button());
            KeyEvent alt = key(d, InputEvent.ALT_MASK, KeyEvent.VK_C);
            d.processKeyEvent(alt);
            assertTrue(alt.isConsumed());
            // Across these three presses, the assertion below expects two activations in all.
            d.processKeyEvent(key(d, 0, KeyEvent.VK_C));
            d.processKeyEvent(key(d, InputEvent.ALT_MASK, KeyEvent.VK_A));
            assertEquals("[true, 5, true, 5]", fLog.toString());
        } finally {
            f.dispose();
        }
    }
}
