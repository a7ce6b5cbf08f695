/*
 * Decides for each queued message whether a looper dispatches or retains it.
 */
package com.mathworks.mwt.message;

public interface MWMessageFilter
{
    public static final int RETAIN = 0;
    public static final int DISPATCH = 1;

    public int filterMessage(MWMessage message);
}
