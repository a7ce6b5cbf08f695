/*
 * Provides a one-row text field built on MWTextComponent. It sizes itself from a column count and
 * its font, paints margin strips around the text view, and turns a plain Enter key press into an
 * ActionEvent for its listeners. All instances share one key map, the system clipboard and one
 * paste command, and the first constructor call creates each of them. The paste command cuts the
 * text at its first line break and replaces the selection of the view found above the key event's
 * source. It reads the X selection on Unix other than Mac and the system clipboard elsewhere.
 */
package com.mathworks.mwt;

import com.mathworks.mwt.decorations.Decorations;
import com.mathworks.mwt.text.MWKeyMap;
import com.mathworks.mwt.text.MWTextComponent;
import com.mathworks.mwt.text.MWTextView;
import com.mathworks.util.PlatformInfo;
import com.mathworks.util.QueueEvent;
import com.mathworks.util.XPasteListener;
import com.mathworks.util.XSelection;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

/**
 * A wrapper for a single row MWTextView
 */

public class MWTextField extends MWTextComponent {

    /**
     * Column count that, times the width of 'M', gives the preferred text width; setColumns keeps
     * it non-negative.
     */
    private int fColumns;
    /**
     * Preferred width and height, recomputed by cacheDimensions whenever the font, the column
     * count or a margin changes.
     */
    protected int fWidth;
    protected int fHeight;
    /**
     * Extra pixels added to the top, left and right insets and painted in the view's background
     * colour; fBottomMargin does the same for the bottom edge.
     */
    private int fStandardMargin = 1;
    private int fBottomMargin = 2;
    /**
     * Null while no listener is registered, otherwise a single listener or an AWTEventMulticaster
     * chain.
     */
    private ActionListener fActionListener;
    /**
     * sKeyMap, sClip and sPasteAction are shared by every field and filled in lazily by the first
     * constructor that runs.
     */
    private static MWKeyMap sKeyMap;
    private static Clipboard sClip;
    private static ActionListener sPasteAction;

    public MWTextField() {
        this("", 20);
    }

    public MWTextField(String theText) {
        // A field made from text gets at least 20 columns, or more when the text is longer, so a
        // 30-character string gives 30 columns.
        this(theText, Math.max(theText.length(), 20));
    }

    public MWTextField(int theColumns) {
        this("", theColumns);
    }

    public MWTextField(String theText, int theColumns) {
        super(theText);
        // setFont recomputes the dimensions while fColumns is still zero; setColumns below then
        // computes the real width.
        setFont(Decorations.getFont(0));
        setVScrollStyle(1);
        setHScrollStyle(1);
        setColumns(theColumns);
        getView().setBorderBeepOn(false);
        getView().setAllowDragAndDrop(false);

        // One key map is shared by every field and is built only when the first field is
        // constructed, so these bindings are the same for all instances. A change of look rebinds
        // the map's scheme, which clears it, so the field's bindings are laid over it each time.
        if (sKeyMap == null) {
            sKeyMap = new MWKeyMap() {
                public void setBindingsForLookAndFeel(int laf) {
                    super.setBindingsForLookAndFeel(laf);
                    // Rebind Enter, Tab and Shift-Tab so they are not inserted as text
                    setKeyBinding(37, 0, KeyEvent.VK_ENTER);
                    setKeyBinding(37, 0, KeyEvent.VK_TAB);
                    setKeyBinding(37, KeyEvent.SHIFT_MASK, KeyEvent.VK_TAB);

                    // Up and Down move the caret like Left and Right, plain and with Shift.
                    setKeyBinding(0, 0, KeyEvent.VK_UP);
                    setKeyBinding(1, KeyEvent.SHIFT_MASK, KeyEvent.VK_UP);
                    setKeyBinding(3, 0, KeyEvent.VK_DOWN);
                    setKeyBinding(4, KeyEvent.SHIFT_MASK, KeyEvent.VK_DOWN);
                }
            };
        }

        setKeyMap(sKeyMap);
        // Enter handling lives in KeyEventHandler, which ignores key events that are already
        // consumed.
        addKeyListener(new KeyEventHandler(this));
        if (sClip == null) {
            sClip = getToolkit().getSystemClipboard();
            sPasteAction = new PasteAction(this);
        }

        // Routes this view command to the shared PasteAction, which finds its target view from the
        // triggering event rather than from the field stored in it, so one instance serves every
        // field.
        getView().overrideCommand(34, sPasteAction);
    }

