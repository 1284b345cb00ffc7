/*
 * The camera and the surface become ready in either order. onResume and surfaceCreated each start
 * the preview only when the other is already in place, and they share camera and surfaceHolder for
 * this. Every preview frame goes through onPreviewFrame, which keeps trying until a decode
 * succeeds and then releases the camera before returning. releaseCamera leaves camera null, and
 * the null checks rely on that.
 */
package com.example.strangedust.model;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.example.strangedust.R;
import com.example.strangedust.base.BaseActivity;
import com.example.strangedust.contract.ScanContract;
import com.example.strangedust.presenter.ScanPresenter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 扫码：相机预览的每一帧（NV21）交给 zxing 识别，识别到第一个二维码就以 RESULT_OK 返回，
 * 内容放在 extra "result"。相机在 onResume 打开，onPause 释放。
 */
public class ScanActivity extends BaseActivity<ScanPresenter> implements ScanContract.view,
        SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Assigned by ScanActivity_ViewBinding.
     */
    SurfaceView sv_preview;

    // 打开的相机，没有打开时为 null
    Camera camera;
    private SurfaceHolder surfaceHolder;
    /**
     * One reader is reused for every frame and reset after each attempt.
     */
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initView() {
        // Lets surfaceCreated and surfaceDestroyed keep surfaceHolder in step with the surface's
        // life.
        sv_preview.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera.open with no argument opens the first back-facing camera.
        camera = Camera.open();
        // 后置相机传感器横放，按屏幕方向转正预览
        int degrees = getWindowManager().getDefaultDisplay().getRotation() * 90;
        // getRotation gives 0 to 3, so degrees is 0, 90, 180 or 270. Upright portrait gives (90 -
        // 0 + 360) % 360 = 90, and ROTATION_90 gives (90 - 90 + 360) % 360 = 0.
        camera.setDisplayOrientation((90 - degrees + 360) % 360);
        camera.setPreviewCallback(this);
        // On the first resume the surface may not exist yet; surfaceCreated starts the preview in
        // that case.
        if (surfaceHolder != null) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause frees the camera for other apps and stops frame callbacks while the
        // screen is hidden.
        releaseCamera();
    }

    private void startPreview() {
        try {
            // The display must be set before startPreview. On IOException the preview stays off
            // and no frames are scanned.
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared first so that no frame reaches onPreviewFrame after release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With the holder cleared, the next onResume waits for a new surfaceCreated before
        // previewing.
        surfaceHolder = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The preview size is read on every frame because the luminance source needs the frame's
        // width and height.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 的前 宽x高 个字节就是亮度，二维码只需要它
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        Result result;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // 这一帧没有二维码，等下一帧
            return;
        } finally {
            // finally also runs on success and on the early return, so the reader is always reset
            // before the next frame.
            reader.reset();
        }
        // Releasing here clears the callback, so no later frame decodes again and overwrites the
        // result.
        releaseCamera();
        Intent intent = new Intent();
        intent.putExtra("result", result.getText());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected ViewGroup getActionBarViewGroup() {
        // This screen has no action bar view group.
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initConfig() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected ScanPresenter createPresenter() {
        return new ScanPresenter();
    }
}
