package com.mathworks.mwt.message;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Holds up to kBaseKeys arguments in parallel arrays, then moves every argument into a Hashtable.
 */
public final class MWMessage implements Serializable {

/**
  * A message received from another thread.
  *
  * <P>A message consists of:
  * <p>An integral <brem>command</brem>
  * <p>A number of named <brem>arguments</brem>. Each argument consists of a String key and the argument value. The available types for the value are a) all object sub classes b) primitive int, float, double, boolean mapped to Integer, Float etc classes
  * <p>A <brem>reply handler</brem> to which event replies can be posted. 
  * */

    private static final int kBaseKeys = 4;

    private int fType;
    private Object fObjects[];
    private String fKeys[];
    private int fCount;
    private Hashtable fData;
    /**
     * Transient, so a deserialized message carries no handler or reply handler.
     */
    private transient MWHandler fHandler;
    private transient MWHandler fReplyHandler;

    public MWMessage(int type) {
        fType = type;
    }

    public int getType() {
        return fType;
    }

    void setHandler(MWHandler handler) {
        fHandler = handler;
    }
    MWHandler getHandler() {
        return fHandler;
    }

    void setReplyHandler(MWHandler reply) {
        fReplyHandler = reply;
    }
    public MWHandler getReplyHandler() {
        return fReplyHandler;
    }

    //
    // Messages store Objects. The primitive types (int, float etc) are promoted to Objects.
    //
    public void addObject(String key, Object value) {
        // Null keys and values are rejected in both storage modes, as Hashtable would reject them.
        if (key == null || value == null) {
            throw new NullPointerException();
        }
        if (fData == null) {
            int i;
            if (fKeys == null) {
                fObjects = new Object[kBaseKeys];
                fKeys = new String[kBaseKeys];
            }
            for (i = 0; i < fCount; i++) {
                // An existing key is overwritten in place. Setting i to fCount ends the loop, and
                // the increment leaves i at fCount + 1, so the append below is skipped.
                if (fKeys[i].equals(key)) {
                    fObjects[i] = value;
                    i = fCount;
                }
            }
            if (i == fCount) {
                // With 4 slots, the fifth distinct key moves all five entries into the Hashtable
                // and clears the arrays.
                if (i < kBaseKeys) {
                    fObjects[i] = value;
                    fKeys[i] = key;
                    fCount++;
                } else {
                    fData = new Hashtable(fCount + 1, 0.1f);
                    for (i = 0; i < fCount; i++) {
                        fData.put(fKeys[i], fObjects[i]);
                    }
                    fKeys = null;
                    fObjects = null;
                    fCount = 0;
                    fData.put(key, value);
                }
            }    
        } else {
            fData.put(key, value);
            // Drops the cached key list so getKey rebuilds it from the Hashtable.
            fKeys = null;
            fCount = 0;
        }    
    }

    public void addData(String name, Object value) {
        addObject(name, value);
    }
    public void addBoolean(String key, boolean value) {
        addObject(key, new Boolean(value));
    }
    public void addInteger(String key, int value) {
        addObject(key, new Integer(value));
    }
    public void addFloat(String key, float value) {
        addObject(key, new Float(value));
    }
    public void addDouble(String key, double value) {
        addObject(key, new Double(value));
    }

    /**
     * Returns null when the key is absent.
     */
    public Object findData(String name, Class expected) {
        if (fData == null) {
            Object result = null;
            for (int i = 0; i < fCount; i++) {
                if (fKeys[i].equals(name)) {
                    result = fObjects[i];
                    i = fCount;
                }
            }
            return result;
        } else {
            return fData.get(name);
        }
    }

    public int countKeys() {
        return fData != null ? fData.size() : fCount;
    }

    /**
     * Returns null for an index outside 0 to countKeys() - 1. In Hashtable mode the keys are
     * copied on first use in enumeration order, which need not match insertion order.
     */
    public String getKey(int i) {
        String result = null;
        if (i >= 0) {
            if (fData != null && fKeys == null) {
                fCount = fData.size();
                fKeys = new String[fCount];
                Enumeration en = fData.keys();
                int j = 0;
                while (en.hasMoreElements()) {
                    fKeys[j] = (String) en.nextElement();
                    j++;
                }
                en = null;
            }
            if (i < fCount) {
                result = fKeys[i];
            }
        }
        return result;
    }
}
