/*
 * A two-button confirmation dialog. Cancel just dismisses it, while confirm dismisses it and then
 * calls onDeleteMessage on the listener, if one was set with the chainable
 * setOnItemClickedListener.
 */
package com.example.strangedust.weiget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.example.strangedust.R;
import com.example.strangedust.utils.DialogUtils;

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

        DialogUtils.fitScreenWidth(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                this.dismiss();
                break;
            case R.id.btn_confirm:
                // The dialog is dismissed before the callback runs; with no listener set, confirm
                // behaves like cancel.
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
        // The isShowing guard keeps a second showDialog call from showing a visible dialog again.
        if (!this.isShowing()) {
            this.show();
        }
    }
}
