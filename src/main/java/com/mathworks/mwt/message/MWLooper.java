/*
 * Runs a message loop on its own thread: postMessage queues messages under the looper's lock and
 * wakes the thread, and run takes them off one by one and hands each to a handler. Handlers join
 * through addHandler. A message without a handler goes to the preferred handler, which falls back
 * to the looper itself, and one naming an unregistered handler is dropped while validation is on.
 * An optional filter chooses which queued message is taken next. Nothing is dispatched until start
 * is called, and quit ends the loop.
 */
package com.mathworks.mwt.message;

import com.mathworks.util.PlatformInfo;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.util.Vector;

public class MWLooper extends MWHandler implements Runnable
{
    public MWLooper()
    {
        // Each no-arg construction gets a distinct "Unknown-N" name, which validateName then
        // replaces with one taken from the call stack.
        this("Unknown-" + sNullConstructorCount++);
    }
    
    public MWLooper(String name)
    {
    	String validatedName = validateName(name);
    	// The looper registers itself, so it can serve as the preferred handler and receive
    	// messages addressed to it.
    	fHandlers.addElement(this);
    	fName = "Looper-" + validatedName;
    	setLooper(this);
    }

    
    /**
     * Returns name unchanged unless it is null or starts with "Unknown-"; when
     * PlatformInfo.isSgiVM() is true it is never changed. Otherwise a name is cut from the printed
     * stack trace of this call, and if that cut fails the name is returned as it came in.
     */
    private String validateName(String name)
    {
        if (PlatformInfo.isSgiVM()) 
        {
            return name;
        }
    	
    	if (name == null || name.startsWith("Unknown-"))
    	{
    		Throwable caller = new Throwable();
    		CharArrayWriter carray = new CharArrayWriter();
    		PrintWriter stackDumper = new PrintWriter(carray);
    		caller.printStackTrace(stackDumper);
    		String callStack = carray.toString();
    		
    		int index, lastIndex, atIndex;
    		// Begins at the first "<init>" frame and moves to the next "<init>" when there is one,
    		// so the search below starts at the second constructor frame if present.
    		index = callStack.indexOf("<init>");
    		if (index > 0)
    		{
    			lastIndex = callStack.indexOf("<init>", index+1);
    			if (lastIndex > 0)
    			{
    				index = lastIndex;
    			}
    		}
    		
    		if (index > 0)
    		{
    			// The start is after the next "com.mathworks." (11 here plus 3 below skips its 14
    			// characters) or else after the next "at ". Example: "at
    			// com.mathworks.ide.Foo.<init>(Foo.java:5)" starts at "ide", ends at '<', and
    			// dropping the dot leaves "ide.Foo".
    			atIndex = callStack.indexOf("com.mathworks.", index);
    			if (atIndex > 0)
    			{
    				// we found a com.mathworks.* match
    				atIndex += 11;
    			}
    			else
    			{
    				atIndex = callStack.indexOf("at ", index);
    			}
    		
    			if (atIndex > 0)
    			{
    				atIndex += 3;
    				int endIndex = callStack.indexOf('(', atIndex);
    				if (endIndex > atIndex)
    				{
    					// A '<' between the start and '(' marks a constructor frame; cutting there
    					// and then dropping a trailing '.' removes the "<init>" part.
    					int ltIndex = callStack.lastIndexOf('<', endIndex);
    					if (ltIndex > atIndex)
    					{
    						endIndex = ltIndex;
    					}
    					if (callStack.charAt(endIndex-1) == '.')
    					{
    						endIndex--;
    					}
    					
    					String newName;
    					// A null name takes a new counter value, while an "Unknown-N" name reuses
    					// N, the value the no-arg constructor just used.
    					if (name == null)
    					{
                            newName = callStack.substring(atIndex, endIndex) + "-" + sNullConstructorCount++; 
    					}
    					else
    					{
                            newName = callStack.substring(atIndex, endIndex) + "-" + (sNullConstructorCount-1);
    					}
    					
    					name = newName;
    				}
    			}
    		}
    	}
    	return name;
    }
    
    /**
     * Only the first call creates and starts the thread, named after fName; later calls do nothing
     * while fThread is set.
     */
    public synchronized void start()
    {
        // A looper that has quit is not started again.
        if (fThread == null && !fQuitting)
        {
            fThread = new Thread(this, fName);
            if (fName == null)
            {
                String className = toString();
                int dot = className.lastIndexOf('$');
                if (dot == -1)
                {
                    dot = className.lastIndexOf('.');
                }
                if (dot != -1)
                {
                    className = className.substring(dot + 1);
                }
                fThread.setName(className);
            }
            fThread.start();
        }
    }

    /**
     * Setting fQuitting and waking the waiting thread ends run once any message being dispatched
     * is done; messages still queued are not dispatched.
     */
    public final synchronized void quit()
    {
        fQuitting = true;
        if (fThread != null)
        {
            fThread = null;
            notifyAll();
        }
    }

