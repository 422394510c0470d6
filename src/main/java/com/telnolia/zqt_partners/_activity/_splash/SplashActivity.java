/*
 * Picks the next screen from whether a user token is saved: login if none, main otherwise. It
 * opens that screen after a 2000 ms delay by posting the prepared Intent as a Handler message. The
 * handler starts it and finishes the splash.
 */
package com.telnolia.zqt_partners._activity._splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import com.telnolia.zqt_partners._activity._login.LoginActivity;
import com.telnolia.zqt_partners._activity._main.MainActivity;
import com.telnolia.zqt_partners._base.BaseActivity;
import com.telnolia.zqt_partners.util.PreferenceUtil;

public class SplashActivity extends BaseActivity {

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        //延迟2秒跳转界面
        SplashHandler splashHandler = new SplashHandler();//参与Handler异步工作队列
        Class cls;
        // Null only when no token is stored; any stored value leads to MainActivity.
        String tokenFromPreference = PreferenceUtil.getString("user_token", null);
        if(tokenFromPreference==null){
            cls= LoginActivity.class;
        }else{
            cls= MainActivity.class;
        }
        Intent intent = new Intent(SplashActivity.this, cls);
        // Message.obtain takes a pooled message; the Intent rides in obj and is cast back in
        // handleMessage.
        Message msg = Message.obtain();
        msg.obj=intent;
        splashHandler.sendMessageDelayed(msg,2000);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
   /**
    * Created with no arguments inside initView, so it uses the current thread's Looper and
    * handleMessage runs there. Finishing after startActivity keeps Back from returning to the
    * splash.
    */
   class SplashHandler extends Handler {

       @Override
       public void handleMessage(Message msg) {
           super.handleMessage(msg);
           Intent intent= (Intent) msg.obj;
           startActivity(intent);
           finish();
       }
   }

}
