package com.ralrobex.health.best_selection;

import android.app.Application;

/**
 * The application the manifest names; it hands its Context to helpers with static members.
 */
public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }
}
