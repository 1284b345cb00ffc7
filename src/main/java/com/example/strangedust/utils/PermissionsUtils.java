/*
 * Requests Android runtime permissions through one shared instance. checkPermissions stores the
 * caller's callback, filters out permissions already granted, and then either answers at once or
 * starts a system request under request code 100. The Activity must forward its
 * onRequestPermissionsResult to this class, which then picks passPermissions or forbidPermissions.
 * The callback lives in a single field, so a second checkPermissions made before the first result
 * arrives replaces the first callback.
 */
package com.example.strangedust.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限申请：只申请还没有的权限，全部通过回调 passPermissions，否则 forbidPermissions
 */
public class PermissionsUtils {

    private final int mRequestCode = 100;
    private static PermissionsUtils permissionsUtils;
    private IPermissionsResult mPermissionsResult;

    public interface IPermissionsResult {
        void passPermissions();

        void forbidPermissions();
    }

    private PermissionsUtils() {
    }

    public static PermissionsUtils getInstance() {
        if (permissionsUtils == null) {
            permissionsUtils = new PermissionsUtils();
        }
        return permissionsUtils;
    }

    public void checkPermissions(Activity context, String[] permissions, IPermissionsResult permissionsResult) {
        mPermissionsResult = permissionsResult;
        List<String> mPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
            }
        }
        // Example: asking for camera and storage with camera already granted requests storage
        // alone.
        if (mPermissionList.size() > 0) {
            // 有未授予的权限，只申请这些
            ActivityCompat.requestPermissions(context, mPermissionList.toArray(new String[0]), mRequestCode);
        } else {
            // 全部已有
            permissionsResult.passPermissions();
        }
    }

    /**
     * 只处理本类发出的申请（请求码 mRequestCode）
     */
    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        if (mRequestCode != requestCode) {
            return;
        }
        // 申请被取消时结果为空，按拒绝处理
        boolean hasPermissionDismiss = grantResults.length == 0;
        for (int grantResult : grantResults) {
            // One denial among several results is enough for forbidPermissions, so the loop stops
            // at the first one.
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                hasPermissionDismiss = true;
                break;
            }
        }
        if (hasPermissionDismiss) {
            mPermissionsResult.forbidPermissions();
        } else {
            mPermissionsResult.passPermissions();
        }
    }
}
