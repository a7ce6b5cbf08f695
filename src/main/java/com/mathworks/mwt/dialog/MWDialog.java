/*
 * Provides an AWT dialog with keyboard defaults (Enter fires a default MWButton, Escape closes,
 * Alt or plain keys fire button mnemonics), focus-outline painting, floater-aware repainting and
 * Windows native window hooks. Container events register the dialog as a key listener on
 * MWTextFields and as a container listener on nested MWContainers, so Escape typed in a field
 * reaches keyPressed and then processKeyEvent. Modal dialogs shown, hidden or disposed from the
 * thread named main go through queued DoShow, DoHide and DoDispose events, while other callers act
 * directly; the superShow, superHide and superDispose methods hold the real work. The native
 * handle, platform listener, window registry and MatlabWindowBlocker are set up in addNotify and
 * released in removeNotify, paired through fHasPeer.
 */
package com.mathworks.mwt.dialog;

import com.mathworks.mwt.MWBorderLayout;
import com.mathworks.mwt.MWButton;
import com.mathworks.mwt.MWComponent;
import com.mathworks.mwt.MWContainer;
import com.mathworks.mwt.MWFocusChain;
import com.mathworks.mwt.MWFrame;
import com.mathworks.mwt.MWMouseWheelTarget;
import com.mathworks.mwt.MWTextField;
import com.mathworks.mwt.MWUtils;
import com.mathworks.mwt.decorations.Decorations;
import com.mathworks.mwt.floater.FloaterContainer;
import com.mathworks.mwt.floater.FloaterContainerSupport;
import com.mathworks.mwt.floater.FloaterOwner;
import com.mathworks.mwt.text.MWTextView;
import com.mathworks.mwt.window.FullWindowRegistry;
import com.mathworks.util.HWndProvider;
import com.mathworks.util.MatlabWindowBlocker;
import com.mathworks.util.NativeEvent;
import com.mathworks.util.NativeJava;
import com.mathworks.util.PlatformInfo;
import com.mathworks.util.PlatformInfoEvent;
import com.mathworks.util.PlatformInfoListener;
import com.mathworks.util.QueueEvent;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Random;

