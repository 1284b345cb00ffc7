/*
 * Does two unrelated jobs for HomeContract.view: posting scan data to LoginApi, and on some ROMs
 * prompting once to open a system startup-management screen. toScanCode follows the shared request
 * path of HttpResultHandler.transformer() and HttpResultObserver. checkRom builds an AlertDialog
 * on mContext, so it needs a context that can show dialogs, and it records in Hawk that the prompt
 * has been shown.
 */
package com.example.strangedust.presenter;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import com.example.strangedust.api.LoginApi;
import com.example.strangedust.base.RxPresenter;
import com.example.strangedust.contract.HomeContract;
import com.example.strangedust.dao.ScanCodeBean;
import com.example.strangedust.http.observer.HttpResultObserver;
import com.example.strangedust.http.response.HttpResultHandler;
import com.example.strangedust.utils.RomUtils;
import com.orhanobut.hawk.Hawk;

import java.util.Map;

public class HomePresenter extends RxPresenter<HomeContract.view>
        implements HomeContract.presenter {
    /**
     * 扫描桌号
     *
     * @param maps
     */
    @Override
    public void toScanCode(Map<String, Object> maps) {
        // The map goes to LoginApi.toScanCode unchanged, and the ScanCodeBean is forwarded to
        // toScanCodeSuccess.
        addSubscription(LoginApi.api.toScanCode(maps).compose(HttpResultHandler.transformer()), new HttpResultObserver<ScanCodeBean>(mView, mContext) {
            @Override
            public void onNext(ScanCodeBean scanCodeBean) {
                mView.toScanCodeSuccess(scanCodeBean);
            }
        });
    }




    /**
     * Acts only when RomUtils.isEmui() is true and nothing is stored under its Hawk key; each
     * later call finds the flag and does nothing.
     */
    public void checkRom() {
        if (RomUtils.isEmui() && Hawk.get("HUAWEI_KEY") == null) {
            // The flag is written before the dialog is even built, so cancelling or ignoring the
            // prompt still counts as shown.
            Hawk.put("HUAWEI_KEY", "open");
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
            alertDialog.setTitle("非常重要！");
            alertDialog.setMessage("系统为了省电，可能会在投屏过程中误杀进程，需要您将应用加入保护名单中。请关闭自动管理，改成「手动管理」，允许自启动和后台活动，否则无法正常记录。");

            alertDialog.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    Intent intent = null;
                    try {
                        intent = new Intent();
                        // NEW_TASK lets startActivity run from mContext even when it is not an
                        // Activity context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The checks run from newest API down, so a device takes the first that
                        // matches: 28 and up and 23 to 25 open StartupNormalAppListActivity, 26 to
                        // 27 StartupAppControlActivity, 21 to 22 the permission manager screen.
                        // For example, API 26 fails the P test and takes the O branch.
                        if (sdkInt >= Build.VERSION_CODES.P) {//9
                            ComponentName cn = ComponentName.unflattenFromString("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity");
                            intent.setComponent(cn);
                        } else if (sdkInt >= Build.VERSION_CODES.O) {//8
                            ComponentName cn = ComponentName.unflattenFromString("com.huawei.systemmanager/.appcontrol.activity.StartupAppControlActivity");
                            intent.setComponent(cn);
                        } else if (sdkInt >= Build.VERSION_CODES.M) {//6,7,
                            ComponentName cn = ComponentName.unflattenFromString("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity");
                            intent.setComponent(cn);
                        } else if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                            ComponentName cn = ComponentName.unflattenFromString("com.huawei.systemmanager/com.huawei.permissionmanager.ui.MainActivity");
                            intent.setComponent(cn);
                        }
                        // Below LOLLIPOP no component is set and the intent is sent bare; any
                        // failure from startActivity, such as no activity matching, is caught and
                        // only printed.
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel just dismisses; the flag stored earlier stays, so the prompt does not
                    // return.
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }
}