    public void setFont(Font theFont) {
        super.setFont(theFont);
        cacheDimensions();
    }

    public void setColumns(int theColumns) {
        // Zero columns is allowed and leaves only the insets as the width.
        if (theColumns < 0) {
            throw new IllegalArgumentException(
                    "MWTextField.setColumns: Negative number of columns not allowed.");
        }
        fColumns = theColumns;
        cacheDimensions();

        // Invalidating and revalidating the parent lets the new preferred size take effect in the
        // layout at once.
        invalidate();
        if (getParent() != null) {
            getParent().validate();
        }
    }

    public void requestFocus() {
        // Only a focus gain into an enabled, editable field scrolls back to the start and selects
        // all the text; a call while the field already has focus leaves the caret and selection
        // alone.
        if (getView().isEnabled() && !getView().hasFocus() && getModel().isEditable()) {
            getView().setHScrollAmount(0);
            selectAll();
        }

        super.requestFocus();
    }

    private void cacheDimensions() {
        FontMetrics fm = getModel().getFontMetrics();
        Insets insets = getInsets();
        // With a 7-pixel 'M', 20 columns and left and right insets of 2 each, the width is 7 * 20
        // + 4 = 144.
        fWidth = fm.charWidth('M') * fColumns + insets.left + insets.right;
        fHeight = getModel().getFontHeight() + insets.top + insets.bottom;
    }

    public Dimension getPreferredSize() {
        return new Dimension(fWidth, fHeight);
    }

    /**
     * Minimum equals preferred, so layouts that honour minimum sizes never shrink the field below
     * its column width.
     */
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public void setStandardMargin(int theMargin) {
        // An unchanged value skips the recompute and the invalidation.
        if (fStandardMargin != theMargin) {
            fStandardMargin = theMargin;
            cacheDimensions();
            invalidate();
        }

    }

    public int getStandardMargin() {
        return fStandardMargin;
    }

    public void setBottomMargin(int theMargin) {
        if (fBottomMargin != theMargin) {
            fBottomMargin = theMargin;
            cacheDimensions();
            invalidate();
        }

    }

    public int getBottomMargin() {
        return fBottomMargin;
    }

    public Insets getInsets() {
        // The margins are added on top of the component's own insets, so both cacheDimensions and
        // layout see the extra space.
        Insets insets = super.getInsets();
        insets.top += fStandardMargin;
        insets.left += fStandardMargin;
        insets.bottom += fBottomMargin;
        insets.right += fStandardMargin;
        return insets;
    }

    public void update(Graphics g) {
        // Skips Component.update's clearing of the area, so the margins and the text are painted
        // straight over the old pixels.
        paint(g);
    }

    public void paint(Graphics g) {
        int width = getSize().width;
        int height = getSize().height;
        int border = getBorderWidth();
        // With border 1, bottom margin 2 and height 20, the bottom strip starts at y = 17 and
        // covers rows 17 to 19.
        int buttomLine = border + fBottomMargin;
        g.setColor(getView().getBackground());
        // The top, bottom, left and right margin strips inside the border get the view's
        // background before the component paints its own contents.
        g.fillRect(border, border, width - 2 * border, fStandardMargin);
        g.fillRect(border, height - buttomLine, width - 2 * border, buttomLine);
        g.fillRect(border, border, fStandardMargin, height - 2 * border);
        g.fillRect(width - border - fStandardMargin, border, fStandardMargin, height - 2 * border);
        super.paint(g);
    }

