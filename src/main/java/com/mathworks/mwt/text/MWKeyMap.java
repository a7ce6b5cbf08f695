/*
 * Maps a keystroke, a modifier mask plus a key code, to an integer editor command held in a
 * Hashtable keyed by MWKeyStroke. The Windows and Mac schemes clear the table, set the command
 * modifier and add the shared bindings. The Emacs scheme starts from the Windows scheme and then
 * overrides or removes entries. Every constructor registers a platform listener, so an appearance
 * change reapplies a scheme and replaces the table's bindings. getCommand returns -1 for an
 * unbound keystroke.
 */
package com.mathworks.mwt.text;

import com.mathworks.util.PlatformInfo;
import com.mathworks.util.PlatformInfoEvent;
import com.mathworks.util.PlatformInfoListener;

import java.awt.event.KeyEvent;
import java.util.Hashtable;

public class MWKeyMap implements Cloneable {
    public static final int KEYBOARD_WINDOWS = 1;
    public static final int KEYBOARD_EMACS = 2;
    public static final int KEYBOARD_MAC = 3;
	
	private static int CTRL = KeyEvent.CTRL_MASK;
	private static int SHIFT = KeyEvent.SHIFT_MASK;
	private static int ALT = KeyEvent.ALT_MASK;
	private static int META = KeyEvent.META_MASK;
	
	/**
	 * Modifier used for the standard commands. addCommonBindings reads it, so each scheme sets it
	 * before calling that method.
	 */
	private int fCmdModifier = CTRL;

	private Hashtable fCommands;
	/**
	 * Stays 0 until a scheme is applied, since the Hashtable constructor sets no scheme.
	 */
	private int fKeyBindingScheme;
	
	public MWKeyMap() {
		this(new Hashtable());
		setNativeBindings();
	}
	
	/**
	 * The caller's table is used directly, not copied, and no bindings are added here, so the map
	 * starts with only what that table holds.
	 */
	public MWKeyMap(Hashtable commands) {
		fCommands = commands;
		
		// Rebind the keys whenever the appearance changes
		PlatformInfo.addPlatformInfoListener(new PlatformInfoEventHandler());
	}
	
	public synchronized Object clone() {
		// The copy shares keys and values with this table, but not later puts or removes. It keeps
		// this map's command modifier and scheme.
		MWKeyMap copy = new MWKeyMap((Hashtable)fCommands.clone());
		// Copied after construction because the Hashtable constructor leaves the modifier at CTRL
		// and the scheme at 0.
		copy.fCmdModifier = fCmdModifier;
		copy.fKeyBindingScheme = fKeyBindingScheme;
		return copy;
	}
	
	public int getCommandModifier() {
	    return fCmdModifier;
	}
	
	public void setNativeBindings() {
	    setBindingsForLookAndFeel(PlatformInfo.getPlatform());
	}
	
	/**
	 * Values 0, 1 and 2 pick Mac, Windows and Emacs. These differ from the KEYBOARD_ constants: 0
	 * selects the scheme that reports KEYBOARD_MAC, which is 3. Any other value leaves the table,
	 * modifier and scheme unchanged.
	 */
	public void setBindingsForLookAndFeel(int laf) {
        switch (laf) {
            case 0:
            {
                setMacintoshBindings();
             }
            break;

            case 1:
            {
                setWindowsBindings();
            }
            break;

            case 2:
            {
                setEmacsBindings();
            }
            break;

            default:
            {
                // Unknown look & feel
            }
        }
	}
	
	/**
	 * Hashtable put replaces the command of an equal keystroke, so a later binding overrides an
	 * earlier one.
	 */
	public void setKeyBinding(int command, int modifiers, int keyCode) {
		MWKeyStroke key = new MWKeyStroke(modifiers, keyCode);
		fCommands.put(key, new Integer(command));
	}
	
	/**
	 * Uses the current command modifier, so after the Mac scheme this removes Meta plus the key.
	 */
	public void removeCommandBinding(int keyCode) {
		MWKeyStroke key = new MWKeyStroke(fCmdModifier, keyCode);
		fCommands.remove(key);
	}

	public void removeKeyBinding(int modifiers, int keyCode) {
		MWKeyStroke key = new MWKeyStroke(modifiers, keyCode);
		fCommands.remove(key);
	}
	
