/*
 * Stand-in for the host application's library class com.mathworks.util.QueueEvent: an event
 * whose dispatch() runs on the AWT event thread.
 */
package com.mathworks.util;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;

public abstract class QueueEvent {
    public abstract void dispatch();

    public static void postQueueEvent(final QueueEvent event) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                event.dispatch();
            }
        });
    }

    /** Runs the event on the AWT event thread and waits; at once when already on it. */
    public static void postAndWait(final QueueEvent event) {
        if (EventQueue.isDispatchThread()) {
            event.dispatch();
            return;
        }
        try {
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    event.dispatch();
                }
            });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            e.getCause().printStackTrace();
        }
    }
}
