/*
 * Builds, sizes, places and shows a modal alert, all in its constructor. The icon panel goes west,
 * the message goes in a left-aligned panel in the center, and the OK button goes south. The
 * button's listener hides the dialog.
 */
package com.mathworks.mwt.dialog;

import com.mathworks.mwt.MWButton;
import com.mathworks.mwt.MWLabel;
import com.mathworks.mwt.MWPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A modal alert: the icon of its type, a message and an OK button that closes it. Constructing
 * it shows it.
 */
public class MWAlert extends MWDialog
{
    /**
     * The icon of type 1, an error.
     */
    private static final String ERROR_ICON = "/com/mathworks/mwt/dialog/resources/error.gif";

    public MWAlert(Frame frame, String title, String message, int type)
    {
        super(frame, title, true);

        // Only type 1 gets the error icon; any other type hands IconPanel null.
        add(new IconPanel(type == 1 ? ERROR_ICON : null), BorderLayout.WEST);

        MWPanel messagePanel = new MWPanel(new FlowLayout(FlowLayout.LEFT, 15, 15));
        messagePanel.add(new MWLabel(message));
        add(messagePanel, BorderLayout.CENTER);

        MWButton okButton = new MWButton("OK");
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setVisible(false);
            }
        });
        MWPanel buttonPanel = new MWPanel(new FlowLayout(FlowLayout.RIGHT, 15, 10));
        buttonPanel.add(okButton);
        add(buttonPanel, BorderLayout.SOUTH);
        setDefaultButton(okButton);

        // The dialog is packed before it is placed, so centering on frame uses its final size.
        pack();
        setLocationRelativeTo(frame);
        setVisible(true);
    }
}
