package com.mathworks.mwt.decorations;

import com.mathworks.util.PlatformInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.SystemColor;

/**
 * Draws the toolkit's look for the current appearance (PlatformInfo.getAppearance(): 0 Mac,
 * 1 Windows, 2 Unix). Rollover highlights show only with the Windows XP look. Tab orientations
 * are MWTab's: 1 top, 2 left, 3 bottom, 4 right.
 */
public class Decorations
{
    private static final int CHECKSIZE = 13;

    private static final int TAB_TOP = 1;
    private static final int TAB_LEFT = 2;
    private static final int TAB_BOTTOM = 3;
    private static final int TAB_RIGHT = 4;

    private static final Font sDialogFont = new Font("Dialog", Font.PLAIN, 12);
    private static final Color sMacFocus = new Color(99, 130, 206);
    private static final Color sRollover = new Color(255, 200, 60);

    /** The dialog font; the toolkit has only the one. */
    public static Font getFont(int which)
    {
        return sDialogFont;
    }

    /** The width and height of a check box or radio button. */
    public static int getChecksize()
    {
        return CHECKSIZE;
    }

    /**
     * 0 window (text background), 1 dialog background, 4 focus, 6 control face, 7 light
     * highlight, 8 highlight, 9 shadow, 10 dark shadow; any other index gives the text color.
     */
    public static Color getColor(int index)
    {
        switch (index)
        {
            case 0:
                return Color.white;
            case 1:
            case 6:
                return SystemColor.control;
            case 4:
                return PlatformInfo.getAppearance() == 0 ? sMacFocus : SystemColor.controlText;
            case 7:
                return SystemColor.controlLtHighlight;
            case 8:
                return SystemColor.controlHighlight;
            case 9:
                return SystemColor.controlShadow;
            case 10:
                return SystemColor.controlDkShadow;
            default:
                return SystemColor.controlText;
        }
    }

    public static void drawCheckbox(Graphics g, int x, int y, boolean pressed, boolean on,
                                    boolean mixed, boolean enabled, boolean rollover)
    {
        int s = CHECKSIZE;
        drawBoxFrame(g, x, y, s, s, pressed, on && !mixed, enabled);
        g.setColor(enabled ? getColor(2) : getColor(9));
        if (mixed)
        {
            g.fillRect(x + 3, y + 5, s - 6, 3);
        }
        else if (on)
        {
            for (int i = 0; i < 3; i++)
            {
                g.drawLine(x + 3, y + 5 + i, x + 5, y + 7 + i);
                g.drawLine(x + 5, y + 7 + i, x + 9, y + 3 + i);
            }
        }
        if (rollover && enabled && !pressed && PlatformInfo.useWindowsXPAppearance())
        {
            g.setColor(sRollover);
            g.drawRect(x + 2, y + 2, s - 5, s - 5);
        }
    }

    public static void drawRadiobutton(Graphics g, int x, int y, boolean pressed, boolean on,
                                       boolean mixed, boolean enabled, boolean rollover)
    {
        int s = CHECKSIZE - 1;
        g.setColor(enabled && !pressed ? getColor(0) : getColor(6));
        g.fillOval(x, y, s, s);
        if (PlatformInfo.getAppearance() == 0)
        {
            g.setColor(enabled ? getColor(2) : getColor(9));
            g.drawOval(x, y, s, s);
        }
        else
        {
            boolean sunken = PlatformInfo.getAppearance() == 1 || on || pressed;
            g.setColor(getColor(sunken ? 9 : 7));
            g.drawArc(x, y, s, s, 45, 180);
            g.setColor(getColor(sunken ? 7 : 10));
            g.drawArc(x, y, s, s, 225, 180);
            g.setColor(getColor(sunken ? 10 : 8));
            g.drawArc(x + 1, y + 1, s - 2, s - 2, 45, 180);
            g.setColor(getColor(sunken ? 8 : 9));
            g.drawArc(x + 1, y + 1, s - 2, s - 2, 225, 180);
        }
        g.setColor(enabled ? getColor(2) : getColor(9));
        if (mixed)
        {
            g.fillRect(x + 3, y + 5, s - 5, 3);
        }
        else if (on)
        {
            g.fillOval(x + 4, y + 4, s - 7, s - 7);
        }
        if (rollover && enabled && !pressed && PlatformInfo.useWindowsXPAppearance())
        {
            g.setColor(sRollover);
            g.drawOval(x + 2, y + 2, s - 4, s - 4);
        }
    }

