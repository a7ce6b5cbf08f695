/*
 * Stand-in for the host application's library interface com.mathworks.util.HWndProvider: a
 * window that knows its native handle.
 */
package com.mathworks.util;

public interface HWndProvider {
    public int getHWnd();
}
