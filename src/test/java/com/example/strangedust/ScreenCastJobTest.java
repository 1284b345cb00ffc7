/*
 * Drives HomeActivity, ScanActivity and ForegroundService under Robolectric against
 * DeviceReceiver, which records the connections, commands and JPEG frames the app sends, and
 * Backend, which supplies device names. Each test builds its state in a fixed order: wifi() fakes
 * Wi-Fi and sends the connectivity broadcast, openHome() builds Home and answers its permission
 * request, and scanned() or connect() feeds a QR code to the scanner's camera and hands the scan
 * result to Home. Setup resets DeviceReceiver. Teardown destroys Home and the service, then
 * asserts that awaitConnections(0, 5000) succeeds, so a test may not leave a link open for the
 * next one.
 */
package com.example.strangedust;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.display.VirtualDisplay;
import android.media.projection.IMediaProjection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;

import com.example.strangedust.display.media.ForegroundService;
import com.example.strangedust.model.HomeActivity;
import com.example.strangedust.model.ScanActivity;
import com.example.strangedust.start.StartRun;
import com.example.strangedust.utils.NetUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import standin.Backend;
import standin.DeviceReceiver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home status, scan and connect, and the screen cast, with the device stand-in receiving. */
public class ScreenCastJobTest extends JobTest {

