// Stand-in for ActiveAndroid (not served): nothing initialises it, so there is nothing to dispose.
package com.activeandroid;

public final class ActiveAndroid {
    public static void dispose() {
    }
}
