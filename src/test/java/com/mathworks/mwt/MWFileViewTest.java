/*
 * Checks MWFileView against a temporary folder holding a.m, b.txt and a folder sub that contains
 * in.txt. Each test starts from a packed frame that shows this folder. Helpers read the listing
 * back by item id from the view's MWTList, find an item's row and send mouse presses to it. The
 * tests cover which entries show, and moving into a folder and back through the up button and the
 * ancestor popup. They also cover the popup for a Windows share, the action sent on Enter, and a
 * real drag of a file path onto a drop target driven by Robot.
 */
package com.mathworks.mwt;

import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MWFileViewTest {
    @Rule
    public TemporaryFolder fTmp = new TemporaryFolder();
    private final Frame fFrame = new Frame();
    private MWFileView fView;
    private MWTList fList;
    private String fDir;

    @Before
    public void setUp() throws Exception {
        File root = fTmp.getRoot();
        new File(root, "sub").mkdir();
        new File(root, "sub/in.txt").createNewFile();
        new File(root, "a.m").createNewFile();
        new File(root, "b.txt").createNewFile();
        // Canonical path plus a slash; later assertions expect the view's full paths to equal this
        // prefix plus a file name.
        fDir = root.getCanonicalPath() + "/";
        fView = new MWFileView();
        // Kept so tests can read items from the list and send events straight to it.
        fList = fView.fList;
        fFrame.add(fView);
        fFrame.pack();
        fView.setCurrentDirectory(fDir);
    }

    @After
    public void tearDown() {
        fFrame.dispose();
    }

    /**
     * Joins the names of the items with ids 0 to 9998 in id order, each followed by a comma.
     */
    private String listed() {
        String names = "";
        for (int id = 0; id < 9999; id++) {
            names += fList.getItemString(id) != null ? fList.getItemString(id) + "," : "";
        }
        return names;
    }

    /**
     * Scans ids up to 9999 for the item with this name and returns its row rectangle in column 0.
     */
    private Rectangle rect(String name) {
        int id = 0;
        while (id < 9999 && !name.equals(fList.getItemString(id))) {
            id++;
        }
        return fList.getItemRect(id, 0);
    }

    private void press(String name, int modifiers, int clicks) {
        int y = rect(name).y + 1;
        // MOUSE_PRESSED is 501 and MOUSE_RELEASED 502, so the loop sends exactly a press and then
        // a release at x=5, one pixel into the row, with the given click count.
        for (int type = MouseEvent.MOUSE_PRESSED; type <= MouseEvent.MOUSE_RELEASED; type++) {
            fList.dispatchEvent(new MouseEvent(fList, type, 0, modifiers | InputEvent.BUTTON1_MASK, 5, y,
                                               clicks, false, MouseEvent.BUTTON1));
        }
    }

    /**
     * Child 1 of the view holds the ancestor popup at index 0 and the up button at index 1.
     */
    private Container north() {
        return (Container) fView.getComponent(1);
    }

    @Test
    public void testListsFoldersAlwaysFilesAsAsked() {
        // Files and the folder are listed together in name order.
        assertEquals("a.m,b.txt,sub,", listed());
        fView.setShowFiles(false);
        fView.refresh();
        // Folders stay when files are hidden.
        assertEquals("sub,", listed());
        fView.setShowFiles(true);
        // The filter admits only .m files, yet sub still shows, so folders are not filtered;
        // setting the directory again reloads the list.
        fView.setFileFilter((dir, name) -> name.endsWith(".m"));
        fView.setCurrentDirectory(fDir);
        assertEquals("a.m,sub,", listed());
    }

    @Test
    public void testOpenFolderAndComeBackUp() {
        // A single click and then a double click (click count 2) on sub opens it.
        press("sub", 0, 1);
        press("sub", 0, 2);
        assertEquals("in.txt,", listed());
        MWButton up = (MWButton) north().getComponent(1);
        // Space activates the up button, which returns to the parent folder.
        up.processKeyEvent(new KeyEvent(up, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SPACE, ' '));
        assertEquals("a.m,b.txt,sub,", listed());
    }

    /**
     * Choice.select does not fire an item event, so one is dispatched by hand to make the view
     * react.
     */
    private void pick(MWChoice popup, int index) {
        popup.select(index);
        popup.dispatchEvent(new ItemEvent(popup, ItemEvent.ITEM_STATE_CHANGED, "", ItemEvent.SELECTED));
    }

    @Test
    public void testPopupJumpsToAncestor() {
        fView.setCurrentDirectory(fDir + "sub");
        MWChoice popup = (MWChoice) north().getComponent(0);
        // Inside sub, popup entry 1 is the parent folder.
        pick(popup, 1);
        assertEquals("a.m,b.txt,sub,", listed());
        // The last entry is the top of the chain: afterwards the popup holds only that entry and
        // the up button is disabled.
        pick(popup, popup.getItemCount() - 1);
        assertEquals(1, popup.getItemCount());
        assertFalse(north().getComponent(1).isEnabled());
    }

    @Test
    public void testWindowsShareWithNoFolderIsOneItem() {
        // Cleared in finally so that other tests build their views without it.
        System.setProperty("mwt.platform", "1");
        try {
            MWFileView view = new MWFileView();
            view.setCurrentDirectory("\\\\server\\share");
            MWChoice popup = (MWChoice) ((Container) view.getComponent(1)).getComponent(0);
            // The share path is a single entry, followed by My Computer.
            assertEquals("\\\\server\\share", popup.getItem(0));
            assertEquals("My Computer", popup.getItem(1));
        } finally {
            System.clearProperty("mwt.platform");
        }
    }

    @Test
    public void testOpenFileSendsDblClickWithFullPaths() {
        final List<Object> log = new ArrayList<>();
        fView.addActionListener(e -> log.add(e.getActionCommand() + " " + (e.getSource() == fView)));
        press("a.m", 0, 1);
        // Ctrl-click adds b.txt, so both full paths are selected.
        press("b.txt", InputEvent.CTRL_MASK, 1);
        assertEquals(Arrays.asList(fDir + "a.m", fDir + "b.txt"), Arrays.asList(fView.getSelectedObjects()));
        // Enter on the list sends one action from the view, with command DblClick.
        fList.processKeyEvent(new KeyEvent(fList, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        assertEquals("[DblClick true]", log.toString());
    }

    @Test
    public void testDragHandsThePath() throws Exception {
        // A one-slot array so the drop handler, an inner class, can hand back its result.
        final String[] dropped = new String[1];
        Label target = new Label("drop here");
        new DropTarget(target, new DropTargetAdapter() {
            public void drop(DropTargetDropEvent e) {
                e.acceptDrop(DnDConstants.ACTION_COPY);
                try {
                    dropped[0] = (String) e.getTransferable().getTransferData(DataFlavor.stringFlavor);
                } catch (Exception x) {
                    // On failure the exception text is stored, so the assertion below shows it.
                    dropped[0] = x.toString();
                }
                e.dropComplete(true);
            }
        });
        fFrame.add(target, BorderLayout.EAST);
        fFrame.setBounds(50, 50, 400, 300);
        fFrame.setVisible(true);
        Robot robot = new Robot();
        robot.setAutoDelay(20);
        robot.waitForIdle();
        // Selects b.txt first so the drag starts on a selected row.
        press("b.txt", 0, 1);
        Point from = fList.getLocationOnScreen(), to = target.getLocationOnScreen();
        robot.mouseMove(from.x + 5, from.y + rect("b.txt").y + 3);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        for (int i = 1; i <= 10; i++) {
            // Ten steps in x from the row to 10 pixels inside the target, at a height 20 pixels
            // into the target; step 10 lands on to.x+10.
            robot.mouseMove(from.x + 5 + (to.x + 10 - from.x - 5) * i / 10, to.y + 20);
        }
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // Waits up to 10 seconds for the asynchronous drop.
        for (long end = System.currentTimeMillis() + 10000; dropped[0] == null && System.currentTimeMillis() < end;) {
            Thread.sleep(20);
        }
        assertEquals(fDir + "b.txt", dropped[0]);
    }
}
