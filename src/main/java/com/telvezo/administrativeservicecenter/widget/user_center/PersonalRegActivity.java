/*
 * Registers a personal account in two round trips. The get-code button checks the phone with
 * Format.isMobile and asks HttpRequest for a code; myCallBack1 then starts a TimerTask on that
 * button once Hint accepts the reply. The submit button checks that phone, code and password are
 * non-empty and posts them; myCallBack2 closes the screen once Hint accepts that reply. Views are
 * injected by xUtils annotations, so init and onClick rely on injection having run first.
 */
package com.telvezo.administrativeservicecenter.widget.user_center;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.base.BaseActivity;
import com.telvezo.administrativeservicecenter.task.TimerTask;
import com.telvezo.administrativeservicecenter.utils.Format;
import com.telvezo.administrativeservicecenter.utils.Hint;
import com.telvezo.administrativeservicecenter.utils.HttpRequest;
import com.telvezo.administrativeservicecenter.utils.MyCallBack;
import com.telvezo.administrativeservicecenter.vo.StatusInfo;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_personal_reg)
public class PersonalRegActivity extends BaseActivity {
    @ViewInject(R.id.text_title_bar_title)
    private TextView title;
    @ViewInject(R.id.personal_reg_code)
    private EditText code;
    @ViewInject(R.id.personal_reg_phone)
    private EditText phone;
    @ViewInject(R.id.personal_reg_password)
    private EditText password;
    @ViewInject(R.id.btn_personal_reg_get_code)
    private Button getCode;
    /**
     * Handles returned by HttpRequest for the code request and the registration request; each new
     * click overwrites the previous handle.
     */
    private Callback.Cancelable cancelable1, cancelable2;
    /**
     * Calls MyCallBack's own onSuccess first, then wraps the reply in a Hint whose onSuccess
     * override runs only when Hint decides to call it; here that starts a TimerTask with 60 and
     * the get-code button.
     */
    private MyCallBack myCallBack1 = new MyCallBack<StatusInfo>() {
        @Override
        public void onSuccess(StatusInfo result) {
            super.onSuccess(result);
            new Hint(PersonalRegActivity.this, result) {
                @Override
                public void onSuccess(Context context, StatusInfo result) {
                    new TimerTask(60, getCode);
                }
            };
        }
    };
    /**
     * Same pattern as myCallBack1, but the Hint follow-up finishes the activity, so a registration
     * reply that Hint passes closes the screen.
     */
    private MyCallBack myCallBack2 = new MyCallBack<StatusInfo>() {
        @Override
        public void onSuccess(StatusInfo result) {
            super.onSuccess(result);
            new Hint(PersonalRegActivity.this, result) {
                @Override
                public void onSuccess(Context context, StatusInfo result) {
                    finish();
                }
            };
        }
    };

    @Override
    public void init() {
        title.setText(R.string.title_personal_reg);
    }

    @Event({R.id.layout_title_bar_back, R.id.btn_personal_reg_get_code, R.id.btn_personal_reg_submit})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                finish();
                break;
            case R.id.btn_personal_reg_get_code:
                String mPhone = phone.getText().toString();
                // Only numbers accepted by Format.isMobile reach the server; any other text shows
                // a toast and sends nothing.
                if (Format.isMobile(mPhone))
                    cancelable1 = HttpRequest.getPersonalCode(mPhone, myCallBack1);
                else
                    Toast.makeText(PersonalRegActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_personal_reg_submit:
                submit();
                break;
        }
    }

    /**
     * Checks run in the order phone, code, password and stop at the first empty one, so at most
     * one toast shows. For example, a filled phone with an empty code toasts about the code and
     * never reads the password. Only emptiness is checked here, not the phone format.
     */
    private void submit() {
        String mPhone = phone.getText().toString();
        String mCode = code.getText().toString();
        String mPassword = password.getText().toString();
        if (mPhone.equals("")) {
            Toast.makeText(PersonalRegActivity.this, "请填写手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mCode.equals("")) {
            Toast.makeText(PersonalRegActivity.this, "请填写验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mPassword.equals("")) {
            Toast.makeText(PersonalRegActivity.this, "请填写密码", Toast.LENGTH_SHORT).show();
            return;
        }
        cancelable2 = HttpRequest.submitPersonalRegInfo(mPhone, mCode, mPassword, myCallBack2);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
