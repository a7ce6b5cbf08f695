/*
 * Stand-in for the host application's library class com.mathworks.util.NativeEvent: a Windows
 * message handed to a window by the host's native library, which is not here.
 */
package com.mathworks.util;

public class NativeEvent {
    public static final int WM_MOUSEWHEEL = 0x020A;
    public static final int WM_IME_CHAR = 0x0286;

    private final int fMessage;
    private final int fWParam;
    private final int fLParam;

    public NativeEvent(int message, int wParam, int lParam) {
        fMessage = message;
        fWParam = wParam;
        fLParam = lParam;
    }

    public int getNativeMessage() {
        return fMessage;
    }

    public int getWParam() {
        return fWParam;
    }

    public int getLParam() {
        return fLParam;
    }
}
