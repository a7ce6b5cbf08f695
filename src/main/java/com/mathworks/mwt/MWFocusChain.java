package com.mathworks.mwt;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * A link in the chain that focus changes, mouse presses and focus-switching keys climb: each
 * control hands them to the nearest ancestor that is a link (MWUtils.getNextFocusLink).
 */
public interface MWFocusChain
{
    public void focusEvent(FocusEvent e);

    public void focusMousePressed(MouseEvent e);

    public void focusSwitch(KeyEvent e);
}
