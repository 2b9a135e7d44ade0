// Stand-in for com.blankj:utilcode (not served on Maven Central): only the members this app calls.
package com.blankj.utilcode.util;

import android.app.Application;

/** Holds the Application that the other utilities work with. */
public final class Utils {

    private static Application app;

    private Utils() {
    }

    /** Call once from Application.onCreate. */
    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        if (app == null) {
            throw new IllegalStateException("Utils.init(Application) has not been called");
        }
        return app;
    }
}