	public int getKeyBindingScheme() {
		return fKeyBindingScheme;
	}
	
	/**
	 * For example, (0, VK_LEFT) gives 0 under any scheme, and an unbound keystroke gives -1.
	 */
	public int getCommand(int modifiers, int keyCode) {
		MWKeyStroke lookupKey = new MWKeyStroke(modifiers, keyCode);
		Object command = fCommands.get(lookupKey);
		
		if (command == null) {
			return -1;
		}
		else {
			return ((Integer)command).intValue();
		}					
	}
	
	public void setEmacsBindings() {
		setWindowsBindings();
		
		// Because put replaces, Ctrl+V below moves from paste (34) to 23, and Ctrl+Y moves from 36
		// to 34.
		setKeyBinding(0, CTRL, KeyEvent.VK_B);
		setKeyBinding(3, CTRL, KeyEvent.VK_F);
		setKeyBinding(5, CTRL, KeyEvent.VK_D);
		setKeyBinding(6, ALT, KeyEvent.VK_B);
		setKeyBinding(11, ALT, KeyEvent.VK_F);
		setKeyBinding(13, CTRL, KeyEvent.VK_P);
		setKeyBinding(15, CTRL, KeyEvent.VK_N);
		setKeyBinding(17, CTRL, KeyEvent.VK_A);
		setKeyBinding(19, CTRL, KeyEvent.VK_E);
		setKeyBinding(21, ALT, KeyEvent.VK_V);
		setKeyBinding(22, ALT|SHIFT, KeyEvent.VK_V);
		setKeyBinding(23, CTRL, KeyEvent.VK_V);
		setKeyBinding(24, CTRL|SHIFT, KeyEvent.VK_V);
		setKeyBinding(34, CTRL, KeyEvent.VK_Y);
		setKeyBinding(33, ALT, KeyEvent.VK_W);
		setKeyBinding(32, CTRL, KeyEvent.VK_W);
		setKeyBinding(38, CTRL, KeyEvent.VK_K);
		setKeyBinding(40, CTRL, KeyEvent.VK_S);
		setKeyBinding(40, CTRL, KeyEvent.VK_R);
		// Ctrl+Z, bound to 35 only when PlatformInfo.isWindows(), is kept on X Windows.
		if(!PlatformInfo.isXWindows()) {
			removeKeyBinding(CTRL, KeyEvent.VK_Z);
		}
		// Drops the Shift variants the Windows scheme added, leaving Ctrl+S and Ctrl+R for 40.
		removeKeyBinding(CTRL|SHIFT, KeyEvent.VK_S);
		removeKeyBinding(CTRL|SHIFT, KeyEvent.VK_R);
		
		fKeyBindingScheme = KEYBOARD_EMACS;
	}
	
	public void setWindowsBindings() {
		// Clearing first keeps no binding from the previous scheme. CTRL must be set before
		// addCommonBindings reads it.
		fCommands.clear();
		fCmdModifier = CTRL;
		
		addCommonBindings();
		
		setKeyBinding(33, CTRL, KeyEvent.VK_INSERT);
		setKeyBinding(34, SHIFT, KeyEvent.VK_INSERT);
		setKeyBinding(32, SHIFT, KeyEvent.VK_DELETE);
		setKeyBinding(39, 0, KeyEvent.VK_ESCAPE);
		
		// Accept shift-control-r and shift-control-s as well
		setKeyBinding(40, CTRL|SHIFT, KeyEvent.VK_S);
        setKeyBinding(40, CTRL|SHIFT, KeyEvent.VK_R);
		
		fKeyBindingScheme = KEYBOARD_WINDOWS;
	}
	
	public void setMacintoshBindings() {
		fCommands.clear();
		// META must be set before addCommonBindings so the undo branch and the standard commands
		// use Command.
		fCmdModifier = META;
		
		addCommonBindings();

		setKeyBinding(40, CTRL, KeyEvent.VK_S);
		setKeyBinding(40, CTRL, KeyEvent.VK_R);

		fKeyBindingScheme = KEYBOARD_MAC;
	}
	
