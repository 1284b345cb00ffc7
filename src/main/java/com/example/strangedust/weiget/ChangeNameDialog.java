/*
 * A nickname dialog. The constructor keeps the current name and onCreate puts it into the text
 * field. The confirm button dismisses the dialog and reports the trimmed input, with a flag saying
 * whether it is a real change. Cancel only dismisses. Callers chain setOnItemClickedListener and
 * then showDialog.
 */
package com.example.strangedust.weiget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.strangedust.R;
import com.example.strangedust.utils.DialogUtils;
import com.example.strangedust.utils.StringUtils;

/**
 * 修改昵称
 */
public class ChangeNameDialog extends Dialog implements View.OnClickListener {

    /**
     * @param isChange 输入不为空且与原昵称不同
     */
    public interface OnItemClickedListener {
        void onChangeName(String str, boolean isChange);
    }

    private OnItemClickedListener onItemClickedListener;
    private String name;
    private EditText et_name;

    public ChangeNameDialog(Context context, String name) {
        super(context, R.style.TransparentDialog);
        this.name = name;
    }

    public ChangeNameDialog setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_name_layout);
        et_name = findViewById(R.id.et_name);
        // The field starts with the current name, so the user edits it rather than retyping it; on
        // confirm the input is compared against the same name.
        et_name.setText(name);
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
                String str = et_name.getText().toString().trim();
                this.dismiss();
                if (onItemClickedListener != null) {
                    // Example: with name "abc", the input "  abc " trims to "abc" and gives false,
                    // an empty input gives false, and "abd" gives true; the listener is called in
                    // every one of these cases.
                    onItemClickedListener.onChangeName(str, !StringUtils.isEmpty(str) && !str.equals(name));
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
