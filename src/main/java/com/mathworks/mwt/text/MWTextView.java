package com.mathworks.mwt.text;

import com.mathworks.mwt.MWClipboard;
import com.mathworks.mwt.MWComponent;
import com.mathworks.mwt.decorations.Decorations;
import com.mathworks.util.PlatformInfo;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

/**
 * Draws an MWTextModel's text with its caret and selection, takes the focus, and edits the text
 * from the keyboard and the mouse. Each key press is looked up in the key map and runs the command
 * bound to it; typed characters replace the selection. Every key event is then handed on to the
 * MWTextComponent's own KeyListeners, with the component as its source.
 */
public class MWTextView extends MWComponent
{
    private static MWKeyMap sDefaultKeyMap;

    private MWTextComponent fComponent;
    private MWTextModel fModel;
    private MWSelection fSel = new MWSelection();
    private MWKeyMap fKeyMap;
    private Hashtable fOverrides = new Hashtable();
    private KeyListener fKeyFilter;

    /** Pixels scrolled off the left, and whole lines scrolled off the top. */
    private int fHScroll;
    private int fTopLine;

    private boolean fBorderBeep = true;
    private int fSelFocusOverride;

    /** Set by the component: whether a disabled view dims its background and its text. */
    boolean fDimBG = true;
    boolean fDimFG = true;

    MWTextView(MWTextComponent component, MWTextModel model)
    {
        fComponent = component;
        fModel = model;
        fModel.setView(this);
        if (sDefaultKeyMap == null)
        {
            sDefaultKeyMap = new MWKeyMap();
        }
        fKeyMap = sDefaultKeyMap;
        enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
        setBackground(Decorations.getColor(0));
        setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
    }

    public MWTextModel getModel()
    {
        return fModel;
    }

    public MWSelection getSel()
    {
        return fSel;
    }

    void setKeyMap(MWKeyMap map)
    {
        fKeyMap = map;
    }

    /**
     * The listener runs the command instead of the view. Its ActionEvent's source is the
     * KeyEvent that triggered the command, and its action command is the command's number.
     */
    public void overrideCommand(int command, ActionListener listener)
    {
        fOverrides.put(new Integer(command), listener);
    }

    /** Filters see each key event before the view; an event they consume is not acted on. */
    public void addKeyFilter(KeyListener filter)
    {
        fKeyFilter = AWTEventMulticaster.add(fKeyFilter, filter);
    }

    /** The number of pixels scrolled off the left; 0 shows the start of the lines. */
    public void setHScrollAmount(int amount)
    {
        fHScroll = amount;
        repaint();
    }

    /** Whether a move that would pass the start or the end of the text beeps. */
    public void setBorderBeepOn(boolean on)
    {
        fBorderBeep = on;
    }

    /**
     * Text cannot be dragged out of or into this view, whatever is set; only false is ever
     * asked for.
     */
    public void setAllowDragAndDrop(boolean allow)
    {
    }

    /**
     * Normally the selection is drawn only while the view has the focus. Any value other than 0
     * overrides that, so the selection stays drawn without the focus too.
     */
    public void setSelFocusOverride(int override)
    {
        fSelFocusOverride = override;
        repaint();
    }

    /** Takes the focus, so Tab reaches it like the other controls. */
    public boolean isFocusTraversable()
    {
        return true;
    }

    public Color getBackground()
    {
        if (!isEnabled() && fDimBG)
        {
            return Decorations.getColor(1);
        }
        return super.getBackground();
    }

    /** The selection runs from the anchor to the caret; the caret is scrolled into sight. */
    void select(int anchor, int caret)
    {
        fSel.set(anchor, caret);
        showCaret();
        repaint();
    }

    /** The caret is left at the start, so the start of the text stays in sight. */
    void selectAll()
    {
        select(fModel.getText().length(), 0);
    }

    /** Called by the model after each change. */
    void textChanged()
    {
        showCaret();
        repaint();
    }

