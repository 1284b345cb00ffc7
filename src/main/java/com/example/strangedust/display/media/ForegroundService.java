/*
 * Casts the screen to a device: startWebSocket opens the connection, startScreenCapture mirrors
 * the screen through a VirtualDisplay into an ImageReader, and onImageAvailable turns each frame
 * into a JPEG sent on the data channel, while the frame size goes out as a command. Frames are
 * handled on a dedicated HandlerThread, whereas start and stop calls come from whoever holds the
 * Binder or the static instance. changeScreenSize swaps in a new reader after rotation, and
 * stopForeground, also run by onDestroy, tears down capture, connection and notification in that
 * order.
 */
package com.example.strangedust.display.media;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;

import com.example.strangedust.R;
import com.example.strangedust.display.ConnectUtils;
import com.example.strangedust.display.SocketConn;

import java.io.ByteArrayOutputStream;

/**
 * 投屏服务：连接设备（ConnectUtils，命令 8881，数据 8886），把屏幕画面逐帧压成 JPEG 发到数据通道，
 * 画面尺寸以 "size:<宽>x<高>" 发到命令通道。
 */
public class ForegroundService extends Service implements ImageReader.OnImageAvailableListener {
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "screen_cast";

    // 运行中的服务，供 ChangeReceiver 使用
    private static ForegroundService instance;

    /**
     * Returned by every onBind; callers reach this service through getService.
     */
    private final Binder binder = new Binder();
    /**
     * Current connection, set by startWebSocket and cleared by stopForeground; other methods copy
     * it to a local first, since the capture thread may read it while it is being cleared.
     */
    private ConnectUtils connectUtils;
    private OnConnectListener onConnectListener;
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    private ImageReader imageReader;
    private HandlerThread captureThread;
    private Handler captureHandler;
    /**
     * Current capture size in pixels, used for the ImageReader and reported by sendSize.
     */
    private int width;
    private int height;

    public static Intent createIntent(Context context) {
        return new Intent(context, ForegroundService.class);
    }

