/*
 * Sends one password request through MineApi and reports the List<String> reply to the view, using
 * the shared HttpResultHandler.transformer() and HttpResultObserver path.
 */
package com.example.strangedust.presenter;

import com.example.strangedust.api.MineApi;
import com.example.strangedust.base.RxPresenter;
import com.example.strangedust.contract.SettingPasswdContract;
import com.example.strangedust.http.observer.HttpResultObserver;
import com.example.strangedust.http.response.HttpResultHandler;

import java.util.List;
import java.util.Map;

public class SettingPasswdPresenter extends RxPresenter<SettingPasswdContract.view>
        implements SettingPasswdContract.presenter {

    /**
     * 设置密码
     *
     * @param maps
     */
    @Override
    public void changeUserPasswd(Map<String, Object> maps) {
        // The contract method is named changeUserPasswd, but it calls MineApi.settingUserPasswd;
        // the List<String> reply is forwarded unchanged.
        addSubscription(MineApi.api.settingUserPasswd(maps).compose(HttpResultHandler.transformer()), new HttpResultObserver<List<String>>(mView, mContext) {
            @Override
            public void onNext(List<String> list) {
                mView.changeUserPasswdSuccess(list);
            }
        });
    }
}
