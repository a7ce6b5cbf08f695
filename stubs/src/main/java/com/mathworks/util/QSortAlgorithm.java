/*
 * Stand-in for the host application's library class com.mathworks.util.QSortAlgorithm.
 */
package com.mathworks.util;

import java.util.Arrays;

public class QSortAlgorithm {
    /** Sorts the strings in place, ascending. */
    public void sort(String[] a) {
        Arrays.sort(a);
    }
}
