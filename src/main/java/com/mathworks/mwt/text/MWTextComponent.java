package com.mathworks.mwt.text;

import com.mathworks.mwt.MWComponent;
import com.mathworks.mwt.decorations.Decorations;
import com.mathworks.util.PlatformInfo;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * A container holding an MWTextView over an MWTextModel, laid out inside the component's border.
 * The border is a sunken bevel unless it is turned off. Focus requests go to the view, and the
 * view hands every key event on to this component's KeyListeners.
 */
public class MWTextComponent extends MWComponent
{
    private MWTextModel fModel;
    private MWTextView fView;
    private boolean fBevelOn = true;

    public MWTextComponent(String text)
    {
        // The model comes first: a subclass's setFont asks it for font metrics.
        fModel = new MWTextModel(text);
        fView = new MWTextView(this, fModel);
        setLayout(null);
        add(fView);
        // Only the view takes the focus.
        setFocusable(false);
    }

    public MWTextView getView()
    {
        return fView;
    }

    public MWTextModel getModel()
    {
        return fModel;
    }

    public String getText()
    {
        return fModel.getText();
    }

    /** Puts the caret after the new text. */
    public void setText(String text)
    {
        fModel.setText(text);
        fView.select(text.length(), text.length());
    }

    public void selectAll()
    {
        fView.selectAll();
    }

    public void setKeyMap(MWKeyMap map)
    {
        fView.setKeyMap(map);
    }

    /**
     * The view draws no scroll bars, which is what 1, the only style asked for, means; the
     * style has no effect.
     */
    public void setVScrollStyle(int style)
    {
    }

    /** As for setVScrollStyle. */
    public void setHScrollStyle(int style)
    {
    }

    /** The bevel is 1 pixel wide with the Windows XP appearance and 2 otherwise; off, 0. */
    public int getBorderWidth()
    {
        if (!fBevelOn)
        {
            return 0;
        }
        return PlatformInfo.useWindowsXPAppearance() ? 1 : 2;
    }

    public void setBevelOn(boolean on)
    {
        fBevelOn = on;
        invalidate();
        repaint();
    }

    /** Whether the disabled view is drawn on the dialog background rather than its own. */
    public void setDimBGWhenDisabled(boolean dim)
    {
        fView.fDimBG = dim;
        fView.repaint();
    }

    /** Whether the disabled view draws its text in the inactive text color. */
    public void setDimFGWhenDisabled(boolean dim)
    {
        fView.fDimFG = dim;
        fView.repaint();
    }

    public void setFont(Font font)
    {
        super.setFont(font);
        fModel.setFont(font);
        fView.repaint();
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        fView.setEnabled(enabled);
        fView.repaint();
    }

    public void requestFocus()
    {
        fView.requestFocus();
    }

    /** A fresh object each call: subclasses add their margins to it in place. */
    public Insets getInsets()
    {
        int border = getBorderWidth();
        return new Insets(border, border, border, border);
    }

    public void doLayout()
    {
        Insets insets = getInsets();
        fView.setBounds(insets.left, insets.top,
                        getSize().width - insets.left - insets.right,
                        getSize().height - insets.top - insets.bottom);
    }

    public void paint(Graphics g)
    {
        super.paint(g);
        if (fBevelOn)
        {
            Decorations.drawBevelFrame(g, 0, 0, getSize().width, getSize().height);
        }
    }
}
