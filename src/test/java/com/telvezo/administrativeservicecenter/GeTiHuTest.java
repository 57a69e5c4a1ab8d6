/*
 * Covers the 市监局 business menu and the 个体户 step screens. Each test logs a new person in, opens a
 * step from GeTiHuRegActivity, checks its sample list, fills fields and photos, submits, and reads
 * the stub's last record for that path and phone. Pictures come either from the form's own photo
 * grid or through SelectPicActivity, which choose builds from the intent the form started and
 * answers from the camera or the gallery. Upload outcomes are read from toasts and from the stub's
 * log lines. The applicant step also keeps its addresses in SharedPreUtil under temp1 and temp2
 * for the menu to send.
 */
package com.telvezo.administrativeservicecenter;

import android.app.Activity;
import android.content.Intent;

import com.telvezo.administrativeservicecenter.utils.SelectPicActivity;
import com.telvezo.administrativeservicecenter.utils.SharedPreUtil;
import com.telvezo.administrativeservicecenter.widget.dai_ban.NavGSJActivity;
import com.telvezo.administrativeservicecenter.widget.dai_ban.QYBGZXJQTActivity;
import com.telvezo.administrativeservicecenter.widget.dai_ban.SHIYAOZHIJIANActivity;
import com.telvezo.administrativeservicecenter.widget.fragment.base.CKFBListActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.BusinessSelectionActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.GongShangBusinessActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.dan_ren.SimpleCompanyActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.duo_ren.MultiplayerActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.fengongsi.FGSActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.ge_ti_hu.AgencyRecommendActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.ge_ti_hu.DaiLiRenActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.ge_ti_hu.DengJiShenQingActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.ge_ti_hu.GeTiHuRegActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.ge_ti_hu.IDCardActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.ge_ti_hu.YuHeZhunActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 市监局 menu and the four steps of the individual business (个体户) registration. */
@RunWith(RobolectricTestRunner.class)
public class GeTiHuTest extends Host {

    /**
     * Dots are escaped here and the stub's digit-and-underscore prefix is included, so callers
     * append only the rest of the name: \d+\.png for camera photos and picked\d+\.png for gallery
     * ones.
     */
    private static final String UPLOAD = "http://api\\.service-hub\\.example/uploads/\\d+_";

    @Test
    public void marketMenuRecordsTheAgencyChoiceAndOpensEachMenu() throws Exception {
        NavGSJActivity nav = Robolectric.buildActivity(NavGSJActivity.class).setup().get();
        tap(nav.findViewById(R.id.tablerow2));
        GongShangBusinessActivity menu = next(nav, GongShangBusinessActivity.class);
        tap(menu.findViewById(R.id.business_selection_gongshang_item1));
        // Without a login the first item only shows the 请先登录 toast and starts nothing.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());

        String phone = loginNewPerson();
        SharedPreUtil sp = new SharedPreUtil();
        // temp1 to temp8 are seeded so that each of the four company types has its own pair of
        // photo addresses.
        for (int i = 1; i <= 8; i++) {
            sp.putString("temp" + i, "http://api.service-hub.example/uploads/id" + i + ".png");
        }
        Class<?>[] menus = {GeTiHuRegActivity.class, SimpleCompanyActivity.class, MultiplayerActivity.class,
                FGSActivity.class};
        int[] items = {R.id.business_selection_gongshang_item1, R.id.business_selection_gongshang_item2,
                R.id.business_selection_gongshang_item3, R.id.business_selection_gongshang_item4};
        for (int i = 0; i < 4; i++) {
            // The submission count taken before the tap makes the wait pass only on a record filed
            // after this tap.
            int stored = stub.submissions().size();
            tap(menu.findViewById(items[i]));
            next(menu, menus[i].asSubclass(Activity.class));
            waitFor("the agency choice", () -> stub.submissions().size() > stored);
            Map<String, String> sent = last("Regcomp/saveAgency", phone);
            // Item i+1 files company_type i+1 with temp(2i+1) and temp(2i+2) as its two ID photos.
            // For example, item 3 (i=2) sends type 3 with temp5 and temp6.
            assertEquals(String.valueOf(i + 1), sent.get("company_type"));
            assertEquals(sp.getString("temp" + (2 * i + 1), null), sent.get("sfzzm"));
            assertEquals(sp.getString("temp" + (2 * i + 2), null), sent.get("sfzfm"));
        }
        // Items 5 and 6 only open their screens; no agency record is checked for them.
        tap(menu.findViewById(R.id.business_selection_gongshang_item5));
        next(menu, QYBGZXJQTActivity.class);
        tap(menu.findViewById(R.id.business_selection_gongshang_item6));
        next(menu, SHIYAOZHIJIANActivity.class);

        BusinessSelectionActivity selection = Robolectric.buildActivity(BusinessSelectionActivity.class).setup().get();
        tap(selection.findViewById(R.id.business_selection_item_gongshang));
        next(selection, GongShangBusinessActivity.class);
        // The next button of AgencyRecommendActivity also leads into the 个体户 menu.
        AgencyRecommendActivity recommend = Robolectric.buildActivity(AgencyRecommendActivity.class).setup().get();
        tap(recommend.findViewById(R.id.agency_recommend_next));
        next(recommend, GeTiHuRegActivity.class);
    }

