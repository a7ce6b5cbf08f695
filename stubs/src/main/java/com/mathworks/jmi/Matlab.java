/*
 * Stand-in for the host application's library class com.mathworks.jmi.Matlab. The host's install
 * folder is the system property mwt.root, by default the user's home folder.
 */
package com.mathworks.jmi;

public class Matlab {
    public static String matlabRoot() {
        return System.getProperty("mwt.root", System.getProperty("user.home"));
    }
}