    /**
     * Robolectric's application, used for the system services, the granted permissions and the
     * broadcasts the helpers send.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by openHome(); teardown calls onDestroy on it only when a test opened Home.
     */
    private ForegroundService service;
    /**
     * Null until openHome(); a test that destroys Home itself sets this back to null so that
     * closeHome does not destroy Home twice.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void freshDevice() throws Exception {
        // Closes whatever the previous test left connected and waits for zero connections before
        // clearing; castsFrame reads commands and frames from index 0, which relies on this reset.
        DeviceReceiver.closeConnections();
        assertTrue(DeviceReceiver.awaitConnections(0, 5000));
        DeviceReceiver.clear();
    }

    @After
    public void closeHome() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (service != null) {
            // No controller manages the service, so its onDestroy is called directly, before the
            // check that no connection is left open.
            service.onDestroy();
        }
        assertTrue(DeviceReceiver.awaitConnections(0, 5000));
    }

    @Test
    public void homeShowsWifiNameAndFollowsConnectivityChanges() {
        // Wi-Fi is set before Home opens, so the first label Home shows already carries the SSID.
        wifi("t4-home");
        openHome();
        assertEquals("当前网络：t4-home", text(home, R.id.tv_wifi_name_text));
        assertEquals("未连接", text(home, R.id.tv_dev_conn));
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_sweep_code).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btn_connect).getVisibility());

        // The connectivity broadcast alone updates the label and shows the toast. With the camera
        // already granted, the scan button then refuses to start ScanActivity and shows its own
        // toast.
        wifi(null);
        assertEquals("当前网络：当前没有连接WIFI", text(home, R.id.tv_wifi_name_text));
        waitForToast("当前设备还没有连接WIFI!");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        click(home, R.id.btn_sweep_code);
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        waitForToast("暂未链接Wifi网络");

        wifi("t4-back");
        assertEquals("当前网络：t4-back", text(home, R.id.tv_wifi_name_text));

        // After destroy, no registered receiver may be a NetUtil, so Home must unregister the
        // connectivity receiver it registered.
        controller.pause().stop().destroy();
        controller = null;
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .noneMatch(w -> w.broadcastReceiver instanceof NetUtil));
    }

    @Test
    public void scanButtonAsksForCameraThenScansQrCodeAndConnectsToDevice() throws Exception {
        Backend.setDeviceName("t4-dev-scan", "T4 投影仪");
        wifi("t4-scan");
        openHome();
        // The camera is not granted here, so the click first asks for it; answerPermissions grants
        // it and returns exactly what was asked, and only then is ScanActivity started for a
        // result.
        click(home, R.id.btn_sweep_code);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, answerPermissions());
        ShadowActivity.IntentForResult scanRequest = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scanRequest.intent.getComponent().getClassName());

        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanRequest.intent).setup().get();
        // An all-zero NV21 buffer of the right size (640*480*3/2 = 460800 bytes) is a black frame
        // with no code in it, so the scanner must keep running.
        shadowOf(camera(scan)).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        assertFalse(scan.isFinishing());
        shadowOf(camera(scan)).invokePreviewCallback(qrFrame("http://x/?a=t4-dev-scan&b=127.0.0.1"));
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // The system's return of the result is played by hand, passing on the intent ScanActivity
        // set.
        shadowOf(home).receiveResult(scanRequest.intent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());

        waitFor("connected", () -> "已连接".equals(text(home, R.id.tv_dev_conn))
                && "T4 投影仪".equals(text(home, R.id.tv_device_name)));
        assertTrue(DeviceReceiver.awaitConnections(2, 5000));
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_connect).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btn_sweep_code).getVisibility());
        // 请求屏幕采集
        assertEquals(0x78, shadowOf(home).getNextStartedActivityForResult().requestCode);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void castSendsSizeAndFramesToDeviceAcrossTurnsUntilDeviceCloses() throws Exception {
        Backend.setDeviceName("t4-dev-cast", "T4 电视");
        connect("http://x/?a=t4-dev-cast&b=127.0.0.1");
        // Connecting puts the service in the foreground with a notification. The next activity
        // Home started for a result is the capture request, which is answered with a granted
        // projection.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, captureGrant());

        int w = home.getResources().getDisplayMetrics().widthPixels;
        int h = home.getResources().getDisplayMetrics().heightPixels;
        // The size swaps on each turn: on a 320x470 display, commands 0, 1 and 2 must read
        // size:320x470, size:470x320 and size:320x470.
        castsFrame(0, w, h);
        // 横屏再竖屏：Home 不重建，设备知道每个新尺寸
        turn("+land");
        castsFrame(1, h, w);
        turn("+port");
        castsFrame(2, w, h);
        assertEquals("T4 电视", text(controller.get(), R.id.tv_device_name));

        // While connected, Back sends a HOME-category intent and leaves the process alive; once
        // the device has closed, the same key kills the process.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(nextStarted(home).hasCategory(Intent.CATEGORY_HOME));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        DeviceReceiver.closeConnections();
        waitFor("reset", () -> "未连接".equals(text(controller.get(), R.id.tv_dev_conn)));
        assertEquals("通过扫码连接设备", text(home, R.id.tv_device_name));
        assertTrue(shadowOf(service).isForegroundStopped());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void scanResultIsParsedOrRefused() throws Exception {
        wifi("t4-parse");
        openHome();
        // Each code lacks one part that the others have: the '?', the text before it, or the b
        // parameter. All three must give the same refusal toast and no connection.
        for (String code : new String[]{"http://x/a=t4-dev&b=127.0.0.1", "?a=t4-dev&b=127.0.0.1", "http://x/?a=t4-dev"}) {
            ShadowToast.reset();
            scanned(code);
            assertEquals("设备有误，请联系管理员！", ShadowToast.getTextOfLatestToast());
        }
        // A shorter wait that must time out: no refused code may lead to the two connections a
        // good scan gives.
        assertFalse(DeviceReceiver.awaitConnections(2, 1000));
        assertEquals("未连接", text(home, R.id.tv_dev_conn));

        // 后台不认识的设备：提示后台的话，仍按码里的名字连接
        scanned("http://x/p?q=1?a=t4-unknown&b=127.0.0.1");
        waitForToast("设备不存在");
        waitFor("connected", () -> "已连接".equals(text(home, R.id.tv_dev_conn)));
        assertEquals("t4-unknown", text(home, R.id.tv_device_name));
        assertTrue(DeviceReceiver.awaitConnections(2, 5000));
    }

    @Test
    public void disconnectButtonOrWifiLostResetsHomeAndAScanConnectsAgain() throws Exception {
        Backend.setDeviceName("t4-dev-again", "T4 盒子");
        connect("http://x/?a=t4-dev-again&b=127.0.0.1");

        // While connected, this button disconnects: the labels reset at once and the device must
        // see no connection left.
        click(home, R.id.btn_connect);
        assertEquals("未连接", text(home, R.id.tv_dev_conn));
        assertEquals("通过扫码连接设备", text(home, R.id.tv_device_name));
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_sweep_code).getVisibility());
        assertTrue(DeviceReceiver.awaitConnections(0, 5000));

        scanned("http://x/?a=t4-dev-again&b=127.0.0.1");
        waitFor("connected again", () -> "已连接".equals(text(home, R.id.tv_dev_conn)));
        assertTrue(DeviceReceiver.awaitConnections(2, 5000));
        // After a second connect, exactly one receiver listens for configuration changes, so
        // reconnecting must not register it again.
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_CONFIGURATION_CHANGED)).size());

        // Losing Wi-Fi while connected also disconnects, both on screen and at the device.
        wifi(null);
        assertEquals("未连接", text(home, R.id.tv_dev_conn));
        assertTrue(DeviceReceiver.awaitConnections(0, 5000));
    }

    /** Wi-Fi connected to ssid (null: no network), then the system's connectivity broadcast. */
    private void wifi(String ssid) {
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ssid leaves info null, which clears both the Wi-Fi entry and the active network,
        // so receivers reading them see no connection.
        NetworkInfo info = null;
        if (ssid != null) {
            wifiManager.setWifiEnabled(true);
            WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
            shadowOf(wifiInfo).setSSID(ssid);
            shadowOf(wifiManager).setConnectionInfo(wifiInfo);
            info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        }
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        shadowOf(cm).setActiveNetworkInfo(info);
        // Only this broadcast makes registered receivers such as Home's NetUtil read the new state
        // again.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    private void openHome() {
        // The returned service is kept for teardown and for its shadow's foreground checks.
        service = StartRun.bindServices();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        idle();
        // Home requests permissions when it opens; answerPermissions needs that pending request
        // and would fail on a null result without it.
        answerPermissions();
    }

