/*
 * Checks MWComboSpinnerInt, which pairs a text field and a spinner over one bounded integer. The
 * two children are found by name. Keys go straight to the field's text view and clicks straight to
 * the spinner, so each change happens synchronously before the assertions. Typed digits set the
 * value only while the result stays in range, and new bounds, arrow keys and spinner clicks all
 * keep the value inside them.
 */
package com.mathworks.mwt;

import static java.awt.event.KeyEvent.*;
import static java.awt.event.MouseEvent.MOUSE_PRESSED;
import static java.awt.event.MouseEvent.MOUSE_RELEASED;
import static org.junit.Assert.*;

import com.mathworks.mwt.text.MWTextView;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import org.junit.Test;

public class MWComboSpinnerIntTest {
    // Reversed bounds are swapped: the range is 0..10.
    private final MWComboSpinnerInt fCombo = new MWComboSpinnerInt(9, 10, 0);
    /**
     * Field initializers run top to bottom, so fCombo exists before its children are looked up and
     * fField before its view is read.
     */
    private final MWTextField fField = (MWTextField) find(fCombo, "MiniTextField");
    private final MWSpinner fSpin = (MWSpinner) find(fCombo, "MiniSpinner");
    private final MWTextView fView = fField.getView();

    /**
     * Depth-first search in child order that returns the first component with the given name, or
     * null when none matches.
     */
    static Component find(Container c, String name) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponent(i);
            Component found = name.equals(child.getName()) ? child
                : child instanceof Container ? find((Container) child, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void key(int id, int code, char c) {
        fView.processKeyEvent(new KeyEvent(fView, id, 0, 0, code, c));
    }

    /**
     * Types one character, then sends a key release; each assertion follows the release.
     */
    private void typeAndRelease(char c) {
        key(KEY_TYPED, VK_UNDEFINED, c);
        key(KEY_RELEASED, VK_A, CHAR_UNDEFINED);
    }

    /**
     * Press and release at x=5 and the given y, handed straight to processMouseEvent, so no event
     * queue is involved; in a 20-pixel-high spinner these tests use y=2 to step up and y=15 to
     * step down.
     */
    static void click(MWSpinner spin, int y) {
        spin.processMouseEvent(new MouseEvent(spin, MOUSE_PRESSED, 0, 0, 5, y, 1, false));
        spin.processMouseEvent(new MouseEvent(spin, MOUSE_RELEASED, 0, 0, 5, y, 1, false));
    }

    @Test
    public void typedNumbersInRangeSetTheValue() {
        // Selecting all first makes '7' replace the text instead of adding to it.
        fField.selectAll();
        typeAndRelease('7');
        assertEquals(7, fCombo.getVal());
        // A letter is rejected, leaving "7".
        typeAndRelease('x');
        assertEquals("7", fField.getText());
        // The '0' would give 70, above the maximum 10, so the text and the value stay 7.
        typeAndRelease('0');
        assertEquals("7", fField.getText());
        assertEquals(7, fCombo.getVal());
    }

    @Test
    public void newBoundsClampTheShownValue() {
        // Lowering the maximum to 6 pulls the shown value down to 6; raising the minimum to 8 then
        // pushes it up to 8.
        fCombo.setMaximum(6);
        assertEquals("6", fField.getText());
        fCombo.setMaximum(10);
        fCombo.setMinimum(8);
        assertEquals("8", fField.getText());
    }

    @Test
    public void arrowKeysAndSpinnerClicksStepWithinBounds() {
        // Two steps up stop at the maximum 10, and one step down gives 9.
        key(KEY_PRESSED, VK_UP, CHAR_UNDEFINED);
        key(KEY_PRESSED, VK_UP, CHAR_UNDEFINED);
        assertEquals(10, fCombo.getVal());
        assertEquals("10", fField.getText());
        key(KEY_PRESSED, VK_DOWN, CHAR_UNDEFINED);
        assertEquals("9", fField.getText());

        fSpin.setSize(12, 20);
        // Two clicks on the upper half again stop at 10, and one on the lower half gives 9.
        click(fSpin, 2);
        click(fSpin, 2);
        assertEquals("10", fField.getText());
        click(fSpin, 15);
        assertEquals(9, fCombo.getVal());
        assertEquals("9", fField.getText());
    }
}