    public void processKeyEvent(KeyEvent e)
    {
        if (fKeyFilter != null)
        {
            if (e.getID() == KeyEvent.KEY_PRESSED)
            {
                fKeyFilter.keyPressed(e);
            }
            else if (e.getID() == KeyEvent.KEY_RELEASED)
            {
                fKeyFilter.keyReleased(e);
            }
            else
            {
                fKeyFilter.keyTyped(e);
            }
        }

        if (!e.isConsumed())
        {
            if (e.getID() == KeyEvent.KEY_PRESSED)
            {
                int command = fKeyMap.getCommand(e.getModifiers(), e.getKeyCode());
                if (command >= 0)
                {
                    doCommand(command, e);
                }
            }
            else if (e.getID() == KeyEvent.KEY_TYPED)
            {
                // Control characters and characters typed with Ctrl, Alt or Meta are commands,
                // not text.
                char c = e.getKeyChar();
                int commandKeys = KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK | KeyEvent.META_MASK;
                if (c >= ' ' && c != 127 && (e.getModifiers() & commandKeys) == 0)
                {
                    fModel.replace(fSel, String.valueOf(c));
                }
            }
        }
        super.processKeyEvent(e);

        KeyEvent copy = new KeyEvent(fComponent, e.getID(), e.getWhen(), e.getModifiers(),
                                     e.getKeyCode(), e.getKeyChar(), e.getKeyLocation());
        if (e.isConsumed())
        {
            copy.consume();
        }
        fComponent.processKeyEvent(copy);
        if (copy.isConsumed())
        {
            e.consume();
        }
    }

    /** The commands are the numbers MWKeyMap binds; unknown numbers, and 37, do nothing. */
    private void doCommand(int command, KeyEvent e)
    {
        ActionListener override = (ActionListener) fOverrides.get(new Integer(command));
        if (override != null)
        {
            override.actionPerformed(new ActionEvent(e, ActionEvent.ACTION_PERFORMED,
                                                     String.valueOf(command)));
            return;
        }

        String text = fModel.getText();
        int caret = fSel.getCaret();
        boolean extend = command == 1 || command == 4 || command == 7 || command == 9
            || (command >= 13 && command <= 28 && command % 2 == 0);

        switch (command)
        {
            case 0:
            case 1:
                move(caret - 1, extend);
                break;
            case 2:
                delete(caret - 1);
                break;
            case 3:
            case 4:
                move(caret + 1, extend);
                break;
            case 5:
                delete(caret + 1);
                break;
            case 6:
            case 7:
                move(wordLeft(text, caret), extend);
                break;
            case 8:
            case 9:
                move(wordRight(text, caret), extend);
                break;
            case 10:
                delete(wordRight(text, caret));
                break;
            case 11:
                move(wordEnd(text, caret), false);
                break;
            case 13:
            case 14:
                move(lineMove(text, caret, -1), extend);
                break;
            case 15:
            case 16:
                move(lineMove(text, caret, 1), extend);
                break;
            case 17:
            case 18:
                move(lineStart(text, caret), extend);
                break;
            case 19:
            case 20:
                move(lineEnd(text, caret), extend);
                break;
            case 21:
            case 22:
                move(lineMove(text, caret, -visibleLines()), extend);
                break;
            case 23:
            case 24:
                move(lineMove(text, caret, visibleLines()), extend);
                break;
            case 25:
            case 26:
                move(0, extend);
                break;
            case 27:
            case 28:
                move(text.length(), extend);
                break;
            case 29:
                selectAll();
                break;
            case 30:
                fModel.replace(fSel, "\n");
                break;
            case 32:
                copy(text);
                fModel.replace(fSel, "");
                break;
            case 33:
                copy(text);
                break;
            case 34:
                paste();
                break;
            case 35:
                fModel.undo(fSel);
                break;
            case 36:
                fModel.redo(fSel);
                break;
            case 38:
                delete(lineEnd(text, caret));
                break;
            default:
                break;
        }
    }

    /** A move past the start or the end stops there, with a beep if the border beep is on. */
    private void move(int pos, boolean extend)
    {
        int length = fModel.getText().length();
        if (pos < 0 || pos > length)
        {
            if (fBorderBeep)
            {
                getToolkit().beep();
            }
            pos = Math.max(0, Math.min(length, pos));
        }
        fSel.moveCaret(pos, extend);
        showCaret();
        repaint();
    }