    /**
     * No event is built when there are no listeners.
     */
    public void fireAction() {
        if (fActionListener != null) {
            processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
        }
    }

    public void setCursor(Cursor c) {
        getView().setCursor(c);
    }

    /**
     * AWTEventMulticaster chains the listeners, and adding or removing null leaves the chain
     * unchanged.
     */
    public synchronized void addActionListener(ActionListener l) {
        fActionListener = AWTEventMulticaster.add(fActionListener, l);
    }

    public synchronized void removeActionListener(ActionListener l) {
        fActionListener = AWTEventMulticaster.remove(fActionListener, l);
    }

    public void processEvent(AWTEvent e) {
        // Action events that arrive through the event queue go to the action listeners instead of
        // the superclass handler.
        if (e instanceof ActionEvent) {
            processActionEvent((ActionEvent) e);
        } else {
            super.processEvent(e);
        }
    }

    protected void processActionEvent(ActionEvent e) {
        if (fActionListener != null) {
            fActionListener.actionPerformed(e);
        }

    }

    private static class KeyEventHandler extends KeyAdapter {
        private final MWTextField textField;

        private KeyEventHandler(MWTextField textField) {
            this.textField = textField;
        }

        public void keyPressed(KeyEvent e) {
            if (!e.isConsumed()) {
                int modifiers = e.getModifiers();
                int key = e.getKeyCode();
                // Only Enter with no modifiers fires; Shift-Enter, Ctrl-Enter and already consumed
                // presses do nothing here.
                if (modifiers == 0 && key == KeyEvent.VK_ENTER) {
                    textField.fireAction();
                }
            }
        }
    }

    private static class PasteAction implements ActionListener {
        private TextFieldPasteListener fPasteListener;
        private ActionEvent fCurrentActionEvent;
        private final MWTextField textField;

        public PasteAction(MWTextField textField) {
            this.textField = textField;
            // Only Unix platforms other than Mac get a paste listener; all others read the system
            // clipboard in actionPerformed.
            if (PlatformInfo.isUnix() && !PlatformInfo.isMacintosh()) {
                fPasteListener = new TextFieldPasteListener(this);
            }
        }