    /**
     * Draws the label with its baseline at y in the graphics' font. A hilited label is drawn in
     * the selection color; a disabled one is dimmed (engraved under the Windows look).
     */
    public static void drawLabel(Graphics g, String label, int x, int y, boolean hilite,
                                 boolean enabled)
    {
        if (label == null)
        {
            return;
        }
        if (!enabled)
        {
            if (PlatformInfo.getAppearance() == 1)
            {
                g.setColor(getColor(7));
                g.drawString(label, x + 1, y + 1);
            }
            g.setColor(getColor(9));
        }
        else
        {
            g.setColor(hilite ? SystemColor.textHighlight : getColor(2));
        }
        g.drawString(label, x, y);
    }

    /** Outlines r (as drawRect does), dotted under the Windows look; null draws nothing. */
    public static void drawFocusRect(Graphics g, Rectangle r)
    {
        if (r == null)
        {
            return;
        }
        g.setColor(getColor(4));
        if (PlatformInfo.getAppearance() != 1)
        {
            g.drawRect(r.x, r.y, r.width, r.height);
            return;
        }
        for (int i = 0; i <= r.width; i += 2)
        {
            g.drawLine(r.x + i, r.y, r.x + i, r.y);
            g.drawLine(r.x + i, r.y + r.height, r.x + i, r.y + r.height);
        }
        for (int i = 0; i <= r.height; i += 2)
        {
            g.drawLine(r.x, r.y + i, r.x, r.y + i);
            g.drawLine(r.x + r.width, r.y + i, r.x + r.width, r.y + i);
        }
    }

    /** A sunken frame just inside the given bounds. */
    public static void drawBevelFrame(Graphics g, int x, int y, int width, int height)
    {
        if (PlatformInfo.getAppearance() == 0)
        {
            g.setColor(getColor(9));
            g.drawRect(x, y, width - 1, height - 1);
        }
        else
        {
            drawBevel(g, x, y, width, height, false);
        }
    }

    /**
     * A push button's face filling the given bounds: raised, or sunken while pressed. The
     * default button gets a thicker, dark outer frame.
     */
    public static void drawButton(Graphics g, int x, int y, int width, int height,
                                  boolean pressed, boolean isDefault)
    {
        g.setColor(getColor(6));
        g.fillRect(x, y, width, height);
        if (isDefault)
        {
            g.setColor(getColor(10));
            g.drawRect(x, y, width - 1, height - 1);
            x++;
            y++;
            width -= 2;
            height -= 2;
        }
        if (pressed)
        {
            g.setColor(getColor(9));
            g.drawRect(x, y, width - 1, height - 1);
        }
        else
        {
            drawBevel(g, x, y, width, height, true);
        }
    }

    public static void drawDialogTab(Graphics g, String label, Rectangle r, boolean selected,
                                     int orientation, boolean active, boolean rollover,
                                     Component c)
    {
        Rectangle tab = new Rectangle(r);
        if (selected)
        {
            // The selected tab stands out over the 2-pixel margin round the tabs and covers
            // the open part of the edge.
            tab.grow(2, 2);
        }
        g.setColor(getColor(6));
        g.fillRect(tab.x, tab.y, tab.width, tab.height);
        int right = tab.x + tab.width - 1;
        int bottom = tab.y + tab.height - 1;
        g.setColor(getColor(7));
        if (orientation != TAB_BOTTOM)
        {
            g.drawLine(tab.x, tab.y, right, tab.y);
        }
        if (orientation != TAB_RIGHT)
        {
            g.drawLine(tab.x, tab.y, tab.x, bottom);
        }
        g.setColor(getColor(10));
        if (orientation != TAB_TOP)
        {
            g.drawLine(tab.x, bottom, right, bottom);
        }
        if (orientation != TAB_LEFT)
        {
            g.drawLine(right, tab.y, right, bottom);
        }
        g.setColor(getColor(9));
        if (orientation != TAB_TOP)
        {
            g.drawLine(tab.x + 1, bottom - 1, right - 1, bottom - 1);
        }
        if (orientation != TAB_LEFT)
        {
            g.drawLine(right - 1, tab.y + 1, right - 1, bottom - 1);
        }
        if (rollover && active && PlatformInfo.useWindowsXPAppearance())
        {
            g.setColor(sRollover);
            Rectangle far = farSide(tab, orientation, 2);
            g.fillRect(far.x, far.y, far.width, far.height);
        }
        drawTabLabel(g, label, r, orientation, active);
    }

