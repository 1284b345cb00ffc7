/*
 * Drives the home screen of a screen-casting flow: it shows the current Wi-Fi network and
 * connection state, lets the user scan a device code, and hands the address decoded from it to a
 * ForegroundService that opens a WebSocket. A connect callback from that service switches the UI
 * to connected and asks for screen-capture consent, and the projection from that consent is passed
 * back to the service. A disconnect callback or the loss of Wi-Fi resets the UI and stops the
 * service's foreground mode. Connection state lives in isConnected for this instance, and in the
 * static Constant.isScreenCasting and deviceName, which setData and onServiceConnected read back.
 * The service reference arrives asynchronously through bindService, and toScanResult and
 * startScreenCapture call it directly, so onServiceConnected must have run first.
 */
package com.example.strangedust.model;

import android.Manifest;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.strangedust.R;
import com.example.strangedust.base.BaseActivity;
import com.example.strangedust.constant.Constant;
import com.example.strangedust.contract.HomeContract;
import com.example.strangedust.dao.ScanCodeBean;
import com.example.strangedust.display.media.ForegroundService;
import com.example.strangedust.presenter.HomePresenter;
import com.example.strangedust.receiver.ChangeReceiver;
import com.example.strangedust.utils.LogUtils;
import com.example.strangedust.utils.NetUtil;
import com.example.strangedust.utils.PermissionsUtils;
import com.example.strangedust.utils.ServiceUtils;
import com.example.strangedust.utils.ToastUtils;
import com.example.strangedust.utils.WifiUtils;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends BaseActivity<HomePresenter> implements HomeContract.view, NetUtil.NetEvent, ServiceConnection, ForegroundService.OnConnectListener {
    @BindView(R.id.btn_connect)
    Button btn_connect;
    @BindView(R.id.btn_sweep_code)
    Button btn_sweep_code;
    @BindView(R.id.tv_wifi_name_text)
    TextView tv_wifi_name_text;
    @BindView(R.id.tv_dev_conn)
    TextView tv_dev_conn;
    @BindView(R.id.tv_device_name)
    TextView tv_device_name;
    /**
     * True while the screen shows the connected state; set by startVideo and setData, cleared by
     * reSetConnect and setData, and it gates scanning and the back-key behaviour.
     */
    private boolean isConnected = false;
    /**
     * Whether a Wi-Fi network is connected, as seen by initWifi and onNetChange; goScan refuses to
     * open the scanner while it is false.
     */
    private boolean isConnectedWifi = false;
    private boolean isStartInit = false;
    private WifiManager wifiManager;
    private boolean wifiEnabled;
    private MediaProjectionManager mMediaProjectionManager;
    private MediaProjection mediaProjection;
    /**
     * Request code for the screen-capture consent screen (0x78 is 120), told apart from the
     * scanner's code 100 in onActivityResult.
     */
    private final int REQUEST_CODE=0X78;
    private String serverIp;
    /**
     * Request body for the scan report; it is reused between scans, so each scan overwrites the
     * same two keys.
     */
    private Map<String,Object> map=new HashMap<>();
    // Static like Constant.isScreenCasting, so a recreated activity still shows the live device.
    private static String deviceName;

    @Override
    protected boolean isUseEventBus() {
        return true;
    }


    @Override
    protected int bindLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Starting the service before binding keeps it running after onDestroy unbinds, which
     * BIND_AUTO_CREATE alone would not do. From Android P the location permissions are requested,
     * and if they are granted while location is off, the user is sent to turn it on, with
     * isRequestGps telling onResume to read the network again.
     */
    @Override
    protected void initView() {
        if (!ServiceUtils.isServiceRunning(this, ForegroundService.class.getName())){
            startService(ForegroundService.createIntent(this));
        }
        bindService(ForegroundService.createIntent(this),this, Service.BIND_AUTO_CREATE);
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.P) {
            PermissionsUtils.getInstance().checkPermissions(HomeActivity.this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            }, new PermissionsUtils.IPermissionsResult() {

                @Override
                public void passPermissions() {
                    if (!WifiUtils.isLocationEnabled(HomeActivity.this)) {
                        isRequestGps =true;
                        ToastUtils.makeText(HomeActivity.this,"请打开定位以获取你的位置信息!");
                        WifiUtils.openGps(HomeActivity.this);
                    }
                }

                @Override
                public void forbidPermissions() {
                }
            });
        }
        initWifi();
        netUtil = new NetUtil();
        netUtil.setNetEvent(this);
        // Stays registered until onDestroy and reports each network change to onNetChange.
        registerReceiver(netUtil, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        setData();
        LogUtils.e("initView");
        mPresenter.checkRom();
    }
    /**
     * Set when the user was sent to the location settings, and consumed once by onResume.
     */
    private boolean isRequestGps =false;
    /**
     * Reads the SSID only when Wi-Fi is connected; otherwise isConnectedWifi and the label keep
     * their previous values. wifiManager must be assigned before isWifiEnabled runs, which is why
     * it comes first.
     */
    private void initWifi(){
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiEnabled = isWifiEnabled();
        if (wifiEnabled) {
            isConnectedWifi = true;
            String ssid = getWIFISSID();
            // getWIFISSID yields text containing "unknown" when the SSID cannot be read, for
            // example "unknown id" on Android 8.1 without a connected network, and the lookup in
            // the saved configurations is tried instead.
            if (ssid.contains("unknown")) {
                ssid = getSSIDByNetWorkId();
            }
            tv_wifi_name_text.setText("当前网络：" + ssid);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the location settings: the network is read again, since location may now be
        // on.
        if (isRequestGps){
            isRequestGps =false;
            initWifi();
        }
    }

    /**
     * STARTKEY is written only while absent, so an existing value is never overwritten. The rest
     * mirrors startVideo or reSetConnect, chosen by Constant.isScreenCasting, but touches only the
     * views and flags, not the service.
     */
    private void setData() {
        if (null == Hawk.get(Constant.STARTKEY)) {
            Hawk.put(Constant.STARTKEY, true);
        }
        if (Constant.isScreenCasting) {
            //已连接
            isConnected=true;
            tv_dev_conn.setText("已连接");
            tv_device_name.setText(deviceName);
            btn_connect.setVisibility(View.VISIBLE);
            btn_sweep_code.setVisibility(View.GONE);
        } else {
            isConnected=false;
            isStartInit = false;
            tv_dev_conn.setText("未连接");
            tv_device_name.setText("通过扫码连接设备");
            if (View.VISIBLE == btn_connect.getVisibility()) {
                btn_connect.setVisibility(View.GONE);
            }
            if (View.GONE == btn_sweep_code.getVisibility()) {
                btn_sweep_code.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    protected ViewGroup getActionBarViewGroup() {
        return null;
    }

    @Override
    protected void initData() {

    }

    /**
     * The coupon and profile entries open the login screen instead whenever Constant.isLogined is
     * false.
     */
    @OnClick({R.id.btn_connect, R.id.btn_sweep_code, R.id.iv_coupon, R.id.rl_explain_layout, R.id.iv_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_connect:
                LogUtils.e("btn_connect");
                reSetConnect();
                break;
            case R.id.btn_sweep_code:
                // Scanning is offered only while unconnected. The camera request goes through
                // PermissionsUtils (code 100), and a grant leads to goScan through resultPermissions.
                if (!isConnected) {//为未连接状态可以扫码
                    if (ContextCompat.checkSelfPermission(HomeActivity.this,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        checkSelfPermission(new String[]{Manifest.permission.CAMERA});

                    } else {
                        goScan();
                    }
                } else {
                    ToastUtils.makeText(this, "已连接设备");
                }
                break;
            case R.id.iv_coupon:
                if (Constant.isLogined) {
                    startNewActivity(CouponActivity.class,false);
                }else{
                    startNewActivity(LoginActivity.class,false);
                }
                break;
            case R.id.iv_mine:
                if (Constant.isLogined) {
                    startNewActivity(MineActivity.class,false);
                }else{
                    startNewActivity(LoginActivity.class,false);
                }
                break;
            case R.id.rl_explain_layout:
                startNewActivity(ExplainUseActivity.class,false);
                break;
        }
    }

    @Override
    protected void resultPermissions(boolean isPass) {
        super.resultPermissions(isPass);
        if (isPass){
            goScan();
        }else {
            ToastUtils.makeText(this,"你拒绝了权限申请，可能无法打开相机扫码哟！");
        }
    }

    /**
     * 跳转扫码
     */
    private void goScan() {
        // The scanned address is handed to startWebSocket, so scanning is refused without Wi-Fi;
        // 100 is the request code that onActivityResult matches.
        if (isConnectedWifi){
            Intent intent = new Intent(this, ScanActivity.class);
            startActivityForResult(intent, 100);
        }else{
            ToastUtils.makeText(this,"暂未链接Wifi网络");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 carries the scanner's text in the "result" extra, and a cancelled or empty
        // return is ignored. REQUEST_CODE comes back from the capture consent and is handled
        // whatever its result code, because startScreenCapture checks it through
        // getMediaProjection.
        switch (requestCode){
            case 100:
                if (RESULT_OK == resultCode) {
                    if (null!=data) {
                        String result = data.getStringExtra("result");
                        toScanResult(result);
                    }
                }
                break;
            case REQUEST_CODE:
                startScreenCapture(resultCode, data);
                break;
        }
    }
    /**
     * 开启屏幕捕捉
     * @param resultCode
     * @param data
     */
    private void startScreenCapture(int resultCode, Intent data) {
        // getMediaProjection returns null unless the user accepted (RESULT_OK), and then the UI is
        // reset to unconnected. mMediaProjectionManager was set by startScreen before the consent
        // request.
        mediaProjection=mMediaProjectionManager.getMediaProjection(resultCode, data);
        if (mediaProjection == null){
            Log.e("TAGS", "mediaProjection is null");
            reSetStatus();
            return;
        }
        // The capture uses the full screen size in pixels, taken from the current display metrics.
        foregroundService.startScreenCapture(getResources().getDisplayMetrics().widthPixels
                , getResources().getDisplayMetrics().heightPixels,mediaProjection);
    }

    /**
     * 获取扫码结果
     */
    private void toScanResult(String result) {
        Log.e("TAGS","扫描结果："+result);
        // A '?' at index 0, a missing '?' or no '&' after the last '?' is rejected.
        if (result.indexOf("?")>0 && result.lastIndexOf('&')>result.lastIndexOf('?')) {
            // Example: "x?k=AB&v=CD" keeps "k=AB&v=CD"; the IP is the text after the last '='
            // ("CD") and the device id runs from the first '=' to the last '&' ("AB"). With three
            // parameters, "k=A&t=B&v=C" gives "A&t=B" as the device id.
            result = result.substring(result.lastIndexOf('?') + 1);
            String ip = result.substring(result.lastIndexOf('=') + 1);
            String mac = result.substring(result.indexOf('=') + 1, result.lastIndexOf('&'));
            serverIp = ip;
            // deviceName holds this parsed value until toScanCodeSuccess replaces it with the
            // server's.
            deviceName=mac;

            // is_app=1 and the parsed id go to the presenter, whose success result arrives in
            // toScanCodeSuccess.
            map.put("is_app",1);
            map.put("msg",mac);
            mPresenter.toScanCode(map);

            Log.e("TAGS", "serverIp：" + ip+",mac:"+mac);
            // From here the service's onConnected and onDisconnect callbacks drive the UI.
            foregroundService.startWebSocket(ip);
            foregroundService.setOnConnectListener(HomeActivity.this);
        }else{
            ToastUtils.makeText(this,"设备有误，请联系管理员！");
        }
    }


    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initConfig() {

    }

    /**
     * Picks the SSID source by API level: on 8.1 (O_MR1) it reads the active network's extra info
     * and returns "unknown id" without a connected network; on Android 10 and newer, and on 9 or
     * 8.0 and older, it asks WifiManager. Quotes around the name are removed, except below KitKat,
     * where the raw value is returned.
     */
    public String getWIFISSID() {
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.O && android.os.Build.VERSION.SDK_INT != Build.VERSION_CODES.P) {
            if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                ConnectivityManager connManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo mWifi = connManager.getActiveNetworkInfo();
                if (mWifi.isConnected()) {
                    if (null != mWifi.getExtraInfo()) {
                        return mWifi.getExtraInfo().replace("\"", "");
                    }
                }
                return "unknown id";
            } else {
                WifiManager wifiMng = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifiMng.getConnectionInfo();
                return info.getSSID().replace("\"", "");
            }
        } else {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                return wifiInfo.getSSID();
            } else {
                return wifiInfo.getSSID().replace("\"", "");
            }
        }
    }

    /**
     * True only when the Wi-Fi radio is on and the Wi-Fi network reports connected; needs
     * wifiManager set by initWifi.
     */
    public boolean isWifiEnabled() {
        boolean isWifiEnabled = false;
        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            isWifiEnabled = networkInfo.isConnected();
        }
        return isWifiEnabled;
    }

    private ChangeReceiver changeReceiver;

    /**
     * Called from startVideo for each new connection; the ChangeReceiver listens for configuration
     * changes.
     */
    private void initBroadcast() {
        // The previous connection's receiver is replaced, so it is unregistered first.
        if (null != changeReceiver) {
            unregisterReceiver(changeReceiver);
        }
        changeReceiver = new ChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        registerReceiver(changeReceiver, intentFilter);
    }

    private NetUtil netUtil;


    /**
     * The connectivity receiver and the binding from initView are always released, and the
     * configuration receiver only if a connection created one. The service was also started, so
     * unbinding does not stop it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != changeReceiver) {
            unregisterReceiver(changeReceiver);
        }
        unregisterReceiver(netUtil);
        unbindService(this);
    }

    @Override
    public void toScanCodeSuccess(ScanCodeBean bean) {
        // The name returned by the server replaces the one parsed from the scanned code, also on
        // the screen when the connection opened first.
        this.deviceName=bean.getMsg();
        if (isConnected) {
            tv_device_name.setText(deviceName);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isConnected){
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addCategory(Intent.CATEGORY_HOME);
                startNewActivity(intent,false);
            }else{
                Process.killProcess(Process.myPid());
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posted to the UI thread because it updates views; the isConnected guard makes a repeated
     * onConnected do nothing until reSetConnect clears the flag. Consent for capture is requested
     * here, and the capture itself starts in onActivityResult.
     */
    private void startVideo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isConnected){
                    isConnected=true;
                    tv_dev_conn.setText("已连接");
                    tv_device_name.setText(deviceName);
                    btn_connect.setVisibility(View.VISIBLE);
                    btn_sweep_code.setVisibility(View.GONE);

                    startScreen();
                    initBroadcast();
                    if (null!=foregroundService){
                        foregroundService.startForeground();
                    }
                }
            }
        });
    }


    /**
     * Stores the manager that startScreenCapture needs when the consent result comes back.
     */
    private void startScreen() {
        mMediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        startActivityForResult(mMediaProjectionManager.createScreenCaptureIntent(), REQUEST_CODE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LogUtils.e("set foregroundService obj");
        foregroundService=((ForegroundService.Binder) service).getService();
        // A recreated activity takes over the live session's callbacks.
        if (Constant.isScreenCasting) {
            foregroundService.setOnConnectListener(this);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    /**
     * UI-thread wrapper around reSetConnect, used by the service's disconnect callback, a failed
     * projection and the loss of Wi-Fi.
     */
    private void reSetStatus() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reSetConnect();
            }
        });
    }
    /**
     * Also runs when btn_connect is tapped, which acts as disconnect. It does not change
     * Constant.isScreenCasting.
     */
    private void reSetConnect(){
        isConnected = false;
        isStartInit =false;
        tv_dev_conn.setText("未连接");
        tv_device_name.setText("通过扫码连接设备");
        if (View.VISIBLE == btn_connect.getVisibility()) {
            btn_connect.setVisibility(View.GONE);
        }
        if (View.GONE == btn_sweep_code.getVisibility()) {
            btn_sweep_code.setVisibility(View.VISIBLE);
        }
        LogUtils.e("reSetConnect -> ");
        if (null!=foregroundService){
            foregroundService.stopForeground();
        }
    }

    private ForegroundService foregroundService;

    /**
     * Looks up the connected network id among the saved configurations; "<unknown>" is kept when
     * the list is null, empty or has no match.
     */
    private String getSSIDByNetWorkId() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int networkId = wifiManager.getConnectionInfo().getNetworkId();
        String SSID = "<unknown>";
        List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                WifiConfiguration wc = list.get(i);
                if (wc.networkId == networkId) {
                    SSID = wc.SSID;
                    break;
                }
            }
        }
        if (SSID.contains("\"")) {
            SSID = SSID.replace("\"", "");
        }
        return SSID;
    }

    @Override
    public void onNetChange(int netWorkState) {
        Log.e("TAGS", "net:" + netWorkState);
        if (ConnectivityManager.TYPE_WIFI == netWorkState) {
            isConnectedWifi = true;
            String ssid = getWIFISSID();
            if (ssid.contains("unknown")) {
                ssid = getSSIDByNetWorkId();
            }
            tv_wifi_name_text.setText("当前网络：" + ssid);
        } else {
            isConnectedWifi=false;
            tv_wifi_name_text.setText("当前网络：当前没有连接WIFI");
            reSetStatus();//重置连接状态
            ToastUtils.makeText(HomeActivity.this,"当前设备还没有连接WIFI!");
        }
    }

    @Override
    public void onConnected() {
        Constant.isScreenCasting=true;
        startVideo();
    }

    @Override
    public void onDisconnect() {
        // Clears the flag, so setData and onServiceConnected treat the session as ended.
        Constant.isScreenCasting=false;
        reSetStatus();
    }
}
