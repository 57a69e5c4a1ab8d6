/*
 * Robolectric tests that drive the three pre-review forms from the screens that open them to the
 * request they send. Each full-path test logs in a new person and keeps the phone number. It
 * reaches the form and picks options in dialogs, where the items load only after the choice before
 * them. It then types a message, attaches pictures through submitWithPhotos and checks the last
 * stored pre-review for that phone. Bimp.tempSelectBitmap is a static list that all the forms
 * share, so the other tests check what it holds after a cancel and after a recreated activity
 * uploads a photo.
 */
package com.telvezo.administrativeservicecenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.telvezo.administrativeservicecenter.utils.Bimp;
import com.telvezo.administrativeservicecenter.widget.HomeFragmentActivity;
import com.telvezo.administrativeservicecenter.widget.dai_ban.NavGSJActivity;
import com.telvezo.administrativeservicecenter.widget.dai_ban.NavGSJFragment;
import com.telvezo.administrativeservicecenter.widget.dai_ban.QYBGZXJQTActivity;
import com.telvezo.administrativeservicecenter.widget.dai_ban.SHIYAOZHIJIANActivity;
import com.telvezo.administrativeservicecenter.widget.dai_ban.SQDBFW2Activity;
import com.telvezo.administrativeservicecenter.widget.dai_ban.YJTSActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.GongShangBusinessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The online pre-review forms: a department's, 企业变更、注销及其他 and 食药/质监. */
@RunWith(RobolectricTestRunner.class)
public class PreReviewTest extends Host {

    /**
     * A regular expression that String.matches tests against the whole gp_material value: exactly
     * two upload URLs joined by a literal "|". The first has no "picked" in its file name and the
     * second does, so both the count and the order of the sent pictures are checked.
     */
    private static final String UPLOADED = "http://api\\.service-hub\\.example/uploads/\\d+_\\d+\\.png"
            + "\\|http://api\\.service-hub\\.example/uploads/\\d+_picked\\d+\\.png";