    /**
     * A slanted document tab filled with the color of index color; its side facing the tab
     * edge is left open.
     */
    public static void drawDocumentTab(Graphics g, String label, Rectangle r, int color,
                                       int orientation, boolean active, Component c)
    {
        boolean horizontal = orientation == TAB_TOP || orientation == TAB_BOTTOM;
        int length = horizontal ? r.width : r.height;
        int depth = horizontal ? r.height : r.width;
        int along[] = {0, depth / 2, length - 1 - depth / 2, length - 1};
        int across[] = {0, depth - 1, depth - 1, 0};
        int xs[] = new int[4];
        int ys[] = new int[4];
        for (int i = 0; i < 4; i++)
        {
            switch (orientation)
            {
                case TAB_LEFT:
                    xs[i] = r.x + r.width - 1 - across[i];
                    ys[i] = r.y + along[i];
                    break;
                case TAB_BOTTOM:
                    xs[i] = r.x + along[i];
                    ys[i] = r.y + across[i];
                    break;
                case TAB_RIGHT:
                    xs[i] = r.x + across[i];
                    ys[i] = r.y + along[i];
                    break;
                default:
                    xs[i] = r.x + along[i];
                    ys[i] = r.y + r.height - 1 - across[i];
                    break;
            }
        }
        g.setColor(getColor(color));
        g.fillPolygon(xs, ys, 4);
        g.setColor(getColor(active ? 10 : 9));
        g.drawPolyline(xs, ys, 4);
        drawTabLabel(g, label, r, orientation, active);
    }

    /**
     * The line between the dialog tabs and the page, along the side of bounds the tabs face,
     * open from offset to start under the selected tab.
     */
    public static void drawDialogTabEdge(Graphics g, Rectangle bounds, int offset, int start,
                                         int orientation)
    {
        switch (orientation)
        {
            case TAB_LEFT:
                drawEdgeLine(g, bounds, offset, start, orientation, 2, 7);
                drawEdgeLine(g, bounds, offset, start, orientation, 1, 8);
                break;
            case TAB_BOTTOM:
            case TAB_RIGHT:
                drawEdgeLine(g, bounds, offset, start, orientation, 2, 9);
                drawEdgeLine(g, bounds, offset, start, orientation, 1, 10);
                break;
            default:
                drawEdgeLine(g, bounds, offset, start, orientation, 2, 7);
                drawEdgeLine(g, bounds, offset, start, orientation, 1, 8);
                break;
        }
    }

    /** As drawDialogTabEdge, for document tabs: one dark line. */
    public static void drawDocumentTabEdge(Graphics g, Rectangle bounds, int offset, int start,
                                           int orientation)
    {
        drawEdgeLine(g, bounds, offset, start, orientation, 1, 10);
    }

    /**
     * A scroll button with an arrow: orientation 1 horizontal, 0 vertical; direction 0 points
     * towards the start (left or up), 4 towards the end (right or down).
     */
    public static void drawScrollArrowButton(Graphics g, Rectangle r, boolean down,
                                             boolean enabled, boolean rollover,
                                             int orientation, int direction)
    {
        if (r.width <= 0 || r.height <= 0)
        {
            return;
        }
        g.setColor(getColor(6));
        g.fillRect(r.x, r.y, r.width, r.height);
        if (down)
        {
            g.setColor(getColor(9));
            g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
        }
        else
        {
            drawBevel(g, r.x, r.y, r.width, r.height, true);
        }
        if (rollover && enabled && !down && PlatformInfo.useWindowsXPAppearance())
        {
            g.setColor(sRollover);
            g.drawRect(r.x + 1, r.y + 1, r.width - 3, r.height - 3);
        }
        int cx = r.x + r.width / 2 + (down ? 1 : 0);
        int cy = r.y + r.height / 2 + (down ? 1 : 0);
        int n = Math.max(1, Math.min(r.width, r.height) / 4);
        g.setColor(enabled ? getColor(2) : getColor(9));
        for (int i = 0; i < n; i++)
        {
            // Each line of the arrow is one longer than the one before, from the tip out.
            int tip = (direction == 0 ? -n / 2 : n / 2) + (direction == 0 ? i : -i);
            if (orientation == 1)
            {
                g.drawLine(cx + tip - 1, cy - i, cx + tip - 1, cy + i);
            }
            else
            {
                g.drawLine(cx - i, cy + tip - 1, cx + i, cy + tip - 1);
            }
        }
    }

