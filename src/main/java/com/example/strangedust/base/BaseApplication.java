/*
 * Sets up app-wide services when the process starts: Hawk storage, the WeChat library and Bugly
 * crash reporting, and then restores a saved login. Hawk.init has to run before the token is read
 * from Hawk. A non-empty stored token marks the app as logged in and is handed to Http for later
 * requests.
 */
package com.example.strangedust.base;

import android.app.Application;
import android.content.Context;

import com.example.strangedust.constant.Constant;
import com.example.strangedust.http.Http;
import com.example.strangedust.utils.PackageUtils;
import com.example.strangedust.utils.StringUtils;
import com.example.weixinlib.WeixinInitialize;
import com.orhanobut.hawk.Hawk;
import com.tencent.bugly.crashreport.CrashReport;

public class BaseApplication extends Application {

    private static Context _context;

    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(getApplicationContext()).build();//将Hawk初始化
        _context = getApplicationContext();
        WeixinInitialize.initialize(Constant.WECHAT_APPID, Constant.WECHAT_SECRET);
        BaseApplication.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID");

        //取出之前同名字段的数据 这里是为了在Application获取数据
        String token = Hawk.get(Constant.TOKEN);
        //初始化token
        if (!StringUtils.isEmpty(token)) {
            Constant.isLogined = true;
            Http.sToken = token;
        }
    }

    /**
     * Holds null until onCreate has run.
     */
    public static Context getContext() {
        return _context;
    }


    /**
     * 腾讯bugly
     *
     * @param context
     */
    public static void initCrashReport(Context context, String appId) {
        // Builds the Bugly strategy from the app name as channel, the package name and the version
        // name, then starts reporting under the given app id.
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(context);
        userStrategy.setAppChannel(PackageUtils.getAppName(context));  //设置渠道
        userStrategy.setAppPackageName(context.getPackageName());  //App的包名
        userStrategy.setAppVersion(PackageUtils.getVersionName(context)); //App的版本
        CrashReport.initCrashReport(context, appId, false, userStrategy);
    }


}
