package com.mathworks.mwt;

import com.mathworks.util.NativeJava;

import java.awt.Canvas;

/**
 * A canvas that reports its native window handle once AWT has given it a peer.
 */
public class MWActxContainer extends Canvas {
    
    private boolean fhwnd_valid = false;
    
    public int getHWND() {
        // While there is no native peer (before addNotify, or after removeNotify), -1 is returned
        // instead of asking for a handle.
        if (fhwnd_valid == false) {
            return -1;
        }
        else {
            return NativeJava.hWndFromComponent(this);
        }
    }
    
    public void addNotify() {
        super.addNotify();
        fhwnd_valid = true;
    }
    
    public void removeNotify() {
        fhwnd_valid = false;
        super.removeNotify();
    }
    
}
