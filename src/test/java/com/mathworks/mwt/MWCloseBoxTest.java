/*
 * Checks that clicking the first child of an MWCloseBox, placed in a shown frame, sends command
 * -103 and nothing else to its MWCommandCenter.
 */
package com.mathworks.mwt;

import static org.junit.Assert.assertEquals;

import com.mathworks.mwt.command.MWCommandCenter;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class MWCloseBoxTest {
    @Test
    public void testClickSendsCloseCommand() throws Exception {
        List<Integer> log = new ArrayList<>();
        Frame f = new Frame();
        try {
            MWCloseBox box = new MWCloseBox(new MWCommandCenter(log::add), "Close");
            f.add(box);
            f.pack();
            f.setVisible(true);
            // The click goes to the box's first child component, not to the box itself.
            MWCheckboxTest.click(box.getComponent(0));
            assertEquals("[-103]", log.toString());
        } finally {
            f.dispose();
        }
    }
}
