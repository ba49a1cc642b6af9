package com.ralrobex.health.best_selection.utils;

import android.app.Activity;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.internal.utils.MediaStoreCompat;

/**
 * Starts the screens that bring back a picture; the request codes are the ones HomeActivity reads.
 */
public class ImageLoader {

    /** Opens the gallery picker for one image, request code 1. */
    public static void load(Activity activity) {
        Matisse.from(activity).forResult(1);
    }

    /** Starts the camera, request code 24; the returned object holds the new picture's Uri. */
    public static MediaStoreCompat loadCapture(Activity activity) {
        MediaStoreCompat mediaStoreCompat = new MediaStoreCompat(activity);
        mediaStoreCompat.dispatchCaptureIntent(24);
        return mediaStoreCompat;
    }
}
