package com.mathworks.mwt;

import com.mathworks.mwt.command.MWCommandSource;
import com.mathworks.mwt.command.MWCommandTarget;
import com.mathworks.mwt.decorations.Decorations;
import com.mathworks.mwt.dialog.MWDialog;
import com.mathworks.util.PlatformInfo;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * A push button showing a label or an image. A '&' in the label marks the next letter as the
 * mnemonic: it is drawn underlined, and that letter alone or with Alt clicks the button when a
 * dialog hands the key on. A click (a press and a release inside), or Space or Enter while the
 * button has focus, tells the action listeners and then the command target.
 */
public class MWButton extends MWComponent implements MWCommandSource
{
    private String fLabel;
    private int fMnemonicIndex = -1;
    private Image fImage;
    private String fActionCommand;
    private ActionListener fActionListener;
    private boolean fDefault;
    private boolean fTakesFocus = true;
    private boolean fHasFocus;
    private boolean fTracking;
    private boolean fMouseIn;
    private MWCommandTarget fTarget;
    private int fCommand;

    public MWButton(String label)
    {
        int index = label == null ? -1 : label.indexOf('&');
        if (index != -1 && index < label.length() - 1)
        {
            fMnemonicIndex = index;
        }
        fLabel = MWUtils.stripMenuItemLabel(label);
        init();
    }

    public MWButton(Image image)
    {
        fImage = image;
        init();
    }

    public MWButton(MWImageResource image)
    {
        fImage = image.getImage(this);
        init();
    }

    private void init()
    {
        enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
        setFont(Decorations.getFont(0));
    }

    public void setActionCommand(String command)
    {
        fActionCommand = command;
    }

    /** The very string set with setActionCommand; listeners may compare it by reference. */
    public String getActionCommand()
    {
        return fActionCommand;
    }

    public synchronized void addActionListener(ActionListener l)
    {
        fActionListener = AWTEventMulticaster.add(fActionListener, l);
    }

    public synchronized void removeActionListener(ActionListener l)
    {
        fActionListener = AWTEventMulticaster.remove(fActionListener, l);
    }

    /**
     * Space or Enter click the button when it has focus or is the event's source (the dialog's
     * synthetic Enter for the default button); the mnemonic letter, alone or with Alt, clicks
     * it whatever has focus. A key the button uses is consumed. Its own key events that it does
     * not use go on to its dialog, for the default button and the mnemonics.
     */
    public void processKeyEvent(KeyEvent e)
    {
        if (e.getID() == KeyEvent.KEY_PRESSED && !e.isConsumed() && isEnabled())
        {
            int modifiers = e.getModifiers() & ~InputEvent.SHIFT_MASK;
            int code = e.getKeyCode();
            if (modifiers == 0 && (code == KeyEvent.VK_SPACE || code == KeyEvent.VK_ENTER)
                && (fHasFocus || e.getSource() == this))
            {
                e.consume();
                click(e.getModifiers());
            }
            else if ((modifiers == 0 || modifiers == InputEvent.ALT_MASK) && fMnemonicIndex != -1
                     && code == Character.toUpperCase(fLabel.charAt(fMnemonicIndex)))
            {
                e.consume();
                click(e.getModifiers());
            }
        }
        if (e.getSource() == this)
        {
            super.processKeyEvent(e);
            Window window = MWUtils.getTopLevelWindow(this);
            if (!e.isConsumed() && window instanceof MWDialog)
            {
                ((MWDialog) window).processKeyEvent(e);
            }
        }
    }

    protected void processFocusEvent(FocusEvent e)
    {
        fHasFocus = e.getID() == FocusEvent.FOCUS_GAINED;
        repaint();
        super.processFocusEvent(e);
    }

    protected void processMouseEvent(MouseEvent e)
    {
        switch (e.getID())
        {
            case MouseEvent.MOUSE_PRESSED:
                if (isEnabled() && (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
                {
                    fTracking = true;
                    fMouseIn = true;
                    if (fTakesFocus)
                    {
                        requestFocus();
                    }
                    repaint();
                }
                break;

            case MouseEvent.MOUSE_RELEASED:
                if (fTracking)
                {
                    fTracking = false;
                    repaint();
                    if (contains(e.getPoint()))
                    {
                        click(e.getModifiers());
                    }
                }
                break;

            default:
                break;
        }
        super.processMouseEvent(e);
    }

    protected void processMouseMotionEvent(MouseEvent e)
    {
        if (fTracking && e.getID() == MouseEvent.MOUSE_DRAGGED
            && fMouseIn != contains(e.getPoint()))
        {
            fMouseIn = !fMouseIn;
            repaint();
        }
        super.processMouseMotionEvent(e);
    }

    /** Tells the action listeners, then the command target. */
    private void click(int modifiers)
    {
        ActionListener listener = fActionListener;
        if (listener != null)
        {
            listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                                                     fActionCommand, modifiers));
        }
        if (fTarget != null)
        {
            fTarget.doCommand(fCommand);
        }
    }

    public boolean isDefault()
    {
        return fDefault;
    }

    /** A default button is drawn with a thicker frame. */
    public void setDefault(boolean isDefault)
    {
        fDefault = isDefault;
        repaint();
    }

    /** Whether the button takes focus when clicked or tabbed to. */
    public void setFocusBehavior(boolean takesFocus)
    {
        fTakesFocus = takesFocus;
    }

    public boolean isFocusTraversable()
    {
        return fTakesFocus && isEnabled();
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        repaint();
    }

    public Dimension getPreferredSize()
    {
        if (fImage != null)
        {
            return new Dimension(fImage.getWidth(this) + 6, fImage.getHeight(this) + 6);
        }
        FontMetrics fm = getFontMetrics(getFont());
        return new Dimension(fm.stringWidth(fLabel == null ? "" : fLabel) + 16,
                             fm.getHeight() + 8);
    }

    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    public void paint(Graphics g)
    {
        Dimension size = getSize();
        boolean pressed = fTracking && fMouseIn;
        int shift = pressed ? 1 : 0;
        Decorations.drawButton(g, 0, 0, size.width, size.height, pressed, fDefault);
        if (fImage != null)
        {
            g.drawImage(fImage, (size.width - fImage.getWidth(this)) / 2 + shift,
                        (size.height - fImage.getHeight(this)) / 2 + shift, this);
        }
        else if (fLabel != null)
        {
            g.setFont(getFont());
            FontMetrics fm = g.getFontMetrics();
            int x = (size.width - fm.stringWidth(fLabel)) / 2 + shift;
            int y = (size.height - fm.getHeight()) / 2 + fm.getAscent() + shift;
            Decorations.drawLabel(g, fLabel, x, y, false, isEnabled());
            if (fMnemonicIndex != -1)
            {
                int left = x + fm.stringWidth(fLabel.substring(0, fMnemonicIndex));
                int width = fm.charWidth(fLabel.charAt(fMnemonicIndex));
                g.drawLine(left, y + 1, left + width - 1, y + 1);
            }
        }
        // Under the Mac look the dialog draws the focus ring round the button instead.
        if (fHasFocus && PlatformInfo.getAppearance() != 0)
        {
            Decorations.drawFocusRect(g, new Rectangle(3, 3, size.width - 7, size.height - 7));
        }
    }

    public void setTarget(MWCommandTarget target)
    {
        fTarget = target;
    }

    public MWCommandTarget getTarget()
    {
        return fTarget;
    }

    public void setCommand(int command)
    {
        fCommand = command;
    }

    public int getCommand()
    {
        return fCommand;
    }

    public void enableCommand(boolean enable)
    {
        setEnabled(enable);
    }
}
