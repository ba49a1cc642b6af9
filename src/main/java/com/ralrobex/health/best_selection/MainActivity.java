package com.ralrobex.health.best_selection;

import android.view.View;

import com.ralrobex.health.best_selection.activity.home.HomeActivity;
import com.ralrobex.health.best_selection.activity.welcome.FirstInActivity;
import com.ralrobex.health.best_selection.utils.SpHelper;

/**
 * Launcher: opens the guide pages on the first launch and the home page on every later one.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void initView() {
        openActivity(SpHelper.isFirstIn() ? FirstInActivity.class : HomeActivity.class);
        finish();
    }

    @Override
    protected Object getRes() {
        return new View(this);
    }
}
