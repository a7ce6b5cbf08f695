/*
 * Stand-in for the host application's library class com.mathworks.util.PlatformInfo, which
 * cannot be had here. It reads the running JVM and OS; the system properties mwt.platform and
 * mwt.appearance (0 Macintosh, 1 Windows, 2 Unix) override them so the other looks can be tried.
 */
package com.mathworks.util;

import java.util.Vector;

public class PlatformInfo {
    private static final String OS = System.getProperty("os.name", "");
    private static final String VENDOR = System.getProperty("java.vendor", "");
    private static final Vector sListeners = new Vector();
    private static int sAppearance = Integer.getInteger("mwt.appearance", getPlatform()).intValue();

    /** 0 Macintosh, 1 Windows, 2 Unix. */
    public static int getPlatform() {
        int platform = OS.startsWith("Mac") ? 0 : OS.startsWith("Windows") ? 1 : 2;
        return Integer.getInteger("mwt.platform", platform).intValue();
    }

    /** 0 Mac look, 1 Windows look, 2 Unix look. */
    public static int getAppearance() {
        return sAppearance;
    }

    /** Changes the look, as the host does, and tells every listener. */
    public static void setAppearance(int appearance) {
        if (appearance != sAppearance) {
            sAppearance = appearance;
            PlatformInfoEvent event = new PlatformInfoEvent(PlatformInfo.class);
            Vector listeners = (Vector) sListeners.clone();
            for (int i = 0; i < listeners.size(); i++) {
                ((PlatformInfoListener) listeners.elementAt(i)).appearanceChanged(event);
            }
        }
    }

    public static boolean isWindows() {
        return getPlatform() == 1;
    }

    public static boolean isMacintosh() {
        return getPlatform() == 0;
    }

    /** Mac OS X counts as Unix too. */
    public static boolean isUnix() {
        return getPlatform() == 2 || (isMacintosh() && OS.startsWith("Mac OS X"));
    }

    public static boolean isXWindows() {
        return getPlatform() == 2;
    }

    public static boolean useWindowsXPAppearance() {
        return getAppearance() == 1 && isWindows() && !OS.equals("Windows 2000") && !OS.equals("Windows NT");
    }

    public static boolean isSgiVM() {
        return VENDOR.indexOf("Silicon Graphics") != -1;
    }

    public static boolean isBlackdownVM() {
        return VENDOR.indexOf("Blackdown") != -1;
    }

    public static boolean isVersion118() {
        return System.getProperty("java.version", "").startsWith("1.1.8");
    }

    /** 1 Sun or Oracle, 2 Apple, 3 IBM, 4 Microsoft, 0 any other. */
    public static int getVendor() {
        if (VENDOR.startsWith("Sun") || VENDOR.startsWith("Oracle")) {
            return 1;
        } else if (VENDOR.startsWith("Apple")) {
            return 2;
        } else if (VENDOR.startsWith("IBM")) {
            return 3;
        } else if (VENDOR.startsWith("Microsoft")) {
            return 4;
        }
        return 0;
    }

    public static void addPlatformInfoListener(PlatformInfoListener listener) {
        if (!sListeners.contains(listener)) {
            sListeners.addElement(listener);
        }
    }

    public static void removePlatformInfoListener(PlatformInfoListener listener) {
        sListeners.removeElement(listener);
    }
}
