package com.velrevan.search;

import java.io.File;

/**
 * The launcher's first device check: the device is secure when no su binary can be found on the
 * PATH.
 */
public class SecurityChecker {

    public static boolean isSecure() {
        String path = System.getenv("PATH");
        if (path == null) {
            return true;
        }
        for (String dir : path.split(":")) {
            if (new File(dir, "su").exists()) {
                return false;
            }
        }
        return true;
    }
}