        public void actionPerformed(ActionEvent e) {
            String textToPaste = null;
            // Kept so that doActualPaste can find the target view, including when X selection text
            // comes back through the listener.
            fCurrentActionEvent = e;
            if (fPasteListener != null) {
                textToPaste = XSelection.getSelection(fPasteListener);
                // A null result ends the command here. Text the listener gets through
                // pasteSelection is pasted by a queued event that reads fCurrentActionEvent when
                // it runs, so a newer paste command in between changes the target view.
                if (textToPaste == null) {
                    return;
                }
            } else {
                Transferable transferable = sClip.getContents(this);
                // Only plain-string contents are taken; on a read error the stack trace is printed
                // and textToPaste stays null, so nothing is pasted.
                if (transferable != null && transferable.getTransferDataFlavors() != null
                        && transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                    try {
                        textToPaste = (String) transferable.getTransferData(DataFlavor.stringFlavor);
                    } catch (UnsupportedFlavorException ex) {
                        ex.printStackTrace();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }

            doActualPaste(textToPaste);
        }

        private void doActualPaste(String textToPaste) {
            if (textToPaste != null) {
                // The text is cut at its first line break, dropping a CR that precedes the LF.
                // 'ab\r\ncd' gives index 2 and 'ab', and 'ab\rcd' cuts at the CR. Text that starts
                // with a newline becomes empty and still replaces the selection.
                int i = textToPaste.indexOf('\n');
                if (i != -1) {
                    if (i > 0 && textToPaste.charAt(i - 1) == '\r') {
                        --i;
                    }
                } else {
                    i = textToPaste.indexOf('\r');
                }

                if (i != -1) {
                    textToPaste = textToPaste.substring(0, i);
                }

                MWTextView textView = null;
                // The action event's source must be the KeyEvent that triggered the command; the
                // target is the first MWTextView found walking up the parents from that key
                // event's source.
                KeyEvent ke = (KeyEvent) fCurrentActionEvent.getSource();
                for (Component comp = (Component) ke.getSource(); comp != null; comp = comp.getParent()) {
                    if (comp instanceof MWTextView) {
                        textView = (MWTextView) comp;
                        break;
                    }
                }

                if (textView != null) {
                    try {
                        // The replace runs as one command named Paste, and endCommand in finally
                        // keeps start and end paired even when replace throws.
                        textView.getModel().startCommand("Paste");
                        textView.getModel().replace(textView.getSel(), textToPaste);
                    } finally {
                        textView.getModel().endCommand();
                    }
                }
            }
        }

        private static class TextFieldPasteListener implements XPasteListener {
            private final PasteAction action;

            private TextFieldPasteListener(PasteAction action) {
                this.action = action;
            }

            public void pasteSelection(String pasteText) {
                if (pasteText != null) {
                    // Posting to the event queue moves the paste off the thread that delivers the
                    // selection; null text is dropped.
                    QueueEvent.postQueueEvent(new PasteQueueEvent(this, pasteText));
                }
            }

            private static class PasteQueueEvent extends QueueEvent {
                private String fTextToPaste;
                private final TextFieldPasteListener listener;

                public PasteQueueEvent(TextFieldPasteListener listener, String textToPaste) {
                    this.listener = listener;
                    fTextToPaste = textToPaste;
                }

                public void dispatch() {
                    listener.action.doActualPaste(fTextToPaste);
                }
            }
        }
    }

    public static void main(String[] theArgs) {
        new MWTextField.Test();
    }

    private static class Test extends Frame {
        private Panel fPanel = new TestPanel(this);
        private Component fComponent;

        public Test() {
            super("Text Example");
            add(fPanel, "Center");
            fPanel.setLayout(new FlowLayout());

            MWTextField tf = new MWTextField();
            tf.addActionListener(new MWTextField.Test.TestActionListener());
            fComponent = tf;
            tf.setText("Does this show up?");
            fPanel.add(fComponent);
            fPanel.add(new MWTextField("hi there"));
            fPanel.add(new MWTextField(5));
            fPanel.add(new MWTextField("my butt hurts", 30));
            // Closing the window disposes the frame, and the windowClosed event that follows exits
            // the VM.
            addWindowListener(new MWTextField.Test.TestWindowEventHandler(this));
            pack();
            setVisible(true);
            fPanel.requestFocus();
        }

        static class TestPanel extends Panel {
            private final MWTextField.Test test;

            TestPanel(MWTextField.Test test) {
                this.test = test;
                setBackground(Decorations.getColor(1));
            }

            public void update(Graphics g) {
                paint(g);
            }
        }

        class TestActionListener implements ActionListener {
            public void actionPerformed(ActionEvent e) {
                MWTextField tf = (MWTextField) e.getSource();
                // Prints the first field's text each time Enter is pressed in it.
                System.out.println("Text = '" + tf.getText() + "'");
            }
        }

        static class TestWindowEventHandler extends WindowAdapter {
            private final MWTextField.Test test;

            TestWindowEventHandler(MWTextField.Test test) {
                this.test = test;
            }

            public void windowClosed(WindowEvent e) {
                System.exit(0);
            }

            public void windowClosing(WindowEvent e) {
                test.dispose();
            }

            public void windowActivated(WindowEvent e) {
                // Each activation focuses the first field, whose requestFocus selects all its text
                // when it did not already have focus.
                test.fPanel.requestFocus();
                test.fComponent.requestFocus();
            }
        }
    }
}
