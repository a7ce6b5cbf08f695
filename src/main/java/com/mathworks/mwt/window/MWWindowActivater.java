package com.mathworks.mwt.window;

import java.awt.Component;
import java.awt.Container;
import java.awt.DefaultFocusTraversalPolicy;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Hands the focus to a component whenever its window is activated, so keys reach it at once.
 * A container that takes no focus itself hands it to the first component inside it that does.
 */
public class MWWindowActivater extends WindowAdapter
{
    private Component fComponent;

    public MWWindowActivater (final Component component)
    {
        fComponent = component;
    }

    public void windowActivated (final WindowEvent event)
    {
        Component target = fComponent;
        if (target instanceof Container)
        {
            Component first = new DefaultFocusTraversalPolicy ().getFirstComponent ((Container) target);
            if (first != null)
            {
                target = first;
            }
        }
        target.requestFocus ();
    }
}