    private static void drawBevel(Graphics g, int x, int y, int width, int height,
                                  boolean raised)
    {
        int right = x + width - 1;
        int bottom = y + height - 1;
        g.setColor(getColor(raised ? 7 : 9));
        g.drawLine(x, y, right - 1, y);
        g.drawLine(x, y, x, bottom - 1);
        g.setColor(getColor(raised ? 10 : 7));
        g.drawLine(x, bottom, right, bottom);
        g.drawLine(right, y, right, bottom);
        g.setColor(getColor(raised ? 8 : 10));
        g.drawLine(x + 1, y + 1, right - 2, y + 1);
        g.drawLine(x + 1, y + 1, x + 1, bottom - 2);
        g.setColor(getColor(raised ? 9 : 8));
        g.drawLine(x + 1, bottom - 1, right - 1, bottom - 1);
        g.drawLine(right - 1, y + 1, right - 1, bottom - 1);
    }

    /**
     * A check box's square: a plain frame under the Mac look, sunken under the Windows look,
     * and under the Unix look raised while off, sunken and filled while on.
     */
    private static void drawBoxFrame(Graphics g, int x, int y, int width, int height,
                                     boolean pressed, boolean on, boolean enabled)
    {
        int appearance = PlatformInfo.getAppearance();
        boolean white = enabled && !pressed && !(appearance == 2 && on);
        g.setColor(white ? getColor(0) : getColor(6));
        g.fillRect(x, y, width, height);
        if (appearance == 0)
        {
            g.setColor(enabled ? getColor(2) : getColor(9));
            g.drawRect(x, y, width - 1, height - 1);
        }
        else
        {
            drawBevel(g, x, y, width, height, appearance == 2 && !on && !pressed);
        }
    }

    /** The band of the given thickness along the side of a tab away from the tab edge. */
    private static Rectangle farSide(Rectangle r, int orientation, int thickness)
    {
        switch (orientation)
        {
            case TAB_LEFT:
                return new Rectangle(r.x, r.y, thickness, r.height);
            case TAB_BOTTOM:
                return new Rectangle(r.x, r.y + r.height - thickness, r.width, thickness);
            case TAB_RIGHT:
                return new Rectangle(r.x + r.width - thickness, r.y, thickness, r.height);
            default:
                return new Rectangle(r.x, r.y, r.width, thickness);
        }
    }

    /**
     * One line of the tab edge, the given distance (1 the outermost) in from the side of
     * bounds that the tabs face, left out from offset to start.
     */
    private static void drawEdgeLine(Graphics g, Rectangle bounds, int offset, int start,
                                     int orientation, int distance, int color)
    {
        g.setColor(getColor(color));
        boolean horizontal = orientation == TAB_TOP || orientation == TAB_BOTTOM;
        int from = horizontal ? bounds.x : bounds.y;
        int to = from + (horizontal ? bounds.width : bounds.height) - 1;
        int at;
        switch (orientation)
        {
            case TAB_LEFT:
                at = bounds.x + bounds.width - distance;
                break;
            case TAB_BOTTOM:
                at = bounds.y + distance - 1;
                break;
            case TAB_RIGHT:
                at = bounds.x + distance - 1;
                break;
            default:
                at = bounds.y + bounds.height - distance;
                break;
        }
        int ends[] = {from, Math.min(offset, to + 1) - 1, Math.max(start, from), to};
        for (int i = 0; i < 4; i += 2)
        {
            if (ends[i] <= ends[i + 1])
            {
                if (horizontal)
                {
                    g.drawLine(ends[i], at, ends[i + 1], at);
                }
                else
                {
                    g.drawLine(at, ends[i], at, ends[i + 1]);
                }
            }
        }
    }

    /** The tab's label centered in r; turned to read upwards on left tabs, downwards on right. */
    private static void drawTabLabel(Graphics g, String label, Rectangle r, int orientation,
                                     boolean active)
    {
        if (label == null)
        {
            return;
        }
        FontMetrics fm = g.getFontMetrics();
        int width = fm.stringWidth(label);
        int baseline = (fm.getAscent() - fm.getDescent()) / 2;
        if (orientation == TAB_LEFT || orientation == TAB_RIGHT)
        {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.translate(r.x + r.width / 2, r.y + r.height / 2);
            g2.rotate(orientation == TAB_LEFT ? -Math.PI / 2 : Math.PI / 2);
            drawLabel(g2, label, -width / 2, baseline, false, active);
            g2.dispose();
        }
        else
        {
            drawLabel(g, label, r.x + (r.width - width) / 2, r.y + r.height / 2 + baseline,
                      false, active);
        }
    }
}
