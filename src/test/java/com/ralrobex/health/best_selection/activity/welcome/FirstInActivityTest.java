/*
 * Follows the first-launch guide: the launcher's choice between guide and home, the guide's page
 * count and skip-button visibility, and its three ways out, each of which must start HomeActivity
 * and finish the guide.
 */
package com.ralrobex.health.best_selection.activity.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralrobex.health.best_selection.R;
import com.ralrobex.health.best_selection.StartApp;
import com.ralrobex.health.best_selection.activity.home.HomeActivity;
import com.ralrobex.health.best_selection.utils.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstInActivityTest {

    /**
     * Checks the next started screen by class name, and checks that the source screen is
     * finishing.
     */
    private static void assertOpened(Class<?> screen, Activity from) {
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    @Test
    public void launcherOpensGuideOnFirstLaunchThenHome() throws Exception {
        // Fresh preferences read first_in as true, so the launcher opens the guide.
        assertOpened(FirstInActivity.class, StartApp.launcher());
        SpHelper.setFirstIn(false);
        assertOpened(HomeActivity.class, StartApp.launcher());
    }

    @Test
    public void guideHasFourPagesAndHidesSkipOnTheLast() throws Exception {
        FirstInActivity guide = (FirstInActivity) StartApp.launch();
        // Showing the guide clears the flag, so a later launch goes home.
        assertFalse(SpHelper.isFirstIn());
        ViewPager pager = guide.findViewById(R.id.images_container);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        // Skip is hidden only on the last of the four pages and shows again on going back.
        assertEquals(View.GONE, guide.findViewById(R.id.tv_jump).getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tv_jump).getVisibility());
    }

    @Test
    public void skipButtonAndLastImageOpenHome() throws Exception {
        for (int exit = 0; exit < 3; exit++) {
            // Reset each round because opening the guide clears the flag.
            SpHelper.setFirstIn(true);
            FirstInActivity guide = (FirstInActivity) StartApp.launch();
            if (exit == 0) {
                guide.findViewById(R.id.tv_jump).performClick();
            } else if (exit == 1) {
                guide.findViewById(R.id.btn_to_home).performClick();
            } else {
                ViewPager pager = guide.findViewById(R.id.images_container);
                // Passing false switches pages without animation, so the last page is current at
                // once.
                pager.setCurrentItem(3, false);
                // Only the last page's image takes clicks.
                for (int i = 0; i < pager.getChildCount(); i++) {
                    if (pager.getChildAt(i).hasOnClickListeners()) pager.getChildAt(i).performClick();
                }
            }
            assertOpened(HomeActivity.class, guide);
        }
    }
}
