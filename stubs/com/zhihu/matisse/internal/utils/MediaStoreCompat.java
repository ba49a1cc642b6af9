package com.zhihu.matisse.internal.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Stand-in for Matisse's MediaStoreCompat: makes a new picture Uri in the MediaStore and starts
 * the camera writing to it.
 */
public class MediaStoreCompat {
    private final Activity mActivity;
    private Uri mCurrentPhotoUri;

    public MediaStoreCompat(Activity activity) {
        mActivity = activity;
    }

    public void dispatchCaptureIntent(int requestCode) {
        mCurrentPhotoUri = mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, mCurrentPhotoUri);
        mActivity.startActivityForResult(intent, requestCode);
    }

    public Uri getCurrentPhotoPath() {
        return mCurrentPhotoUri;
    }
}