    /** Deletes the selection, or, when there is none, the text from the caret to pos. */
    private void delete(int pos)
    {
        if (fSel.isEmpty())
        {
            fSel.moveCaret(Math.max(0, Math.min(fModel.getText().length(), pos)), true);
        }
        if (!fSel.isEmpty())
        {
            fModel.replace(fSel, "");
        }
    }

    /** Cut and copy go through MWClipboard, which under X sets the X selection. */
    private void copy(String text)
    {
        if (!fSel.isEmpty())
        {
            MWClipboard.getMWClipboard().setContents(
                text.substring(fSel.getStart(), fSel.getEnd()), null, null);
        }
    }

    /** Under X the text comes from the X selection, elsewhere from the system clipboard. */
    private void paste()
    {
        Clipboard clip = PlatformInfo.isXWindows() ? getToolkit().getSystemSelection()
                                                   : getToolkit().getSystemClipboard();
        String text;
        try
        {
            text = (String) clip.getContents(this).getTransferData(DataFlavor.stringFlavor);
        }
        catch (Exception ex)
        {
            // No clipboard, an empty one, or one without text: nothing to paste.
            return;
        }
        fModel.replace(fSel, text);
    }

    private static boolean isWordChar(String text, int i)
    {
        char c = text.charAt(i);
        return Character.isLetterOrDigit(c) || c == '_';
    }

    /** The start of the word before pos. */
    private static int wordLeft(String text, int pos)
    {
        while (pos > 0 && !isWordChar(text, pos - 1))
        {
            pos--;
        }
        while (pos > 0 && isWordChar(text, pos - 1))
        {
            pos--;
        }
        return pos;
    }

    /** The start of the next word after pos, or the end of the text. */
    private static int wordRight(String text, int pos)
    {
        while (pos < text.length() && isWordChar(text, pos))
        {
            pos++;
        }
        while (pos < text.length() && !isWordChar(text, pos))
        {
            pos++;
        }
        return pos;
    }

    /** The end of the word at or after pos. */
    private static int wordEnd(String text, int pos)
    {
        while (pos < text.length() && !isWordChar(text, pos))
        {
            pos++;
        }
        while (pos < text.length() && isWordChar(text, pos))
        {
            pos++;
        }
        return pos;
    }

    private static int lineStart(String text, int pos)
    {
        return text.lastIndexOf('\n', pos - 1) + 1;
    }

    private static int lineEnd(String text, int pos)
    {
        int end = text.indexOf('\n', pos);
        return end < 0 ? text.length() : end;
    }

    /** The number of the line pos is on, counting from 0. */
    private static int lineOf(String text, int pos)
    {
        int line = 0;
        for (int i = text.indexOf('\n'); i >= 0 && i < pos; i = text.indexOf('\n', i + 1))
        {
            line++;
        }
        return line;
    }

    private static int startOfLine(String text, int line)
    {
        int start = 0;
        for (int i = 0; i < line; i++)
        {
            start = text.indexOf('\n', start) + 1;
        }
        return start;
    }

    /**
     * The position lines below pos (above, when negative) nearest to pos's x; past the first or
     * last line it is just outside the text, so move stops at the border.
     */
    private int lineMove(String text, int pos, int lines)
    {
        int target = lineOf(text, pos) + lines;
        if (target < 0)
        {
            return -1;
        }
        if (target > lineOf(text, text.length()))
        {
            return text.length() + 1;
        }
        return posInLine(text, startOfLine(text, target), xOf(text, pos));
    }

    /** The x of pos from the start of its line. */
    private int xOf(String text, int pos)
    {
        return fModel.getFontMetrics().stringWidth(text.substring(lineStart(text, pos), pos));
    }

    /** The position in the line starting at start whose caret lies nearest to x. */
    private int posInLine(String text, int start, int x)
    {
        FontMetrics fm = fModel.getFontMetrics();
        int end = lineEnd(text, start);
        int left = 0;
        for (int i = start; i < end; i++)
        {
            int width = fm.charWidth(text.charAt(i));
            if (x < left + width / 2)
            {
                return i;
            }
            left += width;
        }
        return end;
    }

