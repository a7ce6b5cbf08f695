package com.mathworks.mwt.dialog;

import com.mathworks.util.QueueEvent;

/**
 * SKELETON: API only, to be written in full (issue 5).
 */
class SynchronousInvokeUtility
{
    static void queueSynchronousEvent(SynchronousEventAdapter adapter) {}

    static class SynchronousEventAdapter
    {
        SynchronousEventAdapter(QueueEvent event) {}
        boolean isInterruptPending() { return false; }
    }
}