    /**
     * The handler and reply handler are stored on the message itself. notifyAll wakes run if it is
     * waiting on an empty queue or one the filter holds back.
     */
    public final synchronized void postMessage(MWMessage message, MWHandler handler, MWHandler replyHandler)
    {
        message.setHandler(handler);
        message.setReplyHandler(replyHandler);
        fQueue.addElement(message);
        notifyAll();
    }

    public final void postMessage(MWMessage message)
    {
        postMessage(message, null, null);
    }

    public final void postMessage(int type, MWHandler handler, MWHandler replyHandler)
    {
        postMessage(new MWMessage(type), handler, replyHandler);
    }

    public final void postMessage(int type)
    {
        postMessage(new MWMessage(type), null, null);
    }

    /**
     * A null or unregistered handler is replaced by the looper itself, so the preferred handler is
     * one the looper holds.
     */
    public void setPreferredHandler(MWHandler handler)
    {
        if ((handler == null) || !fHandlers.contains(handler))
        {
            handler = this;
        }
        fPreferredHandler = handler;
    }

    public final MWHandler getPreferredHandler()
    {
        return fPreferredHandler;
    }

    /**
     * Messages with no handler go to the preferred handler; a named handler missing from fHandlers
     * means the message is dropped silently while sValidateHandlers is set.
     */
    private void dispatchMessage(MWMessage message)
    {
        MWHandler handler = message.getHandler();
        if (handler == null)
        {
            handler = fPreferredHandler;
        }
        else if (sValidateHandlers && !fHandlers.contains(handler))
        {
            return;
        }
        handler.messageReceived(message);
    }

    /**
     * Registers handler and points both its looper and its next handler at this looper. Adding the
     * same handler twice stores it twice.
     */
    public void addHandler(MWHandler handler)
    {
        fHandlers.addElement(handler);
        handler.setLooper(this);
        handler.setNextHandler(this);
    }

    /**
     * If the preferred handler is removed, the looper takes its place, so messages without a
     * handler still have a registered target.
     */
    public void removeHandler(MWHandler handler)
    {
        if (fHandlers != null)
        {
            if (fHandlers.contains(handler))
            {
                if (handler == fPreferredHandler)
                {
                    fPreferredHandler = this;
                }
                fHandlers.removeElement(handler);
                handler.setLooper(null);
                handler.setNextHandler(null);
            }
        }
    }

    public final MWMessage getCurrentMessage()
    {
        return fCurrentMessage;
    }

    public String getName()
    {
        return fName;
    }

    /**
     * Called with the lock held. Without a filter the queue is first in, first out; with one, the
     * earliest message the filter marks DISPATCH is picked and RETAIN messages stay queued. Null
     * means nothing can go yet, which keeps run waiting.
     */
    private MWMessage nextMessage()
    {
        if (fQueue.isEmpty())
        {
            return null;
        }

        if (fFilter == null)
        {
            return (MWMessage)fQueue.firstElement();
        }

        int count = fQueue.size();
        for (int i=0; i<count; i++)
        {
            MWMessage msg = (MWMessage)fQueue.elementAt(i);
            if (fFilter.filterMessage(msg) == MWMessageFilter.DISPATCH)
            {
                return msg;
            }
        }
        return null;
    }

    protected void setFilter(MWMessageFilter filter)
    {
        fFilter = filter;
    }

    /**
     * The lock covers only picking and removing the message; dispatch runs outside it, so handlers
     * can post to this looper without blocking. An exception from a handler is printed and the
     * loop goes on.
     */
    public final void run()
    {
        while (!fQuitting)
        {
            synchronized(this)
            {
                while (!fQuitting && (fCurrentMessage = nextMessage()) == null)
                {
                    // Woken by postMessage or quit; both conditions are checked again after each
                    // wake.
                    try { wait(); }
                    catch (Exception e) { }
                }

                if (fCurrentMessage != null)
                {
                    fQueue.removeElement(fCurrentMessage);
                }
            }

            if (fCurrentMessage != null)
            {
                try { dispatchMessage(fCurrentMessage); }
                catch (Throwable ex) { ex.printStackTrace(); }
                fCurrentMessage = null;
            }
        }
    }

    /**
     * The message being dispatched, which handlers can read through getCurrentMessage.
     */
    private transient MWMessage fCurrentMessage;
    private transient Vector fQueue = new Vector();
    private transient boolean fQuitting = false;
    private Thread fThread;
    /**
     * Registered handlers, beginning with the looper itself.
     */
    private Vector fHandlers = new Vector(1);
    private MWHandler fPreferredHandler = this;
    private String fName = null;
    private MWMessageFilter fFilter;
    
    /**
     * Shared by every looper; numbers the generated names.
     */
    private static int sNullConstructorCount = 0;
    private static boolean sValidateHandlers = true;
    
    static 
    {
        // Handler validation is turned off for vendor 4.
        if (PlatformInfo.getVendor() == 4)
        {
            sValidateHandlers = false;
        }
    }
}
