/*
 * Login screen for personal and company accounts. login checks that phone and password are
 * non-empty, records in isCompany which radio button is checked, sends the matching request and
 * shows LoginDialog. The shared callback dismisses that dialog on error and on success. On Hint's
 * success step it replaces the stored token, stores the user type and a home flag through
 * FlagHolder, and opens HomeFragmentActivity.
 */
package com.telvezo.administrativeservicecenter.widget.user_center;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.base.BaseActivity;
import com.telvezo.administrativeservicecenter.common.Constant;
import com.telvezo.administrativeservicecenter.utils.FlagHolder;
import com.telvezo.administrativeservicecenter.utils.Hint;
import com.telvezo.administrativeservicecenter.utils.HttpRequest;
import com.telvezo.administrativeservicecenter.utils.LoginDialog;
import com.telvezo.administrativeservicecenter.utils.MyCallBack;
import com.telvezo.administrativeservicecenter.utils.TokenHolder;
import com.telvezo.administrativeservicecenter.vo.StatusInfo;
import com.telvezo.administrativeservicecenter.widget.HomeFragmentActivity;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    @ViewInject(R.id.user)
    private EditText user;
    @ViewInject(R.id.password)
    private EditText password;
    @ViewInject(R.id.text_title_bar_title)
    private TextView title;
    @ViewInject(R.id.radio_btn_company_login)
    private RadioButton company;
    @ViewInject(R.id.radio_btn_personal_login)
    private RadioButton personal;
    /**
     * Handle of the latest login request; the shown code only stores it.
     */
    private Callback.Cancelable cancelable;
    /**
     * Set in login before the request and read in the callback, so it must match the account type
     * of the request in flight.
     */
    private boolean isCompany;

    @Override
    public void init(){
        title.setText(R.string.title_login);
        // Personal login is the default choice each time init runs.
        personal.setChecked(true);
    }

    @Event({R.id.layout_title_bar_back, R.id.but_login, R.id.personal_reg, R.id.company_reg,
            R.id.tv_forget_password})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.layout_title_bar_back:
                finish();
                break;
            case R.id.but_login:
                login();
                break;
            case R.id.personal_reg:
                Intent intentPersonalRegisteredActivity = new Intent(LoginActivity.this,PersonalRegActivity.class);
                startActivity(intentPersonalRegisteredActivity);
                break;
            case R.id.company_reg:
                Intent intentCompanyRegisteredActivity = new Intent(LoginActivity.this,CompanyRegActivity.class);
                startActivity(intentCompanyRegisteredActivity);
                break;
        }
    }

    private void login(){
        String mPhone = user.getText().toString();
        String mPassword = password.getText().toString();
        if(mPhone.equals("")){
            Toast.makeText(LoginActivity.this,"用户名不能为空",Toast.LENGTH_SHORT).show();
        }else if(mPassword.equals("")){
            Toast.makeText(LoginActivity.this,"密码不能为空", Toast.LENGTH_SHORT).show();
        }else{
            // The checked radio button picks the endpoint: company goes to submitCompanyLoginInfo
            // and personal to submitLoginInfo, both sharing one callback.
            if(company.isChecked()){
                isCompany = true;
                cancelable = HttpRequest.submitCompanyLoginInfo(mPhone,mPassword,myCallBack);
            }
            if(personal.isChecked()){
                isCompany = false;
                cancelable = HttpRequest.submitLoginInfo(mPhone,mPassword, myCallBack);
            }
            // The dialog is shown after the request starts; both onError and onSuccess dismiss it
            // when a reply or failure arrives.
            LoginDialog.show(LoginActivity.this);
        }
    }

    private MyCallBack myCallBack = new MyCallBack<StatusInfo>(){

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            LoginDialog.dismiss();
        }

        @Override
        public void onSuccess(StatusInfo result) {
            super.onSuccess(result);
            LoginDialog.dismiss();
            new Hint(LoginActivity.this,result){
                @Override
                public void onSuccess(Context context, StatusInfo result) {
                    // Clears any earlier session's token before storing the one the server
                    // returned in result.getData().
                    TokenHolder.deleteToken(context);
                    TokenHolder.saveToken(context,result.getData());
                    // user_type: 2 = company, 1 = personal
                    if(isCompany == true){
                        // The type flag is taken from isCompany as set in login, not from anything
                        // in the reply.
                        FlagHolder.setFlag(LoginActivity.this, Constant.LABEL_USER_TYPE, Constant.FLAG_TYPE_COMPANY);
                    }else{
                        FlagHolder.setFlag(LoginActivity.this, Constant.LABEL_USER_TYPE, Constant.FLAG_TYPE_PERSONAL);
                    }
                    // The home flag is stored before HomeFragmentActivity starts, so it is already
                    // set when that screen opens. This activity is not finished here.
                    FlagHolder.setFlag(context, Constant.LABEL_HOME, Constant.FLAG_TO_HOME);
                    Intent intent = new Intent(context,HomeFragmentActivity.class);
                    startActivity(intent);
                }
            };
        }
    };
}
