/*
 * Drives HomeActivity as a user would, after a launch through the launcher with the first-launch
 * flag cleared. It checks the start page, back-key handling and the whole picture flow, from the
 * page's file request through the choice dialog and permissions to the returned results. The page
 * field records what the page's callback received, so each step can tell a null answer from no
 * answer.
 */
package com.ralrobex.health.best_selection.activity.home;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.webkit.ValueCallback;

import com.ralrobex.health.best_selection.StartApp;
import com.ralrobex.health.best_selection.utils.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Set to an empty array before each request, so null afterwards means the page was answered
     * with no picture.
     */
    private Uri[] page;

    private static HomeActivity home() throws Exception {
        // Clearing the flag makes the launcher open HomeActivity rather than the guide.
        SpHelper.setFirstIn(false);
        HomeActivity home = (HomeActivity) StartApp.launch();
        // Drops the intents started during launch, so later lookups see only those the test
        // causes.
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The page asks for a file, and the user taps one of the dialog's two items, or cancels it (-1). */
    private IntentForResult choose(HomeActivity home, int item) {
        page = new Uri[0];
        ValueCallback<Uri[]> callback = uris -> page = uris;
        // The file chooser params are null; the client ignores them.
        shadowOf(home.mWebView).getWebChromeClient().onShowFileChooser(home.mWebView, callback, null);
        // Lets the dialog fragment's pending transaction run, so getDialog returns the shown
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) home.mTakePictureDialog.getDialog();
        if (item < 0) dialog.cancel(); else shadowOf(dialog).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the choice started nothing for a result.
        return shadowOf(home).getNextStartedActivityForResult();
    }

    @Test
    public void loadsPortalAndBackStepsThroughHistory() throws Exception {
        HomeActivity home = home();
        assertEquals("https://portal.example/", shadowOf(home.mWebView).getLastLoadedUrl());
        // The plain WebViewClient returns false, so links load inside the view.
        assertFalse(shadowOf(home.mWebView).getWebViewClient().shouldOverrideUrlLoading(home.mWebView, "https://portal.example/a"));
        shadowOf(home.mWebView).pushEntryToHistory("https://portal.example/");
        shadowOf(home.mWebView).pushEntryToHistory("https://portal.example/a");
        back(home);
        // The first back steps through page history; once no entry is left behind, the next back
        // finishes the activity.
        assertEquals(1, shadowOf(home.mWebView).getGoBackInvocations());
        assertFalse(home.isFinishing());
        back(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void pictureFromCameraOrAlbumGoesToPage() throws Exception {
        HomeActivity home = home();
        // A cancelled dialog, a denied camera, a cancelled album and a cancelled capture each answer
        // the page with no picture, so it can ask again.
        assertNull(choose(home, -1));
        assertNull(page);
        // Without camera permission, the first item requests it, and Robolectric records that
        // request as a started-for-result intent with the camera code.
        assertEquals(HomeActivity.PERMISSION_CODE_CAMERA, choose(home, 0).requestCode);
        home.onRequestPermissionsResult(HomeActivity.PERMISSION_CODE_CAMERA, new String[]{CAMERA}, new int[]{-1});
        assertNull(page);
        // With both permissions granted, the first item starts the camera straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        IntentForResult pick = choose(home, 1);
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(page);
        IntentForResult capture = choose(home, 0);
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertNull(page);

        capture = choose(home, 0);
        // 24 is the camera request code that ImageLoader uses, and the photo Uri travels in
        // EXTRA_OUTPUT.
        assertEquals(24, capture.requestCode);
        Uri photo = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(photo);
        // An OK result with no data still answers with the Uri made before the camera started.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{photo}, page);

        pick = choose(home, 1);
        // 1 is the album request code.
        assertEquals(1, pick.requestCode);
        Uri first = Uri.parse("content://media/1");
        ClipData clip = ClipData.newRawUri("", first);
        clip.addItem(new ClipData.Item(Uri.parse("content://media/2")));
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, result);
        // Of the two picked Uris, only the first reaches the page.
        assertArrayEquals(new Uri[]{first}, page);
    }
}