public class MWDialog extends Dialog implements PlatformInfoListener, ComponentListener,
    ContainerListener, FloaterContainer, KeyListener, WindowListener, MWFocusChain,
    HWndProvider {

    /**
     * Native window handle, set in addNotify only when the native library exists on Windows; 0
     * means none, and removeNotify disables native events only when it is nonzero.
     */
    private int hWnd = 0;
    /**
     * Created only for modal dialogs; it gets componentShown when the peer is created and
     * componentHidden when the peer is removed.
     */
    private MatlabWindowBlocker fBlocker;

    /**
     * Updated by windowActivated and windowDeactivated; paint reads it through isFrameActive.
     */
    private boolean fActive;
    private boolean fUsePlatformBG = true;
    /**
     * Decorations color index used for the background while fUsePlatformBG is true.
     */
    private int fBackgroundType = 1;

    /**
     * Target of Enter; set by setDefaultButton or by adding an MWButton already marked default,
     * cleared when that button is removed.
     */
    private MWButton fDefaultButton;
    /**
     * True while the dialog forwards or synthesizes a key event itself; processKeyEvent then skips
     * handing the event to its own key listeners.
     */
    private boolean fDefaultBehavior;

    /**
     * Re-entrancy guard: a processKeyEvent call made while another is running on this dialog
     * returns at once and does nothing.
     */
    private boolean fIsKeyEvent;

    /**
     * Focus owner seen at the last paint or update, whose outline must be erased once focus moves
     * elsewhere.
     */
    private Component fFocus;
    /**
     * Last focused child remembered under appearance 2, given focus back when the dialog itself
     * becomes focus owner.
     */
    private Component fUnixFocus;

    /**
     * Real title, kept here while the peer carries a numeric placeholder title.
     */
    private String fTitle;
    private boolean fHasUniqueTitle;
    
    /**
     * Hidden owner frame made by the title-only constructors; null when the caller supplies the
     * owner frame.
     */
    private MWFrame fFrame;
    private boolean fUsePrivateFrame;
    /**
     * Set while hide disposes a modal dialog, so a hide reached again during that dispose just
     * calls superHide instead of disposing again.
     */
    private boolean fInHide;
    /**
     * Set by addNotify and cleared by removeNotify so the blocker gets componentHidden only after
     * a matching componentShown.
     */
    private boolean fHasPeer;
    
    /**
     * Shared counter for placeholder titles, starting at a random value and advanced under the
     * class lock in uniqueTitle.
     */
    private static int sUniqueId = new Random().nextInt();

    public MWDialog(Frame frame, boolean modal) {
        this(frame, null, modal);
    }
    public MWDialog(Dialog dialog, boolean modal) {
        this(dialog, null, modal);
    }
    public MWDialog(Frame frame, String title, boolean modal) {
        super(frame, uniqueTitle(title), modal);
        fUsePrivateFrame = false;
        fInHide = false;
        fTitle = title;
        // Off Windows uniqueTitle hands back the same reference, so the reference comparison is
        // false; on Windows it builds a new numeric string, never the same object, so the flag is
        // true even for a null title. This second call also advances sUniqueId.
        fHasUniqueTitle = (title != uniqueTitle(title));

        InitMWDialog();
    }
    /**
     * The Dialog owner is not used; the dialog gets its own hidden MWFrame like the title-only
     * constructor.
     */
    public MWDialog(Dialog dialog, String title, boolean modal) {
        this(title, modal);
    }
    public MWDialog(String title, boolean modal) {
        this(new MWFrame(), title, modal);
        // getParent returns the owner passed to the Dialog constructor, which is the MWFrame just
        // created.
        fFrame = (MWFrame) getParent();
        // Set after the delegated constructor, which cleared it.
        fUsePrivateFrame = true;
    }

    private void InitMWDialog() {

        // Needed so processKeyEvent receives key events even though no KeyListener is registered
        // on the dialog itself.
        enableEvents(AWTEvent.KEY_EVENT_MASK);

        // Replaces the BorderLayout installed by Dialog's constructor; setLayout accepts only
        // MWBorderLayout.
        setLayout(new MWBorderLayout());
        setBackground(Decorations.getColor(fBackgroundType));

        addComponentListener(this);
        addContainerListener(this);
        addWindowListener(this);

		if (isModal()) {
			// Blocks other MATLAB windows while the modal dialog has a peer
			fBlocker = new MatlabWindowBlocker();
		}
    }

    /**
     * Synchronized on the class so dialogs built on different threads never draw the same number.
     */
    private static synchronized String uniqueTitle(String title) {
        // With the native library on Windows, each dialog starts with a unique
        // numeric title; the real title is set once the native window exists.
        if (NativeJava.nativeLibraryExists() && PlatformInfo.isWindows()) {
            // Post-increment: with sUniqueId at 41 this dialog is titled "41" and the next gets
            // "42"; past Integer.MAX_VALUE the numbers wrap to negative.
            return Integer.toString(sUniqueId++);
        }
        return title;
    }

    public int getHWnd() {
        return hWnd;
    }

    /**
     * While the placeholder is on the peer, callers see the real title rather than the number.
     */
    public String getTitle() {
        return fHasUniqueTitle ? fTitle : super.getTitle();
    }
    /**
     * Before addNotify on Windows the title is only stored; addNotify clears the flag and calls
     * this again to push the title to the peer.
     */
    public void setTitle(String title) {
        fTitle = title;
        if (!fHasUniqueTitle) {
            super.setTitle(title);
        }
    }

    public void processKeyEvent(KeyEvent e) {
        // Validate, or perform default behavior for, key events.
        if (fIsKeyEvent) {
            return;
        }
        try {
            fIsKeyEvent = true;

            // Only unconsumed presses are handled; releases, typed events and consumed presses go
            // straight to the listener step at the end.
            if (e.getID() == KeyEvent.KEY_PRESSED && !e.isConsumed()) {

                // No modifiers other than shift.
                if ((e.getModifiers() & ~KeyEvent.SHIFT_MASK) == 0) {

                    // The modifier test above lets Shift+Enter through (masking out Shift leaves
                    // 0) but not Ctrl+Enter. Enter with no default button is not handled here and
                    // falls to the mnemonic branch below.
                    if (e.getKeyCode() == KeyEvent.VK_ENTER && fDefaultButton != null) {
                        if (!fDefaultButton.equals(e.getSource())
                            && !fDefaultButton.equals(getFocusOwner())
                            && fDefaultButton.isShowing()) {

                            doDefaultButtonBehavior();
                        }
                    } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                        // Consumed first so the listener step at the end and any later handler can
                        // see the key was used.
                        e.consume();

                        // If we're modal, just hide - otherwise, create and send window
                        // close event to system event queue
                        if (isModal()) {
                            // Hiding a modal dialog goes through hide, which disposes it.
                            setVisible(false);
                        } else {
                            WindowEvent evt = new WindowEvent(this, WindowEvent.WINDOW_CLOSING);
                            // Posted, not dispatched, so WINDOW_CLOSING listeners run later on the
                            // event queue and decide themselves whether to close.
                            Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(evt);
                        }
                    } else {
                        // A focused MWButton gets the first chance at the key; if it leaves it
                        // unconsumed, every visible MWButton in the dialog is tried.
                        Component focusOwner = getFocusOwner();
                        if (focusOwner != null && focusOwner instanceof MWButton) {
                            ((MWButton) focusOwner).processKeyEvent(e);
                        }
                        if (!e.isConsumed()) {
                            processMnemonic(this, e);
                        }
                    }
                } else if ((e.getModifiers() & ~KeyEvent.SHIFT_MASK) == KeyEvent.ALT_MASK) {
                    // Alt alone or Alt+Shift: for Shift+Alt the masked modifiers equal ALT_MASK,
                    // so the mnemonic search runs even for Enter or Escape.
                    processMnemonic(this, e);
                }
            }
        } finally {
            // Cleared in finally so an exception thrown from a button cannot leave all later key
            // events ignored.
            fIsKeyEvent = false;
        }

        // Runs for every non-re-entrant call, including handled Enter and Escape; skipped only
        // while keyPressed or doDefaultButtonBehavior is forwarding.
        if (!fDefaultBehavior) {
            super.processKeyEvent(e);
        }
    }

    /**
     * Depth-first over the whole component tree in child index order; each level checks
     * isConsumed, so the first button that consumes the event ends the search everywhere.
     */
    private void processMnemonic(Container container, KeyEvent e) {
        // Send KeyEvent to the MWButtons in the window until it is consumed.
        int count = container.getComponentCount();
        for (int i = 0; i < count; i++) {
            Component comp = container.getComponent(i);
            if (comp instanceof MWButton && comp.isVisible()) {
                ((MWButton) comp).processKeyEvent(e);
            } else if (comp instanceof Container) {
                processMnemonic((Container) comp, e);
            }
            if (e.isConsumed()) {
                break;
            }
        }
    }

    private void doDefaultButtonBehavior() {
        // Fires only while the button shows as default; focusEvent and setDefaultButton clear that
        // flag while another MWButton has focus, so Enter then does nothing here.
        if (fDefaultButton != null && fDefaultButton.isDefault()) {
            fDefaultBehavior =
                true;/* Toggled so we don't wind up back here after just processed. */
            // Synthesized with the button as source, no modifiers and a zero timestamp.
            KeyEvent k =
                new KeyEvent(fDefaultButton, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_ENTER,
                    '\r');
            fDefaultButton.processKeyEvent(k);
            fDefaultBehavior =
                false; /* Need this false so all other events that are generated are propagated. */
        }
    }

    public void setDefaultButton(MWButton button) {
        // The old button loses its default look only when a different button, or null, replaces
        // it.
        if (fDefaultButton != null && fDefaultButton.isDefault() && button != fDefaultButton) {
            fDefaultButton.setDefault(false);
            fDefaultButton.repaint();
        }

        fDefaultButton = button;

        if (fDefaultButton != null && !fDefaultButton.isDefault()) {
            Component focusOwner = getFocusOwner();
            // A focused MWButton keeps the default look off the new button, matching focusEvent,
            // which marks it later once focus moves to a non-button.
            if (focusOwner == null || !(focusOwner instanceof MWButton)) {
                fDefaultButton.setDefault(true);
                fDefaultButton.repaint();
            }
        }
    }

    public void setLayout(LayoutManager manager) {
        if (manager instanceof MWBorderLayout) {
            super.setLayout(manager);
        } else if (manager instanceof BorderLayout) {
            // Silently ignored, e.g. the BorderLayout installed by Dialog's constructor
            return;
        } else {
            // Any other manager, including null, is rejected.
            throw new IllegalArgumentException("MWDialog's layout manager must be MWBorderLayout");
        }
    }

    /**
     * Only the thread named main counts; modal show, hide and dispose called from it go through
     * queued events.
     */
    private boolean isMatlabThread() {

		if (Thread.currentThread().getName().equals("main")) {
			return true;
		}
        return false;
    }

    protected void superShow() {
        // On Windows, a modal dialog with a private frame shows that frame
        // iconified while the dialog is shown and disposes it afterwards.
        if (PlatformInfo.isWindows()) {
        	if (isModal() && fUsePrivateFrame) {
        		fFrame.surrogateSetState(Frame.ICONIFIED);
        		fFrame.setTitle(getTitle());
        		fFrame.show();
        	}
        }

        if (NativeJava.nativeLibraryExists()  && PlatformInfo.isWindows()) {
        	NativeJava.detachThreadInput();
        }

        // Reattach thread input even if show throws
        try {
            // For a modal dialog this returns only after the dialog is hidden, so the frame
            // disposal below happens after it closes.
            super.show();
        } finally {
            if (NativeJava.nativeLibraryExists()  && PlatformInfo.isWindows()) {
            	NativeJava.attachThreadInput();
            }
        }

    	 if (PlatformInfo.isWindows()) {
        	if (isModal() && fUsePrivateFrame) {
        		fFrame.dispose();
        	}
         }

		// Only applies to Mac
    	MWUtils.macActivateIgnoringOtherApps();
    }

    // Use QueueEvents to show and hide MWDialogs only
    // if the calling thread is main/matlab and if the dialog is
    // modal.  Otherwise do it the old fashioned way.

    private static class DoShow extends QueueEvent implements Runnable {
        /**
         * Passing the calling thread lets dispatch interrupt it once the dialog work is done; a
         * null thread means nothing is interrupted.
         */
        public DoShow(final MWDialog dialog, Thread callingThread) {
            fDialog = dialog;
            fDone = false;
            fThread = callingThread;
        }
        public boolean isDone() {
            return fDone;
        }
        public void run() {
            dispatch();
        }
        /**
         * Runs on the event queue; fDone is set in finally so it is true even if superShow throws,
         * though an exception then skips the interrupt.
         */
        public void dispatch() {
            try {
                fDialog.superShow();
            } finally {
                fDone = true;
            }
            // Causes blocked thread to continue.
            if (fThread != null) {
                fThread.interrupt();
            }
        }

        private final MWDialog fDialog;
        private boolean fDone;
        private Thread fThread;
    }

    public void show() {

       	if (isModal() && isMatlabThread()) {
	           final DoShow event = new DoShow(this, Thread.currentThread());
	           final SynchronousInvokeUtility.SynchronousEventAdapter adapter =
	               new SynchronousInvokeUtility.SynchronousEventAdapter(event);

	           // The adapter wraps DoShow for queueSynchronousEvent; if the adapter then reports a
	           // pending interrupt, the dialog is hidden.
	           SynchronousInvokeUtility.queueSynchronousEvent(adapter);
	           if (adapter.isInterruptPending()) {
	                setVisible(false);
	            }
	    } else {
	        superShow();
	    }
    }

    protected void superDispose() {
        // The private frame got a peer with the dialog's and is disposed with it. Disposing the
        // frame disposes the dialog again, which by then has no peer, so this stops there.
        boolean hadPeer = isDisplayable();
        super.dispose();
        if (fUsePrivateFrame && hadPeer) {
            fFrame.dispose();
        }
    }

    public void dispose() {
 		// Same routing as show, but the adapter's interrupt state is not checked afterwards.
 		if (isModal() && isMatlabThread()) {
	            final DoDispose event = new DoDispose(this, Thread.currentThread());
	            final SynchronousInvokeUtility.SynchronousEventAdapter adapter =
	                new SynchronousInvokeUtility.SynchronousEventAdapter(event);
				SynchronousInvokeUtility.queueSynchronousEvent(adapter);
	    } else {
	        superDispose();
	    }
    }

    protected void superHide() {
        super.hide();
    }
    public void hide() {
        // workaround for the Blackdown VM
        if (!isVisible() && PlatformInfo.isBlackdownVM()) {
            return;
        }

 		// DoHide gets no thread, so its dispatch interrupts nothing.
 		if (isModal() && isMatlabThread()) {
	        final DoHide event = new DoHide(this, null);
	        final SynchronousInvokeUtility.SynchronousEventAdapter adapter =
	            new SynchronousInvokeUtility.SynchronousEventAdapter(event);
			SynchronousInvokeUtility.queueSynchronousEvent(adapter);
	    } else if (isModal() && !fInHide){
			// Hiding a modal dialog off the main thread disposes it, so its peer goes and
			// removeNotify releases the blocker; any hide reached during that dispose sees fInHide
			// and just calls superHide.
			fInHide = true;
			superDispose();
			fInHide = false;
   		} else {
			// Non-modal dialogs, and nested calls made while a modal dispose is running, are only
			// hidden.
			superHide();
		}
    }

    private static class DoDispose extends QueueEvent implements Runnable {
        public DoDispose(final MWDialog dialog, Thread callingThread) {
            fDialog = dialog;
            fDone = false;
            fThread = callingThread;
        }
        public boolean isDone() {
            return fDone;
        }
        public void run() {
            dispatch();
        }
        public void dispatch() {
            try {
                fDialog.superDispose();
            } finally {
                fDone = true;
            }
            // Causes blocked thread to continue.
            if (fThread != null) {
                fThread.interrupt();
            }
        }
        private final MWDialog fDialog;
        private boolean fDone;
        private Thread fThread;
    }

    private static class DoHide extends QueueEvent implements Runnable {

        public DoHide(final MWDialog dialog, Thread callingThread) {
            fDialog = dialog;
            fDone = false;
            fThread = callingThread;
        }
        public boolean isDone() {
            return fDone;
        }
        public void run() {
            dispatch();
        }
        public void dispatch() {
            try {
				// Same choice as the second branch of hide, made here on the event queue.
				if (fDialog.fInHide) {
					fDialog.superHide();
				} else {
					fDialog.fInHide = true;
					fDialog.superDispose();
					fDialog.fInHide = false;
				}
            } finally {
                fDone = true;
            }
            // Causes blocked thread to continue.
            if (fThread != null) {
                fThread.interrupt();
            }
        }
        private final MWDialog fDialog;
        private boolean fDone;
        private Thread fThread;
    }

    /**
     * Showing a modal dialog blocks the caller, so showing is posted to the queue and this returns
     * at once; hiding happens immediately.
     */
    public void setNonBlockingVisible(boolean visible) {
        if (visible) {
            QueueEvent.postQueueEvent(new QueueEvent() {
                public void dispatch() {
                    MWDialog.this.setVisible(true);
                }
            });
        } else {
            setVisible(false);
        }
    }

    public void addNotify() {
        super.addNotify();

        // Registration here is undone in removeNotify in reverse order.
        FullWindowRegistry.register(this);
        PlatformInfo.addPlatformInfoListener(this);

        if (NativeJava.nativeLibraryExists()  && PlatformInfo.isWindows()) {
            hWnd = NativeJava.getHWnd(this);
            if (hWnd != 0) {
                if (isModal()) {
                    // Modal dialogs get the dialog variant of native event delivery; both variants
                    // route native messages to processEvent.
                    NativeJava.enableNativeDialogEvents(this, hWnd);
                } else {
                    NativeJava.enableNativeEvents(this, hWnd);
                }
            }
            // force native title to be properly set
            fHasUniqueTitle = false;
            setTitle(fTitle);
        }

        fHasPeer = true;

 		if (fBlocker != null) {
			// Called with a null event because no real component event exists here.
			fBlocker.componentShown(null);
		}
    }

    /**
     * Undoes addNotify while the peer still exists: native events first, then the blocker,
     * listener and registry, and finally super.
     */
    public void removeNotify() {
        if (hWnd != 0) {
            NativeJava.disableNativeEvents(hWnd);
        }

 		if (fBlocker != null && fHasPeer) {
			fBlocker.componentHidden(null);
        }
        fHasPeer = false;

        PlatformInfo.removePlatformInfoListener(this);
        FullWindowRegistry.unregister(this);
        super.removeNotify();
    }

    protected void processNativeEvent(NativeEvent e) {
        // IME characters are re-dispatched as key events to the focused MWComponent.
        if (NativeEvent.WM_IME_CHAR == e.getNativeMessage()) {
            Component focusOwner = getFocusOwner();
            if (focusOwner != null && focusOwner instanceof MWComponent) {
                // The same lParam serves as both key code and character of the synthesized press.
                int param = e.getLParam();
                KeyEvent key = new KeyEvent(focusOwner, KeyEvent.KEY_PRESSED, 0L, 0, param,
                    (char) param);
                ((MWComponent) focusOwner).processKeyEvent(key);
            }
        }
        // Mouse wheel turns go to the nearest MWMouseWheelTarget above the focus owner.
        else if (NativeEvent.WM_MOUSEWHEEL == e.getNativeMessage()) {
            Component focusOwner = getFocusOwner();
            while (focusOwner != null) {
                if (focusOwner instanceof MWMouseWheelTarget) {
                    int param = e.getWParam();
                    // The high 16 bits give direction and the low 16 bits the clicks. Example:
                    // 0x00780002 shifts to 120, so which is -3 and clicks 2; 0xFF880000 shifts
                    // arithmetically to -120, giving 3 and clicks 0.
                    int which = (param >> 16 > 0 ? -3 : 3);
                    int clicks = param & 0xffff;
                    ((MWMouseWheelTarget) focusOwner).mouseWheelTurned(which, clicks);
                    break;
                }
                focusOwner = focusOwner.getParent();
            }
        }
    }

    protected void processEvent(AWTEvent e) {
        // Native events posted to this window are diverted to processNativeEvent and never reach
        // AWT's own processing.
        if ((Object) e instanceof NativeEvent) {
            processNativeEvent((NativeEvent) (Object) e);
        } else {
            super.processEvent(e);
        }
    }

    private void traverseContainer(MWContainer container, boolean add) {
        // Recursively examine components of this container.  MWTextFields get added
        // or removed as KeyListeners so we can respond to escape key events.  The
        // fDefaultButton is left alone; other MWButtons are reset to not be default
        // when removed.  MWContainers are traversed recursively.
        if (add) {
            // Registering on nested containers makes components added inside them later reach
            // componentAdded too.
            container.addContainerListener(this);
        } else {
            container.removeContainerListener(this);
        }
        int count = container.getComponentCount();
        for (int i = 0; i < count; i++) {
            Component comp = container.getComponent(i);
            if (comp instanceof MWTextField) {
                if (add) {
                    ((MWTextField) comp).addKeyListener(this);
                } else {
                    ((MWTextField) comp).removeKeyListener(this);
                }
            } else if (comp instanceof MWButton) {
                if (comp == fDefaultButton) {
                    // The Enter target keeps its default flag whether its container is added or
                    // removed.
                    continue;
                } else if (!add) {
                    ((MWButton) comp).setDefault(false);
                }
            } else if (comp instanceof MWContainer) {
                traverseContainer((MWContainer) comp, add);
            }
        }
    }

    /**
     * Only the added child is inspected; nested containers are walked by traverseContainer.
     */
    public void componentAdded(ContainerEvent e) {

        Component comp = e.getChild();

        if (comp instanceof MWTextField) {
            ((MWTextField) comp).addKeyListener(this);
        } else if (comp instanceof MWContainer) {
            traverseContainer((MWContainer) comp, true);
        } else if (comp instanceof MWButton) {
            if (((MWButton) comp).isDefault()) {
                // The most recently added button already marked default becomes the Enter target;
                // traverseContainer adopts no buttons this way.
                fDefaultButton = (MWButton) comp;
            }
        }
    }

    public void componentRemoved(ContainerEvent e) {

        Component comp = e.getChild();

        if (comp instanceof MWTextField) {
            ((MWTextField) comp).removeKeyListener(this);
        } else if (comp instanceof MWContainer) {
            traverseContainer((MWContainer) comp, false);
        } else if (comp instanceof MWButton) {
            // Removing the Enter target leaves the dialog without one until another is set or
            // added.
            if (comp == fDefaultButton) {
                fDefaultButton = null;
            } else {
                ((MWButton) comp).setDefault(false);
            }
        }
    }

    public void componentHidden(ComponentEvent e) {
        // Any hide, move, resize or show of the dialog closes its open floaters, passing no owner.
        hideFloaters(null);
    }

    public void componentMoved(ComponentEvent e) {
        hideFloaters(null);
    }

    public void componentResized(ComponentEvent e) {
        hideFloaters(null);
    }

    public void componentShown(ComponentEvent e) {
        hideFloaters(null);
    }

    public void windowActivated(WindowEvent e) {
        fActive = true;
    }

    public void windowDeactivated(WindowEvent e) {
        fActive = false;
    }

    public void windowClosed(WindowEvent e) {}

    public void windowClosing(WindowEvent e) {}

    public void windowDeiconified(WindowEvent e) {}

    public void windowIconified(WindowEvent e) {}

    public void windowOpened(WindowEvent e) {}

    public boolean isFrameActive() {
        return fActive;
    }

    /**
     * Called through the MWFocusChain contract; pairs with setDefaultButton so at most the focused
     * button or the default button looks default.
     */
    public void focusEvent(FocusEvent e) {
        // Enforce boundaries between default button behavior and
        // focusable components.
        if (fDefaultButton != null && e.getID() == FocusEvent.FOCUS_GAINED) {
            if (e.getSource() instanceof MWButton) {
                MWButton focusButton = (MWButton) e.getSource();
                if (!fDefaultButton.equals(focusButton)) {
                    fDefaultButton.setDefault(false);
                    fDefaultButton.repaint();
                }
            } else {
                if (!fDefaultButton.isDefault()) {
                    fDefaultButton.setDefault(true);
                    fDefaultButton.repaint();
                }
            }
        }
    }

    public void focusSwitch(KeyEvent e) {}

    public void focusMousePressed(MouseEvent e) {}

    /**
     * Registered only on MWTextFields, so these calls come from key presses inside text fields.
     */
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER && fDefaultButton != null) {
            // Nothing to do here.
        } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            // Escape in a text field closes the dialog through processKeyEvent; with
            // fDefaultBehavior set, the dialog's own key listeners do not get the event. Enter is
            // left to processKeyEvent.
            fDefaultBehavior = true;
            processKeyEvent(e);
            fDefaultBehavior = false;
        } else { /* Nothing to do here. */
        }
    }

    public void keyReleased(KeyEvent e) {}

    public void keyTyped(KeyEvent e) {}

    public void appearanceChanged(PlatformInfoEvent e) {

        if (fUsePlatformBG) {
            setBackground(Decorations.getColor(fBackgroundType));
            // getGraphics draws in the dialog's own coordinates, so the bounds are moved to the
            // origin to clear the whole window.
            Rectangle r = getBounds();
            r.y = 0;
            r.x = 0;
            Graphics g = getGraphics();
            g.clearRect(r.x, r.y, r.width, r.height);
            g.dispose();
            // Asks for a repaint within 5 milliseconds after the clear.
            repaint(5);
        }
    }

    public void hideFloaters(FloaterOwner source) {
        FloaterContainerSupport.hideFloaters(this, source);
    }

    public void setBackgroundType(int bg) {
        // Unchanged values cause no repaint; a new type is stored even while the platform
        // background is off and used once it is turned back on.
        if (bg != fBackgroundType) {
            fBackgroundType = bg;
            if (fUsePlatformBG) {
                setBackground(Decorations.getColor(fBackgroundType));
                repaint(5);
            }
        }
    }

    public void setUsePlatformBG(boolean usePlatformBG) {

        if (usePlatformBG != fUsePlatformBG) {
            fUsePlatformBG = usePlatformBG;
            if (fUsePlatformBG) {
                setBackground(Decorations.getColor(fBackgroundType));
            } else {
                // With the platform background off, no background color is set on the dialog.
                setBackground(null);
            }
            repaint(5);
        }
    }
    private Component eraseFocusOutline(Graphics g) {
        // Determine if focus changed.  If it did, erase the outline of the old
        // focus by dirtying the graphic with the bounds of the old focus
        Component c = getFocusOwner();
        if (c != fFocus && fFocus != null) {
            // Widening the clip to the union of the current clip and the old focus bounds makes
            // super.paint redraw where the old outline was.
            Rectangle r = MWUtils.getFocusBounds(fFocus);
            if (r != null) {
                Rectangle gr = g.getClipBounds();
                r = MWUtils.unionRect(gr, r, gr);
                g.setClip(r.x, r.y, r.width, r.height);
            }
        }
        // Stored for the next call, so each focus change is erased once.
        fFocus = c;
        return c;
    }

    private void drawFocusOutline(Graphics g, Component c) {
        // Highlight the focus component.
        if (c != null) {
            Rectangle r = MWUtils.getFocusBounds(c);
            if (r != null) {
                // Example: focus bounds 100x20 at (10,10) draw an outer rectangle 99x19 at (10,10)
                // and an inner one 97x17 at (11,11), keeping both lines inside the bounds.
                // Appearance 0 gets rounded corners with arc 4, others square corners.
                g.setClip(r.x, r.y, r.width, r.height);
                g.setColor(Decorations.getColor(4));
                if (PlatformInfo.getAppearance() == 0) {
                    g.drawRoundRect(r.x, r.y, r.width - 1, r.height - 1, 4, 4);
                    g.drawRoundRect(r.x + 1, r.y + 1, r.width - 3, r.height - 3, 4, 4);
                } else {
                    g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
                    g.drawRect(r.x + 1, r.y + 1, r.width - 3, r.height - 3);
                }
            }
        }
    }

    public void paint(Graphics g) {
        Component c = eraseFocusOutline(g);

        // On Unix, remember the focus component; give focus back to it when the
        // dialog itself has focus, and to a component inside an unfocused MWTextView.
        if (PlatformInfo.getAppearance() == 2 && isFrameActive()) {
            if (c != this) {
                fUnixFocus = c;
                if (c != null) {
                    Component parent = c.getParent();
                    if (parent != null)
                        parent = parent.getParent();
                    // The grandparent test gives focus back to a component whose enclosing
                    // MWTextView does not have focus, and tells it with a synthetic FOCUS_GAINED.
                    if (parent != null && parent instanceof MWTextView && !((MWTextView) parent).hasFocus()) {
                        c.requestFocus();
                        c.dispatchEvent(new FocusEvent(parent, FocusEvent.FOCUS_GAINED));
                    }
                }
            }
            if (c == this && fUnixFocus != null) {
                fUnixFocus.requestFocus();
            }
        }

        super.paint(g);
        // Drawn after the children paint so the outline stays on top of them.
        drawFocusOutline(g, c);
    }

    /**
     * Never clears the background first; it either paints the whole dialog or repaints only the
     * one floater that covers the dirty area.
     */
    public void update(Graphics g) {
        Component floaterToPaint = null;
        Rectangle floaterBounds = null;
        if (getLayout() instanceof MWBorderLayout) {
            MWBorderLayout mwlayout = (MWBorderLayout) getLayout();
            if (mwlayout.getFloaterCount() > 0) {
                floaterBounds = g.getClipBounds();
                floaterToPaint = mwlayout.getFloaterContainingRect(floaterBounds);
            }
        }

        if (floaterToPaint == null) {
            // if our drawing operations might affect floaters, use
            // paint() to make sure that we get everything
            paint(g);
        } else {

            Graphics floaterG = floaterToPaint.getGraphics();
            if (floaterG != null) {
                Rectangle b = floaterToPaint.getBounds();
                // The clip moves into floater coordinates: a clip at (50,60) sized 10x10 over a
                // floater at (40,40) becomes (10,20) sized 10x10.
                floaterBounds.translate(-b.x, -b.y);
                floaterG.clipRect(floaterBounds.x, floaterBounds.y, floaterBounds.width,
                    floaterBounds.height);

                // Outline erase and redraw still use the dialog's graphics, around the floater's
                // own update.
                Component c = eraseFocusOutline(g);
                floaterToPaint.update(floaterG);
                drawFocusOutline(g, c);

                floaterG.dispose();
            }
        }
    }

    public void toFront() {

        super.toFront();

        // Raising a minimized dialog also restores it.
        if (isMinimized()) {
            setMinimized(false);
        }
    }

    /**
     * This and the restored size and location methods below delegate straight to NativeJava with
     * this window.
     */
    public boolean isMinimized() {
        return NativeJava.isMinimized(this);
    }

    public void setMinimized(boolean b) {
        NativeJava.setMinimized(this, b);
    }

    public boolean isMaximized() {
        return NativeJava.isMaximized(this);
    }

    public void setMaximized(boolean b) {
        NativeJava.setMaximized(this, b);
    }

    public Dimension getRestoredSize() {
        return NativeJava.getRestoredSize(this);
    }

    public void setRestoredSize(Dimension size) {
        NativeJava.setRestoredSize(this, size);
    }

    public void setRestoredSize(int width, int height) {
        NativeJava.setRestoredSize(this, width, height);
    }

    public Point getRestoredLocation() {
        return NativeJava.getRestoredLocation(this);
    }

    public void setRestoredLocation(Point location) {
        NativeJava.setRestoredLocation(this, location);
    }

    public void setRestoredLocation(int x, int y) {
        NativeJava.setRestoredLocation(this, x, y);
    }
}
