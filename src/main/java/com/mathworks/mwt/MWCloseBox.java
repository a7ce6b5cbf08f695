/*
 * Builds a panel whose only child is an image button registered with a command center, with an
 * optional tooltip. The panel positions the button by hand, centering it at its preferred size,
 * and reports the button's preferred size as its own.
 */
package com.mathworks.mwt;

import com.mathworks.mwt.command.MWCommandCenter;

import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * Panel holding a centered close button.
 */
public class MWCloseBox extends MWPanel {
    private static final String ICON_NAME = "/com/mathworks/mwt/resources/closebox.gif";
    private static final int PREF_HEIGHT = 24;

    private MWButton m_button;
    
    public MWCloseBox(MWCommandCenter ccs, int command, String toolTipText) {
        super();
        // With no layout manager, only doLayout below places the button, so it must set both
        // location and size.
        setLayout(null);
        MWImageResource buttonIcon = new MWImageResource(ICON_NAME);
        m_button = new MWButton(buttonIcon);
        m_button.setName("MWCloseBoxButton");
        ccs.addCommandSource(m_button, command);

        if (toolTipText != null) {
            // The tooltip area is the button's bounds moved to the origin, which expresses it in
            // the button's own coordinates rather than the panel's.
            Rectangle bounds = m_button.getBounds();
            bounds.y = 0;
            bounds.x = 0;
            new MWToolTip(m_button, toolTipText, bounds);
        }

        add(m_button);
    }

    public MWCloseBox(MWCommandCenter ccs, String toolTipText) {
        this(ccs, -103, toolTipText);
    }

    public MWCloseBox(MWCommandCenter ccs, int command) {
        this(ccs, command, null);
    }

    public MWCloseBox(MWCommandCenter ccs) {
        this(ccs, -103);
    }

    public void setFocusBehavior(boolean focusable) {
        m_button.setFocusBehavior(focusable);
    }

    public void doLayout() {
        Dimension bSize = m_button.getPreferredSize();
        Dimension size = getSize();
        // Centers the button: a 30x24 panel holding a 16x16 button gives x = 7 and y = 4; a panel
        // smaller than the button gives negative offsets.
        int x = (size.width - bSize.width) / 2;
        int y = (size.height - bSize.height) / 2;
        m_button.setLocation(x, y);
        m_button.setSize(m_button.getPreferredSize());
    }

    public Dimension getPreferredSize() {
        return m_button.getPreferredSize();
    }
}
