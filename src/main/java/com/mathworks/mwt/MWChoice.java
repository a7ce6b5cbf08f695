package com.mathworks.mwt;

import java.awt.Choice;

/**
 * A pop-up choice of strings. Its preferred size follows its longest item, so a container
 * validated after the items change gives it room for them. Its item listeners hear only the
 * picks the user makes, not select, insert or remove calls from code.
 */
public class MWChoice extends Choice
{
}
