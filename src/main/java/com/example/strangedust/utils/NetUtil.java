/*
 * A broadcast receiver that, on each broadcast it gets, reads the active network and hands the
 * listener set by setNetEvent the network's ConnectivityManager type, or -1 when nothing is
 * connected.
 */
package com.example.strangedust.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络变化广播（注册 CONNECTIVITY_ACTION）：把当前网络类型交给 NetEvent
 * （ConnectivityManager.TYPE_WIFI 等，没有网络为 -1）
 */
public class NetUtil extends BroadcastReceiver {

    private static final int NETWORK_NONE = -1;

    public interface NetEvent {
        void onNetChange(int netWorkState);
    }

    private NetEvent netEvent;

    public void setNetEvent(NetEvent netEvent) {
        this.netEvent = netEvent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        netEvent.onNetChange(getNetWorkState(context));
    }

    private static int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is not connected yet, such as one still connecting, also
        // yields NETWORK_NONE.
        return info != null && info.isConnected() ? info.getType() : NETWORK_NONE;
    }
}
