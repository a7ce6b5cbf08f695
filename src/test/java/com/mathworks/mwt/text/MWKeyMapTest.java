/*
 * Tests the key map's binding schemes. A new map takes the scheme that matches
 * PlatformInfo.getPlatform. setBindingsForLookAndFeel picks the Mac, Windows or Emacs scheme for
 * 0, 1 and 2, and getCommand returns the command bound to a modifier and key code pair, or -1. A
 * change of PlatformInfo appearance rebinds an existing map.
 */
package com.mathworks.mwt.text;

import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

import com.mathworks.util.PlatformInfo;
import org.junit.Test;

public class MWKeyMapTest {
    private static final int CTRL = CTRL_MASK, SHIFT = SHIFT_MASK;

    @Test
    public void nativeBindingsFollowThePlatform() {
        int[] schemes = {MWKeyMap.KEYBOARD_MAC, MWKeyMap.KEYBOARD_WINDOWS, MWKeyMap.KEYBOARD_EMACS};
        MWKeyMap map = new MWKeyMap();
        // The platform value indexes this array, so 0 expects the Mac scheme, 1 Windows and 2
        // Emacs.
        assertEquals(schemes[PlatformInfo.getPlatform()], map.getKeyBindingScheme());
        // Enter with no modifiers gives command 30 under whichever scheme the running platform
        // selects.
        assertEquals(30, map.getCommand(0, VK_ENTER));
    }

    @Test
    public void threeSchemes() {
        MWKeyMap map = new MWKeyMap();
        map.setBindingsForLookAndFeel(0);
        assertEquals(MWKeyMap.KEYBOARD_MAC, map.getKeyBindingScheme());
        assertEquals(META_MASK, map.getCommandModifier());
        assertEquals(33, map.getCommand(META_MASK, VK_C));
        // Under the Mac scheme the command key is Meta, so Ctrl+C is unbound.
        assertEquals(-1, map.getCommand(CTRL, VK_C));

        map.setBindingsForLookAndFeel(1);
        assertEquals(MWKeyMap.KEYBOARD_WINDOWS, map.getKeyBindingScheme());
        assertEquals(33, map.getCommand(CTRL, VK_C));
        assertEquals(-1, map.getCommand(META_MASK, VK_C));
        assertEquals(40, map.getCommand(CTRL | SHIFT, VK_S));
        assertEquals(34, map.getCommand(CTRL, VK_V));

        // Emacs keys are laid over the Windows set; the later binding of Ctrl+V replaces 34
        map.setBindingsForLookAndFeel(2);
        assertEquals(MWKeyMap.KEYBOARD_EMACS, map.getKeyBindingScheme());
        assertEquals(23, map.getCommand(CTRL, VK_V));
        assertEquals(33, map.getCommand(CTRL, VK_INSERT));
        assertEquals(39, map.getCommand(0, VK_ESCAPE));
        // The Emacs layer drops the Ctrl+Shift+S binding and puts command 40 on Ctrl+S instead.
        assertEquals(-1, map.getCommand(CTRL | SHIFT, VK_S));
        assertEquals(40, map.getCommand(CTRL, VK_S));

        // For value 7 the scheme is still reported as Emacs.
        map.setBindingsForLookAndFeel(7);
        assertEquals(MWKeyMap.KEYBOARD_EMACS, map.getKeyBindingScheme());
        map.setKeyBinding(99, CTRL, VK_V);
        assertEquals(99, map.getCommand(CTRL, VK_V));
        // Removing by key code clears the Ctrl+V binding.
        map.removeCommandBinding(VK_V);
        assertEquals(-1, map.getCommand(CTRL, VK_V));
    }

    @Test
    public void appearanceChangeRebinds() {
        int old = PlatformInfo.getAppearance();
        int next = old == 0 ? 1 : 0;
        MWKeyMap map = new MWKeyMap();
        map.setBindingsForLookAndFeel(2);
        try {
            // Even a map set to Emacs is rebound: appearance 0 gives the Mac scheme and 1 gives
            // Windows. The finally block restores the global appearance.
            PlatformInfo.setAppearance(next);
            assertEquals(next == 0 ? MWKeyMap.KEYBOARD_MAC : MWKeyMap.KEYBOARD_WINDOWS,
                    map.getKeyBindingScheme());
        } finally {
            PlatformInfo.setAppearance(old);
        }
    }
}
