/*
 * Checks MW menus built over AWT menus. Items send their command ids to an MWCommandCenter, whose
 * target appends each id and a space to fDone. Changes made off the AWT event thread reach the AWT
 * menu only after that thread runs, which flush waits for; changes made on the event thread show
 * at once. A menu attached to a component becomes an AWT popup there.
 */
package com.mathworks.mwt;

import static org.junit.Assert.*;

import com.mathworks.mwt.command.MWCommandCenter;
import com.mathworks.mwt.command.MWCommandTarget;
import java.awt.Canvas;
import java.awt.CheckboxMenuItem;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import org.junit.Test;

public class MWMenuTest {
    /**
     * Holds each command id followed by a space, so "1 2 4 " lists three commands in order.
     */
    final StringBuffer fDone = new StringBuffer();
    final MWCommandCenter fCenter = new MWCommandCenter(new MWCommandTarget() {
        public void doCommand(int command) {
            fDone.append(command).append(' ');
        }
    });

    /**
     * Dispatches an action on the backing AWT item, as choosing it from the menu would.
     */
    static void choose(MWMenuComponent c) {
        MenuItem item = c.getImpl();
        item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel()));
    }

    /**
     * Returns once every event queued before it has run on the event thread.
     */
    static void flush() throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    @Test
    public void itemsAndCheckItemsSendTheirCommands() {
        MWMenuBar bar = new MWMenuBar(fCenter);
        MWMenu menu = bar.addMenu("&File");
        MWMenuItem open = menu.addMenuItem("Open", 1);
        MWMenuItem check = menu.addCheckboxMenuItem("Check", 2);
        menu.addSeparator();
        MWMenuItem close = menu.addMenu("More", 3).addMenuItem("Close", 4, KeyEvent.VK_W);
        assertSame(bar, close.getRootParent());
        Menu impl = bar.getMenuBar().getMenu(0);
        // The ampersand is dropped from the shown label.
        assertEquals("File", impl.getLabel());
        // Open and Check sit at 0 and 1, so the separator is item 2, shown as "-".
        assertEquals("-", impl.getItem(2).getLabel());
        assertEquals(KeyEvent.VK_W, close.getImpl().getShortcut().getKey());
        choose(open);
        CheckboxMenuItem box = (CheckboxMenuItem) check.getImpl();
        // A check item reports through an item event, not an action.
        box.dispatchEvent(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, "Check", ItemEvent.SELECTED));
        choose(close);
        assertEquals("1 2 4 ", fDone.toString());
    }

    @Test
    public void offThreadChangesReachTheAwtMenuOnceItsThreadRuns() throws Exception {
        final MWMenu menu = new MWMenuBar(fCenter).addMenu("M");
        final MWMenuItem a = menu.addMenuItem("A", 1);
        final MWMenuItem b = menu.addMenuItem("B", 2);
        final Menu[] impl = new Menu[1];
        // The AWT menu is fetched on the event thread; the changes that follow run on the test
        // thread.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                impl[0] = (Menu) menu.getImpl();
            }
        });
        Font font = new Font("Dialog", Font.BOLD, 15);
        menu.insert(new MWMenuItem("X"), 0);
        menu.remove(a);
        menu.setLabel("&New");
        menu.setEnabled(false);
        menu.setFont(font);
        b.setLabel("B2");
        b.enableCommand(false);
        b.setFont(font);
        // The queued changes are checked on impl only after this flush.
        flush();
        // Inserting X at 0 and removing A leave X followed by B2.
        assertEquals("X B2", impl[0].getItem(0).getLabel() + " " + impl[0].getItem(1).getLabel());
        assertEquals(2, impl[0].getItemCount());
        assertEquals("New", impl[0].getLabel());
        assertFalse(impl[0].isEnabled());
        assertFalse(b.getImpl().isEnabled());
        assertEquals(font, impl[0].getFont());
        assertEquals(font, b.getImpl().getFont());
        assertEquals(-1, menu.getComponentIndex(a));
        // On the event thread the AWT menu changes at once.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                menu.remove(b);
                menu.insert(a, 0);
                assertEquals(2, impl[0].getItemCount());
                assertSame(a.getImpl(), impl[0].getItem(0));
                // Removing b detaches its AWT item from the menu.
                assertNull(b.getImpl().getParent());
            }
        });
    }

    @Test
    public void popupAttachedToAComponentSendsCommands() {
        MWMenu menu = new MWMenu("P", fCenter);
        MWMenuItem item = menu.addMenuItem("I", 7);
        Canvas canvas = new Canvas();
        // Attaching puts the items in a PopupMenu whose parent is the canvas.
        menu.attachTo(canvas);
        PopupMenu popup = (PopupMenu) item.getImpl().getParent();
        assertSame(canvas, popup.getParent());
        choose(item);
        assertEquals("7 ", fDone.toString());
    }
}
