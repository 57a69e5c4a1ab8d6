/*
 * Drives the account screens end to end under Robolectric. Each test launches the home screen,
 * taps through real activities with the helpers inherited from Host, and checks toasts, view
 * texts, the token in TokenHolder and, in places, the stub's request log. Every sign-up uses a
 * number from newPhone, so accounts made by different tests or steps do not collide. The private
 * helpers at the end build the common routes: opening login, asking for a personal code, filling
 * the company form and logging in, which also hands the login result back to the existing home
 * screen.
 */
package com.telvezo.administrativeservicecenter;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.telvezo.administrativeservicecenter.common.Constant;
import com.telvezo.administrativeservicecenter.utils.HttpRequest;
import com.telvezo.administrativeservicecenter.utils.LoginDialog;
import com.telvezo.administrativeservicecenter.utils.MyCallBack;
import com.telvezo.administrativeservicecenter.utils.TokenHolder;
import com.telvezo.administrativeservicecenter.vo.Data;
import com.telvezo.administrativeservicecenter.widget.HomeFragmentActivity;
import com.telvezo.administrativeservicecenter.widget.fragment.base.HomeFragment;
import com.telvezo.administrativeservicecenter.widget.user_center.AboutUsActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.CompanyRegActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.EditPasswordActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.EditProfileActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.LoginActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.PersonalRegActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs of the 我的 tab, as a user does them against the server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends Host {

    /**
     * Three attempts on one phone: a wrong code is refused and the screen stays, the right code
     * finishes it, and a repeat sign-up of the now registered phone is refused.
     */
    @Test
    public void personalSignUpWithTheSmsCodeAndTheServersReasonsForRefusals() throws Exception {
        LoginActivity login = openLogin(launch());
        String phone = newPhone();
        PersonalRegActivity reg = requestPersonalCode(login, phone);
        // Appending a digit to the code just sent makes it certainly differ from that code.
        submitPersonal(reg, codeSentTo(phone) + "9");
        waitFor("the server's reason", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Because the screen stays open after the refusal, the same form can be reused for the
        // correct code.
        assertFalse(reg.isFinishing());

        submitPersonal(reg, codeSentTo(phone));
        waitFor("the sign-up", reg::isFinishing);

        // Cleared so that the next wait sees only a toast raised by the repeat attempt.
        ShadowToast.reset();
        submitPersonal(requestPersonalCode(login, phone), codeSentTo(phone));
        waitFor("the server's reason", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void companySignUpChecksItsFieldsAndSendsThemWithTheCode() throws Exception {
        // The first submit goes with every field still empty.
        CompanyRegActivity reg = follow(openLogin(launch()), R.id.company_reg, CompanyRegActivity.class);
        tapAndToast(reg.findViewById(R.id.btn_company_reg_submit), "请填写完整");
        String user = "co" + newPhone();
        fillCompany(reg, user, "other1");
        // A confirmation of other1 against the password secret1 is refused; typing secret1 into it
        // lets the form go through.
        tapAndToast(reg.findViewById(R.id.btn_company_reg_submit), "密码不一致");
        type(reg, R.id.company_reg_confirm_password, "secret1");
        tap(reg.findViewById(R.id.btn_company_reg_submit));
        waitFor("the sign-up", reg::isFinishing);
        // The log line must show the path and the fields sent, and must end with the reply code
        // and message.
        assertTrue(stub.log().stream().anyMatch(l -> l.contains("/company/reg/") && l.contains("username=" + user)
                && l.contains("company=测试公司" + user) && l.contains("contacts=张三") && l.endsWith("-> 1 注册成功")));
    }

    @Test
    public void personLogsInKeepsTheTokenAndReturnsToTheHomeTab() throws Exception {
        HomeFragmentActivity home = launch();
        LoginActivity login = openLogin(home);
        String phone = newPhone();
        PersonalRegActivity reg = requestPersonalCode(login, phone);
        submitPersonal(reg, codeSentTo(phone));
        waitFor("the sign-up", reg::isFinishing);

        // false picks the personal radio button; the password is the secret1 that submitPersonal
        // always sets.
        logIn(home, login, false, phone, "secret1");
        assertEquals("个人用户", text(home, R.id.text_user_center_user_type));
    }

    @Test
    public void companyLogsInAndTheTabShowsACompanyUser() throws Exception {
        HomeFragmentActivity home = launch();
        LoginActivity login = openLogin(home);
        CompanyRegActivity reg = follow(login, R.id.company_reg, CompanyRegActivity.class);
        String user = "co" + newPhone();
        fillCompany(reg, user, "secret1");
        tap(reg.findViewById(R.id.btn_company_reg_submit));
        waitFor("the sign-up", reg::isFinishing);

        logIn(home, login, true, user, "secret1");
        // The user type is asserted at once, while the company name is polled with waitFor until
        // it shows.
        assertEquals("企业用户", text(home, R.id.text_user_center_user_type));
        waitFor("the company's name", () -> text(home, R.id.text_user_center_user_name).equals("测试公司" + user));
    }

    @Test
    public void wrongPasswordShowsTheServersReasonAndTheLoginScreenStays() throws Exception {
        String phone = loginNewPerson();
        // The token left by loginNewPerson is dropped so the app starts logged out, and the last
        // assertion then proves the failed login stored none.
        TokenHolder.deleteToken(context());
        LoginActivity login = openLogin(launch());
        type(login, R.id.user, phone);
        type(login, R.id.password, "wrong");
        tapAndToast(login.findViewById(R.id.but_login), "密码错误");
        // Besides the toast, the failed login must leave no progress dialog, no new screen and no
        // token behind.
        assertNull(LoginDialog.progressDialog);
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(TokenHolder.getToken(context()));
    }

    @Test
    public void theUserCenterShowsTheUsersName() throws Exception {
        String phone = loginNewPerson();
        HomeFragmentActivity home = launch();
        tap(home.findViewById(R.id.btn_user));
        // The user center shows the phone number as the user's name once the name reply arrives.
        waitFor("the name", () -> text(home, R.id.text_user_center_user_name).equals(phone));
    }

    @Test
    public void profileShowsWhatTheServerHoldsAndSavesTheFields() throws Exception {
        String phone = loginNewPerson();
        HomeFragmentActivity home = launch();
        tap(home.findViewById(R.id.btn_user));
        EditProfileActivity profile = follow(home, R.id.user_center_info, EditProfileActivity.class);
        // Waiting for the phone in the user field makes sure the profile reply has arrived before
        // any field is typed over.
        waitFor("the profile", () -> text(profile, R.id.text_personal_info_user).equals(phone));
        type(profile, R.id.personal_info_email, "a@b.cn");
        type(profile, R.id.personal_info_idcard, "110101199003071234");
        tap(profile.findViewById(R.id.personal_info_sex));
        // Item 1 is the second choice in the sex list, read back below as 女.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        tap(profile.findViewById(R.id.personal_info_birthday));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so month 2 is March and the profile later shows
        // 1990-3-7.
        date.updateDate(1990, 2, 7);
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        type(profile, R.id.register_address, "北京市东城区");
        type(profile, R.id.permanent_address, "北京市西城区");
        tapAndToast(profile.findViewById(R.id.btn_personal_info_submit), "修改成功");

        // A fresh profile screen loads from the server again, so the asserts below check what was
        // saved, not what is still in the old views.
        EditProfileActivity next = follow(home, R.id.user_center_info, EditProfileActivity.class);
        waitFor("the profile", () -> text(next, R.id.text_personal_info_user).equals(phone));
        assertEquals("a@b.cn", text(next, R.id.personal_info_email));
        assertEquals("110101199003071234", text(next, R.id.personal_info_idcard));
        assertEquals("女", text(next, R.id.personal_info_sex));
        assertEquals("1990-3-7", text(next, R.id.personal_info_birthday));
        assertEquals("北京市东城区", text(next, R.id.register_address));
        assertEquals("北京市西城区", text(next, R.id.permanent_address));
    }

    @Test
    public void passwordChangeNeedsTheOldOneAndThenTheNewOneLogsIn() throws Exception {
        String phone = loginNewPerson();
        HomeFragmentActivity home = launch();
        tap(home.findViewById(R.id.btn_user));
        EditPasswordActivity edit = follow(home, R.id.user_center_edit_password, EditPasswordActivity.class);
        type(edit, R.id.old_password, "wrong");
        type(edit, R.id.new_password, "secret2");
        type(edit, R.id.confirm_password, "secret2");
        tapAndToast(edit.findViewById(R.id.btn_edit_password_submit), "原密码错误");
        type(edit, R.id.old_password, "secret1");
        tap(edit.findViewById(R.id.btn_edit_password_submit));
        // peek only looks at the started intent without consuming it, so the wait does not take it
        // away from the steps that follow.
        waitFor("the login screen", () -> shadowOf(edit).peekNextStartedActivity() != null);
        assertNull(TokenHolder.getToken(context()));

        logIn(home, next(edit, LoginActivity.class), false, phone, "secret2");
        // Sign-up, login and the password change went over TLS: a request in the clear reaches the
        // stub as the HTTP proxy, with its absolute http address.
        assertFalse(stub.log().stream().anyMatch(line -> line.startsWith("POST http:")));
    }

    @Test
    public void logoutEndsTheSessionAndMemberScreensAskToLogIn() throws Exception {
        String phone = loginNewPerson();
        // Kept before logout so the server can be asked afterwards whether it still accepts this
        // token.
        String token = TokenHolder.getToken(context());
        HomeFragmentActivity home = launch();
        tap(home.findViewById(R.id.btn_user));
        waitFor("the name", () -> text(home, R.id.text_user_center_user_name).equals(phone));
        tapAndToast(home.findViewById(R.id.btn_user_center_logout), "成功退出");
        assertNull(TokenHolder.getToken(context()));
        assertEquals("请点击头像登录", text(home, R.id.text_user_center_user_name));
        assertEquals("", text(home, R.id.text_user_center_user_type));
        assertEquals(View.GONE, home.findViewById(R.id.btn_user_center_logout).getVisibility());
        // A member screen opened while logged out only shows a toast and starts nothing.
        tapAndToast(home.findViewById(R.id.user_center_edit_password), "请先登录");
        assertNull(shadowOf(home).getNextStartedActivity());

        // A one-element array lets the anonymous callback store the reply, because a local
        // variable captured by the callback must be effectively final.
        Data[] reply = new Data[1];
        HttpRequest.getUserName(token, new MyCallBack<Data>() {
            @Override
            public void onSuccess(Data result) {
                reply[0] = result;
            }
        });
        waitFor("the server's answer", () -> reply[0] != null);
        // Code 0 for the old token shows the session ended on the server as well, not only on the
        // device.
        assertEquals(0, reply[0].getCode());
    }

    @Test
    public void aboutUsShowsTheServersPage() throws Exception {
        HomeFragmentActivity home = launch();
        tap(home.findViewById(R.id.btn_user));
        AboutUsActivity about = follow(home, R.id.user_center_about_us, AboutUsActivity.class);
        WebView page = about.findViewById(R.id.webview);
        // The about page reaches the WebView through loadDataWithBaseURL, so the check reads the
        // HTML handed over rather than a loaded address.
        waitFor("the page", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("区行政服务中心"));
    }

    @Test
    public void clearingTheCacheShowsTheNewSize() throws Exception {
        HomeFragmentActivity home = launch();
        // 2 * 1024 * 1024 bytes is 2 MB, which the tab shows as 2.0M; the entry is written before
        // the tab opens.
        Fresco.getImagePipelineFactory().getMainFileCache().insert(new SimpleCacheKey("picture"),
                out -> out.write(new byte[2 * 1024 * 1024]));
        tap(home.findViewById(R.id.btn_user));
        assertEquals("2.0M", text(home, R.id.user_center_cache));
        tapAndToast(home.findViewById(R.id.user_center_clear_cache), "缓存已清空");
        // The same view updates in place after clearing, without reopening the tab.
        assertEquals("0.0M", text(home, R.id.user_center_cache));
    }

    /** 我的 tab, then the avatar: the login screen. */
    private static LoginActivity openLogin(HomeFragmentActivity home) {
        tap(home.findViewById(R.id.btn_user));
        return follow(home, R.id.icon_user_center_member_photo, LoginActivity.class);
    }

    /** Opens personal sign-up from the login screen and asks a code for the phone. */
    private static PersonalRegActivity requestPersonalCode(LoginActivity login, String phone) {
        PersonalRegActivity reg = follow(login, R.id.personal_reg, PersonalRegActivity.class);
        type(reg, R.id.personal_reg_phone, phone);
        // Records the code already sent to this phone, if any, so the wait below needs a new one;
        // the repeat sign-up in the first test depends on this.
        String before = codeSentTo(phone);
        tap(reg.findViewById(R.id.btn_personal_reg_get_code));
        waitFor("the code", () -> codeSentTo(phone) != null && !codeSentTo(phone).equals(before));
        // Waiting for the 59s label as well means the countdown has started before the form is
        // filled.
        waitFor("the countdown", () -> text(reg, R.id.btn_personal_reg_get_code).equals("59s后重新发送"));
        return reg;
    }

    private static void submitPersonal(PersonalRegActivity reg, String code) {
        type(reg, R.id.personal_reg_code, code);
        // Every personal account gets the password secret1, which the login tests rely on.
        type(reg, R.id.personal_reg_password, "secret1");
        tap(reg.findViewById(R.id.btn_personal_reg_submit));
    }

    /** Fills the company form (the confirmation as given) with a code sent to a new phone. */
    private static void fillCompany(CompanyRegActivity reg, String user, String confirm) {
        // Each call uses a new phone, so the code wait is met only by a code sent for this form.
        String phone = newPhone();
        type(reg, R.id.company_reg_user_name, user);
        type(reg, R.id.company_reg_password, "secret1");
        type(reg, R.id.company_reg_confirm_password, confirm);
        type(reg, R.id.company_reg_company_name, "测试公司" + user);
        type(reg, R.id.company_reg_contacts, "张三");
        type(reg, R.id.company_reg_phone_number, phone);
        tap(reg.findViewById(R.id.btn_company_reg_get_code));
        waitFor("the code", () -> codeSentTo(phone) != null);
        type(reg, R.id.company_reg_codes, codeSentTo(phone));
    }

    /**
     * Logs in on the login screen; the token is kept, the home screen comes back (singleTask) on
     * its home tab, and the 我的 tab is shown again.
     */
    private static void logIn(HomeFragmentActivity home, LoginActivity login, boolean company, String user,
                              String password) {
        tap(login.findViewById(company ? R.id.radio_btn_company_login : R.id.radio_btn_personal_login));
        type(login, R.id.user, user);
        type(login, R.id.password, password);
        tap(login.findViewById(R.id.but_login));
        // getNextStartedActivity only records the intent; the pause, onNewIntent and resume calls
        // below hand it to the existing home screen, as a singleTask launch would.
        waitFor("the home screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(TokenHolder.getToken(context()) != null);
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(home);
        device.callActivityOnNewIntent(home, next);
        device.callActivityOnResume(home);
        // The login counts as done once Constant.from holds a HomeFragment that is visible.
        waitFor("the home tab", () -> Constant.from instanceof HomeFragment && Constant.from.isVisible());
        tap(home.findViewById(R.id.btn_user));
    }

    /** Taps a view and returns the screen that tap started, built and shown. */
    private static <T extends Activity> T follow(Activity from, int id, Class<T> screen) {
        tap(from.findViewById(id));
        return next(from, screen);
    }

    private static void tapAndToast(View view, String toast) {
        // Reset first, so a toast with the same text from an earlier step cannot satisfy the wait.
        ShadowToast.reset();
        tap(view);
        waitFor("the toast " + toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

}
