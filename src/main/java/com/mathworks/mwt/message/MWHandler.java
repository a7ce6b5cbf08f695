/*
 * Links handlers into a chain; by default messageReceived forwards each message down fNextHandler
 * and drops it where the chain ends.
 */
package com.mathworks.mwt.message;

public class MWHandler {
    private MWLooper fLooper;
    private MWHandler fNextHandler;

    protected void messageReceived(MWMessage msg) {
        if (fNextHandler != null) {
            fNextHandler.messageReceived(msg);
        }
    }

    /**
     * Package-private, so only this package attaches the looper; until then getLooper returns
     * null.
     */
    void setLooper(MWLooper looper) {
        fLooper = looper;
    }

    public final MWLooper getLooper() {
        return fLooper;
    }

    public final MWHandler getNextHandler() {
        return fNextHandler;
    }

    public void setNextHandler(MWHandler handler) {
        fNextHandler = handler;
    }
}
