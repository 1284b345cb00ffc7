package com.example.strangedust.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络变化广播：收到 CONNECTIVITY_CHANGE 时把当前网络类型交给 NetEvevt
 * （ConnectivityManager.TYPE_WIFI、TYPE_MOBILE，没有网络为 -1）
 */
public class NetUtil extends BroadcastReceiver {

    private static final int NETWORK_NONE = -1;

    public interface NetEvevt {
        void onNetChange(int netWorkState);
    }

    private NetEvevt evevt;

    public void setEvevt(NetEvevt evevt) {
        this.evevt = evevt;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            int netWorkState = getNetWorkState(context);
            if (evevt != null) {
                evevt.onNetChange(netWorkState);
            }
        }
    }

    private static int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return ConnectivityManager.TYPE_WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return ConnectivityManager.TYPE_MOBILE;
            }
        }
        return NETWORK_NONE;
    }
}
