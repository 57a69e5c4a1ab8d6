/*
 * Company sign-up form. The get-code button checks the phone with Format.isMobile and then asks
 * the server for a code. Submit checks that every field is filled and the two passwords match,
 * then sends the registration. Both replies go through Hint: its success step for the code request
 * hands the button to TimerTask, and for the registration it closes the screen.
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

@ContentView(R.layout.activity_company_reg)
public class CompanyRegActivity extends BaseActivity {
    @ViewInject(R.id.text_title_bar_title)
    private TextView title;
    @ViewInject(R.id.company_reg_user_name)
    private EditText userName;
    @ViewInject(R.id.company_reg_password)
    private EditText password;
    @ViewInject(R.id.company_reg_confirm_password)
    private EditText confirmPassword;
    @ViewInject(R.id.company_reg_company_name)
    private EditText company;
    @ViewInject(R.id.company_reg_contacts)
    private EditText contacts;
    @ViewInject(R.id.company_reg_phone_number)
    private EditText phone;
    @ViewInject(R.id.company_reg_codes)
    private EditText code;
    @ViewInject(R.id.btn_company_reg_get_code)
    private Button getCode;
    /**
     * cancelable1 keeps the handle of the registration request and cancelable2 that of the code
     * request; the shown code only stores them.
     */
    private Callback.Cancelable cancelable1;
    private Callback.Cancelable cancelable2;

    @Override
    public void init() {
        title.setText(R.string.title_company_reg);
    }

    @Event({R.id.layout_title_bar_back, R.id.btn_company_reg_submit, R.id.btn_company_reg_get_code})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.layout_title_bar_back:
                finish();
                break;
            case R.id.btn_company_reg_submit:
                submit();
                break;
            case R.id.btn_company_reg_get_code:
                // The number is read at click time. submit reads the field again later, so the
                // code request and the registration use the same number only if the field is left
                // unchanged.
                String mPhone = phone.getText().toString();
                if(Format.isMobile(mPhone)){
                    cancelable2 = HttpRequest.getCompanyCode(mPhone,myCallBack2);
                }else{
                    Toast.makeText(CompanyRegActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void submit() {
        String mUserName = userName.getText().toString();
        String mPassword = password.getText().toString();
        String mConfirmPassword = confirmPassword.getText().toString();
        String mCompany = company.getText().toString();
        String mContacts = contacts.getText().toString();
        String mPhone = phone.getText().toString();
        String mCode = code.getText().toString();

        // All seven fields must be non-empty. Whitespace-only text passes, because only an exact
        // empty string is rejected.
        if (!mUserName.equals("") && !mPassword.equals("") && !mConfirmPassword.equals("") &&
                !mCompany.equals("") && !mContacts.equals("") && !mPhone.equals("") && !mCode.equals("")) {
            if (!mPassword.equals(mConfirmPassword)) {
                Toast.makeText(CompanyRegActivity.this, "密码不一致", Toast.LENGTH_SHORT).show();
            } else {
                // The confirm field is used only for the match check above and is not sent; the
                // server receives six values plus the callback.
                cancelable1 = HttpRequest.submitCompanyRegInfo(mUserName, mPassword, mCompany,
                        mContacts, mPhone, mCode, myCallBack1);
            }
        } else {
            Toast.makeText(CompanyRegActivity.this, "请填写完整", Toast.LENGTH_SHORT).show();
        }
    }

    //提交注册信息回调
    private MyCallBack myCallBack1 = new MyCallBack<StatusInfo>(){
        @Override
        public void onSuccess(StatusInfo result) {
            // MyCallBack's base handling runs before the reply is passed to Hint.
            super.onSuccess(result);
            // Hint receives the activity and the reply. The overridden onSuccess below is the step
            // taken when Hint calls it; here it closes the form.
            new Hint(CompanyRegActivity.this,result){
                @Override
                public void onSuccess(Context context, StatusInfo result) {
                    CompanyRegActivity.this.finish();
                }
            };
        }
    };

    //获取验证码回调
    private MyCallBack myCallBack2 = new MyCallBack<StatusInfo>(){
        @Override
        public void onSuccess(StatusInfo result) {
            super.onSuccess(result);
            new Hint(CompanyRegActivity.this,result){
                @Override
                public void onSuccess(Context context, StatusInfo result) {
                    // Runs only when Hint invokes this success step, and hands 60 and the get-code
                    // button to TimerTask.
                    new TimerTask(60,getCode);
                }
            };
        }
    };
}
