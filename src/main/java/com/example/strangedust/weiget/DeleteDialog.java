package com.example.strangedust.weiget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.example.strangedust.R;

/**
 * 清除缓存确认框
 */
public class DeleteDialog extends Dialog implements View.OnClickListener {

    public interface OnItemClickedListener {
        void onDeleteMessage();
    }

    private OnItemClickedListener onItemClickedListener;

    public DeleteDialog(Context context) {
        super(context, R.style.TransparentDialog);
    }

    public DeleteDialog setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_layout);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = (int) (dm.widthPixels * 0.8); // 宽度为屏幕宽度的80%
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                this.dismiss();
                break;
            case R.id.btn_confirm:
                this.dismiss();
                if (onItemClickedListener != null) {
                    onItemClickedListener.onDeleteMessage();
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