    @Test
    public void agentCertificateWithChoicesAndTwoPhotos() throws Exception {
        String phone = loginNewPerson();
        DaiLiRenActivity form = step(R.id.self_employed_reg_step1_item1, DaiLiRenActivity.class);
        samples(form, "GTWTRDLZM");
        // Six values in field order, from the applicant's name to the phone; each one is checked
        // under its own field below.
        fill(form, "张三", "李四", "2025-12-31", "晋安区岳峰镇1号", "350000", "13800000000");
        // These taps set the four choice flags asserted below.
        tap(form.findViewById(R.id.btn_disagree));
        tap(form.findViewById(R.id.btn_disagree2));
        tap(form.findViewById(R.id.btn_agree2));
        tap(form.findViewById(R.id.btn_disagree3));
        // Trace: gallery, camera, remove 0 (the gallery photo), gallery. This leaves camera then
        // gallery, so wtdl_sfzzm is a camera upload and wtdl_sfzfm a picked one.
        assertEquals(0, failedPhoto(form));
        photo(form, false);
        photo(form, true);
        removePhoto(form, 0);
        photo(form, false);
        submit(form);

        Map<String, String> sent = last("Regcomp/saveWtdlrzm", phone);
        assertEquals("张三", sent.get("sqrxm"));
        assertEquals("李四", sent.get("dlrxm"));
        assertEquals("2025-12-31", sent.get("wtyxqx"));
        assertEquals("晋安区岳峰镇1号", sent.get("wtdlrzs"));
        assertEquals("350000", sent.get("wtdl_zipcode"));
        assertEquals("13800000000", sent.get("wtdl_phone"));
        assertEquals("1", sent.get("is_qshdyj"));
        assertEquals("0", sent.get("is_modify_error"));
        assertEquals("0", sent.get("is_lqtzs"));
        assertEquals("1", sent.get("is_lqyyzz"));
        assertTrue(sent.get("wtdl_sfzzm"), sent.get("wtdl_sfzzm").matches(UPLOAD + "\\d+\\.png"));
        assertTrue(sent.get("wtdl_sfzfm"), sent.get("wtdl_sfzfm").matches(UPLOAD + "picked\\d+\\.png"));
    }

