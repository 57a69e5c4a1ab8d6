/*
 * Profile editor. init sets the title, requests the current profile with the saved token, and
 * turns off typing in the sex and birthday fields. The reply fills the form through loadData, and
 * sex and birthday then change only through a single-choice dialog and a date picker. submit turns
 * the sex text back into a code, checks that every field has a value and sends the edit. Hint's
 * success step shows a Toast.
 */
package com.telvezo.administrativeservicecenter.widget.user_center;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.base.BaseActivity;
import com.telvezo.administrativeservicecenter.common.Constant;
import com.telvezo.administrativeservicecenter.utils.Hint;
import com.telvezo.administrativeservicecenter.utils.HttpRequest;
import com.telvezo.administrativeservicecenter.utils.MyCallBack;
import com.telvezo.administrativeservicecenter.utils.TokenHolder;
import com.telvezo.administrativeservicecenter.vo.PersonalInfoItem;
import com.telvezo.administrativeservicecenter.vo.StatusInfo;

import java.util.Calendar;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_personal_info)
public class EditProfileActivity extends BaseActivity {

    @ViewInject(R.id.text_title_bar_title)
    private TextView title;
    @ViewInject(R.id.text_personal_info_user)
    private TextView user;
    @ViewInject(R.id.personal_info_email)
    private EditText email;
    @ViewInject(R.id.personal_info_idcard)
    private EditText IDcard;
    @ViewInject(R.id.personal_info_sex)
    private EditText sex;
    @ViewInject(R.id.personal_info_birthday)
    private EditText birthday;
    @ViewInject(R.id.register_address)
    private EditText registerAddress;
    @ViewInject(R.id.permanent_address)
    private EditText permanentAddress;
    /**
     * cancelable1 keeps the profile fetch handle and cancelable2 the edit handle; the shown code
     * only stores them.
     */
    private Callback.Cancelable cancelable1;
    private Callback.Cancelable cancelable2;

    @Override
    public void init() {
        title.setText("个人信息");
        cancelable1 = HttpRequest.getPersonalInfo(TokenHolder.getToken(this), myCallBack1);
        // TYPE_NULL stops the soft keyboard, so these two fields change through the dialogs opened
        // by the click cases rather than by typing.
        birthday.setInputType(InputType.TYPE_NULL);
        sex.setInputType(InputType.TYPE_NULL);
    }

    @Event({R.id.layout_title_bar_back, R.id.icon_personal_info_sex, R.id.icon_personal_info_birthday,
    R.id.personal_info_sex, R.id.personal_info_birthday, R.id.btn_personal_info_submit})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.layout_title_bar_back:
                finish();
                break;
            // Tapping the field or its icon opens the same dialog, so each pair shares one case.
            case R.id.personal_info_sex:
            case R.id.icon_personal_info_sex:
                showSexChooseDialog();
                break;
            case R.id.personal_info_birthday:
            case R.id.icon_personal_info_birthday:
                showDateChooseDialog();
                break;
            case R.id.btn_personal_info_submit:
                submit();
                break;
        }
    }

    private void submit(){
        String mToken = TokenHolder.getToken(this);
        String mEmail = email.getText().toString();
        String mIDCard = IDcard.getText().toString();
        // 0 marks a sex text that matches neither string. The check below treats 0 as missing,
        // which relies on Constant.MALE and Constant.FEMALE not being 0.
        int mSex = 0;
        // The comparison uses the same resource strings that loadData and the sex dialog write, so
        // those three places must stay in step.
        if(sex.getText().toString().equals(getString(R.string.male))){
            mSex = Constant.MALE;
        }else if(sex.getText().toString().equals(getString(R.string.female))){
            mSex = Constant.FEMALE;
        }
        String mBirthday = birthday.getText().toString();
        String mRegAddress = registerAddress.getText().toString();
        String mPerAddress = permanentAddress.getText().toString();
        // All six values are required; any empty string or an unmatched sex blocks the request
        // with a single Toast.
        if(mEmail.equals("") || mIDCard.equals("") || mSex == 0 || mBirthday.equals("") || mRegAddress.equals("") || mPerAddress.equals("")){
            Toast.makeText(this, "请填写完整", Toast.LENGTH_SHORT).show();
        }else{
            cancelable2 = HttpRequest.requestEditPersonalInfo(mToken, mEmail, mIDCard, mSex, mBirthday, mRegAddress, mPerAddress, myCallBack2);
        }
    }
    //获取个人信息回调
    private MyCallBack myCallBack1 = new MyCallBack<PersonalInfoItem>(){
        @Override
        public void onSuccess(PersonalInfoItem result) {
            super.onSuccess(result);
            // Only Constant.SUCCEED fills the form; any other code shows the server message and
            // leaves the fields as they were.
            if(result.getCode() == Constant.SUCCEED){
                loadData(result);
            }else{
                Toast.makeText(EditProfileActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    };
    //提交个人信息回调
    private MyCallBack myCallBack2 = new MyCallBack<StatusInfo>(){
        @Override
        public void onSuccess(StatusInfo result) {
            super.onSuccess(result);
            new Hint(EditProfileActivity.this,result){
                @Override
                public void onSuccess(Context context, StatusInfo result) {
                    Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                }
            };
        }
    };

    private void loadData(PersonalInfoItem result){
        // The phone number is shown as the user label. Each other field is set only when the
        // server value is non-null, so a null leaves whatever the view already held.
        user.setText(result.getData().getM_phone());
        if(result.getData().getMp_email() != null){
            email.setText(result.getData().getMp_email());
        }
        if(result.getData().getMp_idcard() != null){
            IDcard.setText(result.getData().getMp_idcard());
        }
        // A sex code matching neither constant leaves the field unchanged. If it is still empty,
        // submit blocks until the user picks a value.
        if(result.getData().getMp_sex() == Constant.MALE){
            sex.setText(R.string.male);
        }else if(result.getData().getMp_sex() == Constant.FEMALE){
            sex.setText(R.string.female);
        }
        if(result.getData().getMp_birthday() != null){
            birthday.setText(result.getData().getMp_birthday());
        }
        if(result.getData().getMp_register_address() != null){
            registerAddress.setText(result.getData().getMp_register_address());
        }
        if(result.getData().getMp_permanent_address() != null){
            permanentAddress.setText(result.getData().getMp_permanent_address());
        }
    }



    private void showDateChooseDialog() {
        // The picker opens on the device's current date, not on the birthday already in the field.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int date) {
                // DatePicker months start at 0, hence the +1. Nothing is zero-padded, so year Y,
                // month 2, day 5 becomes "Y-3-5".
                birthday.setText(year+"-"+(month+1)+"-"+date);
            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, onDateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // 最后调用datePickerDialog.show()方法显示时间对话框
        datePickerDialog.show();
    }

    private void showSexChooseDialog(){

        final String[] sexArray = new String[]{getString(R.string.male),getString(R.string.female)};
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

        // Index 0 is preselected, so the dialog opens with the male string highlighted whatever
        // the field holds. A tap writes the chosen string and closes the dialog.
        alertBuilder.setSingleChoiceItems(sexArray,0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sex.setText(sexArray[which]);
                dialog.dismiss();
            }
        });
        alertBuilder.show();
    }

}
