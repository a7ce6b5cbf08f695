package com.mathworks.mwt.latex.nodes.fontFactory;

import java.awt.Font;

/**
 * An implementation of the FontFactory callback interface that
 * creates fonts by calling the Font constructor directly.
 */

public class SunFontFactory implements FontFactory {
	
    /**
     * Passes the arguments straight to the Font constructor on every call.
     */
    public Font createFont(String name, int style, int size) {
        return new Font(name,style,size);
    }
	
}
