/*
 * Shows the splash layout, then after SPLASHTIME opens HomeFragmentActivity and finishes itself,
 * so back from home does not return to the splash. A delayed Handler message drives the switch.
 */
package com.telvezo.administrativeservicecenter.widget;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.base.BaseActivity;
import com.telvezo.administrativeservicecenter.common.Constant;

public class SplashActivity extends BaseActivity {

    private static final int STOPSPLASH = 0;
    /**
     * Delay in milliseconds, as sendMessageDelayed takes it.
     */
    private static final long SPLASHTIME = Constant.SECOND;

    /**
     * The Handler is built during field initialisation on the main thread, so its messages are
     * handled there.
     */
    private Handler splashHandler = new Handler() {

        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {
                case STOPSPLASH:
                    Intent intent = new Intent(SplashActivity.this,
                            HomeFragmentActivity.class);
                    SplashActivity.this.startActivity(intent);
                    SplashActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void init() {
        setContentView(R.layout.activity_splash);
        Message msg = new Message();
        msg.what = STOPSPLASH;
        splashHandler.sendMessageDelayed(msg, SPLASHTIME);
    }
}
