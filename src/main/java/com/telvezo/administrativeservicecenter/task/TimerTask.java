/*
 * Shows a per-second countdown on a button, posting each tick on a handler, and restores the idle
 * label once the counter reaches time.
 */
package com.telvezo.administrativeservicecenter.task;

import android.os.Handler;
import android.widget.Button;

import com.telvezo.administrativeservicecenter.common.Constant;

public class TimerTask {
    private int recLen = 0;
    private int time;
    private Button getCode;
    private Handler handler = new Handler();

    public TimerTask(int time, Button getCode) {
        this.time = time;
        this.getCode = getCode;
        // Field initializers run before this body, so runnable is already set. With time 60, the
        // label reads 59s at once and returns to idle after 59 more one-second ticks.
        runnable.run();
    }
    // 每秒刷新一次按钮上的倒计时文字
    private Runnable runnable = new Runnable() {
        public void run() {
            recLen++;
            if (recLen == time) {
                getCode.setText("获取验证码");
            } else {
                getCode.setText(time - recLen + "s后重新发送");
                handler.postDelayed(this, Constant.SECOND);
            }
        }
    };


}
