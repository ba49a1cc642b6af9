/*
 * Gives subclasses a shared base. onCreate takes the content from getRes and then calls initView.
 * Helper methods start other activities. requestPermission reports a grant either at once or
 * through onRequestPermissionsResult, first to an overridable hook for that request code and then
 * to an optional PermissionListener. Denials go to unGrantedPermission, and every activity result
 * is also handed on to the listener.
 */
package com.ralrobex.health.best_selection;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Request codes whose permission results this class handles; onRequestPermissionsResult passes
     * any other code straight to super without running a hook.
     */
    private static final ArrayList<Integer> allPermissions = new ArrayList<>();
    public static final int PERMISSION_CODE_CAMERA = 0x110;
    public static final int PERMISSION_CODE_WRITE = 0x111;
    public static final int PERMISSION_CODE_LOCATION = 0x112;
    public static final int PERMISSION_CODE_PHONE = 0x113;
    /**
     * Optional; while it is null only the protected hooks run. When set, it also receives every
     * activity result, whatever the request code.
     */
    PermissionListener mPermissionListener;


    static {
        allPermissions.add(PERMISSION_CODE_CAMERA);
        allPermissions.add(PERMISSION_CODE_WRITE);
        allPermissions.add(PERMISSION_CODE_LOCATION);
        allPermissions.add(PERMISSION_CODE_PHONE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getRes may return an inflated View or a layout resource id. Null throws with the
        // subclass name, and any other type also throws, so initView runs only after the content
        // view is set.
        Object o = getRes();
        if (o == null) {
            throw new RuntimeException(getClass().getSimpleName() + "没有传入资源文件");
        }
        if (o instanceof View) {
            setContentView(((View) o));
        } else if (o instanceof Integer) {
            setContentView(((int) o));
        } else {
            throw new RuntimeException("请传入正在的资源文件.....");
        }
        initView();

    }

    protected abstract void initView();


    protected abstract Object getRes();

    /**
     * @param clazz 打开这个页面
     */
    public void openActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * A positive type is stored under the key index; zero or a negative type starts MainActivity
     * with no extras.
     */
    public void openMainActivity(int type) {
        Intent intent = new Intent(this, MainActivity.class);
        if (type > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", type);
            intent.putExtras(bundle);
        }
        startActivity(intent);

    }

    public void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> clazz, Bundle bundle, int permissionCode) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, permissionCode);
    }


    public void openActivityForResult(Class<?> clazz) {
        // Reuses PERMISSION_CODE_CAMERA as the request code.
        openActivityForResult(clazz, null, PERMISSION_CODE_CAMERA);
    }


    /**
     * Asks only for the permissions not yet held. For example, with CAMERA held and
     * WRITE_EXTERNAL_STORAGE not, the request array holds just the latter. If nothing is missing,
     * or the SDK is below 23 where permissions come with the install, the grant is reported at
     * once and no dialog appears.
     */
    public void requestPermission(int permissionCode, String... permissions) {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> list = new ArrayList<>();
            for (String permission : permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    list.add(permission);
                }
            }
            if (list.size() > 0) {
                String[] array = new String[list.size()];
                for (int i = 0; i < array.length; i++) {
                    array[i] = list.get(i);
                }
                requestPermissions(array, permissionCode);
            } else {
                //已经获取到了所有的权限
                permissionGranted(permissionCode);
            }
        } else {
            permissionGranted(permissionCode);
        }
    }

    /**
     * Runs the subclass hook first and then the listener for the same code; a code outside the
     * four constants does nothing.
     */
    private void permissionGranted(int permissionCode) {
        if (permissionCode == PERMISSION_CODE_CAMERA) {
            cameraGranted();
            if(mPermissionListener != null) mPermissionListener.cameraGranted();
        } else if (permissionCode == PERMISSION_CODE_WRITE) {
            writeGranted();
            if(mPermissionListener != null) mPermissionListener.writeGranted();
        }else if (permissionCode == PERMISSION_CODE_LOCATION) {
            locationGranted();
            if(mPermissionListener != null) mPermissionListener.locationGranted();
        }else if (permissionCode == PERMISSION_CODE_PHONE) {
            phoneGranted();
            if(mPermissionListener != null) mPermissionListener.phoneGranted();
        }
    }

    /**
     * Empty hooks for subclasses to override; each one runs once the permissions asked for under
     * its code are held.
     */
    protected void cameraGranted() {
    }

    protected void writeGranted() {
    }

    protected void locationGranted() {
    }

    protected void phoneGranted() {
    }

    /**
     * Tells the listener of a denial; a subclass that overrides this keeps that listener call only
     * by calling super.
     */
    protected void unGrantedPermission() {
        if(mPermissionListener != null) mPermissionListener.unGrantedPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPermissionListener != null)
            mPermissionListener.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first entry of grantResults chooses between the grant and denial paths; a null
        // or empty array runs neither path.
        if (allPermissions.contains(requestCode)) {
            if (grantResults != null && grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionGranted(requestCode);
                } else {
                    unGrantedPermission();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void setPermissionListener(PermissionListener mPermissionListener) {
        this.mPermissionListener = mPermissionListener;
    }

    /**
     * Callbacks that mirror the protected hooks, so code outside the activity can receive grant,
     * denial and activity-result events.
     */
    public interface PermissionListener {
        void cameraGranted();

        void writeGranted();
        void phoneGranted();
        void unGrantedPermission();
        void locationGranted();
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
