package com.mathworks.mwt;

/**
 * A status bar: the panel an MWFrameProxy keeps and hands to its docking
 * client link.
 */
public class MWStatusBar extends MWPanel
{
}
