/*
 * Tests the folder chooser. Each test opens it from the event thread, finds its window by scanning
 * Window.getWindows, and drives its text field and buttons there. An existing folder accepted by
 * OK or by Enter closes the dialog and reaches the listener as the action command. A missing
 * folder raises an error alert and keeps the dialog open until Cancel, which reports nothing.
 */
package com.mathworks.mwt.dialog;

import static com.mathworks.mwt.dialog.MWDialogTest.*;
import static org.junit.Assert.*;

import com.mathworks.mwt.MWButton;
import com.mathworks.mwt.MWLabel;
import com.mathworks.mwt.MWTextField;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.List;
import java.util.Vector;
import org.junit.Test;

public class MWDirectoryDialogTest {
    final List<String> fLog = new Vector<>();
    /**
     * The temporary directory gives an absolute path to a folder that exists.
     */
    final String fDir = new File(System.getProperty("java.io.tmpdir")).getAbsolutePath();

    /**
     * Only windows of exactly this class count, not subclasses. If several show, the last one in
     * the scan is returned.
     */
    static <T extends Window> T showing(Class<T> type) {
        Window[] found = {null};
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w.getClass() == type && w.isShowing())
                    found[0] = w;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Opens the chooser from the event thread, where its modal show does not block the test. */
    MWDialog open(String dir) {
        EventQueue.invokeLater(() -> MWDirectoryDialog.browseForFolder(new MWLabel(""),
            e -> fLog.add(e.getActionCommand()), "Folder:", dir));
        return showing(MWDialog.class);
    }

    @Test
    public void testExistingFolderByOkAndByEnter() throws Exception {
        // The chooser opens at a missing folder, and the text field is then set to the existing
        // one before OK.
        MWDialog d = open("/no/such/folder");
        onEdt(() -> {
            child(d, MWTextField.class, null).setText(fDir);
            click(child(d, MWButton.class, "OK"));
        });
        assertFalse(d.isDisplayable());
        MWDialog e = open(fDir);
        onEdt(() -> {
            MWTextField t = child(e, MWTextField.class, null);
            // The chooser acts on the Enter key's release, sent straight to the field's view.
            t.getView().processKeyEvent(new KeyEvent(t.getView(), KeyEvent.KEY_RELEASED, 0, 0,
                KeyEvent.VK_ENTER, '\n'));
        });
        assertFalse(e.isDisplayable());
        assertEquals("[" + fDir + ", " + fDir + "]", fLog.toString());
    }

    @Test
    public void testMissingFolderRaisesAlertAndKeepsDialogUntilCancel() throws Exception {
        MWDialog d = open("/no/such/folder");
        // The click is posted without waiting, and the alert is then found by polling.
        EventQueue.invokeLater(() -> click(child(d, MWButton.class, "OK")));
        MWAlert a = showing(MWAlert.class);
        // The alert shows the error icon and closes with its default OK button.
        assertTrue(child(a, IconPanel.class, null).getPreferredSize().width > 32);
        MWButton ok = child(a, MWButton.class, null);
        assertTrue(ok.isDefault());
        onEdt(() -> click(ok));
        assertFalse(a.isDisplayable());
        assertTrue(d.isShowing());
        onEdt(() -> click(child(d, MWButton.class, "Cancel")));
        assertFalse(d.isDisplayable());
        assertEquals("[]", fLog.toString());
    }
}
