/*
 * Stand-in for the host application's library class com.mathworks.util.StringUtils. The host
 * translates strings through its message catalogue; without one, a string stands for itself.
 */
package com.mathworks.util;

public class StringUtils {
    public static String xlate(String s) {
        return s;
    }
}
