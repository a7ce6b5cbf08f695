/*
 * Stand-in for the host application's library class com.mathworks.util.NativeJava. The host's
 * native library is not here: nativeLibraryExists() is false, the calls that need the library do
 * nothing or return 0, and the window-state calls do what AWT can do for that window.
 */
package com.mathworks.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionListener;

public class NativeJava {
    public static boolean nativeLibraryExists() {
        return false;
    }

    public static int hWndFromComponent(Component c) {
        return 0;
    }

    public static int getHWnd(Component c) {
        return 0;
    }

    public static void browseForFolder(Component parent, String label, ActionListener al) {
    }

    public static void attachThreadInput() {
    }

    public static void detachThreadInput() {
    }

    public static void enableNativeEvents(Component c, int hWnd) {
    }

    public static void enableNativeDialogEvents(Component c, int hWnd) {
    }

    public static void disableNativeEvents(int hWnd) {
    }

    public static int getSubmenu(int menuHandle, int index) {
        return 0;
    }

    public static void setMenuItemLabel(int menuHandle, int index, String label) {
    }

    public static void setMenuItemThings(Object peer, String label, String mnemonic, String extra) {
    }

    public static boolean isMinimized(Window w) {
        return w instanceof Frame && (((Frame) w).getExtendedState() & Frame.ICONIFIED) != 0;
    }

    public static void setMinimized(Window w, boolean minimized) {
        setState(w, Frame.ICONIFIED, minimized);
    }

    public static boolean isMaximized(Window w) {
        return w instanceof Frame
                && (((Frame) w).getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH;
    }

    public static void setMaximized(Window w, boolean maximized) {
        setState(w, Frame.MAXIMIZED_BOTH, maximized);
    }

    private static void setState(Window w, int state, boolean on) {
        if (w instanceof Frame) {
            Frame f = (Frame) w;
            f.setExtendedState(on ? f.getExtendedState() | state : f.getExtendedState() & ~state);
        }
    }

    /** AWT keeps no separate restored bounds: the window's own size and place stand for them. */
    public static Dimension getRestoredSize(Window w) {
        return w.getSize();
    }

    public static void setRestoredSize(Window w, Dimension size) {
        w.setSize(size);
    }

    public static void setRestoredSize(Window w, int width, int height) {
        w.setSize(width, height);
    }

    public static Point getRestoredLocation(Window w) {
        return w.getLocation();
    }

    public static void setRestoredLocation(Window w, Point location) {
        w.setLocation(location);
    }

    public static void setRestoredLocation(Window w, int x, int y) {
        w.setLocation(x, y);
    }
}
