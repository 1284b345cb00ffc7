/*
 * Shows one of the user's coupons, read only. The constructor keeps an image string and six texts.
 * onCreate loads the image with Glide and copies each text into its TextView. The only control is
 * the close button, which dismisses the dialog. The values are read in onCreate, which runs when
 * the dialog is first shown, so only the constructor sets them.
 */
package com.example.strangedust.weiget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.strangedust.R;
import com.example.strangedust.utils.DialogUtils;

/**
 * 我的优惠券详情：券图、门店信息、有效期、券码、使用说明
 */
public class CouponInfoDialog extends Dialog implements View.OnClickListener {

    private String cou_img;
    private String store_name;
    private String store_address;
    private String store_phone;
    private String time;
    private String code;
    private String details;

    public CouponInfoDialog(Context context, String cou_img, String store_name, String store_address,
                            String store_phone, String time, String code, String details) {
        super(context, R.style.TransparentDialog);
        this.cou_img = cou_img;
        this.store_name = store_name;
        this.store_address = store_address;
        this.store_phone = store_phone;
        this.time = time;
        this.code = code;
        this.details = details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon_info_layout);
        findViewById(R.id.btn_close).setOnClickListener(this);
        // Glide loads the picture asynchronously into iv_coupon_img, so the texts set below appear
        // without waiting for it.
        Glide.with(getContext()).load(cou_img).into((ImageView) findViewById(R.id.iv_coupon_img));
        ((TextView) findViewById(R.id.tv_store_name)).setText(store_name);
        ((TextView) findViewById(R.id.tv_store_address)).setText(store_address);
        ((TextView) findViewById(R.id.tv_store_phone)).setText(store_phone);
        ((TextView) findViewById(R.id.tv_time)).setText(time);
        ((TextView) findViewById(R.id.tv_code)).setText(code);
        ((TextView) findViewById(R.id.tv_details)).setText(details);

        DialogUtils.fitScreenWidth(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing only dismisses; this dialog takes no listener and reports nothing back to
            // its caller.
            case R.id.btn_close:
                this.dismiss();
                break;
            default:
                break;
        }
    }

    public void showDialog() {
        // The isShowing guard makes showDialog do nothing on a dialog that is already on screen,
        // instead of showing it again.
        if (!this.isShowing()) {
            this.show();
        }
    }
}
