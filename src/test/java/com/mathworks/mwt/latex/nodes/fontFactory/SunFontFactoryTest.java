/*
 * Checks that the font factory returns a font with exactly the family, the combined bold-italic
 * style and the size it is given.
 */
package com.mathworks.mwt.latex.nodes.fontFactory;

import static org.junit.Assert.*;

import java.awt.Font;
import org.junit.Test;

public class SunFontFactoryTest {
    @Test
    public void createsTheFontAskedFor() {
        FontFactory factory = new SunFontFactory();
        Font font = factory.createFont("Serif", Font.BOLD | Font.ITALIC, 17);
        assertEquals("Serif", font.getName());
        assertEquals(Font.BOLD | Font.ITALIC, font.getStyle());
        assertEquals(17, font.getSize());
    }
}
