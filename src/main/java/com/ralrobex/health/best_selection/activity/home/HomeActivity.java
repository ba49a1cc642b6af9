package com.ralrobex.health.best_selection.activity.home;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.ralrobex.health.best_selection.BaseActivity;
import com.ralrobex.health.best_selection.R;
import com.ralrobex.health.best_selection.html5.MeWebChromeClient;
import com.ralrobex.health.best_selection.utils.ImageLoader;
import com.ralrobex.health.best_selection.utils.LogUtil;
import com.ralrobex.health.best_selection.web.DoctorWebView;
import com.ralrobex.health.best_selection.widget.TakePictureDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.internal.utils.MediaStoreCompat;

import java.util.List;

/**
 * Shows the web page in DoctorWebView and answers its file chooser with a picture from the gallery
 * or the camera.
 */
public class HomeActivity extends BaseActivity implements MeWebChromeClient.OnSelectPictureFromNative, TakePictureDialog.OnSelectPictureListener{

    DoctorWebView mWebView;
    MediaStoreCompat mMediaStoreCompat;
    ValueCallback<Uri[]> mValueCallback;
    TakePictureDialog mTakePictureDialog;
    /**
     * Set from a camera request until the next activity result or a denied permission; select_photo
     * does nothing while it is set.
     */
    boolean isTakingPhoto;
    @Override
    protected void initView() {
        mWebView=new DoctorWebView(this);
        mWebView.getClient().setOnSelectPictureFromNative(this);
        mTakePictureDialog=new TakePictureDialog().setOnSelectPictureListener(this);
        // The web view is placed over the activity_home layout, filling it.
        addContentView(mWebView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        mWebView.loadUrl("https://portal.example/");
    }

    @Override
    protected Object getRes() {
        return R.layout.activity_home;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every result, whatever the code, so a cancelled capture lets gallery picking
        // work again.
        isTakingPhoto=false;
        // 1: picture chosen from the gallery, 24: picture taken with the camera
        if (requestCode == 1) {
            // Only the first chosen Uri goes back to the page; a cancelled pick, no data or an empty
            // list answers null, so the page can ask again.
            List<Uri> uriList = resultCode == RESULT_OK && data != null ? Matisse.obtainResult(data) : null;
            if (uriList != null && uriList.size() > 0) {
                Uri uri = uriList.get(0);
                if (uri != null) {
                    Uri[] results = {uri};
                    mValueCallback.onReceiveValue(results);
                } else {
                    mValueCallback.onReceiveValue(null);
                }
            } else {
                mValueCallback.onReceiveValue(null);
            }
        } else if (requestCode == 24) {
            // Only a taken photo (RESULT_OK) hands over the Uri kept by the MediaStoreCompat created
            // in cameraGranted; else the page gets null.
            Uri uri = resultCode == RESULT_OK ? mMediaStoreCompat.getCurrentPhotoPath() : null;
            if (uri != null) {
                Uri[] uris = {uri};
                mValueCallback.onReceiveValue(uris);
            } else {
                mValueCallback.onReceiveValue(null);
            }
        }

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history first and closes the screen only when there is none.
        if(keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()){
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSelect(final ValueCallback<Uri[]> filePathCallback) {
        // Kept so onActivityResult can hand the chosen picture to the page.
        mValueCallback = filePathCallback;
        showPicturePickView();
    }

    @Override
    public void take_photo() {
        isTakingPhoto=true;
        // CAMERA is listed first, and the base class decides on the first result alone.
        this.requestPermission(PERMISSION_CODE_CAMERA, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void select_photo() {
        if(isTakingPhoto)return;
        this.requestPermission(PERMISSION_CODE_WRITE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void cancel_select() {
        mValueCallback.onReceiveValue(null);
    }

    @Override
    protected void unGrantedPermission() {
        super.unGrantedPermission();
        // A denied request ends the page's request with no picture, and gallery picking works again.
        isTakingPhoto=false;
        cancel_select();
    }

    @Override
    protected void cameraGranted() {
        mMediaStoreCompat = ImageLoader.loadCapture(this);
    }

    @Override
    protected void writeGranted() {
        LogUtil.d("writeGranted","writeGranted.....");
        ImageLoader.load(this);
    }

    private void showPicturePickView() {
        // The isAdded check keeps a repeated chooser request from showing the dialog twice.
        if (mTakePictureDialog != null && !mTakePictureDialog.isAdded()) {
            mTakePictureDialog.show(getSupportFragmentManager(), "takePictureDialog");
        }
    }

}
