/*
 * Shows a coupon from the coupon centre and, when status is 1, lets the user claim it. onCreate
 * fills in the image and texts, then sets the claim button's label, background and click handling
 * from status. Claiming dismisses the dialog and passes cou_id to the listener set with
 * setOnItemClickedListener. Closing only dismisses.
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
 * 领券中心的优惠券详情，status 为 1 时可以领取
 */
public class GetCouponDialog extends Dialog implements View.OnClickListener {

    public interface OnItemClickedListener {
        void onClicked(int cou_id);
    }

    private OnItemClickedListener onItemClickedListener;
    /**
     * Only passed back through onClicked; the dialog never displays it.
     */
    private int cou_id;
    private String cou_img;
    private String store_name;
    private String store_address;
    private String store_phone;
    private String time;
    /**
     * 1 means the coupon can be claimed; any other value, for example 2, is shown as already
     * claimed.
     */
    private int status;

    public GetCouponDialog(Context context, int cou_id, String cou_img, String store_name, String store_address,
                           String store_phone, String time, int status) {
        super(context, R.style.TransparentDialog);
        this.cou_id = cou_id;
        this.cou_img = cou_img;
        this.store_name = store_name;
        this.store_address = store_address;
        this.store_phone = store_phone;
        this.time = time;
        this.status = status;
    }

    public GetCouponDialog setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_get_coupon_layout);
        findViewById(R.id.btn_close).setOnClickListener(this);
        // Glide fetches the picture asynchronously, and the texts are set without waiting for it.
        Glide.with(getContext()).load(cou_img).into((ImageView) findViewById(R.id.iv_coupon_img));
        ((TextView) findViewById(R.id.tv_store_name)).setText(store_name);
        ((TextView) findViewById(R.id.tv_store_address)).setText(store_address);
        ((TextView) findViewById(R.id.tv_store_phone)).setText(store_phone);
        ((TextView) findViewById(R.id.tv_time)).setText(time);
        TextView btn_get = findViewById(R.id.btn_get);
        if (1 == status) {
            btn_get.setText("立即领取");
            btn_get.setBackgroundResource(R.drawable.text_red_bg_rounded_corners_10);
            // Only this branch registers the button, which limits onClicked to coupons that can be
            // claimed.
            btn_get.setOnClickListener(this);
        } else {
            btn_get.setText("已领取");
            btn_get.setBackgroundResource(R.drawable.text_gray_bg_rounded_corners_10);
        }

        DialogUtils.fitScreenWidth(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                this.dismiss();
                break;
            case R.id.btn_get:
                // The dialog is dismissed first and the claim reported after; with no listener,
                // the claim button acts like close.
                this.dismiss();
                if (onItemClickedListener != null) {
                    onItemClickedListener.onClicked(cou_id);
                }
                break;
            default:
                break;
        }
    }

    public void showDialog() {
        if (!this.isShowing()) {
            this.show();
        }
    }
}
