/*
 * Tests the message loop. Handlers are registered on a looper, which delivers posted messages to
 * their messageReceived; Recorder logs each message type so a test can wait for delivery. The
 * tests cover order across start, the preferred handler, a filter that retains messages, and how a
 * message stores keys. The looper is quit after each test.
 */
package com.mathworks.mwt.message;

import static org.junit.Assert.*;

import java.util.Vector;
import org.junit.After;
import org.junit.Test;

public class MWLooperTest {
    private MWLooper fLooper = new MWLooper("test");

    /** Records the type of every message it receives. */
    static class Recorder extends MWHandler {
        final Vector fTypes = new Vector();

        protected void messageReceived(MWMessage msg) {
            fTypes.addElement(new Integer(msg.getType()));
        }

        /**
         * Polls every 5 ms for up to 5 seconds and returns the list even when the count is not
         * reached, so a failed assertion shows what did arrive.
         */
        String await(int count) throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            while (fTypes.size() < count && System.currentTimeMillis() < end) {
                Thread.sleep(5);
            }
            return fTypes.toString();
        }
    }

    @After
    public void quit() {
        fLooper.quit();
    }

    @Test
    public void actionAndPostsArriveInOrder() throws Exception {
        Recorder h = new Recorder();
        fLooper.addHandler(h);
        // The action posts message 1 and message 2 is posted before start; both wait in the queue
        // and arrive before 3, in posting order.
        new MWMessageAction(fLooper, 1, h, null).actionPerformed(null);
        fLooper.postMessage(2, h, null);
        fLooper.start();
        fLooper.postMessage(3, h, null);
        assertEquals("[1, 2, 3]", h.await(3));
    }

    @Test
    public void preferredHandlerAndUnregisteredHandler() throws Exception {
        Recorder a = new Recorder(), b = new Recorder(), stranger = new Recorder();
        fLooper.addHandler(a);
        fLooper.addHandler(b);
        // stranger is not registered, so it is not taken as preferred handler, and the getter then
        // returns the looper itself.
        fLooper.setPreferredHandler(stranger);
        assertSame(fLooper, fLooper.getPreferredHandler());
        fLooper.setPreferredHandler(b);
        fLooper.start();
        // A message posted with no handler goes to the preferred handler, b. A message aimed at
        // the unregistered stranger is never delivered.
        fLooper.postMessage(1);
        fLooper.postMessage(2, stranger, null);
        fLooper.postMessage(3, a, null);
        assertEquals("[3]", a.await(1));
        assertEquals("[1]", b.fTypes.toString());
        assertEquals(0, stranger.fTypes.size());
    }

    @Test
    public void filterHoldsMessagesBack() throws Exception {
        final boolean[] hold = {true};
        Recorder h = new Recorder();
        fLooper.addHandler(h);
        fLooper.setFilter(new MWMessageFilter() {
            public int filterMessage(MWMessage m) {
                // While hold is set, messages of type 1 are retained and all others are
                // dispatched.
                return hold[0] && m.getType() == 1 ? RETAIN : DISPATCH;
            }
        });
        fLooper.start();
        fLooper.postMessage(1, h, null);
        fLooper.postMessage(2, h, null);
        assertEquals("[2]", h.await(1));
        hold[0] = false;
        fLooper.postMessage(3, h, null);
        // Once hold is cleared, the retained 1 arrives before the 3 that was posted after it.
        assertEquals("[2, 1, 3]", h.await(3));
    }

    @Test
    public void fifthKeyMovesToHashtable() {
        MWMessage m = new MWMessage(0);
        for (int i = 0; i < 4; i++) {
            m.addInteger("k" + i, i);
        }
        // Adding an existing key replaces its value, so the count stays at 4.
        m.addObject("k0", "again");
        assertEquals(4, m.countKeys());
        m.addObject("k4", "five");
        m.addObject("k1", "one");
        assertEquals(5, m.countKeys());
        assertEquals("again", m.findData("k0", null));
        assertEquals("one", m.findData("k1", null));
        assertEquals(new Integer(3), m.findData("k3", null));
        assertEquals("five", m.findData("k4", null));
        Vector keys = new Vector();
        for (int i = 0; i < 5; i++) {
            // The test asserts no key order, so it checks only membership; index 5 is past the
            // last key and gives null.
            keys.addElement(m.getKey(i));
        }
        assertTrue(keys.contains("k4") && keys.contains("k0"));
        assertNull(m.getKey(5));
        try {
            // A null value throws NullPointerException.
            m.addObject("k5", null);
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
