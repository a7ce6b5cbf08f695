/*
 * Stand-in for the host application's library class com.mathworks.util.MatlabWindowBlocker. The
 * host blocks its other windows while a modal dialog is up (componentShown) and frees them again
 * (componentHidden); here there are no host windows to block, so both calls do nothing.
 */
package com.mathworks.util;

import java.awt.event.ComponentAdapter;

public class MatlabWindowBlocker extends ComponentAdapter {
}
