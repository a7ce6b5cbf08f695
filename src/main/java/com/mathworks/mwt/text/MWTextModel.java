package com.mathworks.mwt.text;

import com.mathworks.mwt.decorations.Decorations;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Vector;

/**
 * The text behind an MWTextView, its font, and the undo and redo history. Every replace is an
 * undoable step; the replaces between startCommand and endCommand make one step together.
 */
public class MWTextModel
{
    private StringBuffer fText;
    private Font fFont = Decorations.getFont(0);
    private MWTextView fView;

    /** Undoable steps, oldest first; each step is a Vector of Edits in the order they were made. */
    private Vector fUndo = new Vector();
    private Vector fRedo = new Vector();

    /** The step being gathered between startCommand and endCommand, and how deep the calls nest. */
    private Vector fCommand;
    private int fCommandDepth;

    MWTextModel(String text)
    {
        fText = new StringBuffer(text);
    }

    /** The view is told of each change so it can show the caret and repaint. */
    void setView(MWTextView view)
    {
        fView = view;
    }

    String getText()
    {
        return fText.toString();
    }

    /** New text starts a new history: nothing before it can be undone. */
    void setText(String text)
    {
        fText = new StringBuffer(text);
        fUndo.removeAllElements();
        fRedo.removeAllElements();
    }

    Font getFont()
    {
        return fFont;
    }

    void setFont(Font font)
    {
        fFont = font;
    }

    public FontMetrics getFontMetrics()
    {
        return fView.getFontMetrics(fFont);
    }

    public int getFontHeight()
    {
        return getFontMetrics().getHeight();
    }

    /**
     * This model has no read-only mode.
     */
    public boolean isEditable()
    {
        return true;
    }

    /**
     * Puts text in place of the selected characters and leaves the selection as a caret after
     * it.
     */
    public void replace(MWSelection sel, String text)
    {
        int start = sel.getStart();
        int end = sel.getEnd();
        Edit edit = new Edit(start, fText.substring(start, end), text);
        fText.replace(start, end, text);

        if (fCommandDepth > 0)
        {
            fCommand.addElement(edit);
        }
        else
        {
            Vector step = new Vector();
            step.addElement(edit);
            addStep(step);
        }

        sel.set(start + text.length(), start + text.length());
        fView.textChanged();
    }

    /**
     * The name would label the step in a menu; this model keeps no labels. Nested calls join the
     * outermost command.
     */
    public void startCommand(String name)
    {
        if (fCommandDepth++ == 0)
        {
            fCommand = new Vector();
        }
    }

    public void endCommand()
    {
        if (--fCommandDepth == 0 && !fCommand.isEmpty())
        {
            addStep(fCommand);
        }
    }

    private void addStep(Vector step)
    {
        fUndo.addElement(step);
        fRedo.removeAllElements();
    }

    /** Takes back the last step; the caret goes after the first text it restores. */
    void undo(MWSelection sel)
    {
        if (!fUndo.isEmpty())
        {
            Vector step = (Vector) fUndo.lastElement();
            fUndo.removeElementAt(fUndo.size() - 1);
            int caret = 0;
            for (int i = step.size() - 1; i >= 0; i--)
            {
                Edit edit = (Edit) step.elementAt(i);
                fText.replace(edit.fOffset, edit.fOffset + edit.fInserted.length(), edit.fRemoved);
                caret = edit.fOffset + edit.fRemoved.length();
            }
            fRedo.addElement(step);
            sel.set(caret, caret);
            fView.textChanged();
        }
    }

    /** Puts back the last step undone; the caret goes after the last text it puts. */
    void redo(MWSelection sel)
    {
        if (!fRedo.isEmpty())
        {
            Vector step = (Vector) fRedo.lastElement();
            fRedo.removeElementAt(fRedo.size() - 1);
            int caret = 0;
            for (int i = 0; i < step.size(); i++)
            {
                Edit edit = (Edit) step.elementAt(i);
                fText.replace(edit.fOffset, edit.fOffset + edit.fRemoved.length(), edit.fInserted);
                caret = edit.fOffset + edit.fInserted.length();
            }
            fUndo.addElement(step);
            sel.set(caret, caret);
            fView.textChanged();
        }
    }

    /** One replace: at fOffset, fRemoved gave way to fInserted. */
    private static class Edit
    {
        int fOffset;
        String fRemoved;
        String fInserted;

        Edit(int offset, String removed, String inserted)
        {
            fOffset = offset;
            fRemoved = removed;
            fInserted = inserted;
        }
    }
}
