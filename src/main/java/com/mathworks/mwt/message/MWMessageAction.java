/*
 * Turns each AWT action event into a message: actionPerformed builds a fresh MWMessage of the
 * stored type through makeMessage and posts it to the looper with the target and reply handlers.
 */
package com.mathworks.mwt.message;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MWMessageAction implements ActionListener {
    private MWLooper fLooper;
    private int fType;
    private MWHandler fHandler;
    private MWHandler fReplyHandler;

    /**
     * Leaves both handlers null, so every post goes out with null target and reply handlers.
     */
    public MWMessageAction(MWLooper looper, int type) {
        fLooper = looper;
        fType = type;
    }

    public MWMessageAction(MWLooper looper, int type, MWHandler handler, MWHandler reply) {
        fLooper = looper;
        fType = type;
        fHandler = handler;
        fReplyHandler = reply;
    }

    public void actionPerformed(ActionEvent ev) {
        fLooper.postMessage(makeMessage(), fHandler, fReplyHandler);
    }

    // builds the message posted by actionPerformed
    public MWMessage makeMessage() {
        return new MWMessage(fType);
    }
}
