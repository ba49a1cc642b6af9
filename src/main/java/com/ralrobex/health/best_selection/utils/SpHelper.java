/*
 * Reads and writes the first-launch flag in the app's private preferences file, which it reaches
 * through App's static instance.
 */
package com.ralrobex.health.best_selection.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrobex.health.best_selection.App;

/**
 * Flags kept in SharedPreferences.
 */
public class SpHelper {
    private static final String FIRST_IN = "first_in";

    /**
     * Looks the file up on every call, so App.onCreate must have run first.
     */
    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences("best_selection", Context.MODE_PRIVATE);
    }

    /** True until setFirstIn(false) is called. */
    public static boolean isFirstIn() {
        return sp().getBoolean(FIRST_IN, true);
    }

    public static void setFirstIn(boolean firstIn) {
        // apply updates the in-memory value at once and writes the file in the background.
        sp().edit().putBoolean(FIRST_IN, firstIn).apply();
    }
}
