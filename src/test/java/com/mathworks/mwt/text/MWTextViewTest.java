/*
 * Tests editing keys on a text component's view. The constructor installs Windows bindings plus
 * commands 35 and 36 on Ctrl+Z and Ctrl+Y, and the helpers pass key presses and typed characters
 * straight to processKeyEvent. The tests cover focus traversal to the view, word moves, selection
 * and deletion, select all, and undo and redo of a grouped command.
 */
package com.mathworks.mwt.text;

import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import org.junit.Test;

public class MWTextViewTest {
    private static final int CTRL = CTRL_MASK, SHIFT = SHIFT_MASK;

    private final MWTextComponent fText = new MWTextComponent("one two_3 four");
    private final MWTextView fView = fText.getView();

    public MWTextViewTest() {
        MWKeyMap map = new MWKeyMap();
        map.setWindowsBindings();
        map.setKeyBinding(35, CTRL, VK_Z);
        map.setKeyBinding(36, CTRL, VK_Y);
        fText.setKeyMap(map);
    }

    private void press(int modifiers, int code) {
        fView.processKeyEvent(new KeyEvent(fView, KEY_PRESSED, 0, modifiers, code, CHAR_UNDEFINED));
    }

    private void type(char c) {
        fView.processKeyEvent(new KeyEvent(fView, KEY_TYPED, 0, 0, VK_UNDEFINED, c));
    }

    @Test
    public void tabReachesTheView() {
        Frame frame = new Frame();
        frame.add(fText);
        frame.setVisible(true);
        try {
            // The first component the frame's focus traversal reaches is the view, not the
            // component around it.
            assertSame(fView, frame.getFocusTraversalPolicy().getFirstComponent(frame));
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void wordMovesDeletesAndSelectAll() {
        // Trace on "one two_3 four": Ctrl+End then Ctrl+Left put the caret before "four",
        // Ctrl+Shift+Left selects "two_3 " as one word, and Delete leaves "one four".
        press(CTRL, VK_END);
        press(CTRL, VK_LEFT);
        press(CTRL | SHIFT, VK_LEFT);
        press(0, VK_DELETE);
        assertEquals("one four", fText.getText());

        press(CTRL, VK_HOME);
        // Ctrl+Right stops before "four", Ctrl+Delete removes that word, and Backspace removes the
        // space, leaving "one".
        press(CTRL, VK_RIGHT);
        press(CTRL, VK_DELETE);
        press(0, VK_BACK_SPACE);
        assertEquals("one", fText.getText());

        press(CTRL, VK_A);
        type('x');
        assertEquals("x", fText.getText());
    }

    @Test
    public void undoAndRedoOfAGroupedCommand() {
        fText.setText("ab");
        MWTextModel model = fText.getModel();
        // The two replaces form one command, while the typed 'c' is a separate step.
        model.startCommand("Two");
        model.replace(fView.getSel(), "1");
        model.replace(fView.getSel(), "2");
        model.endCommand();
        type('c');
        assertEquals("ab12c", fText.getText());

        // The first undo removes "c"; the second removes "12" in one step.
        press(CTRL, VK_Z);
        press(CTRL, VK_Z);
        assertEquals("ab", fText.getText());
        press(CTRL, VK_Y);
        assertEquals("ab12", fText.getText());

        // A new edit drops what is left to redo.
        type('x');
        press(CTRL, VK_Y);
        assertEquals("ab12x", fText.getText());
    }
}
