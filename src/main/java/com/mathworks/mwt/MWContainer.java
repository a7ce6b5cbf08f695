package com.mathworks.mwt;

import java.awt.Container;

/**
 * The toolkit's lightweight container. MWDialog walks nested MWContainers to find the text
 * fields and buttons inside them.
 */
public class MWContainer extends Container
{
    public void update(java.awt.Graphics g)
    {
        paint(g);
    }
}
