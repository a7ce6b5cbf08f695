/*
 * Tests a single-line text field through its view, with no window or focus: the helpers pass
 * synthetic KEY_PRESSED and KEY_TYPED events straight to processKeyEvent. They check that Enter
 * fires the field's action listeners with the field as the source and inserts no newline, even
 * after an appearance change or when a key filter consumes the key. They also check that a paste
 * keeps only the first line, and that columns and margins set the preferred size.
 */
package com.mathworks.mwt;

import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import com.mathworks.mwt.text.MWKeyMap;
import com.mathworks.mwt.text.MWTextView;
import com.mathworks.util.PlatformInfo;
import com.mathworks.util.XSelection;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import org.junit.Test;

public class MWTextFieldTest {
    private final MWTextField fField = new MWTextField("", 5);
    private final MWTextView fView = fField.getView();
    private Object fSource;

    static void key(MWTextView view, int id, int modifiers, int code, char c) {
        // The event goes straight to processKeyEvent, so it is never dispatched through AWT.
        view.processKeyEvent(new KeyEvent(view, id, 0, modifiers, code, c));
    }

    static void type(MWTextView view, String s) {
        for (int i = 0; i < s.length(); i++) {
            key(view, KEY_TYPED, 0, VK_UNDEFINED, s.charAt(i));
        }
    }

    @Test
    public void typingThenEnterFiresTheActionWithTheField() {
        fField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fSource = e.getSource();
            }
        });
        type(fView, "a1");
        key(fView, KEY_PRESSED, 0, VK_ENTER, '\n');
        // The newline typed after the Enter press must not reach the text, which stays "a1".
        type(fView, "\n");
        assertEquals("a1", fField.getText());
        assertSame(fField, fSource);

        // A change of look rebinds the shared map's scheme; Enter still fires and inserts nothing.
        int look = PlatformInfo.getAppearance();
        // The appearance is switched between 0 and 1 and restored before the assertions, so a
        // failing assertion cannot leave the global appearance changed.
        PlatformInfo.setAppearance(look == 1 ? 0 : 1);
        fSource = null;
        key(fView, KEY_PRESSED, 0, VK_ENTER, '\n');
        type(fView, "\n");
        PlatformInfo.setAppearance(look);
        assertEquals("a1", fField.getText());
        assertSame(fField, fSource);

        // An Enter a key filter consumes reaches the field consumed, so it fires nothing.
        fSource = null;
        // This filter consumes every key press the view gets.
        fView.addKeyFilter(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                e.consume();
            }
        });
        key(fView, KEY_PRESSED, 0, VK_ENTER, '\n');
        assertNull(fSource);
    }

    @Test
    public void pasteKeepsTheFirstLine() {
        MWKeyMap map = new MWKeyMap();
        // The fresh map binds command 34 to Ctrl+V, and this field uses that map.
        map.setKeyBinding(34, CTRL_MASK, VK_V);
        fField.setKeyMap(map);
        fField.setText("x");
        XSelection.setSelection("ab\r\ncd");
        // The pasted text goes in after "x", and everything from the CR LF on is dropped, giving
        // "xab".
        key(fView, KEY_PRESSED, CTRL_MASK, VK_V, CHAR_UNDEFINED);
        assertEquals("xab", fField.getText());
    }

    @Test
    public void columnsSetThePreferredWidth() {
        fField.setColumns(10);
        FontMetrics fm = fField.getModel().getFontMetrics();
        // A 2 pixel bevel and margins of 1 (bottom 2) on each side, then of 3 (bottom 4).
        assertEquals(10 * fm.charWidth('M') + 6, fField.getPreferredSize().width);
        assertEquals(fm.getHeight() + 7, fField.getPreferredSize().height);
        fField.setStandardMargin(3);
        // For example, with an 'M' 8 pixels wide, 10 columns give 86 pixels with margins of 1 and
        // 90 with margins of 3.
        assertEquals(10 * fm.charWidth('M') + 10, fField.getPreferredSize().width);
        fField.setBottomMargin(4);
        assertEquals(fm.getHeight() + 11, fField.getPreferredSize().height);
    }
}
