/*
 * Shows a non-cancelable dialog that either offers an update to the given version or says the app
 * is already current, and then shows download progress. The caller sets the bar's range with
 * setMax, shows the dialog through showDialog, learns of the update-button press through
 * OnClickedListener and reports progress through setValues. The max field is shared by setMax and
 * onCreate, so the bar gets its range whether setMax runs before or after the views exist.
 */
package com.example.strangedust.weiget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.strangedust.R;
import com.example.strangedust.utils.DialogUtils;

public class UpdateDialog extends Dialog implements View.OnClickListener {


    private long max = 0;
    private ProgressBar pb_update;
    private View upload;
    private boolean isUpload;
    private TextView tv_update_text;
    private String version;


    public interface OnClickedListener{
        void onClicked();
    }
    private OnClickedListener onClickedListener;
    private TextView tv_toast;

    /**
     * Only the first nonzero maximum is kept and later calls return early, but a call with 0
     * leaves the next call free to set it.
     */
    public void setMax(long max) {
        if(this.max!=0){
            return;
        }
        this.max = max;
        // Once the dialog is shown, the bar takes the new maximum at once.
        if (pb_update != null) {
            pb_update.setMax((int) max);
        }
    }

    public void setOnClickedListener(OnClickedListener onClickedListener) {
        this.onClickedListener = onClickedListener;
    }

    public UpdateDialog(Context context, boolean isUpload,String version) {
        // Uses the TransparentDialog style; the flag and version are only stored here and are read
        // in onCreate.
        super(context, R.style.TransparentDialog);
        this.isUpload = isUpload;
        this.version = version;
        Log.e("TAGS","isUpload:"+isUpload);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_layout);
        setCanceledOnTouchOutside(false);
        // The user cannot close the dialog with back or an outside touch, so btn_close is the only
        // control that dismisses it.
        setCancelable(false);
        findViewById(R.id.btn_close).setOnClickListener(this);
        upload = findViewById(R.id.btn_update);
        tv_update_text = findViewById(R.id.tv_update_text);
        tv_toast = findViewById(R.id.tv_toast);
        pb_update = findViewById(R.id.pb_update);
        // Applies a maximum that setMax stored before the views existed; while max is still 0 the
        // bar is left as inflated.
        if (max>0) {
            pb_update.setMax((int)max);
            pb_update.setProgress(0);
        }
        // Only in update mode does the update button get a click listener; otherwise it is hidden
        // and the text says the app is current.
        if(isUpload){
            upload.setVisibility(View.VISIBLE);
            upload.setOnClickListener(this);
             tv_update_text.setText("发现新版本v"+version+"，升级后体验更顺畅！");
        }else{
            upload.setVisibility(View.GONE);
            tv_update_text.setText("当前已为最新版本");
        }

        DialogUtils.fitScreenWidth(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                this.dismiss();
                break;
            case R.id.btn_update:
                // Hides the button so it cannot be pressed twice, shows the toast text and the
                // progress bar, then notifies the listener.
                upload.setVisibility(View.GONE);
                tv_toast.setVisibility(View.VISIBLE);
                pb_update.setVisibility(View.VISIBLE);
                if(onClickedListener!=null){
                    onClickedListener.onClicked();
                }
                break;
            default:
                break;
        }
    }

    public void setValues(long current) {
        // Needs onCreate to have run, since pb_update is only assigned there; the long is cast to
        // int, as the maximum is.
        pb_update.setProgress((int)current);
        pb_update.invalidate();
    }

    public void showDialog() {
        if (!this.isShowing()) {
            this.show();
        }
    }
}
