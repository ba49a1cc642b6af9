/*
 * Checks BaseActivity's shared behaviour through Screen, a minimal subclass: how getRes becomes
 * the content, the intents the open helpers send, which permissions get requested, and how
 * permission and activity results fan out. A dynamic proxy serves as the PermissionListener and,
 * like Screen's camera hook, appends each method name to the shared calls list, so one list shows
 * the order of hook and listener callbacks.
 */
package com.ralrobex.health.best_selection;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    static final List<String> calls = new ArrayList<>();
    /**
     * 0 equals PackageManager.PERMISSION_GRANTED; the -1 used below is PERMISSION_DENIED.
     */
    static final int[] GRANTED = {0};

    /** Its content is set by the test; its camera hook records the call. */
    public static class Screen extends BaseActivity {
        /**
         * Static because Robolectric builds Screen itself, so each test sets the content here
         * before the build.
         */
        static Object res;

        @Override
        protected Object getRes() {
            return res;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void cameraGranted() {
            calls.add("hook");
        }
    }

    private static Screen screen() {
        Screen.res = R.layout.activity_home;
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // Every listener method, whatever its name, appends that name to calls.
        screen.setPermissionListener((BaseActivity.PermissionListener) Proxy.newProxyInstance(Screen.class.getClassLoader(),
                new Class<?>[]{BaseActivity.PermissionListener.class}, (proxy, method, args) -> calls.add(method.getName())));
        // Cleared after setup so callbacks fired while the activity starts do not count.
        calls.clear();
        return screen;
    }

    @Test
    public void contentIsViewOrLayoutIdElseThrows() {
        // MainActivity's getRes returns a bare View, which becomes the only child of the content
        // frame.
        ViewGroup content = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(android.R.id.content);
        assertEquals(View.class, content.getChildAt(0).getClass());
        // Neither null nor a string is a View or a layout id, so setup must throw.
        for (Object res : new Object[]{null, "activity_home"}) {
            Screen.res = res;
            assertThrows(RuntimeException.class, () -> Robolectric.buildActivity(Screen.class).setup());
        }
    }

    @Test
    public void opensScreens() {
        Screen screen = screen();
        screen.openMainActivity(0);
        // Index 0 adds no extras at all, while 3 is put under "index".
        assertNull(shadowOf(screen).getNextStartedActivity().getExtras());
        screen.openMainActivity(3);
        assertEquals(3, shadowOf(screen).getNextStartedActivity().getIntExtra("index", 0));
        Bundle bundle = new Bundle();
        bundle.putInt("index", 5);
        screen.openActivity(MainActivity.class, bundle);
        assertEquals(5, shadowOf(screen).getNextStartedActivity().getIntExtra("index", 0));
        screen.openActivityForResult(MainActivity.class, bundle, 7);
        assertEquals(7, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        screen.openActivityForResult(MainActivity.class);
        // Without a request code, the helper falls back to the camera permission code.
        assertEquals(BaseActivity.PERMISSION_CODE_CAMERA, shadowOf(screen).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void requestAsksOnlyForPermissionsNotHeld() {
        Screen screen = screen();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        screen.requestPermission(BaseActivity.PERMISSION_CODE_CAMERA, CAMERA);
        // The permission is already held, so the hook runs first, then the listener, and no dialog
        // is requested.
        assertEquals(Arrays.asList("hook", "cameraGranted"), calls);
        assertNull(shadowOf(screen).getLastRequestedPermission());
        screen.requestPermission(BaseActivity.PERMISSION_CODE_WRITE, CAMERA, WRITE_EXTERNAL_STORAGE);
        // Only the missing permission is asked for, and no callback fires meanwhile.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        assertEquals(2, calls.size());
    }

    @Test
    public void resultsReachHookThenListener() {
        Screen screen = screen();
        String[] perms = {CAMERA};
        screen.onRequestPermissionsResult(BaseActivity.PERMISSION_CODE_CAMERA, perms, GRANTED);
        screen.onRequestPermissionsResult(BaseActivity.PERMISSION_CODE_WRITE, perms, GRANTED);
        screen.onRequestPermissionsResult(BaseActivity.PERMISSION_CODE_LOCATION, perms, GRANTED);
        screen.onRequestPermissionsResult(BaseActivity.PERMISSION_CODE_PHONE, perms, GRANTED);
        // One denial is enough for unGrantedPermission, even though the other entry is granted.
        screen.onRequestPermissionsResult(BaseActivity.PERMISSION_CODE_CAMERA, new String[]{CAMERA, CAMERA}, new int[]{-1, 0});
        // An unknown code and an empty result add nothing to calls.
        screen.onRequestPermissionsResult(1, perms, GRANTED);
        screen.onRequestPermissionsResult(BaseActivity.PERMISSION_CODE_CAMERA, new String[0], new int[0]);
        // Activity results are forwarded to the listener whatever their codes.
        shadowOf(screen).callOnActivityResult(55, 5, null);
        assertEquals(Arrays.asList("hook", "cameraGranted", "writeGranted", "locationGranted", "phoneGranted",
                "unGrantedPermission", "onActivityResult"), calls);
    }
}
