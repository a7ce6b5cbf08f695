package com.mathworks.mwt.latex.nodes.fontFactory;

import java.awt.Font;

/**
 * This interface is a callback allowing us to provide a different
 * method for creating a java.awt.Font other than calling the constructor.
 */

public interface FontFactory {	
    /**
     * Returns a Font for the given face name, Font style flags and point size.
     */
    public Font createFont(String name, int style, int size);
}
