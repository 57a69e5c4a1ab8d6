/*
 * Drives the 单人公司, 多人公司 and 分公司 screens under Robolectric against the stub that Host provides as
 * stub. Each test opens a menu activity, taps a table row, builds the screen that row started,
 * fills its fields and photos, submits, and then reads back what the stub stored for the logged-in
 * phone. The helpers open and start chain a menu to its screen. stored polls the stub's
 * submissions for a path and a user. picture and uploaded turn the shared Bimp.tempSelectBitmap
 * grid into upload-address patterns. In the photo tests the order of calls matters: adding and
 * removing photos changes grid positions, and the position decides which field each upload lands
 * in.
 */
package com.telvezo.administrativeservicecenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telvezo.administrativeservicecenter.utils.Bimp;
import com.telvezo.administrativeservicecenter.utils.SelectPicActivity;
import com.telvezo.administrativeservicecenter.utils.SharedPreUtil;
import com.telvezo.administrativeservicecenter.widget.fragment.base.CKFBListActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.dan_ren.CompanyNameApplyActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.dan_ren.GSDJSQSActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.dan_ren.GSJDActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.dan_ren.GSZCActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.dan_ren.JSRSFZSMJActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.dan_ren.JYCDActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.dan_ren.SQRGDActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.dan_ren.SimpleCompanyActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.dan_ren.WeiTuoDaiLiRenActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.dan_ren.ZRRDZActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.duo_ren.DRGSDJSQSActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.duo_ren.DRGSJDActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.duo_ren.DRGSZCActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.duo_ren.DRJSRSFZActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.duo_ren.DRJYCDActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.duo_ren.DRSQRGDActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.duo_ren.DRZRRDZActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.duo_ren.MultiplayerActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.duo_ren.WTDLRZMActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.fengongsi.FGSActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.fengongsi.FGSDJSQSActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.fengongsi.FGSFZJGMCActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.fengongsi.FGSGSZCActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.fengongsi.FGSJSRSFZActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.fengongsi.FGSJYCDActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.fengongsi.FGSSQRGDActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.fengongsi.FGSWTDLZMActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.fengongsi.FGSZGSCJFZRActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.fengongsi.FGSZGSYYZZActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 单人公司, 多人公司 and 分公司: one screen of each kind, opened from its menu row and filled as a
 * user does, against the stub; and every row of the three menus.
 */
@RunWith(RobolectricTestRunner.class)
public class CompaniesTest extends Host {

    /**
     * Prefix of the addresses the stub gives uploaded files. It is used both as a plain prefix
     * with startsWith and inside the regexes below.
     */
    private static final String UPLOAD = "http://api.service-hub.example/uploads/";

    /**
     * Camera photos are named by digits and gallery picks by picked plus digits, and the stub puts
     * a digit run and an underscore in front. A camera upload therefore matches CAMERA and a
     * gallery upload matches GALLERY, and the two never overlap because \d+ cannot match the word
     * picked.
     */
    private static final String CAMERA = UPLOAD + "\\d+_\\d+\\.png";
    private static final String GALLERY = UPLOAD + "\\d+_picked\\d+\\.png";

    @Test
    public void agentAuthorizationSendsThePhotosLeftAfterOneIsRemoved() throws Exception {
        // The value returned is the user key the stub files submissions under, so it is later
        // passed to stored.
        String phone = loginNewPerson();
        Activity form = open(SimpleCompanyActivity.class, R.id.tablerow1, WeiTuoDaiLiRenActivity.class);
        // fill enters the values in order into the form's text fields; here there are seven, with
        // the agent's phone last.
        fill(form, "张三", "李四", "某某商贸有限公司", "设立登记", "2025-12-31", "010-1234567", "13900000000");
        // failedPhoto is called before any photo is added, so its result 0 is checked on an empty
        // grid.
        assertEquals(0, failedPhoto(form));
        photosThenRemoveFirst(form);
        tap(form.findViewById(R.id.Submit));

        // stored waits until the stub holds this save action for this phone, so no separate wait
        // is needed after the tap.
        Map<String, String> sent = stored("saveWtdlrzm", phone);
        // The grid is left as gallery then camera, so the front field must hold the gallery upload
        // and the back field the camera one.
        assertTrue(sent.get("wtdl_sfzzm"), sent.get("wtdl_sfzzm").matches(GALLERY));
        assertTrue(sent.get("wtdl_sfzfm"), sent.get("wtdl_sfzfm").matches(CAMERA));
        endsOnReview(form);
    }

