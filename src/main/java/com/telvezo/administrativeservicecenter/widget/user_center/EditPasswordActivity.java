/*
 * Password change form. submit reads the saved token and the three fields, and reports the first
 * failing check with a Toast. If every check passes, it calls HttpRequest.requestEditPassword. The
 * reply goes to Hint, whose success step drops the stored token and opens LoginActivity so the
 * user signs in again.
 */
package com.telvezo.administrativeservicecenter.widget.user_center;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.base.BaseActivity;
import com.telvezo.administrativeservicecenter.utils.Hint;
import com.telvezo.administrativeservicecenter.utils.HttpRequest;
import com.telvezo.administrativeservicecenter.utils.MyCallBack;
import com.telvezo.administrativeservicecenter.utils.TokenHolder;
import com.telvezo.administrativeservicecenter.vo.StatusInfo;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_edit_password)
public class EditPasswordActivity extends BaseActivity {

    @ViewInject(R.id.text_title_bar_title)
    private TextView title;
    @ViewInject(R.id.old_password)
    private EditText oldPassword;
    @ViewInject(R.id.new_password)
    private EditText newPassword;
    @ViewInject(R.id.confirm_password)
    private EditText confirmPassword;
    /**
     * Holds the handle returned by the edit request; the shown code only stores it.
     */
    private Callback.Cancelable cancelable;

    @Override
    public void init() {
        title.setText(R.string.title_edit_password);
    }

    @Event({R.id.layout_title_bar_back, R.id.btn_edit_password_submit})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.layout_title_bar_back:
                finish();
                break;
            case R.id.btn_edit_password_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // The token is read before validation, so it is fetched even when a check fails and no
        // request is sent.
        String token = TokenHolder.getToken(this);
        String mOldPassword = oldPassword.getText().toString();
        String mNewPassword = newPassword.getText().toString();
        String mConfirmPassword = confirmPassword.getText().toString();

        // Checks run in a fixed order and only the first failure is reported: empty old, empty
        // new, empty confirm, mismatch, then new equal to old. Example: old "a", new "b", confirm
        // "c" stops at the mismatch Toast without reaching the equality check.
        if (mOldPassword.equals("")) {
            Toast.makeText(EditPasswordActivity.this, "旧密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (mNewPassword.equals("")) {
            Toast.makeText(EditPasswordActivity.this, "新密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (mConfirmPassword.equals("")) {
            Toast.makeText(EditPasswordActivity.this, "请确认密码", Toast.LENGTH_SHORT).show();
        } else if(!mConfirmPassword.equals(mNewPassword)){
            Toast.makeText(EditPasswordActivity.this, "密码不一致", Toast.LENGTH_SHORT).show();
        }else if(mOldPassword.equals(mNewPassword)){
            Toast.makeText(EditPasswordActivity.this, "新密码不能与原密码一致", Toast.LENGTH_SHORT).show();
        } else{
            cancelable = HttpRequest.requestEditPassword(token, mOldPassword, mNewPassword, myCallBack);
        }
    }

    private MyCallBack myCallBack = new MyCallBack<StatusInfo>(){
        @Override
        public void onSuccess(StatusInfo result) {
            super.onSuccess(result);
            new Hint(EditPasswordActivity.this,result){
                @Override
                public void onSuccess(Context context, StatusInfo result) {
                    // The token is deleted before LoginActivity starts, so the stored token is
                    // already gone when that screen opens. This activity itself is not finished
                    // here.
                    TokenHolder.deleteToken(context);
                    Intent intent = new Intent(context,LoginActivity.class);
                    startActivity(intent);
                }
            };
        }
    };
}