    @Test
    public void namePreApprovalWithPicturesChosenThroughTheChooser() throws Exception {
        String phone = loginNewPerson();
        YuHeZhunActivity form = step(R.id.self_employed_reg_step1_item2, YuHeZhunActivity.class);
        samples(form, "GTGSHMCYXHZB");
        fill(form, "晋安区张三小吃店", "晋安区张三餐饮店", "晋安区张三食品店", "张三", "0591-8888888",
                "小吃服务", "岳峰镇1号");
        // The first choice is made with the network down and must end in 上传失败 with the progress
        // dialog closed.
        offline(() -> {
            choose(form, R.id.imageUpload, R.id.btn_take_photo, "上传失败");
            return null;
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Counts successful upload log lines, so the two choices below must add exactly two.
        long uploads = uploads();
        choose(form, R.id.imageUpload, R.id.btn_take_photo, "上传成功");
        choose(form, R.id.imageUpload1, R.id.btn_pick_photo, "上传成功");
        assertEquals(uploads + 2, uploads());

        // Cancelling in the chooser finishes it with RESULT_CANCELED and no result intent, and
        // nothing is delivered back to the form.
        tap(form.findViewById(R.id.imageUpload));
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        SelectPicActivity chooser = Robolectric.buildActivity(SelectPicActivity.class, request.intent).setup().get();
        tap(chooser.findViewById(R.id.btn_cancel));
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(chooser).getResultCode());
        assertNull(shadowOf(chooser).getResultIntent());
        submit(form);

        Map<String, String> sent = last("Regcomp/saveMcyhz", phone);
        assertEquals("晋安区张三小吃店", sent.get("company_name"));
        assertEquals("晋安区张三餐饮店", sent.get("company_name1"));
        assertEquals("晋安区张三食品店", sent.get("company_name2"));
        assertEquals("张三", sent.get("boss_name"));
        assertEquals("0591-8888888", sent.get("phone"));
        assertEquals("小吃服务", sent.get("jyfw"));
        assertEquals("岳峰镇1号", sent.get("jycs"));
        // The camera photo from imageUpload fills wtdl_sfzzm, and the gallery photo from
        // imageUpload1 fills wtdl_sfzfm.
        assertTrue(sent.get("wtdl_sfzzm"), sent.get("wtdl_sfzzm").matches(UPLOAD + "\\d+\\.png"));
        assertTrue(sent.get("wtdl_sfzfm"), sent.get("wtdl_sfzfm").matches(UPLOAD + "picked\\d+\\.png"));
    }

    @Test
    public void applicantIdPhotosAreSavedAndKeptForTheMenu() throws Exception {
        String phone = loginNewPerson();
        IDCardActivity form = step(R.id.self_employed_reg_step2_item1, IDCardActivity.class);
        photo(form, false);
        // The refusal is checked with one photo already in the grid; failedPhoto then returns 1.
        refusesEmptyField(form);
        assertEquals(1, failedPhoto(form));
        // Trace: camera added, position 0 (the first gallery photo) removed, gallery added. The
        // grid ends as camera then gallery.
        photo(form, true);
        removePhoto(form, 0);
        photo(form, false);
        int stored = stub.submissions().size();
        submit(form);
        // Submitting files two records, saveSqrsmj and saveAgency, so the wait is for exactly two
        // new submissions, and only those two are inspected.
        waitFor("both records", () -> stub.submissions().size() == stored + 2);

        Map<String, String> ids = null;
        Map<String, String> agency = null;
        for (Map<String, String> s : stub.submissions().subList(stored, stored + 2)) {
            assertEquals(phone, s.get("user"));
            if (s.get("path").equals("Regcomp/saveSqrsmj")) {
                ids = s;
            } else if (s.get("path").equals("Regcomp/saveAgency")) {
                agency = s;
            }
        }
        SharedPreUtil sp = new SharedPreUtil();
        assertTrue(sp.getString("temp1", ""), sp.getString("temp1", "").matches(UPLOAD + "\\d+\\.png"));
        assertTrue(sp.getString("temp2", ""), sp.getString("temp2", "").matches(UPLOAD + "picked\\d+\\.png"));
        // sqrsfz joins the temp1 and temp2 addresses with '|'. saveAgency sends the same two
        // addresses separately, as type 1.
        assertEquals(sp.getString("temp1", "") + "|" + sp.getString("temp2", ""), ids.get("sqrsfz"));
        assertEquals("1", agency.get("company_type"));
        assertEquals(sp.getString("temp1", ""), agency.get("sfzzm"));
        assertEquals(sp.getString("temp2", ""), agency.get("sfzfm"));
    }

    @Test
    public void registrationApplicationAsAFamilyBusiness() throws Exception {
        String phone = loginNewPerson();
        DengJiShenQingActivity form = step(R.id.self_employed_reg_step2_item2, DengJiShenQingActivity.class);
        samples(form, "GTGSHKYDJSQS");
        // Nineteen values in field order, from the shop name to the amount, which is sent as zjsr.
        fill(form, "晋安区张三小吃店", "张三餐饮店", "张三食品店", "张三", "男", "350102199001011234",
                "岳峰镇1号", "350000", "13800000000", "zs@example.com", "群众", "汉族", "大专", "个体",
                "李四", "小吃服务", "岳峰镇1号", "3", "5万元");
        // After tapping btn_family the form is expected to send zcxs as 2.
        tap(form.findViewById(R.id.btn_family));
        submit(form);

        Map<String, String> sent = last("Regcomp/saveDjsqs", phone);
        assertEquals("晋安区张三小吃店", sent.get("company_name"));
        assertEquals("男", sent.get("jyz_sex"));
        assertEquals("350102199001011234", sent.get("jyzsfzhm"));
        assertEquals("个体", sent.get("zyzk"));
        assertEquals("2", sent.get("zcxs"));
        assertEquals("李四", sent.get("cjjycy"));
        assertEquals("5万元", sent.get("zjsr"));
    }

    @Test
    public void stepFormsRefuseAnEmptyField() throws Exception {
        loginNewPerson();
        // The forms are built directly, without going through the menu, and all three are passed
        // in one call.
        refusesEmptyField(Robolectric.buildActivity(DaiLiRenActivity.class).setup().get(),
                Robolectric.buildActivity(YuHeZhunActivity.class).setup().get(),
                Robolectric.buildActivity(DengJiShenQingActivity.class).setup().get());
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the 个体户 menu and one of its steps. */
    private static <T extends Activity> T step(int item, Class<T> form) throws Exception {
        GeTiHuRegActivity menu = Robolectric.buildActivity(GeTiHuRegActivity.class).setup().get();
        tap(menu.findViewById(item));
        return next(menu, form);
    }

    /** 查看范本 opens the sample list for the key, which lists the server's samples for it. */
    private static void samples(Activity form, String key) throws Exception {
        tap(form.findViewById(R.id.View));
        CKFBListActivity list = next(form, CKFBListActivity.class);
        // The key travels as the intent's name extra.
        assertEquals(key, list.getIntent().getStringExtra("name"));
        // The wait passes once the stub has logged a sample-list request carrying name=key that
        // was answered 1 ok.
        waitFor("the samples", () -> stub.log().stream()
                .anyMatch(l -> l.contains("/article/getList/") && l.contains("name=" + key) && l.endsWith("-> 1 ok")));
    }

    /** Chooses a picture through SelectPicActivity (camera or gallery) and waits for the upload's answer. */
    private static void choose(Activity form, int button, int source, String answer) throws Exception {
        tap(form.findViewById(button));
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        SelectPicActivity chooser = Robolectric.buildActivity(SelectPicActivity.class, request.intent).setup().get();
        tap(chooser.findViewById(source));
        if (source == R.id.btn_take_photo) {
            answerCamera(chooser);
        } else {
            answerGallery(chooser);
        }
        assertTrue(chooser.isFinishing());
        Intent result = shadowOf(chooser).getResultIntent();
        // The chooser must return a photo_path that names a non-empty file.
        assertTrue(new File(result.getStringExtra("photo_path")).length() > 0);
        // The toast count is taken before the result is delivered, so only a toast from this
        // upload ends the wait; its text must then be the expected answer.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(form).receiveResult(request.intent, shadowOf(chooser).getResultCode(), result);
        waitFor("the upload", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals(answer, ShadowToast.getTextOfLatestToast());
    }

    private static long uploads() {
        // Counts only upload requests that the stub answered with 1 上传成功; failed uploads are left
        // out.
        return stub.log().stream().filter(l -> l.startsWith("POST /Upload/file/") && l.endsWith("-> 1 上传成功")).count();
    }
}