    @Test
    public void partnersAgentFormNeedsItsLastFieldAndShowsAndSendsThePhotosLeft() throws Exception {
        String phone = loginNewPerson();
        Activity form = open(MultiplayerActivity.class, R.id.tablerow1, WTDLRZMActivity.class);
        fill(form, "张三", "李四", "某某科技有限公司", "设立登记", "2025-12-31", "010-1234567");
        // The refusal is checked while the sixth field is still blank; name6 is typed only
        // afterwards.
        refusesEmptyField(form);
        type(form, R.id.name6, "13900000003");
        assertEquals(0, failedPhoto(form));
        photosThenRemoveFirst(form);
        tap(form.findViewById(R.id.Submit));

        Map<String, String> sent = stored("saveWtdlrzm", phone);
        assertEquals("13900000003", sent.get("wtdl_cellphone"));
        assertTrue(sent.get("wtdl_sfzzm"), sent.get("wtdl_sfzzm").matches(GALLERY));
        assertTrue(sent.get("wtdl_sfzfm"), sent.get("wtdl_sfzfm").matches(CAMERA));
        endsOnReview(form);
    }

    @Test
    public void applicantPhotosMoveUpWhenOneIsRemoved() throws Exception {
        applicantPhotosMoveUp(SimpleCompanyActivity.class, SQRGDActivity.class);
    }

    @Test
    public void partnersApplicantPhotosMoveUpWhenOneIsRemoved() throws Exception {
        applicantPhotosMoveUp(MultiplayerActivity.class, DRSQRGDActivity.class);
    }

    @Test
    public void supervisorPhotosLeftAreJoinedAfterARefusedSubmit() throws Exception {
        supervisorPhotosLeftAreJoined(SimpleCompanyActivity.class, JSRSFZSMJActivity.class);
    }

    @Test
    public void partnersSupervisorPhotosLeftAreJoinedAfterARefusedSubmit() throws Exception {
        supervisorPhotosLeftAreJoined(MultiplayerActivity.class, DRJSRSFZActivity.class);
    }

    @Test
    public void partnersSoleInvestorLetterOpensItsSample() throws Exception {
        // In the 多人公司 menu, tablerow8 leads to DRZRRDZActivity, whose sample key is DRGSZRRDZCNS.
        Activity page = open(MultiplayerActivity.class, R.id.tablerow8, DRZRRDZActivity.class);
        samples(page, "DRGSZRRDZCNS", "自然人独资承诺书范本");
    }

    /** A camera photo and a gallery photo; the first removed, then another camera photo, shown. */
    private static void photosThenRemoveFirst(Activity form) throws Exception {
        // Trace: camera, gallery, remove index 0 (the camera photo), camera. This leaves gallery
        // at position 0 and camera at position 1, and later asserts on slot order rely on it.
        photo(form, true);
        photo(form, false);
        removePhoto(form, 0);
        photo(form, true);
        // The grid's adapter count is asserted to be 4 with two photos left.
        assertEquals(4, ((AdapterView<?>) form.findViewById(R.id.noScrollgridview)).getCount());
    }

    private static void applicantPhotosMoveUp(Class<? extends Activity> menu, Class<? extends Activity> screen)
            throws Exception {
        String phone = loginNewPerson();
        // tablerow3 is the applicant screen in both the 单人 and 多人 menus, so one helper serves
        // both.
        Activity form = open(menu, R.id.tablerow3, screen);
        assertEquals(0, failedPhoto(form));
        photosThenRemoveFirst(form);
        // A third photo, from the gallery, fills the third slot, giving gallery, camera, gallery
        // for sqrsfz, sygdsfz and cwfzrsfz.
        photo(form, false);
        tap(form.findViewById(R.id.Submit));

        Map<String, String> sent = stored("saveSqrsmj", phone);
        assertTrue(sent.get("sqrsfz"), sent.get("sqrsfz").matches(GALLERY));
        assertTrue(sent.get("sygdsfz"), sent.get("sygdsfz").matches(CAMERA));
        assertTrue(sent.get("cwfzrsfz"), sent.get("cwfzrsfz").matches(GALLERY));
        // The applicant screen also files a saveAgency record whose sfzzm is the same address as
        // the first photo.
        assertEquals(sent.get("sqrsfz"), stored("saveAgency", phone).get("sfzzm"));
        endsOnReview(form);
    }

