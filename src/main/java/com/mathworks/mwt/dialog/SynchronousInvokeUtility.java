package com.mathworks.mwt.dialog;

import com.mathworks.util.QueueEvent;

import java.awt.EventQueue;

/**
 * Runs an event on the AWT event thread while the calling thread waits for it. MWDialog shows,
 * hides and disposes a modal dialog this way when the calling thread is "main".
 */
class SynchronousInvokeUtility
{
    /**
     * Runs the adapter's event on the AWT event thread and returns once it has run, or once the
     * calling thread is interrupted by something else while the event is held up (a modal dialog
     * it shows is up): the adapter's isInterruptPending then says so and the thread is left
     * interrupted (an interrupt the event sends when done still comes later). The interrupt with
     * which the event tells that it is done is otherwise cleared. On the event thread itself the
     * event is just dispatched.
     */
    static void queueSynchronousEvent(SynchronousEventAdapter adapter)
    {
        if (EventQueue.isDispatchThread())
        {
            adapter.dispatch();
            return;
        }
        // An interrupt from before the call is not the event's: it is kept for the caller.
        boolean interrupted = Thread.interrupted();
        synchronized (adapter)
        {
            QueueEvent.postQueueEvent(adapter);
            while (!adapter.fDone)
            {
                try
                {
                    adapter.wait();
                }
                catch (InterruptedException e)
                {
                    if (adapter.isHeldUp())
                    {
                        adapter.fInterruptPending = true;
                        interrupted = true;
                        break;
                    }
                }
            }
        }
        // A wait woken by the done notice may still hold the event's own interrupt: cleared here.
        Thread.interrupted();
        if (interrupted)
        {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The event to run, marked done under its own lock once its dispatch returns.
     */
    static class SynchronousEventAdapter extends QueueEvent
    {
        private final QueueEvent fEvent;
        private boolean fDone = false;
        private boolean fHeldUp = false;
        private boolean fInterruptPending = false;

        SynchronousEventAdapter(QueueEvent event)
        {
            fEvent = event;
        }

        public void dispatch()
        {
            try
            {
                fEvent.dispatch();
            }
            finally
            {
                synchronized (this)
                {
                    fDone = true;
                    notifyAll();
                }
            }
        }

        /**
         * Whether the caller was interrupted by something else while the event was held up, and
         * so stopped waiting before the event was done.
         */
        boolean isInterruptPending()
        {
            return fInterruptPending;
        }

        /**
         * Whether the event is held up in a loop of its own that still dispatches events, as a
         * modal dialog's show is. The event's own interrupt comes as its dispatch returns, and
         * the adapter is marked done before the event thread takes anything else off its queue:
         * a probe posted now that runs before that shows the interrupt came from elsewhere.
         * Called holding the adapter's lock.
         */
        private boolean isHeldUp()
        {
            QueueEvent.postQueueEvent(new QueueEvent()
            {
                public void dispatch()
                {
                    synchronized (SynchronousEventAdapter.this)
                    {
                        fHeldUp = !fDone;
                        SynchronousEventAdapter.this.notifyAll();
                    }
                }
            });
            while (!fDone && !fHeldUp)
            {
                try
                {
                    wait();
                }
                catch (InterruptedException e)
                {
                    // The probe answers for this interrupt as well.
                }
            }
            return fHeldUp;
        }
    }
}
