/*
 * Keeps a static registry of CallBack listeners and delivers a WeiXin result to each one. It also
 * wraps HTTPCaller POST requests so that their parsed result reaches a Handler. Listeners are
 * added with setReceives and dropped with remove. setCallBack delivers to a snapshot of the list,
 * so a listener can unregister itself during delivery.
 */
package com.example.weixinlib.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ansen.http.net.HTTPCaller;
import com.ansen.http.net.NameValuePair;
import com.ansen.http.net.RequestDataCallback;
import com.example.weixinlib.bean.WeiXin;
import com.example.weixinlib.listeners.CallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Utils {
    /**
     * Shared across the process. The same listener can be added twice, and it will then be called
     * twice per result.
     */
    private static List<CallBack> receives=new ArrayList<>();

    public static void setCallBack(WeiXin weiXin){
        Log.e("weixinlib","setCallBack message："+receives.size());
        if(receives!=null&&receives.size()>0){
            // 回调里可能remove自己，所以遍历一份拷贝
            List<CallBack> callBacks = new ArrayList<>(receives);
            for (int i=0;i<callBacks.size();i++){
                callBacks.get(i).sendSuccess(weiXin);
            }
        }
    }
    public static void setReceives(CallBack callBack){
        receives.add(callBack);
    }

    public static void remove(CallBack receive){
        // List.remove drops only the first matching entry, so a listener that was added twice
        // stays registered once.
        if(receives!=null&&receives.size()>0&&receives.contains(receive)){
            receives.remove(receive);
        }
    }

    /**
     * A null or empty postMap sends no parameters. The parsed result arrives at the handler as a
     * Message with what=2 and obj holding the result.
     */
    public static <T> void httpPostUrl(Class clzz,String url, Map<String,String> postMap,final Handler handler){
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (postMap!=null&&postMap.size()>0){
            for (String key:postMap.keySet()){
                params.add(new NameValuePair(key, postMap.get(key)));
            }
        }
        HTTPCaller.getInstance().post(clzz, url, null, params, new RequestDataCallback<T>() {
            @Override
            public void dataCallback(T obj) {
                Message msg=Message.obtain();
                msg.what=2;
                msg.obj=obj;
                handler.sendMessage(msg);
            }
        });
    }
}
