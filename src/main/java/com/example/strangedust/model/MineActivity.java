/*
 * Runs the "mine" screen, which shows the avatar, nickname and cache size and opens user info,
 * about, cache clearing and the update check. initData asks MinePresenter for the profile, which
 * comes back in getUserInfoSuccess. The avatar can also change through an event bus message with
 * code 2010. The update check posts map through Utils.httpPostUrl, and its reply arrives on
 * handler, which decides what to pass to DownloadTask.
 */
package com.example.strangedust.model;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.strangedust.R;
import com.example.strangedust.base.BaseActivity;
import com.example.strangedust.contract.MineContract;
import com.example.strangedust.dao.Event;
import com.example.strangedust.dao.UploadBean;
import com.example.strangedust.dao.UserInfoBean;
import com.example.strangedust.presenter.MinePresenter;
import com.example.strangedust.utils.CleanDataUtils;
import com.example.strangedust.utils.DownloadTask;
import com.example.strangedust.utils.PackageUtils;
import com.example.strangedust.utils.StringUtils;
import com.example.strangedust.weiget.DeleteDialog;
import com.example.weixinlib.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 名称: 我的
 */
public class MineActivity extends BaseActivity<MinePresenter> implements MineContract.view {

    /**
     * Form parameters for the update request; each tap puts the same keys again, replacing the old
     * values, so the map never grows.
     */
    private Map<String,String> map = new HashMap<>();
    private String downloadApkPath;
    private boolean isInstall = false;

    RelativeLayout rl_action_bar;

    TextView tv_name;

    TextView tv_cache;

    CircleImageView civ_head_img;
    /**
     * The most recent cache size text, read again after each clear.
     */
    private String totalCacheSize;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void initConfig() {

    }

    @Override
    protected void initView() {
        // If reading the cache size throws, the exception is swallowed and tv_cache keeps its
        // layout text.
        try {
            totalCacheSize = CleanDataUtils.getTotalCacheSize(this);
            tv_cache.setText(totalCacheSize);
        } catch (Exception e) {

        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mPresenter.getUserInfo();
    }

    @Override
    protected boolean isUseEventBus() {
        // Returning true opts this screen into event delivery through onEventResult.
        return true;
    }

    @Override
    protected void onEventResult(Object obj) {
        super.onEventResult(obj);
        // Requires every object delivered here to be an Event; anything else fails this cast.
        Event event = (Event) obj;
        Log.e("TAGS","code:"+event.getCode());
            // Only code 2010 is handled; its object is an image path, and a null or empty path
            // leaves the avatar unchanged.
            if (2010 == event.getCode()){
                String path = (String)event.getObject();
                if (!StringUtils.isEmpty(path)){
                    // The error option shows ic_launcher_foreground if the image cannot be loaded.
                    Glide.with(this)
                            .load(path)
                            .apply(new RequestOptions().error(R.mipmap.ic_launcher_foreground))
                            .into(civ_head_img);
                }
            }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
                case R.id.rl_claen_layout:
                    //清除缓存
                    DeleteDialog dialog = new DeleteDialog(this);
                    dialog.setOnItemClickedListener(new DeleteDialog.OnItemClickedListener() {
                        @Override
                        public void onDeleteMessage() {
                            //清除所有
                            CleanDataUtils.clearAllCache(MineActivity.this);
                            try {
                                totalCacheSize = CleanDataUtils.getTotalCacheSize(MineActivity.this);
                                tv_cache.setText(totalCacheSize);
                            } catch (Exception e) {

                            }
                        }
                    }).showDialog();
                    break;
                case R.id.btn_back:
                    finish();
                    break;
                // The name and the avatar both open UserInfoActivity.
                case R.id.tv_name:
                case R.id.civ_head_img:
                    startNewActivity(UserInfoActivity.class,false);
                    break;
                case R.id.rl_about_layout:
                    startNewActivity(AboutActivity.class,false);
                    break;
            case R.id.rl_update_layout:
                //更新
                isInstall = true;
                // Keys are put again on every tap; the reply is delivered as a Message to handler
                // rather than returned here.
                map.put("_api_key","YOUR_PGYER_API_KEY");
                map.put("appKey","YOUR_PGYER_APP_KEY");
                Utils.httpPostUrl(UploadBean.class,"https://www.pgyer.com/apiv2/app/view",map,handler);
                break;
            default:break;
        }
    }

    @Override
    protected ViewGroup getActionBarViewGroup() {
        return rl_action_bar;
    }

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    public void getUserInfoSuccess(UserInfoBean userInfoBean) {
        // An empty picture keeps the current avatar, while the nickname is always replaced.
        if(!StringUtils.isEmpty(userInfoBean.getPic())){
            Glide.with(this)
                    .load(userInfoBean.getPic())
                    .apply(new RequestOptions().error(R.mipmap.ic_launcher_foreground))
                    .into(civ_head_img);
        }
        tv_name.setText(userInfoBean.getNickname());
    }

    /**
     * Created while the activity is being built, so it is tied to the main looper and can update
     * views directly.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages whose what is 2 and whose obj is non-null are handled; others are
            // ignored.
            if (2 == msg.what && msg.obj != null){
                UploadBean bean = (UploadBean)msg.obj;
                // Integer.parseInt throws on non-numeric fields, so the build type and latest-flag
                // strings must be digits; both must match the tested values to reach the version
                // comparison.
                if(bean != null && bean.getData() != null && 2 == Integer.parseInt(bean.getData().getBuildType()) &&
                        1 == Integer.parseInt(bean.getData().getBuildIsLastest())
                ){
                    //获取到更新版本
                    Log.e("TAGS","upload version");
                    int versionCode = PackageUtils.getVersionCode(MineActivity.this);
                    int uploadVersionCode = Integer.parseInt(bean.getData().getBuildVersionNo());
                    String versionName = PackageUtils.getVersionName(MineActivity.this);
                    // If the local version name differs from the remote one, the second argument
                    // compares version codes, e.g. local 5 and remote 7 gives true; if the names
                    // match, it passes false with the local name.
                    if (!versionName.equals(bean.getData().getBuildBuildVersion())) {
                        new DownloadTask(MineActivity.this, versionCode < uploadVersionCode, bean.getData().getBuildVersion(), handler);
                    } else {
                        new DownloadTask(MineActivity.this, false, versionName, handler);
                    }
                }else {
                    //弹出已是最新版本
                    String versionName = PackageUtils.getVersionName(MineActivity.this);
                    new DownloadTask(MineActivity.this, false, versionName, handler);
                }
            }
        }
    };
}
