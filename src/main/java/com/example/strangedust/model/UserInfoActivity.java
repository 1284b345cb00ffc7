/*
 * Shows the signed-in user's profile and lets them change nickname, avatar and password, or log
 * out. initData asks the presenter for the profile and getUserInfoSuccess fills the avatar, name
 * and id. An avatar change runs as a chain: the picker's result arrives as an event with code 1,
 * its file is uploaded, toUploadImageSuccess stores the URL and sends it as "pic", and
 * changeUserInfoSuccess fetches the profile again so the new image is shown. The name and avatar
 * requests share one map, cleared before each so a request carries only its own key.
 */
package com.example.strangedust.model;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.strangedust.R;
import com.example.strangedust.base.BaseActivity;
import com.example.strangedust.constant.Constant;
import com.example.strangedust.contract.UserInfoContract;
import com.example.strangedust.dao.Event;
import com.example.strangedust.dao.UserInfoBean;
import com.example.strangedust.http.Http;
import com.example.strangedust.presenter.UserInfoPresenter;
import com.example.strangedust.utils.StringUtils;
import com.example.strangedust.utils.ToastUtils;
import com.example.strangedust.weiget.ChangeNameDialog;
import com.orhanobut.hawk.Hawk;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UserInfoActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.view {
    CircleImageView civ_head_img;
    RelativeLayout rl_action_bar;
    TextView tv_name,tv_id;
    Map<String, Object> map = new HashMap<>();
    /**
     * Holds the last uploaded avatar URL; it stays null unless an upload succeeded while this
     * activity lived, and it is what the back button posts.
     */
    private String url;
    @Override
    protected int bindLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initConfig() {

    }

    @Override
    protected void initData() {
        mPresenter.getUserInfo();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Event code 2010 carries url to listeners before this screen closes.
                postEvent(new Event(2010,url));
                finish();
                break;
            case R.id.btn_login_out:
                Hawk.delete(Constant.TOKEN);
                Constant.isLogined = false;
                Intent intent = new Intent(this,HomeActivity.class);
                // CLEAR_TASK with NEW_TASK removes every activity in the task, so back from
                // HomeActivity cannot return to this signed-out profile.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                startNewActivity(intent,false);
                break;
            case R.id.rl_change_passwd_layout:
                Intent intent1 = new Intent(this,ChangePasswdActivity.class);
                intent1.putExtra("type",1);
                startNewActivity(intent1,false);
                break;
            case R.id.rl_name_layout:
               // The dialog starts from the name on screen; on confirm the label changes at once,
               // before the presenter reports success.
               new ChangeNameDialog(this,tv_name.getText().toString().trim()).setOnItemClickedListener(new ChangeNameDialog.OnItemClickedListener() {
                   @Override
                   public void onChangeName(String str,boolean isChange) {
                       if (isChange){
                           tv_name.setText(str);
                           map.clear();
                           map.put("nickname",str);
                           mPresenter.changeUserInfo(map);
                       }
                   }
               }).showDialog();
                break;
            case R.id.rl_image_layout:
                // Above SDK 21 the picker opens only after resultPermissions reports the
                // permissions granted.
                if (Build.VERSION.SDK_INT > 21) {
                    checkSelfPermission(permissions);
                } else {
                    startNewActivity(SelectPictureActivity.class,false);
                }
                break;
        }
    }

    @Override
    protected void onEventResult(Object obj) {
        super.onEventResult(obj);
        // Every object delivered here must be an Event or the cast throws ClassCastException; only
        // code 1, whose payload is the chosen File, is acted on.
        Event event = (Event) obj;
        if (1 == event.getCode()) {
            File file = (File) event.getObject();
            // The file goes up as a multipart part named "file".
            mPresenter.toUploadImage(Http.getMultiImgBody("file", file));
        }
    }

    /**
     * As an instance field initializer, the array is set before any click can reach
     * checkSelfPermission.
     */
    private String[] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected void resultPermissions(boolean isPermissions) {
        super.resultPermissions(isPermissions);
        // When permissions are refused this method opens nothing, so the tap has no visible effect
        // here.
        if (isPermissions){
            startNewActivity(SelectPictureActivity.class,false);
        }
    }

    @Override
    protected ViewGroup getActionBarViewGroup() {
        return rl_action_bar;
    }

    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    public void getUserInfoSuccess(UserInfoBean userInfoBean) {
        Log.e("TAGS","pic:"+userInfoBean.getPic());
        // Glide is skipped for an empty URL, leaving the current image; a failed load shows the
        // launcher foreground image instead.
        if (!StringUtils.isEmpty(userInfoBean.getPic())){
            Glide.with(this).load(userInfoBean.getPic()).apply(new RequestOptions().error(R.mipmap.ic_launcher_foreground)).into(civ_head_img);
        }
        tv_name.setText(userInfoBean.getNickname());
        // Appending "" turns the id into a String before setText.
        tv_id.setText(userInfoBean.getUser_id()+"");
    }

    @Override
    public void toUploadImageSuccess(String result) {
        url = result;
        map.clear();
        map.put("pic",result);
        mPresenter.changeUserInfo(map);
    }

    @Override
    public void changeUserInfoSuccess(UserInfoBean userInfoBean) {
        ToastUtils.makeText(this,"修改成功");
        mPresenter.getUserInfo();
    }

}