    /**
     * 运行中的服务，没有时为 null
     */
    public static ForegroundService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        stopForeground();
        instance = null;
        super.onDestroy();
    }

    public void setOnConnectListener(OnConnectListener onConnectListener) {
        this.onConnectListener = onConnectListener;
    }

    /**
     * 连接设备，打开和关闭都通过 OnConnectListener 告知
     */
    public void startWebSocket(String ip) {
        // Kept in a local so the close callback can compare itself with whichever connection is
        // current.
        final ConnectUtils conn = new ConnectUtils();
        connectUtils = conn;
        conn.startConnect(ip, new SocketConn.WebSocketCallBack() {
            @Override
            public void messageCallBack(String message) {

            }

            @Override
            public void onConnOpen() {
                if (onConnectListener != null) {
                    onConnectListener.onConnected();
                }
            }

            @Override
            public void onConnClose(String reason) {
                // 已换成新连接时，旧连接的关闭不再上报
                if ((connectUtils == null || connectUtils == conn) && onConnectListener != null) {
                    onConnectListener.onDisconnect();
                }
            }
        });
    }

    /**
     * 开始投屏：告诉设备画面尺寸，屏幕经 VirtualDisplay 输出到 ImageReader，每帧由 onImageAvailable 发出
     */
    public void startScreenCapture(int width, int height, MediaProjection mediaProjection) {
        this.width = width;
        this.height = height;
        this.mediaProjection = mediaProjection;
        // Sends only if startWebSocket ran first; otherwise the size is skipped and reaches the
        // device only on a later size change.
        sendSize();
        // The thread and handler must exist before newImageReader, which registers its listener on
        // captureHandler.
        captureThread = new HandlerThread("ScreenCapture");
        captureThread.start();
        captureHandler = new Handler(captureThread.getLooper());
        imageReader = newImageReader();
        // MediaProjection refuses to capture without a callback wherever its "requires callback"
        // change is on (the host here runs with it on); the callback also ends the capture when
        // the projection is stopped.
        mediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                stopCapture();
            }
        }, null);
        // AUTO_MIRROR lets the system mirror the default display into this virtual display at the
        // given size and the screen's density, drawing into the reader's surface.
        virtualDisplay = mediaProjection.createVirtualDisplay("ScreenCapture", width, height,
                getResources().getDisplayMetrics().densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                imageReader.getSurface(), null, null);
    }

    private ImageReader newImageReader() {
        // RGBA_8888 with at most two images held at once; onImageAvailable closes each image right
        // after copying so the queue does not fill.
        ImageReader reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        reader.setOnImageAvailableListener(this, captureHandler);
        return reader;
    }

    /**
     * 屏幕尺寸变了（横竖屏切换）：按新尺寸采集，并告诉设备新的画面尺寸
     */
    public void changeScreenSize() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Configuration changes that keep the size cost nothing: no new reader and no message.
        if (metrics.widthPixels == width && metrics.heightPixels == height) {
            return;
        }
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        if (virtualDisplay != null) {
            // The new surface is attached before the old reader is closed, so the display never
            // draws into a closed surface; the close runs on the capture thread after any frame
            // already queued there.
            ImageReader old = imageReader;
            imageReader = newImageReader();
            virtualDisplay.resize(width, height, metrics.densityDpi);
            virtualDisplay.setSurface(imageReader.getSurface());
            closeOnCaptureThread(old);
        }
        sendSize();
    }

    private void sendSize() {
        ConnectUtils conn = connectUtils;
        if (conn != null) {
            // For a 1080 by 1920 screen the command reads size:1080x1920.
            conn.sendCmd("size:" + width + "x" + height);
        }
    }

    /**
     * 取出一帧，压成 JPEG 发到数据通道
     */
    @Override
    public void onImageAvailable(ImageReader reader) {
        Image image = reader.acquireNextImage();
        if (image == null) {
            return;
        }
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        Image.Plane plane = image.getPlanes()[0];
        int pixelStride = plane.getPixelStride();
        // 每行末尾可能有填充，先按行宽建图再裁掉
        Bitmap bitmap = Bitmap.createBitmap(plane.getRowStride() / pixelStride, imageHeight, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(plane.getBuffer());
        image.close();
        Bitmap frame = Bitmap.createBitmap(bitmap, 0, 0, imageWidth, imageHeight);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 60, out);
        ConnectUtils conn = connectUtils;
        if (conn != null) {
            conn.sendData(out.toByteArray());
        }
    }

    /**
     * 进入前台，显示投屏通知
     */
    public void startForeground() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "投屏", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("正在投屏")
                .setOngoing(true);
        startForeground(NOTIFICATION_ID, builder.build());
    }

    /**
     * 停止投屏，关闭两个通道，退出前台
     */
    public void stopForeground() {
        stopCapture();
        ConnectUtils conn = connectUtils;
        // Clearing the field before closing keeps onImageAvailable and sendSize from using a
        // closing connection; onConnClose still reports the disconnect, since a null field passes
        // its check.
        connectUtils = null;
        if (conn != null) {
            conn.closeConnect();
        }
        stopForeground(true);
    }

    /**
     * May run twice, from the projection's onStop and from stopForeground; the null checks make a
     * repeat call do nothing.
     */
    private void stopCapture() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (imageReader != null) {
            closeOnCaptureThread(imageReader);
            imageReader = null;
        }
        if (captureThread != null) {
            // quitSafely still runs messages already queued, including the reader close posted
            // just above.
            captureThread.quitSafely();
            captureThread = null;
            captureHandler = null;
        }
        if (mediaProjection != null) {
            MediaProjection projection = mediaProjection;
            // Cleared before stop(), so if stop() fires onStop and re-enters stopCapture, the
            // projection is not stopped twice.
            mediaProjection = null;
            projection.stop();
        }
    }

    /**
     * 在采集线程上关闭，正在处理的帧不会读到已关闭的 ImageReader
     */
    private void closeOnCaptureThread(final ImageReader reader) {
        // Needs captureHandler set, which holds only while a capture thread is running.
        captureHandler.post(new Runnable() {
            @Override
            public void run() {
                reader.close();
            }
        });
    }

    public class Binder extends android.os.Binder {
        public ForegroundService getService() {
            return ForegroundService.this;
        }
    }

    public interface OnConnectListener {
        void onConnected();

        void onDisconnect();
    }
}
