/*
 * Relays each broadcast it receives to the ForegroundService instance returned by getInstance. If
 * that returns null, the broadcast is ignored.
 */
package com.example.strangedust.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.strangedust.display.media.ForegroundService;

/**
 * 监听 CONFIGURATION_CHANGED：横竖屏切换后让投屏服务按新尺寸采集并告诉设备。
 * 其他配置变化不改屏幕尺寸，服务不做处理。
 */
public class ChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ForegroundService service = ForegroundService.getInstance();
        if (service != null) {
            service.changeScreenSize();
        }
    }
}
