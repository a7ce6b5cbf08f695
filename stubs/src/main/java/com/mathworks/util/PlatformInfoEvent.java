/*
 * Stand-in for the host application's library class com.mathworks.util.PlatformInfoEvent:
 * the event PlatformInfo sends when the appearance changes.
 */
package com.mathworks.util;

import java.util.EventObject;

public class PlatformInfoEvent extends EventObject {
    public PlatformInfoEvent(Object source) {
        super(source);
    }
}
