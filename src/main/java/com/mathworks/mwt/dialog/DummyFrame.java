package com.mathworks.mwt.dialog;

import com.mathworks.mwt.MWFrame;
import com.mathworks.util.QueueEvent;

import java.awt.Dialog;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Class DummyFrame is a dummy frame that causes dialogs to not show up in
 * the task bar
 *
 */
public class DummyFrame extends MWFrame {
    public DummyFrame(String title) {
        super(title);
        // Placed off-screen with zero size so the frame itself is never seen.
        setLocation(-100,-100);
        setSize(0,0);
    }
    
    /**
     * Ties the frame and dialog together. Activating the frame raises a visible dialog, and
     * closing the frame hides the dialog. Opening the dialog shows the frame, and closing it hides
     * the frame.
     */
    public void attachDialog(Dialog dialog) {
    	addWindowListener(new FrameListener(dialog));
    	dialog.addWindowListener(new DialogListener(dialog));
    }
    
    /**
     * The listner we attach to the Frame to get Frame window events
     */
	private class FrameListener implements WindowListener {
		private Dialog fDialog = null; 
		public FrameListener(Dialog dialog) {
			fDialog = dialog;
		}

		public void windowActivated(WindowEvent event) {
			if (fDialog.isVisible()) {
				fDialog.toFront();
			}
		}

		public void windowClosed(WindowEvent event) {
			fDialog.setVisible(false);
		}
		public void windowClosing(WindowEvent event) {
		}

		public void windowDeactivated(WindowEvent event) {
		}

		public void windowDeiconified(WindowEvent event) {
		}

		public void windowIconified(WindowEvent event) {
		}

		public void windowOpened(WindowEvent event) {
		}
	}
	
	/**
	 * The listner we attach to the Dialog to get Dialog window events
	 */
	class DialogListener implements WindowListener {
		private Dialog fDialog = null; 
		public DialogListener(Dialog dialog) {
			fDialog = dialog;
		}


		public void windowActivated(WindowEvent event) {
		}

		public void windowClosed(WindowEvent event) {
			// isVisible and setVisible here act on the enclosing DummyFrame, not on the dialog.
			if (isVisible()) {
				// hide the frame a little later, from the event queue
				QueueEvent.postQueueEvent(new QueueEvent() {
					public void dispatch() {
						// The 100 ms pause blocks whichever thread dispatches the queued event.
						try { Thread.sleep(100); } catch (InterruptedException ie) { };
						setVisible(false);
					}
				});
			}
		}

		public void windowClosing(WindowEvent event) {
		}

		public void windowDeactivated(WindowEvent event) {
		}

		public void windowDeiconified(WindowEvent event) {
		}

		public void windowIconified(WindowEvent event) {
		}

		public void windowOpened(WindowEvent event) {
			setVisible(true);
		}
		
		private class RunnableHide implements Runnable {
			public void run() {
				try { Thread.sleep(100); } catch (InterruptedException ie) { };
				setVisible(false);
			}
		}
	}

}
