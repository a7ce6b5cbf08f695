/*
 * Checks that MWSpinner clamps its value to its range and steps by the unit increment on clicks to
 * its upper and lower halves. At a bound or while disabled, a click must neither change the value
 * nor send an AdjustmentEvent, which the test object records.
 */
package com.mathworks.mwt;

import static org.junit.Assert.*;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import org.junit.Test;

public class MWSpinnerTest implements AdjustmentListener {
    private AdjustmentEvent fEvent;

    public void adjustmentValueChanged(AdjustmentEvent e) {
        fEvent = e;
    }

    @Test
    public void clicksStepTheValueKeptInRange() {
        MWSpinner spin = new MWSpinner();
        spin.setOrientation(0);
        spin.setMinimum(0);
        spin.setMaximum(3);
        // Values outside 0..3 are clamped: 5 becomes 3 and -1 becomes 0.
        spin.setValue(5);
        assertEquals(3, spin.getValue());
        spin.setValue(-1);
        assertEquals(0, spin.getValue());

        spin.setUnitIncrement(2);
        spin.addAdjustmentListener(this);
        spin.setSize(12, 20);
        // From 0, a click on the upper half steps up by 2.
        MWComboSpinnerIntTest.click(spin, 2);
        assertSame(spin, fEvent.getSource());
        assertEquals(2, fEvent.getValue());
        // The lower half steps back down by 2, to 0.
        MWComboSpinnerIntTest.click(spin, 15);
        assertEquals(0, spin.getValue());

        // At a bound, or disabled, a click changes nothing and sends nothing.
        fEvent = null;
        MWComboSpinnerIntTest.click(spin, 15);
        spin.setEnabled(false);
        MWComboSpinnerIntTest.click(spin, 2);
        assertEquals(0, spin.getValue());
        assertNull(fEvent);
    }
}