    private int visibleLines()
    {
        return Math.max(1, getSize().height / fModel.getFontHeight());
    }

    /** Scrolls so the caret is in sight; a view not laid out yet keeps its scrolling. */
    private void showCaret()
    {
        int width = getSize().width;
        if (width > 0)
        {
            String text = fModel.getText();
            int x = xOf(text, fSel.getCaret());
            if (x < fHScroll)
            {
                fHScroll = x;
            }
            else if (x >= fHScroll + width)
            {
                fHScroll = x - width + 1;
            }
            int line = lineOf(text, fSel.getCaret());
            if (line < fTopLine)
            {
                fTopLine = line;
            }
            else if (line >= fTopLine + visibleLines())
            {
                fTopLine = line - visibleLines() + 1;
            }
        }
    }

    public void paint(Graphics g)
    {
        int width = getSize().width;
        int height = getSize().height;
        g.setColor(getBackground());
        g.fillRect(0, 0, width, height);

        FontMetrics fm = fModel.getFontMetrics();
        g.setFont(fModel.getFont());
        Color textColor = isEnabled() || !fDimFG ? SystemColor.windowText
                                                 : SystemColor.textInactiveText;
        String text = fModel.getText();
        boolean focus = hasFocus();
        boolean showSel = !fSel.isEmpty() && (focus || fSelFocusOverride != 0);
        int lineHeight = fModel.getFontHeight();
        int y = -fTopLine * lineHeight;
        int start = 0;
        while (true)
        {
            int end = lineEnd(text, start);
            if (y + lineHeight > 0 && y < height)
            {
                // The line is drawn in up to three pieces: before, in and after the selection.
                int selStart = showSel ? Math.max(start, Math.min(end, fSel.getStart())) : end;
                int selEnd = showSel ? Math.max(start, Math.min(end, fSel.getEnd())) : end;
                int x = -fHScroll;
                g.setColor(textColor);
                g.drawString(text.substring(start, selStart), x, y + fm.getAscent());
                x += fm.stringWidth(text.substring(start, selStart));
                int selWidth = fm.stringWidth(text.substring(selStart, selEnd));
                g.setColor(SystemColor.textHighlight);
                g.fillRect(x, y, selWidth, lineHeight);
                g.setColor(SystemColor.textHighlightText);
                g.drawString(text.substring(selStart, selEnd), x, y + fm.getAscent());
                g.setColor(textColor);
                g.drawString(text.substring(selEnd, end), x + selWidth, y + fm.getAscent());

                int caret = fSel.getCaret();
                if (focus && fSel.isEmpty() && caret >= start && caret <= end)
                {
                    int caretX = xOf(text, caret) - fHScroll;
                    g.drawLine(caretX, y, caretX, y + lineHeight - 1);
                }
            }
            if (end == text.length())
            {
                break;
            }
            start = end + 1;
            y += lineHeight;
        }
    }

    protected void processFocusEvent(FocusEvent e)
    {
        repaint();
        super.processFocusEvent(e);
    }

    /** A press puts the caret at the pointer, Shift extending the selection; a drag extends it. */
    protected void processMouseEvent(MouseEvent e)
    {
        if (e.getID() == MouseEvent.MOUSE_PRESSED && isEnabled())
        {
            requestFocus();
            move(posAt(e.getX(), e.getY()), e.isShiftDown());
        }
        super.processMouseEvent(e);
    }

    protected void processMouseMotionEvent(MouseEvent e)
    {
        if (e.getID() == MouseEvent.MOUSE_DRAGGED && isEnabled())
        {
            move(posAt(e.getX(), e.getY()), true);
        }
        super.processMouseMotionEvent(e);
    }

    private int posAt(int x, int y)
    {
        String text = fModel.getText();
        int line = Math.max(0, Math.min(lineOf(text, text.length()),
                                        fTopLine + y / fModel.getFontHeight()));
        return posInLine(text, startOfLine(text, line), x + fHScroll);
    }
}
