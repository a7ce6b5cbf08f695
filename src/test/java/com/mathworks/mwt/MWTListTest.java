/*
 * Checks MWTList selection by mouse and keys, the clickItem hook, the mapping of ids to rows, and
 * icon swapping. Each list built by list() is 200 by 200, with multiple and whole-item selection.
 * It holds four appended items with ids 10 to 13, named item0 to item3, and logs each item event's
 * state change in fEvents. Mouse events are aimed by id, one pixel below the top of the item's
 * row.
 */
package com.mathworks.mwt;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class MWTListTest {
    private final List<Integer> fEvents = new ArrayList<>();
    private final MWTList fList = list(new MWTList(true));

    private MWTList list(MWTList l) {
        l.setSize(200, 200);
        l.setMultiSelection(true);
        l.setWholeItemSelect(true);
        for (int i = 0; i < 4; i++) {
            // Position -1 appends, so ids 10..13 sit in rows 0..3.
            l.add(-1, 10 + i, "item" + i, null);
        }
        l.addItemListener(e -> fEvents.add(e.getStateChange()));
        return l;
    }

    private void mouse(MWTList l, int id, int itemId, int modifiers) {
        Rectangle r = l.getItemRect(itemId, 0);
        // Dispatched directly, so the list handles the event before the call returns.
        l.dispatchEvent(new MouseEvent(l, id, 0, modifiers | InputEvent.BUTTON1_MASK, 100, r.y + 1, 1, false));
    }

    private void click(int itemId, int modifiers) {
        mouse(fList, MouseEvent.MOUSE_PRESSED, itemId, modifiers);
        mouse(fList, MouseEvent.MOUSE_RELEASED, itemId, modifiers);
    }

    private String selected() {
        return Arrays.toString(fList.getSelectedIds());
    }

    @Test
    public void testClickShiftAndCtrl() {
        click(11, 0);
        // A second click on the already selected item sends no further event.
        click(11, 0);
        assertEquals("[11]", selected());
        assertEquals("[" + ItemEvent.SELECTED + "]", fEvents.toString());
        // Shift extends the selection from the last clicked item, 11, to 13.
        click(13, InputEvent.SHIFT_MASK);
        assertEquals("[11, 12, 13]", selected());
        // Ctrl turns 12 off, and the third event logged is its DESELECTED.
        click(12, InputEvent.CTRL_MASK);
        assertEquals("[11, 13]", selected());
        assertEquals(ItemEvent.DESELECTED, (int) fEvents.get(2));
        fList.setMultiSelection(false);
        // With multiple selection off, Ctrl no longer adds to the selection: only 10 stays
        // selected.
        click(10, InputEvent.CTRL_MASK);
        assertEquals("[10]", selected());
    }

    @Test
    public void testPressOnSelectionKeepsItUntilRelease() {
        click(10, 0);
        click(12, InputEvent.SHIFT_MASK);
        // A press inside the selection keeps the whole range until the release, which narrows it
        // to 11.
        mouse(fList, MouseEvent.MOUSE_PRESSED, 11, 0);
        assertEquals("[10, 11, 12]", selected());
        mouse(fList, MouseEvent.MOUSE_RELEASED, 11, 0);
        assertEquals("[11]", selected());
        // isSelected takes a row, and row 1 holds id 11.
        assertTrue(fList.isSelected(1));
    }

    @Test
    public void testClickItemHandledLeavesSelection() {
        final List<Object> log = new ArrayList<>();
        MWTList l = list(new MWTList(false) {
            // Returning true claims the press, so the list selects nothing.
            public boolean clickItem(MouseEvent e, int row, int col, Rectangle r) {
                log.add(row + " " + r.y);
                return true;
            }
        });
        mouse(l, MouseEvent.MOUSE_PRESSED, 12, 0);
        // Id 12 is row 2, and its rect y is expected to be twice the y of row 1.
        assertEquals("[2 " + 2 * l.getItemRect(11, 0).y + "]", log.toString());
        assertEquals(-1, l.getFirstSelectedItem());
    }

    @Test
    public void testArrowKeys() {
        // Nothing starts selected: Down selects 10, Down gives 11, Up gives 10, and two more Ups
        // stay on 10 at the top, giving 10 11 10 10 10.
        int[] keys = {KeyEvent.VK_DOWN, KeyEvent.VK_DOWN, KeyEvent.VK_UP, KeyEvent.VK_UP, KeyEvent.VK_UP};
        String log = "";
        for (int key : keys) {
            fList.processKeyEvent(new KeyEvent(fList, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
            log += fList.getFirstSelectedItem();
        }
        assertEquals("1011101010", log);
    }

    @Test
    public void testIdsAndRemoveAll() {
        // Position 0 inserts id 99 before the others, so its row starts at y 0.
        fList.add(0, 99, "first", null);
        assertEquals(0, fList.getItemRect(99, 0).y);
        click(99, 0);
        assertEquals(99, fList.getFirstSelectedItem());
        // getSelectedObjects gives the item strings.
        assertEquals("[first]", Arrays.toString(fList.getSelectedObjects()));
        assertEquals("item3", fList.getItemString(13));
        fList.removeAll();
        assertNull(fList.getItemString(99));
        assertEquals(1, fList.getComponentCount());
    }

    private static BufferedImage icon(Color c) {
        BufferedImage i = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Graphics g = i.getGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 16, 16);
        return i;
    }

    /**
     * Paints into an offscreen image and reads the pixel at x=8, halfway down the row of id 1,
     * masking off the top byte.
     */
    private int pixel(MWTList l) {
        BufferedImage shot = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        l.paint(shot.getGraphics());
        return shot.getRGB(8, l.getItemRect(1, 0).height / 2) & 0xffffff;
    }

    @Test
    public void testSwapIcons() {
        BufferedImage red = icon(Color.red), blue = icon(Color.blue);
        MWTList l = new MWTList(false);
        l.setSize(200, 200);
        l.add(-1, 1, "x", red);
        // After the swap the row's red icon is drawn blue, and the same call again brings red
        // back.
        l.swapIcons(red, blue);
        assertEquals(0x0000ff, pixel(l));
        l.swapIcons(red, blue);
        assertEquals(0xff0000, pixel(l));
    }
}
