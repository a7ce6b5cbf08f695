package com.mathworks.mwt.message;

import java.util.Vector;

/**
  * Handle events on a separate thread.
  *
*/

public class MWLooper extends MWHandler implements Runnable  {
    private transient Vector fQueue = new Vector();
    private transient MWMessage fCurrentMessage;
    private transient boolean fQuitting = false;
    private Thread fThread;
    private Vector fHandlers = new Vector(1);

    private MWHandler fPreferredHandler = this;

    public MWLooper() {
        fHandlers.addElement(this);
        setLooper(this);
    }

    /**
     * Starts at most one thread, and never after quit. The thread is named after the part of
     * toString() following the last '$', or else the last '.'.
     */
    public synchronized void start() {
        if (fThread == null && !fQuitting) {
            String name = toString();
            int lastdollar = name.lastIndexOf('$');
            if (lastdollar == -1) {
                lastdollar = name.lastIndexOf('.');
            }
            if (lastdollar != -1) {
                name = name.substring(lastdollar + 1);
            }
            fThread = new Thread(this);
            fThread.setName(name);
            fThread.start();
        }
    }

    // quitting the looper terminates the thread
    public final synchronized void quit() {
        // The flag is set before notifying so the waiting run loop wakes, sees it and exits. A
        // later start() cannot restart the looper.
        fQuitting = true;
        if (fThread != null) {
            fThread = null;
            notifyAll();
        }
    }

    /**
     * Messages are dispatched in posting order on the looper thread. A null handler means the
     * preferred handler at dispatch time.
     */
    public final synchronized void postMessage(MWMessage msg, MWHandler handler, MWHandler reply) {
        msg.setHandler(handler);
        msg.setReplyHandler(reply);
        fQueue.addElement(msg);
        notifyAll();
    }

    public final void postMessage(MWMessage msg) {
        postMessage(msg, null, null);
    }
    public final void postMessage(int type, MWHandler handler, MWHandler reply) {
        postMessage(new MWMessage(type), handler, reply);
    }
    public final void postMessage(int type) {
        postMessage(new MWMessage(type), null, null);
    }

    public void setPreferredHandler(MWHandler handler) {
        // Only a registered handler can be preferred; anything else falls back to the looper
        // itself.
        if (handler == null || !fHandlers.contains(handler)) {
            handler = this;
        }
        fPreferredHandler = handler;
    }

    public final MWHandler getPreferredHandler() {
        return fPreferredHandler;
    }

    private void dispatchMessage(MWMessage msg) {
        MWHandler handler = msg.getHandler();
        if (handler == null) {
            handler = fPreferredHandler;
        } else if (!fHandlers.contains(handler)) {
            return;  // no dispatch for unknown handlers
        }
        handler.messageReceived(msg);
        // Addressing is cleared after dispatch so the message keeps no handler references.
        msg.setHandler(null);
        msg.setReplyHandler(null);
    }

    public void addHandler(MWHandler handler) {
        fHandlers.addElement(handler);
        handler.setLooper(this);
        // Added handlers chain to the looper, so messages they pass on reach the looper's own
        // messageReceived.
        handler.setNextHandler(this);
    }

    public void removeHandler(MWHandler handler) {
        if (fHandlers == null || !fHandlers.contains(handler)) {
            return;
        }
        // Resets the preferred handler so dispatch never targets a removed handler.
        if (handler == fPreferredHandler) {
            fPreferredHandler = this;
        }
        fHandlers.removeElement(handler);
        handler.setLooper(null);
        handler.setNextHandler(null);
    }

    public final MWMessage getCurrentMessage() {
        return fCurrentMessage;
    }

    public final void run() {
        while (!fQuitting) {
            synchronized (this) {
                while (!fQuitting && fQueue.isEmpty()) {
                    try {
                        wait();
                    } catch (Exception ex) {
                        // ignore
                    }
                }
                // The queue may still be empty when the wait ended because of quit.
                if (!fQueue.isEmpty()) {
                    fCurrentMessage = (MWMessage) fQueue.firstElement();
                    fQueue.removeElement(fCurrentMessage);
                }
            }
            if (fCurrentMessage != null) {
                // Dispatch runs outside the lock so other threads can post while a handler works.
                dispatchMessage(fCurrentMessage);
                fCurrentMessage = null;
            }
        }
    }
}