	private void addCommonBindings() {
		setKeyBinding(0, 0, KeyEvent.VK_LEFT);
		setKeyBinding(1, SHIFT, KeyEvent.VK_LEFT);
		setKeyBinding(2, 0, KeyEvent.VK_BACK_SPACE);
		setKeyBinding(2, SHIFT, KeyEvent.VK_BACK_SPACE);
		setKeyBinding(3, 0, KeyEvent.VK_RIGHT);
		setKeyBinding(4, SHIFT, KeyEvent.VK_RIGHT);
		setKeyBinding(5, 0, KeyEvent.VK_DELETE);
		setKeyBinding(6, CTRL, KeyEvent.VK_LEFT);
		setKeyBinding(7, CTRL|SHIFT, KeyEvent.VK_LEFT);
		setKeyBinding(8, CTRL, KeyEvent.VK_RIGHT);
		setKeyBinding(9, CTRL|SHIFT, KeyEvent.VK_RIGHT);
		setKeyBinding(10, CTRL, KeyEvent.VK_DELETE);
		setKeyBinding(13, 0, KeyEvent.VK_UP);
		setKeyBinding(14, SHIFT, KeyEvent.VK_UP);
		setKeyBinding(15, 0, KeyEvent.VK_DOWN);
		setKeyBinding(16, SHIFT, KeyEvent.VK_DOWN);
		setKeyBinding(17, 0, KeyEvent.VK_HOME);
		setKeyBinding(18, SHIFT, KeyEvent.VK_HOME);
		setKeyBinding(19, 0, KeyEvent.VK_END);
		setKeyBinding(20, SHIFT, KeyEvent.VK_END);
		setKeyBinding(21, 0, KeyEvent.VK_PAGE_UP);
		setKeyBinding(22, SHIFT, KeyEvent.VK_PAGE_UP);
		setKeyBinding(23, 0, KeyEvent.VK_PAGE_DOWN);
		setKeyBinding(24, SHIFT, KeyEvent.VK_PAGE_DOWN);
		setKeyBinding(25, CTRL, KeyEvent.VK_HOME);
		setKeyBinding(26, CTRL|SHIFT, KeyEvent.VK_HOME);
		setKeyBinding(27, CTRL, KeyEvent.VK_END);
		setKeyBinding(28, CTRL|SHIFT, KeyEvent.VK_END);
		setKeyBinding(30, 0, KeyEvent.VK_ENTER);

		// On a Mac under the Windows or Emacs scheme the modifier is CTRL, so the else branch
		// binds both the Ctrl and the Meta variants. Other platforms get no undo or redo keys
		// here.
		if(PlatformInfo.isWindows()) {
		    setKeyBinding(35, fCmdModifier, KeyEvent.VK_Z);
		    setKeyBinding(36, fCmdModifier, KeyEvent.VK_Y);
		}
		else if(PlatformInfo.isMacintosh()) {
		    if(fCmdModifier == META) {
		        setKeyBinding(35, fCmdModifier, KeyEvent.VK_Z);
		        setKeyBinding(36, fCmdModifier|SHIFT, KeyEvent.VK_Z);
		    }
		    else {
		        setKeyBinding(35, fCmdModifier, KeyEvent.VK_Z);
		        setKeyBinding(36, fCmdModifier, KeyEvent.VK_Y);
		        
		        // Also bind the Command key variants
                setKeyBinding(35, META, KeyEvent.VK_Z);
                setKeyBinding(36, META|SHIFT, KeyEvent.VK_Z);
		
		        setKeyBinding(29, META, KeyEvent.VK_A);
		        setKeyBinding(34, META, KeyEvent.VK_V);
		        setKeyBinding(33, META, KeyEvent.VK_C);
		        setKeyBinding(32, META, KeyEvent.VK_X);
		    }
		}	
		
		// Standard bindings for Select All, Paste, Copy and Cut
        setKeyBinding(29, fCmdModifier, KeyEvent.VK_A);
		setKeyBinding(34, fCmdModifier, KeyEvent.VK_V);
		setKeyBinding(33, fCmdModifier, KeyEvent.VK_C);
		setKeyBinding(32, fCmdModifier, KeyEvent.VK_X);
	}
	
	private class PlatformInfoEventHandler implements PlatformInfoListener {
		public void appearanceChanged(PlatformInfoEvent evt) {
			// Uses the current appearance rather than the platform, with the same 0, 1 and 2
			// mapping. A known value rebuilds the table and drops any custom bindings.
			setBindingsForLookAndFeel(PlatformInfo.getAppearance());
		}
	}
}
