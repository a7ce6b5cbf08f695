/*
 * Carries an integer type, the handlers it was posted with and a set of named objects. Up to four
 * entries live in two parallel arrays searched in order; a fifth distinct key moves them all into
 * a Hashtable, and the message stays in that mode. In hashtable mode fKeys is only a cached key
 * list that getKey rebuilds when needed and addObject throws away. The handlers are transient, so
 * serialization keeps only the type and the data.
 */
package com.mathworks.mwt.message;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public final class MWMessage implements Serializable
{
    public MWMessage(int type)
    {
        fType = type;
    }

    public int getType()
    {
        return fType;
    }

    public void setHandler(MWHandler handler)
    {
        fHandler = handler;
    }

    public MWHandler getHandler()
    {
        return fHandler;
    }

    public void setReplyHandler(MWHandler replyHandler)
    {
        fReplyHandler = replyHandler;
    }

    public MWHandler getReplyHandler()
    {
        return fReplyHandler;
    }

    /**
     * Null keys and values are rejected. A key already present keeps its slot and gets the new
     * value.
     */
    public void addObject(String key, Object object)
    {
        if (key == null || object == null)
        {
            throw new NullPointerException();
        }

        if (fData != null)
        {
            fData.put(key, object);
            // Drops the cached key list so getKey rebuilds it with the new key included.
            fKeys = null;
            fCount = 0;
        }
        else
        {
            if (fKeys == null)
            {
                fObjects = new Object[kBaseKeys];
                fKeys = new String[kBaseKeys];
            }

            int i;
            for (i=0; i<fCount; i++)
            {
                if (fKeys[i].equals(key))
                {
                    // replace existing item
                    fObjects[i] = object;
                    // Setting i to fCount ends the loop with i at fCount + 1, so the append test
                    // below fails and nothing is added.
                    i = fCount;
                }
            }

            if (i == fCount)
            {
                if (i < kBaseKeys)
                {
                    fObjects[i] = object;
                    fKeys[i] = key;
                    fCount++;
                }
                else
                {
                    // Example: a fifth distinct key finds i == 4, builds a Hashtable with capacity
                    // 5, copies the four pairs and then adds the new one.
                    fData = new Hashtable(i+1, 0.1f);
                    for (i=0; i<fCount; i++)
                    {
                        fData.put(fKeys[i], fObjects[i]);
                    }
                    fKeys = null;
                    fObjects = null;
                    fCount = 0;
                    fData.put(key, object);
                }
            }
        }
    }

    public void addData(String key, Object data)
    {
        addObject(key, data);
    }

    public void addBoolean(String key, boolean value)
    {
        addObject(key, new Boolean(value));
    }

    public void addInteger(String key, int value)
    {
        addObject(key, new Integer(value));
    }

    public void addFloat(String key, float value)
    {
        addObject(key, new Float(value));
    }

    public void addDouble(String key, double value)
    {
        addObject(key, new Double(value));
    }

    /**
     * Looks in whichever store is active and returns null if the key is absent; the i = fCount
     * step stops at the first match.
     */
    public Object findData(String key, Class restrictClass)
    {
        Object object;
        if (fData != null)
        {
            object = fData.get(key);
        }
        else
        {
            object = null;

            int i;
            for (i=0; i<fCount; i++)
            {
                if (fKeys[i].equals(key))
                {
                    object = fObjects[i];
                    i = fCount;
                }
            }
        }

        return object;
    }


    public int countKeys()
    {
        return (fData != null) ? fData.size() : fCount;
    }


    /**
     * Indexes follow the array order or, in hashtable mode, the enumeration order when the cache
     * was built. Negative or too-large indexes give null.
     */
    public String getKey(int index)
    {
        String key = null;
        if (index >= 0)
        {
            if (fData != null && fKeys == null)
            {
                // In hashtable mode fCount is reused as the length of the cached key array.
                fCount = fData.size();
                fKeys = new String[fCount];
                Enumeration enumeration = fData.keys();
                for (int i=0; enumeration.hasMoreElements(); i++)
                    fKeys[i] = (String)enumeration.nextElement();
                enumeration = null;
            }

            if (index < fCount)
            {
                key = fKeys[index];
            }
        }
        return key;
    }


    /**
     * Lists all keys, then all values in the same order, one per line.
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        int count = countKeys();
        int i;
        buffer.append("Keys:\n");
        for (i=0; i<count; i++)
        {
            buffer.append(getKey(i));
            buffer.append('\n');
        }
        buffer.append("\nData:\n");
        for (i=0; i<count; i++)
        {
            buffer.append(findData(getKey(i), null));
            buffer.append('\n');
        }
        return buffer.toString();
    }

    private int fType;
    private transient MWHandler fHandler;
    private transient MWHandler fReplyHandler;

    private static final int kBaseKeys = 4;
    private String[] fKeys;
    private Object[] fObjects;
    private int fCount;
    private Hashtable fData;
}
