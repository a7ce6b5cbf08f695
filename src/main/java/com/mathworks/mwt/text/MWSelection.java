package com.mathworks.mwt.text;

/**
 * A stretch of a text model's characters, held as an anchor, where the selection was started,
 * and a caret, the end that moves. When the two meet the selection is a plain caret.
 */
public class MWSelection
{
    private int fAnchor;
    private int fCaret;

    int getStart()
    {
        return Math.min(fAnchor, fCaret);
    }

    int getEnd()
    {
        return Math.max(fAnchor, fCaret);
    }

    int getCaret()
    {
        return fCaret;
    }

    boolean isEmpty()
    {
        return fAnchor == fCaret;
    }

    void set(int anchor, int caret)
    {
        fAnchor = anchor;
        fCaret = caret;
    }

    /**
     * With extend the anchor stays put, so the selection grows or shrinks; otherwise the
     * selection collapses to the new caret.
     */
    void moveCaret(int caret, boolean extend)
    {
        fCaret = caret;
        if (!extend)
        {
            fAnchor = caret;
        }
    }
}