    /** The user allows what the system's permission dialog asks; returns the permissions asked. */
    private String[] answerPermissions() {
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        // The names come from the request itself. Every result is set to granted, and the app is
        // granted the same permissions, so later permission checks agree with the reply that Home
        // receives.
        String[] asked = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[asked.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        shadowOf(app).grantPermissions(asked);
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        return asked;
    }

    /** Home on Wi-Fi, a scanned code, connected. */
    private void connect(String code) throws Exception {
        wifi("t4-cast");
        openHome();
        scanned(code);
        waitFor("connected", () -> "已连接".equals(text(home, R.id.tv_dev_conn)));
    }

    /** The scan button with the camera allowed, and the camera showing the QR code of code. */
    private void scanned(String code) throws Exception {
        // Granting the camera first makes the click start ScanActivity directly, with no
        // permission request to answer.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        click(home, R.id.btn_sweep_code);
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, request).setup().get();
        shadowOf(camera(scan)).invokePreviewCallback(qrFrame(code));
        // The code and intent that ScanActivity set, success or refusal, pass to Home unchanged,
        // so parsing and refusing are checked in Home.
        shadowOf(home).receiveResult(request, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
    }

    private static Camera camera(ScanActivity scan) {
        // Reads ScanActivity's private field named camera by reflection; renaming that field
        // breaks every scan helper.
        return ReflectionHelpers.getField(scan, "camera");
    }

    /** A 640x480 NV21 preview frame showing the QR code of text. */
    private static byte[] qrFrame(String text) throws Exception {
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        // Only the Y plane, the first 307200 bytes, is drawn on, and 255 makes it white. The
        // 400x400 code is centred: x offset (640-400)/2 = 120 and y offset (480-400)/2 = 40, so
        // module (0,0) lands at 40*640+120 = 25720 and module (399,399) at 439*640+519 = 281479,
        // both inside the luma plane.
        Arrays.fill(nv21, (byte) 255);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                if (qr.get(x, y)) {
                    nv21[(y + 40) * 640 + x + 120] = 0;
                }
            }
        }
        return nv21;
    }

    /** The system's part: the user allowed the capture, and the grant carries the projection. */
    private static Intent captureGrant() {
        // The proxy answers every call on the projection: true for boolean methods, 0 for int
        // methods and null for all others.
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(
                IMediaProjection.class.getClassLoader(), new Class[]{IMediaProjection.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? (Object) true
                        : method.getReturnType() == int.class ? (Object) 0 : null);
        Binder token = new Binder();
        // attachInterface makes queryLocalInterface return the proxy, so
        // IMediaProjection.Stub.asInterface on this binder gives the proxy itself rather than a
        // remote wrapper.
        token.attachInterface(projection, IMediaProjection.class.getName());
        Bundle extras = new Bundle();
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        return new Intent().putExtras(extras);
    }

    /** The phone is turned: the system applies the new configuration to Home and tells the receivers. */
    private void turn(String orientation) {
        // '+land' and '+port' change only the orientation on top of the current qualifiers, which
        // swaps the display's width and height.
        RuntimeEnvironment.setQualifiers(orientation);
        controller.configurationChange(app.getResources().getConfiguration());
        // configurationChange reaches only the activity, so receivers registered on the app are
        // told by a separate broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        idle();
    }

    /**
     * The device learns the size as command n; then the screen, drawn red into the virtual display
     * ForegroundService made, reaches it as frame n of that size.
     */
    private void castsFrame(int n, int w, int h) throws Exception {
        // Command n must be the size message for the nth layout, counted from 0: one for the first
        // connect and one for each turn.
        assertTrue(DeviceReceiver.awaitCommands(n + 1, 5000));
        assertEquals("size:" + w + "x" + h, DeviceReceiver.commands().get(n));
        // Reads the service's private virtualDisplay field by reflection and fills its surface red
        // through a hardware canvas, which needs the NATIVE graphics mode set on the cast test.
        Surface screen = ((VirtualDisplay) ReflectionHelpers.getField(service, "virtualDisplay")).getSurface();
        Canvas canvas = screen.lockHardwareCanvas();
        canvas.drawColor(Color.RED);
        screen.unlockCanvasAndPost(canvas);
        assertTrue(DeviceReceiver.awaitFrames(n + 1, 5000));
        byte[] jpeg = DeviceReceiver.frames().get(n);
        Bitmap frame = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(w, frame.getWidth());
        assertEquals(h, frame.getHeight());
        // JPEG is lossy, so the centre pixel is checked against bounds rather than compared with
        // Color.RED.
        int pixel = frame.getPixel(w / 2, h / 2);
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 50 && Color.blue(pixel) < 50);
    }
}