    @Test
    public void departmentPreReviewFromTheTabToTheReviewPage() throws Exception {
        // The phone number is kept so the stored request can be looked up at the end.
        String phone = loginNewPerson();
        HomeFragmentActivity home = launch();
        tap(home.findViewById(R.id.btn_daiban));
        pause();
        ((AdapterView<?>) home.findViewById(R.id.gridview_daiban)).performItemClick(null, 1, 1);
        // Runs the work posted by the grid click, such as the fragment change, before the
        // fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        View menu = null;
        // If no NavGSJFragment is found, menu stays null and the tap below throws, which fails the
        // test.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NavGSJFragment) {
                menu = f.getView();
            }
        }
        tap(menu.findViewById(R.id.tablerow2));
        YJTSActivity notes = next(home, YJTSActivity.class);
        // The notes page loads its data asynchronously, so the test waits for the WebView to
        // receive data before checking that it contains 预审说明.
        waitFor("the notes", () -> shadowOf((WebView) notes.findViewById(R.id.webview))
                .getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) notes.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
                .contains("预审说明"));
        tap(notes.findViewById(R.id.btn_agree));
        SQDBFW2Activity form = next(notes, SQDBFW2Activity.class);
        // Grid item 1 opened the form for 卫计局.
        assertEquals("卫计局", text(form, R.id.jiGou));

        pickInDialog(form, R.id.choose_business, 1);
        // The item list depends on the chosen business and arrives later, so the second dialog is
        // opened only once name1 is filled.
        waitFor("the items", () -> text(form, R.id.name1).length() > 0);
        pickInDialog(form, R.id.choose_business1, 1);
        type(form, R.id.name2, "请尽快预审");
        submitWithPhotos(form);

        // Unlike the two market-menu forms, which expect type "1", this form expects type "2".
        assertStored(phone, "2", "134", "3104", "2", "请尽快预审");
    }

    @Test
    public void changeAndCancellationFormFromTheMarketMenu() throws Exception {
        String phone = loginNewPerson();
        // fromMarketMenu goes through the 市监局 menu, so this form needs no department title.
        QYBGZXJQTActivity form = fromMarketMenu(R.id.business_selection_gongshang_item5, QYBGZXJQTActivity.class);
        pickInDialog(form, R.id.choose_business1, 1);
        waitFor("the items", () -> text(form, R.id.name2).length() > 0);
        pickInDialog(form, R.id.choose_business2, 2);
        type(form, R.id.name3, "申请注销");
        submitWithPhotos(form);

        assertStored(phone, "1", "110", "3236", "1", "申请注销");
    }

    @Test
    public void foodDrugAndQualityFormFromTheMarketMenu() throws Exception {
        String phone = loginNewPerson();
        SHIYAOZHIJIANActivity form = fromMarketMenu(R.id.business_selection_gongshang_item6,
                SHIYAOZHIJIANActivity.class);
        tap(form.findViewById(R.id.name1));
        // Tapping 事项类型 before a 业务类型 is chosen must not open a dialog.
        assertNull("事项类型 waits for 业务类型", ShadowAlertDialog.getLatestAlertDialog());
        pickInDialog(form, R.id.choose_business, 1);
        pickInDialog(form, R.id.choose_business1, 2);
        // Here the items wait on both earlier choices, so the test waits for name2 after the
        // second pick.
        waitFor("the items", () -> text(form, R.id.name2).length() > 0);
        pickInDialog(form, R.id.choose_business2, 1);
        type(form, R.id.name3, "特种设备登记");
        submitWithPhotos(form);

        assertStored(phone, "583", "606", "3231", "1", "特种设备登记");
    }

    @Test
    public void eachFormAsksToLogInThenRefusesAnEmptyField() throws Exception {
        // The department form is built directly, with a 商务局 title extra, rather than reached
        // through the home grid.
        Intent department = new Intent(context(), SQDBFW2Activity.class).putExtra("title", "商务局");
        Activity[] forms = {
                Robolectric.buildActivity(SQDBFW2Activity.class, department).setup().get(),
                Robolectric.buildActivity(QYBGZXJQTActivity.class).setup().get(),
                Robolectric.buildActivity(SHIYAOZHIJIANActivity.class).setup().get()};
        // Before any login, Submit on each form only shows the 请先登录 toast.
        for (Activity form : forms) {
            tap(form.findViewById(R.id.Submit));
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        }
        // The same three activity instances are used again once someone is logged in.
        loginNewPerson();
        refusesEmptyField(forms);
    }

    @Test
    public void cancelLeavesNoPhotosForTheNextForm() throws Exception {
        Intent department = new Intent(context(), SQDBFW2Activity.class).putExtra("title", "商务局");
        Activity[] forms = {
                Robolectric.buildActivity(SQDBFW2Activity.class, department).setup().get(),
                Robolectric.buildActivity(QYBGZXJQTActivity.class).setup().get(),
                Robolectric.buildActivity(SHIYAOZHIJIANActivity.class).setup().get()};
        // Each form adds a picture to the shared static list, and cancelling must both finish the
        // form and empty the list, or the next form in the loop would start with that picture.
        for (Activity form : forms) {
            photo(form, false);
            tap(form.findViewById(R.id.btn_cancel));
            assertTrue(form.isFinishing());
            assertTrue(Bimp.tempSelectBitmap.isEmpty());
        }
    }

    @Test
    public void photoTakenWhileTheFormIsRecreatedIsUploaded() throws Exception {
        ActivityController<QYBGZXJQTActivity> form = Robolectric.buildActivity(QYBGZXJQTActivity.class).setup();
        ((AdapterView<?>) form.get().findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0);
        form.recreate();
        // The result goes to form.get(), the new instance, which must still upload it and leave
        // exactly one picture.
        answerCamera(form.get());
        waitFor("the upload", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Bimp.tempSelectBitmap.size());
    }

    // ---------------------------------------------------------------- helpers

    /** 市监局 menu → 在线办理 → the item, and the form it opens. */
    private static <T extends Activity> T fromMarketMenu(int item, Class<T> form) throws Exception {
        // 在线办理 is tablerow2 on the 市监局 menu, and the item on the next menu opens the form.
        NavGSJActivity nav = Robolectric.buildActivity(NavGSJActivity.class).setup().get();
        tap(nav.findViewById(R.id.tablerow2));
        GongShangBusinessActivity menu = next(nav, GongShangBusinessActivity.class);
        tap(menu.findViewById(item));
        return next(menu, form);
    }

    /** The user's last stored pre-review: its business, item kind, item, type, message and photos. */
    private static void assertStored(String phone, String businessType, String itemType, String item, String type,
            String message) {
        // The fields of the last government/addPretrial/ request stored for this phone, by field
        // name.
        Map<String, String> sent = last("government/addPretrial/", phone);
        assertEquals(businessType, sent.get("gp_business_type"));
        assertEquals(itemType, sent.get("gp_item_type"));
        assertEquals(item, sent.get("gp_business_item"));
        assertEquals(type, sent.get("gp_type"));
        assertEquals(message, sent.get("gp_message"));
        // The actual value is the failure message, so a mismatch shows what was sent.
        assertTrue(sent.get("gp_material"), sent.get("gp_material").matches(UPLOADED));
    }

    /**
     * Through the grid: an upload that fails (its picture removed again), a picture from the gallery,
     * a photo, the gallery picture removed, a submit that fails, another gallery picture, and the
     * submit; only the photo and the last picture are to be sent.
     */
    private static void submitWithPhotos(Activity form) throws Exception {
        // Without a network, the first gallery upload fails.
        offline(() -> {
            pause();
            ((AdapterView<?>) form.findViewById(R.id.noScrollgridview)).performItemClick(null, 1, 0);
            answerGallery(form);
            return null;
        });
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        // The failed picture sits at index 0 and is removed.
        removePhoto(form, 0);
        photo(form, false);
        photo(form, true);
        // The gallery picture is first, so removing index 0 leaves the photo alone in the list.
        removePhoto(form, 0);
        // A submit without a network must fail and keep the photo for the next try.
        offline(() -> {
            tap(form.findViewById(R.id.Submit));
            return null;
        });
        // The new picture follows the photo, giving the order the UPLOADED pattern expects.
        photo(form, false);
        submit(form);
    }

}
