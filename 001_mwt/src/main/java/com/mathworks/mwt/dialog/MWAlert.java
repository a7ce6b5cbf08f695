package com.mathworks.mwt.dialog;

import java.awt.Frame;

/**
 * SKELETON: API only, to be written in full (issue 5).
 */
public class MWAlert extends MWDialog
{
    public MWAlert(Frame frame, String title, String message, int type) { super(frame, title, true); }
}