    /** Sent first without a login and refused, then with another photo. */
    private static void supervisorPhotosLeftAreJoined(Class<? extends Activity> menu,
            Class<? extends Activity> screen) throws Exception {
        // No login yet, so the first submit must be refused with the 请先登录 toast while the grid
        // keeps its photos.
        Activity form = open(menu, R.id.tablerow4, screen);
        photosThenRemoveFirst(form);
        // The return value of failedPhoto is ignored here.
        failedPhoto(form);
        tap(form.findViewById(R.id.Submit));
        waitFor("the refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        String phone = loginNewPerson();
        photo(form, false);
        tap(form.findViewById(R.id.Submit));

        String sent = stored("saveSqrsmj", phone).get("jsrsfz");
        // The three addresses are joined by '|' in grid order: gallery, camera, then the gallery
        // photo added after login.
        assertTrue(sent, sent.matches(GALLERY + "\\|" + CAMERA + "\\|" + GALLERY));
        endsOnReview(form);
    }

    @Test
    public void agentAuthorizationSendsTheChoicesAndBothPhotos() throws Exception {
        String phone = loginNewPerson();
        Activity form = open(SimpleCompanyActivity.class, R.id.tablerow1, WeiTuoDaiLiRenActivity.class);
        fill(form, "张三", "李四", "某某商贸有限公司", "设立登记", "2025-12-31", "010-1234567", "13900000000");
        // These taps set the choice flags that are asserted below as is_qshdyj, is_modify_error
        // and is_lqyyzz.
        tap(form.findViewById(R.id.btn_disagree));
        tap(form.findViewById(R.id.btn_disagree1));
        tap(form.findViewById(R.id.btn_agree1));
        tap(form.findViewById(R.id.btn_disagree2));
        photo(form, true);
        photo(form, false);
        tap(form.findViewById(R.id.Submit));

        Map<String, String> sent = stored("saveWtdlrzm", phone);
        assertEquals("张三", sent.get("sqrxm"));
        assertEquals("1", sent.get("is_qshdyj"));
        assertEquals("0", sent.get("is_modify_error"));
        assertEquals("1", sent.get("is_lqyyzz"));
        assertEquals("某某商贸有限公司", sent.get("qymc"));
        assertTrue(sent.get("wtdl_sfzzm").startsWith(UPLOAD));
        assertTrue(sent.get("wtdl_sfzfm").startsWith(UPLOAD));
        // The two photo fields must hold different uploads, one for each photo.
        assertFalse(sent.get("wtdl_sfzzm").equals(sent.get("wtdl_sfzfm")));
        endsOnReview(form);
    }

    @Test
    public void namePreApprovalNeedsEveryFieldAndSendsThemWithSaveMcyhz() throws Exception {
        String phone = loginNewPerson();
        Activity form = open(MultiplayerActivity.class, R.id.tablerow2, CompanyNameApplyActivity.class);
        // The sample list is checked before any typing. The 多人 menu's tablerow2 opens the same
        // CompanyNameApplyActivity as the 单人 menu.
        samples(form, "QYMCYXHZ", "企业名称预先核准申请表范本");
        refusesEmptyField(form);

        // Twelve values in field order: the third name is expected in company_name2 and the fourth
        // value in boss_name.
        fill(form, "甲有限公司", "乙有限公司", "丙有限公司", "王五", "13900000001", "软件开发", "科技园1号",
                "科技园2号", "100万元", "有限责任公司", "赵六", "110101199001011234");
        tap(form.findViewById(R.id.Submit));

        Map<String, String> sent = stored("saveMcyhz", phone);
        assertEquals("甲有限公司", sent.get("company_name"));
        assertEquals("丙有限公司", sent.get("company_name2"));
        assertEquals("王五", sent.get("boss_name"));
        assertEquals("13900000001", sent.get("phone"));
        assertEquals("科技园1号", sent.get("jycs"));
        assertEquals("科技园2号", sent.get("qyzsdz"));
        assertEquals("有限责任公司", sent.get("company_type"));
        assertEquals("110101199001011234", sent.get("tzrzjh"));
        endsOnReview(form);
    }

    @Test
    public void applicantIdPhotosAreSentTwiceAndKeptAsTemp7() throws Exception {
        String phone = loginNewPerson();
        Activity form = open(FGSActivity.class, R.id.tablerow3, FGSSQRGDActivity.class);
        photo(form, true);
        tap(form.findViewById(R.id.Submit));

        String url = stored("saveSqrsmj", phone).get("sqrsfz");
        assertTrue(url.startsWith(UPLOAD));
        Map<String, String> agency = stored("saveAgency", phone);
        // The 分公司 applicant screen files company_type 4 and keeps the first photo's address under
        // temp7. That is the key the 市监局 menu sends as sfzzm for its fourth company type.
        assertEquals("4", agency.get("company_type"));
        assertEquals(url, agency.get("sfzzm"));
        assertEquals(url, new SharedPreUtil().getString("temp7", ""));
        endsOnReview(form);
    }

    @Test
    public void supervisorIdPhotosAreJoinedIntoJsrsfz() throws Exception {
        String phone = loginNewPerson();
        Activity form = open(SimpleCompanyActivity.class, R.id.tablerow4, JSRSFZSMJActivity.class);
        assertEquals("监事人身份证扫描件", title(form));
        photo(form, true);
        photo(form, false);
        tap(form.findViewById(R.id.Submit));

        Map<String, String> sent = stored("saveSqrsmj", phone);
        // Two upload addresses joined by a single '|'. [^|]+ keeps each half from swallowing the
        // separator. This screen sends sqrsfz empty.
        assertTrue(sent.get("jsrsfz"), sent.get("jsrsfz").matches("(" + UPLOAD + "[^|]+)\\|(" + UPLOAD + "[^|]+)"));
        assertEquals("", sent.get("sqrsfz"));
        endsOnReview(form);
    }

    @Test
    public void registrationApplicationIsSentWithSaveDjsqs() throws Exception {
        String phone = loginNewPerson();
        Activity form = open(MultiplayerActivity.class, R.id.tablerow5, DRGSDJSQSActivity.class);
        // Eighteen values in field order. The first, second, fifth, seventh, tenth, sixteenth and
        // last are checked below under their fields.
        fill(form, "丁有限公司", "名称核准第1号", "Z001", "91110000X", "住所路1号", "经营路2号", "13900000002",
                "100000", "10", "钱七", "执行董事", "200万元", "有限责任公司", "发起设立", "否", "技术服务",
                "长期", "2");
        tap(form.findViewById(R.id.Submit));

        Map<String, String> sent = stored("saveDjsqs", phone);
        assertEquals("丁有限公司", sent.get("company_name"));
        assertEquals("名称核准第1号", sent.get("mcyhzwh"));
        assertEquals("住所路1号", sent.get("live_address"));
        assertEquals("13900000002", sent.get("phone"));
        assertEquals("钱七", sent.get("corporation"));
        assertEquals("技术服务", sent.get("jyfw"));
        assertEquals("2", sent.get("sqzzfb_num"));
        // zcxs is expected as 1 even though this test taps no choice button.
        assertEquals("1", sent.get("zcxs"));
        // This screen is checked by its 上传成功 toast rather than by endsOnReview.
        waitFor("the reply", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void headOfficeLetterIsTakenThroughSelectPicAndUploaded() throws Exception {
        Activity form = open(FGSActivity.class, R.id.tablerow7, FGSZGSCJFZRActivity.class);
        // A failed camera upload through imageUpload comes first; the letter itself is then taken
        // through imageUpload1.
        failedChoice(form, R.id.imageUpload);
        tap(form.findViewById(R.id.imageUpload1));
        // This returns the request the form started, including the intent needed later to deliver
        // the result back.
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(SelectPicActivity.class.getName(), request.intent.getComponent().getClassName());
        // Robolectric does not run a started activity by itself, so the chooser is built from the
        // form's intent and its result is fed back with receiveResult.
        Activity pick = Robolectric.buildActivity(SelectPicActivity.class, request.intent).setup().get();
        tap(pick.findViewById(R.id.btn_take_photo));
        answerCamera(pick);
        assertTrue(pick.isFinishing());
        Intent result = shadowOf(pick).getResultIntent();
        shadowOf(form).receiveResult(request.intent, shadowOf(pick).getResultCode(), result);

        // Only the file name is compared, because the stub's Upload/file log line contains it.
        String file = new java.io.File(result.getStringExtra("photo_path")).getName();
        waitFor("the upload", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(stub.log().stream().anyMatch(l -> l.contains("Upload/file") && l.contains(file)));
        tap(form.findViewById(R.id.Submit));
        endsOnReview(form);
    }

    @Test
    public void headOfficeLicenceUploadThatFailsClosesItsProgress() throws Exception {
        // failedChoice already asserts that the progress dialog closed; here the toast must report
        // 上传失败.
        failedChoice(open(FGSActivity.class, R.id.tablerow8, FGSZGSYYZZActivity.class), R.id.imageUpload);
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
    }

    /** A photo taken through SelectPicActivity with the network down: its upload fails and the progress closes. */
    private static void failedChoice(Activity form, int button) throws Exception {
        // offline runs the block with the network down, so the upload triggered by receiveResult
        // fails. The block returns null because it is a value-returning lambda.
        offline(() -> {
            tap(form.findViewById(button));
            ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
            Activity pick = Robolectric.buildActivity(SelectPicActivity.class, request.intent).setup().get();
            tap(pick.findViewById(R.id.btn_take_photo));
            answerCamera(pick);
            shadowOf(form).receiveResult(request.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
            return null;
        });
        // The latest dialog shown is expected to have been closed after the failed upload.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void informationPageOpensItsSampleList() throws Exception {
        Activity page = open(SimpleCompanyActivity.class, R.id.tablerow6, GSZCActivity.class);
        assertEquals("公司章程", title(page));
        samples(page, "DRGSZC", "单人公司章程范本");
    }

    @Test
    public void everyMenuRowOpensItsScreen() throws Exception {
        // Rows and screens line up by index: screens[m][r] is what menus[m] opens from rows[r],
        // giving 27 checks in all.
        int[] rows = {R.id.tablerow1, R.id.tablerow2, R.id.tablerow3, R.id.tablerow4, R.id.tablerow5,
                R.id.tablerow6, R.id.tablerow7, R.id.tablerow8, R.id.tablerow9};
        Class<?>[][] screens = {
                {WeiTuoDaiLiRenActivity.class, CompanyNameApplyActivity.class, SQRGDActivity.class,
                        JSRSFZSMJActivity.class, GSDJSQSActivity.class, GSZCActivity.class, GSJDActivity.class,
                        ZRRDZActivity.class, JYCDActivity.class},
                {WTDLRZMActivity.class, CompanyNameApplyActivity.class, DRSQRGDActivity.class,
                        DRJSRSFZActivity.class, DRGSDJSQSActivity.class, DRGSZCActivity.class, DRGSJDActivity.class,
                        DRZRRDZActivity.class, DRJYCDActivity.class},
                {FGSWTDLZMActivity.class, FGSFZJGMCActivity.class, FGSSQRGDActivity.class,
                        FGSJSRSFZActivity.class, FGSDJSQSActivity.class, FGSGSZCActivity.class,
                        FGSZGSCJFZRActivity.class, FGSZGSYYZZActivity.class, FGSJYCDActivity.class}};
        Class<?>[] menus = {SimpleCompanyActivity.class, MultiplayerActivity.class, FGSActivity.class};
        for (int m = 0; m < menus.length; m++) {
            // One menu instance is reused for all nine of its rows.
            Activity menu = Robolectric.buildActivity(menus[m].asSubclass(Activity.class)).setup().get();
            for (int r = 0; r < rows.length; r++) {
                Activity screen = start(menu, rows[r], screens[m][r].asSubclass(Activity.class));
                // A non-empty title bar shows the screen was built; the screen's simple name
                // labels any failure.
                assertFalse(screens[m][r].getSimpleName(), title(screen).isEmpty());
            }
        }
    }

    /** Opens the menu and goes on through the row to that screen. */
    private static <T extends Activity> T open(Class<? extends Activity> menu, int row, Class<T> screen) {
        return start(Robolectric.buildActivity(menu).setup().get(), row, screen);
    }

    /** Taps the menu's row and starts the screen it asked for, which must be the given one. */
    private static <T extends Activity> T start(Activity menu, int row, Class<T> screen) {
        tap(menu.findViewById(row));
        return next(menu, screen);
    }

    /** The last submission the stub stored under that action for that user. */
    private static Map<String, String> stored(String action, String user) {
        // A one-element array holds the match because the polling lambda can only capture
        // effectively final locals.
        Map<String, String>[] found = new Map[1];
        waitFor(action, () -> {
            List<Map<String, String>> all = stub.submissions();
            // Each poll scans the whole list, and later entries overwrite earlier ones, so the
            // newest match wins. An empty or unmatched list keeps the wait going.
            for (Map<String, String> s : all) {
                // Submissions record their path with the Regcomp/ prefix; for example, action
                // saveMcyhz matches path Regcomp/saveMcyhz.
                if (("Regcomp/" + action).equals(s.get("path")) && user.equals(s.get("user"))) {
                    found[0] = s;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps 查看范本 and starts the sample list it opens, which must ask for that key and show that sample. */
    private static void samples(Activity form, String key, String sample) {
        tap(form.findViewById(R.id.View));
        // The intent the tap started must target CKFBListActivity and carry the key as its name
        // extra.
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(CKFBListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(key, next.getStringExtra("name"));
        // visible() attaches the window so that isShown inside shows can be true. The sample
        // appears only once the list has loaded, hence the wait.
        Activity list = Robolectric.buildActivity(CKFBListActivity.class, next).setup().visible().get();
        waitFor(sample, () -> shows(list.getWindow().getDecorView(), sample));
    }

    private static String title(Activity screen) {
        return text(screen, R.id.text_title_bar_title);
    }

    /**
     * Depth-first search for a shown TextView whose whole text equals the given string; a partial
     * match does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void branchFormsSendEveryFieldTheyRequire() throws Exception {
        String phone = loginNewPerson();
        Activity names = open(FGSActivity.class, R.id.tablerow2, FGSFZJGMCActivity.class);
        // Eleven values: the eighth is expected as tzr_name, and the tenth and eleventh as jycs
        // and phone.
        fill(names, "甲分公司", "乙分公司", "丙分公司", "原公司", "软件开发", "分公司", "科技园1号", "某某有限公司",
                "91110000X", "科技园2号", "010-7654321");
        tap(names.findViewById(R.id.Submit));

        Map<String, String> sent = stored("saveMcyhz", phone);
        assertEquals("某某有限公司", sent.get("tzr_name"));
        assertEquals("科技园2号", sent.get("jycs"));
        assertEquals("010-7654321", sent.get("phone"));
        endsOnReview(names);

        Activity form = open(FGSActivity.class, R.id.tablerow5, FGSDJSQSActivity.class);
        // Sixteen values: the fourth is expected as parent_company_name, the sixth as scjyd, the
        // seventh as jyfw and the last as jyqx.
        fill(form, "甲分公司", "名称核准第2号", "Z002", "某某有限公司", "住所路1号", "生产路3号", "技术服务",
                "91110000Y", "13900000003", "100000", "经营路2号", "孙八", "1", "否", "独立核算", "长期");
        tap(form.findViewById(R.id.Submit));

        sent = stored("saveDjsqs", phone);
        assertEquals("某某有限公司", sent.get("parent_company_name"));
        assertEquals("生产路3号", sent.get("scjyd"));
        assertEquals("技术服务", sent.get("jyfw"));
        assertEquals("长期", sent.get("jyqx"));
        waitFor("the reply", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void branchSupervisorPhotosLeaveOutTheRemovedOneAndSurviveARefusal() throws Exception {
        // Trace: camera, camera, remove 0, which leaves one camera photo. The refused submit keeps
        // it, and after login a gallery photo is added.
        Activity form = open(FGSActivity.class, R.id.tablerow4, FGSJSRSFZActivity.class);
        photo(form, true);
        photo(form, true);
        removePhoto(form, 0);
        tap(form.findViewById(R.id.Submit));
        waitFor("the refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        String phone = loginNewPerson();
        photo(form, false);
        // The names are read before failedPhoto, so the expectation is the two photos already in
        // the grid.
        String kept = picture(0), added = picture(1);
        failedPhoto(form);
        tap(form.findViewById(R.id.Submit));

        String sent = stored("saveSqrsmj", phone).get("jsrsfz");
        // The sent value must be exactly the kept upload then the added one, joined by '|'; the
        // removed photo is absent.
        assertTrue(sent, sent.matches(uploaded(kept) + "\\|" + uploaded(added)));
        endsOnReview(form);
    }

    @Test
    public void branchAgentPhotosKeepTheirSlotsWhenOneIsRemoved() throws Exception {
        String phone = loginNewPerson();
        Activity form = open(FGSActivity.class, R.id.tablerow1, FGSWTDLZMActivity.class);
        fill(form, "张三", "李四", "某某分公司", "设立登记", "2026-12-31", "010-1234567", "13900000000");
        assertEquals(0, failedPhoto(form));
        photo(form, true);
        photo(form, true);
        removePhoto(form, 0);
        photo(form, false);
        // After camera, camera, remove 0 and gallery, position 0 is the second camera photo and
        // position 1 the gallery photo. Each must land in its own slot field.
        String front = picture(0), back = picture(1);
        tap(form.findViewById(R.id.Submit));

        Map<String, String> sent = stored("saveWtdlrzm", phone);
        assertTrue(sent.get("wtdl_sfzzm"), sent.get("wtdl_sfzzm").matches(uploaded(front)));
        assertTrue(sent.get("wtdl_sfzfm"), sent.get("wtdl_sfzfm").matches(uploaded(back)));
        endsOnReview(form);
    }

    @Test
    public void branchApplicantPhotosMoveUpWhenOneIsRemoved() throws Exception {
        String phone = loginNewPerson();
        Activity form = open(FGSActivity.class, R.id.tablerow3, FGSSQRGDActivity.class);
        assertEquals(0, failedPhoto(form));
        photo(form, true);
        photo(form, false);
        photo(form, false);
        // Removing position 1 drops the first gallery photo, leaving camera and gallery; the next
        // camera photo then takes the third slot.
        removePhoto(form, 1);
        photo(form, true);
        String[] kept = {picture(0), picture(1), picture(2)};
        tap(form.findViewById(R.id.Submit));

        Map<String, String> sent = stored("saveSqrsmj", phone);
        assertTrue(sent.get("sqrsfz"), sent.get("sqrsfz").matches(uploaded(kept[0])));
        assertTrue(sent.get("sygdsfz"), sent.get("sygdsfz").matches(uploaded(kept[1])));
        assertTrue(sent.get("cwfzrsfz"), sent.get("cwfzrsfz").matches(uploaded(kept[2])));
        endsOnReview(form);
    }

    /** The file name of the picture at that position of the form's grid. */
    private static String picture(int position) {
        // Reads the static Bimp.tempSelectBitmap list that the form's grid uses, so it is called
        // while that form's photos are in it. The position follows grid order.
        return new java.io.File(com.telvezo.administrativeservicecenter.utils.Bimp.tempSelectBitmap.get(position)
                .getImagePath()).getName();
    }

    /** The pattern of the address the stub gives an upload of that file. */
    private static String uploaded(String file) {
        // Pattern.quote makes the dots in the file name literal. For example, picked3.png must
        // follow directly after the digit run and underscore the stub adds.
        return UPLOAD + "\\d+_" + java.util.regex.Pattern.quote(file);
    }
}
