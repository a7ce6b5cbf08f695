package com.mathworks.mwt.decorations;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * SKELETON: API only, to be written in full (issue 3).
 */
public class Decorations
{
    public static Font getFont(int which) { return new Font("Dialog", Font.PLAIN, 12); }
    public static int getChecksize() { return 13; }
    public static Color getColor(int index) { return Color.lightGray; }
    public static void drawCheckbox(Graphics g, int x, int y, boolean pressed, boolean on,
                                    boolean mixed, boolean enabled, boolean rollover) {}
    public static void drawRadiobutton(Graphics g, int x, int y, boolean pressed, boolean on,
                                       boolean mixed, boolean enabled, boolean rollover) {}
    public static void drawLabel(Graphics g, String label, int x, int y, boolean hilite,
                                 boolean enabled) {}
    public static void drawFocusRect(Graphics g, Rectangle r) {}
    public static void drawBevelFrame(Graphics g, int x, int y, int width, int height) {}
    public static void drawDialogTab(Graphics g, String label, Rectangle r, boolean selected,
                                     int orientation, boolean active, boolean rollover,
                                     Component c) {}
    public static void drawDocumentTab(Graphics g, String label, Rectangle r, int color,
                                       int orientation, boolean active, Component c) {}
    public static void drawDialogTabEdge(Graphics g, Rectangle bounds, int offset, int start,
                                         int orientation) {}
    public static void drawDocumentTabEdge(Graphics g, Rectangle bounds, int offset, int start,
                                           int orientation) {}
    public static void drawScrollArrowButton(Graphics g, Rectangle r, boolean down,
                                             boolean enabled, boolean rollover,
                                             int orientation, int direction) {}
}
