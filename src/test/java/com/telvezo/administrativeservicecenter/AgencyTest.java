/*
 * Drives the agency flow end to end under Robolectric against the server stub that Host points the
 * app's traffic to. Each form test reaches a form from the home grid or a built Intent through
 * throughAgency (terms, company list, company details), fills it through apply or steps, and
 * checks the stored fields with assertStored. The framework does not open screens here, so
 * started() takes each launched Intent off the application's queue and the test builds the next
 * activity itself. Bimp.tempSelectBitmap is static state shared by every screen; it holds the
 * photos and must be empty after the review page.
 */
package com.telvezo.administrativeservicecenter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;

import com.telvezo.administrativeservicecenter.utils.Bimp;
import com.telvezo.administrativeservicecenter.utils.FlagHolder;
import com.telvezo.administrativeservicecenter.widget.HomeFragmentActivity;
import com.telvezo.administrativeservicecenter.widget.dai_ban.CompanyDetailActivity;
import com.telvezo.administrativeservicecenter.widget.dai_ban.DBCompanyItemActivity;
import com.telvezo.administrativeservicecenter.widget.dai_ban.DBFWActivity;
import com.telvezo.administrativeservicecenter.widget.dai_ban.LouYuJingJiActivity;
import com.telvezo.administrativeservicecenter.widget.dai_ban.NavGSJActivity;
import com.telvezo.administrativeservicecenter.widget.dai_ban.QIYEZHUCEBIANGENGActivity;
import com.telvezo.administrativeservicecenter.widget.dai_ban.SHQKActivity;
import com.telvezo.administrativeservicecenter.widget.dai_ban.SQDBFMOREActivity;
import com.telvezo.administrativeservicecenter.widget.dai_ban.SQDBFWActivity;
import com.telvezo.administrativeservicecenter.widget.dai_ban.TeShuQunTiActivity;
import com.telvezo.administrativeservicecenter.widget.dai_ban.YouHuiZhengCeActivity;
import com.telvezo.administrativeservicecenter.widget.dai_ban.ZhongDianXiangMuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The agency service: terms, company list and details, the seven application forms with their
 * pickers, code button and photo grid, and the review page after a submission.
 */
@RunWith(RobolectricTestRunner.class)
public class AgencyTest extends Host {

    /** A step value: wait until the field is filled (by a reply the last pick asked for). */
    private static final Object FILLED = new Object();

    @Test
    public void termsListAndDetailLeadToTheForm() throws Exception {
        HomeFragmentActivity home = launch();
        homeGrid(home, R.id.gridview_home1, 1);
        Intent terms = started(DBFWActivity.class);
        DBFWActivity refused = Robolectric.buildActivity(DBFWActivity.class, terms).setup().get();
        WebView page = refused.findViewById(R.id.webview);
        // The terms arrive asynchronously in the WebView, so the test polls the shadow's last
        // loadDataWithBaseURL before checking its text.
        waitFor("the terms", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("代办服务协议"));
        tap(refused.findViewById(R.id.btn_disagree));
        assertTrue(refused.isFinishing());

        // The same Intent object is reused because started() removed it from the queue when the
        // first screen was built.
        Activity form = throughAgency(Robolectric.buildActivity(DBFWActivity.class, terms).setup().get());
        assertEquals(QIYEZHUCEBIANGENGActivity.class, form.getClass());
        // The form shows the company chosen from the list, which is the second row.
        assertEquals("惠民企业服务有限公司", text(form, R.id.name2));
    }

    @Test
    public void registrationForm() throws Exception {
        HomeFragmentActivity home = launch();
        // Home grid position 0 starts the terms itself, so throughAgency gets the home screen and
        // takes the terms Intent from the started queue.
        homeGrid(home, R.id.gridview_home1, 0);
        Activity form = throughAgency(home);
        // Steps are field/value pairs: an Integer picks that position in the field's dialog, a
        // String is typed, and FILLED waits for a field that a reply to the previous pick fills,
        // here name10 after the street.
        Map<String, String> sent = apply(form, "government/addApply", R.id.name4,
                R.id.choose_business, 1, R.id.choose_province, 0, R.id.choose_city, 0, R.id.choose_area, 0,
                R.id.choose_street, 1, R.id.name10, FILLED, R.id.choose_building, 2,
                R.id.name3, "王五", R.id.name5, "赵六", R.id.name11, "象园路8号", R.id.name12, "软件开发");
        // Stored values are the ids behind the picked positions in the stub's lists, not the
        // positions themselves: business position 1 is stored as 8, and street position 1 as 21.
        assertStored(sent, "ga_business_type", "8", "ga_item_type", "8", "ga_business_item", "90",
                "ga_agent_company", "2", "gc_street", "21", "gc_floor", "106", "ga_type", "2",
                "gc_adress", "象园路8号", "ga_name", "王五", "ga_message", "软件开发");
    }

    @Test
    public void buildingForm() throws Exception {
        HomeFragmentActivity home = launch();
        homeGrid(home, R.id.gridview_home1, 2);
        Activity form = throughAgency(home);
        // Home grid position 2 reaches the building form. Its phone field is name5, and name2 is
        // filled from a reply after the first pick.
        assertEquals(LouYuJingJiActivity.class, form.getClass());
        Map<String, String> sent = apply(form, "agent/addBuild/", R.id.name5,
                R.id.choose_business, 0, R.id.name2, FILLED, R.id.choose_business2, 2,
                R.id.name4, "3号楼501", R.id.name6, "http://example.com", R.id.name7, "入驻申请");
        assertStored(sent, "ab_street", "730", "ab_floor", "3297", "ab_type", "3300", "ab_agent_company", "2",
                "ab_name", "3号楼501", "ab_message", "入驻申请");
    }

    @Test
    public void projectForm() throws Exception {
        HomeFragmentActivity home = launch();
        homeGrid(home, R.id.gridview_home1, 4);
        Activity form = throughAgency(home);
        assertEquals(ZhongDianXiangMuActivity.class, form.getClass());
        Map<String, String> sent = apply(form, "agent/addItem/", R.id.name5,
                R.id.choose_business, 0, R.id.name2, FILLED, R.id.choose_business2, 1,
                R.id.name4, "张三", R.id.name6, "新厂房", R.id.name7, "5000万", R.id.name8, "在建", R.id.name9, "年底投产");
        // The stored keys do not follow the field order: ai_company holds what was typed into
        // name7, and ai_card_id what was typed into name8.
        assertStored(sent, "ai_street", "720", "ai_type", "3387", "ai_item", "3389", "ai_agent_company", "2",
                "ai_name", "张三", "ai_company", "5000万", "ai_card_id", "在建", "ai_message", "年底投产");
    }

    @Test
    public void specialGroupForm() throws Exception {
        HomeFragmentActivity home = launch();
        // Home grid position 5 opens the special-group form, whose category picker is
        // choose_business1 rather than choose_business.
        homeGrid(home, R.id.gridview_home1, 5);
        Activity form = throughAgency(home);
        assertEquals(TeShuQunTiActivity.class, form.getClass());
        Map<String, String> sent = apply(form, "agent/addGroup/", R.id.name5,
                R.id.choose_business1, 1, R.id.choose_province, 0, R.id.choose_city, 0, R.id.choose_area, 0,
                R.id.choose_street, 2, R.id.name12, FILLED,
                R.id.name4, "李四", R.id.name6, "男", R.id.name7, "350111195001011234", R.id.name13, "茶园路1号",
                R.id.name14, "上门办理");
        assertStored(sent, "ag_masses_type", "620", "ag_agent_company", "2", "gc_street", "22", "gc_floor", "107",
                "ag_name", "李四", "ag_card_id", "350111195001011234", "gc_adress", "茶园路1号", "ag_message", "上门办理");
    }

    @Test
    public void specialGroupFormNeedsTheMessage() throws Exception {
        HomeFragmentActivity home = launch();
        homeGrid(home, R.id.gridview_home1, 5);
        Activity form = throughAgency(home);
        // The login comes first because the form checks the session on submit and would otherwise
        // stop at the login toast before any field check.
        loginNewPerson();
        // These are the full form's steps without name14, so the submit must be refused and the
        // stub's submission count must not move.
        steps(form, R.id.choose_business1, 1, R.id.choose_province, 0, R.id.choose_city, 0, R.id.choose_area, 0,
                R.id.choose_street, 2, R.id.name12, FILLED, R.id.name4, "李四", R.id.name5, newPhone(),
                R.id.name6, "男", R.id.name7, "350111195001011234", R.id.name13, "茶园路1号");
        refusesEmptyField(form);
    }

    @Test
    public void privilegeForm() throws Exception {
        HomeFragmentActivity home = launch();
        homeGrid(home, R.id.gridview_home1, 3);
        pause();
        // tap resets xUtils' click clock itself, so the one-key button is not dropped as a double
        // tap after the grid click.
        tap(home.findViewById(R.id.oneKey));
        Activity form = throughAgency(home);
        assertEquals(YouHuiZhengCeActivity.class, form.getClass());
        Map<String, String> sent = apply(form, "agent/addPrivilege/", R.id.name6,
                R.id.choose_business, 1, R.id.name2, FILLED, R.id.choose_business2, 2,
                R.id.name5, "王五", R.id.name7, "科技", R.id.name8, "某科技公司", R.id.name9, "350111199001011234",
                R.id.name10, "请尽快办理");
        assertStored(sent, "ap_policy_type", "627", "ap_department", "3263", "ap_policy", "3266",
                "ap_agent_company", "2", "ap_name", "王五", "ap_company", "某科技公司",
                "ap_card_id", "350111199001011234", "ap_message", "请尽快办理");
    }

    @Test
    public void marketBureauForm() throws Exception {
        HomeFragmentActivity home = launch();
        // Position 0 of the other home grid opens the market bureau screen, which is built from
        // its started Intent before its one-key button leads to the terms.
        homeGrid(home, R.id.gridview_home, 0);
        NavGSJActivity bureau = Robolectric.buildActivity(NavGSJActivity.class, started(NavGSJActivity.class))
                .setup().get();
        pause();
        tap(bureau.findViewById(R.id.oneKey));
        Activity form = throughAgency(bureau);
        assertEquals(SQDBFMOREActivity.class, form.getClass());
        // This form waits twice on FILLED: nametwo after the item category, and name10 after the
        // street.
        Map<String, String> sent = apply(form, "government/addApply", R.id.name4,
                R.id.choose_business, 1, R.id.choose_business1, 2, R.id.nametwo, FILLED, R.id.choose_business2, 1,
                R.id.choose_province, 0, R.id.choose_city, 0, R.id.choose_area, 0,
                R.id.choose_street, 0, R.id.name10, FILLED,
                R.id.name3, "王五", R.id.name5, "赵六", R.id.name11, "王庄路2号", R.id.name12, "锅炉登记");
        // ga_type is stored as 1 here, while the registration and department forms store 2.
        assertStored(sent, "ga_business_type", "583", "ga_item_type", "606", "ga_business_item", "3231",
                "ga_agent_company", "2", "gc_street", "20", "gc_floor", "101", "ga_type", "1",
                "gc_adress", "王庄路2号", "ga_name", "王五", "ga_message", "锅炉登记");
    }

    @Test
    public void departmentForm() throws Exception {
        // The terms screen is built directly with type 1 and the nav_wei_ji title instead of being
        // reached through the home screen.
        Intent terms = new Intent(context(), DBFWActivity.class).putExtra("type", 1)
                .putExtra("title", context().getString(R.string.nav_wei_ji));
        Activity form = throughAgency(Robolectric.buildActivity(DBFWActivity.class, terms).setup().get());
        assertEquals(SQDBFWActivity.class, form.getClass());
        // The title given to the terms screen comes out in the form's jiGou field.
        assertEquals("卫计局", text(form, R.id.jiGou));
        Map<String, String> sent = apply(form, "government/addApply", R.id.name4,
                R.id.choose_business, 0, R.id.name1, FILLED, R.id.choose_business1, 1,
                R.id.choose_province, 0, R.id.choose_city, 0, R.id.choose_area, 0,
                R.id.choose_street, 3, R.id.name10, FILLED,
                R.id.name3, "王五", R.id.name5, "赵六", R.id.name11, "鼓山路3号", R.id.name12, "新证");
        assertStored(sent, "ga_business_type", "2", "ga_item_type", "133", "ga_business_item", "3101",
                "ga_agent_company", "2", "gc_street", "23", "gc_floor", "110", "ga_type", "2",
                "gc_adress", "鼓山路3号", "ga_name", "王五", "ga_message", "新证");
    }

    @Test
    public void submitAsksToLogInThenRefusesEmptyFieldsAndCodeNeedsAMobile() throws Exception {
        // Built straight from an agency Intent with no session saved, so the first submit stops at
        // the login toast.
        Intent intent = new Intent(context(), YouHuiZhengCeActivity.class).putExtra("id", "2")
                .putExtra("name", "惠民企业服务有限公司");
        Activity form = Robolectric.buildActivity(YouHuiZhengCeActivity.class, intent).setup().get();
        tap(form.findViewById(R.id.Submit));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        loginNewPerson();
        // name6 gets only seven digits, so the code button answers with the mobile-number toast.
        // name10 is left empty for the refused submit.
        steps(form, R.id.choose_business, 0, R.id.name2, FILLED, R.id.name5, "王五", R.id.name6, "1391234",
                R.id.name7, "科技", R.id.name8, "某科技公司", R.id.name9, "350111199001011234");
        tap(form.findViewById(R.id.get_code));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        refusesEmptyField(form);
    }

    @Test
    public void registrationFormClosesTheUploadDialogWhenTheUploadFails() throws Exception {
        Activity form = Robolectric.buildActivity(QIYEZHUCEBIANGENGActivity.class,
                agency(QIYEZHUCEBIANGENGActivity.class)).setup().get();
        ((AdapterView<?>) form.findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0);
        // With no photos, grid position 0 is the camera cell, as photo() taps size for the camera
        // and size + 1 for the gallery. The camera is answered while the proxy points at a closed
        // port, so the upload fails.
        offline(() -> {
            answerCamera(form);
            return null;
        });
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void buildingFormCancelLeavesNoPhotosForTheNextForm() throws Exception {
        Activity form = Robolectric.buildActivity(LouYuJingJiActivity.class, agency(LouYuJingJiActivity.class))
                .setup().get();
        // One gallery photo is added so that cancel has a picture to discard.
        photo(form, false);
        tap(form.findViewById(R.id.btn_cancel));
        assertTrue(form.isFinishing());
        Activity again = Robolectric.buildActivity(LouYuJingJiActivity.class, agency(LouYuJingJiActivity.class))
                .setup().get();
        // Two cells means no pictures: photo() expects size + 3 cells after adding a picture to
        // size, which is n + 2 cells for n pictures, so an empty list shows only the camera and
        // gallery cells.
        assertEquals(2, ((AdapterView<?>) again.findViewById(R.id.noScrollgridview)).getAdapter().getCount());
    }

    @Test
    public void buildingFormTypeFieldOffersNoTypeBeforeTheServerSendsThem() {
        Activity form = Robolectric.buildActivity(LouYuJingJiActivity.class, agency(LouYuJingJiActivity.class))
                .setup().get();
        // No street has been picked, so no types have arrived and the dialog opens with no list.
        tap(form.findViewById(R.id.name2));
        assertNull(ShadowAlertDialog.getLatestAlertDialog().getListView());
    }

    @Test
    public void marketBureauFormItemFieldWaitsForTheType() {
        Activity form = Robolectric.buildActivity(SQDBFMOREActivity.class, agency(SQDBFMOREActivity.class))
                .setup().get();
        tap(form.findViewById(R.id.name1));
        // Before a category is picked, the item field opens no dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        pickInDialog(form, R.id.choose_business, 1);
        // After category position 1, the item list has arrived, and position 2 shows its text in
        // the field.
        pickInDialog(form, R.id.name1, 2);
        assertEquals("其他", text(form, R.id.name1));
    }

    @Test
    public void departmentFormSentAgainAfterANetworkFailureKeepsEveryPhoto() throws Exception {
        Intent intent = agency(SQDBFWActivity.class).putExtra("title", context().getString(R.string.nav_wei_ji));
        Activity form = Robolectric.buildActivity(SQDBFWActivity.class, intent).setup().get();
        String phone = loginNewPerson();
        steps(form, R.id.choose_business, 0, R.id.name1, FILLED, R.id.choose_province, 0, R.id.choose_city, 0,
                R.id.choose_area, 0, R.id.choose_street, 3, R.id.name10, FILLED,
                R.id.name3, "王五", R.id.name4, phone, R.id.name5, "赵六", R.id.name11, "鼓山路3号",
                R.id.name12, "新证");
        // The first photo is uploaded while the network is up and must survive the failed submit
        // that follows.
        photo(form, false);
        // The submit runs with the proxy on a closed port, so its request fails and the form stays
        // open.
        offline(() -> {
            tap(form.findViewById(R.id.Submit));
            return null;
        });
        photo(form, false);
        submit(form);
        // ga_material joins photo addresses with |, so two parts show the earlier photo was kept
        // alongside the new one.
        assertEquals(2, last("government/addApply", phone).get("ga_material").split("\\|").length);
    }

    /** The form's intent as the company page gives it, for the second company. */
    private static Intent agency(Class<? extends Activity> form) {
        // Id 2 is what the submissions later store as the agent company.
        return new Intent(context(), form).putExtra("id", "2").putExtra("name", "惠民企业服务有限公司");
    }

    /**
     * From the screen that opened the terms: agrees, picks the second company of the list, checks
     * its details and taps apply; returns the form that opens.
     */
    private static Activity throughAgency(Activity opener) throws Exception {
        // A terms screen passed in is used as it is; any other opener must already have started
        // one, which is taken off the queue.
        DBFWActivity terms = opener instanceof DBFWActivity ? (DBFWActivity) opener
                : Robolectric.buildActivity(DBFWActivity.class, started(DBFWActivity.class)).setup().get();
        tap(terms.findViewById(R.id.btn_agree));
        DBCompanyItemActivity list = Robolectric.buildActivity(DBCompanyItemActivity.class,
                started(DBCompanyItemActivity.class)).setup().get();
        AdapterView<?> rows = list.findViewById(R.id.listView);
        // The stub lists four companies, and waiting for all four keeps the click from landing on
        // an adapter that is not yet filled.
        waitFor("the companies", () -> rows.getAdapter().getCount() == 4);
        click(rows, 1);
        CompanyDetailActivity detail = Robolectric.buildActivity(CompanyDetailActivity.class,
                started(CompanyDetailActivity.class)).setup().get();
        waitFor("the company", () -> !text(detail, R.id.text_company_name).isEmpty());
        assertEquals("惠民企业服务有限公司", text(detail, R.id.text_company_name));
        assertEquals("楼宇招商与政策申报", text(detail, R.id.text_company_feature));
        tap(detail.findViewById(R.id.btn_apply));
        // Activity.class accepts whichever form the details page started, since each service opens
        // its own form class; that class is then loaded by name to build it.
        Intent apply = started(Activity.class);
        return Robolectric.buildActivity(Class.forName(apply.getComponent().getClassName())
                .asSubclass(Activity.class), apply).setup().get();
    }

    /**
     * Fills a form as a user does (signed in, with the steps, a code sent to the phone field, a
     * photo taken, one picked and the first removed), submits it (only the picked photo's address
     * sent) and goes from the review page back home, the photos cleared; returns the submission
     * the stub stored.
     */
    private static Map<String, String> apply(Activity form, String path, int phoneField, Object... steps)
            throws Exception {
        // The phone registered here is the one typed into the form, so last() can match the stored
        // submission to this user.
        String phone = loginNewPerson();
        steps(form, steps);
        ((EditText) form.findViewById(phoneField)).setText(phone);
        // Sign-up already sent a code to this phone, so the wait compares against that code to see
        // the form's own code request arrive.
        String signUpCode = codeSentTo(phone);
        tap(form.findViewById(R.id.get_code));
        waitFor("the code", () -> !codeSentTo(phone).equals(signUpCode));

        AdapterView<?> grid = form.findViewById(R.id.noScrollgridview);
        // A camera photo and then a gallery photo give two pictures, and so four cells.
        photo(form, true);
        photo(form, false);
        assertEquals(4, grid.getAdapter().getCount());
        // Tapping position 0 removes the camera picture, which leaves one picture and three cells.
        click(grid, 0);
        assertEquals(1, Bimp.tempSelectBitmap.size());
        assertEquals(3, grid.getAdapter().getCount());

        // Counting the stored submissions first lets the wait see this form's request rather than
        // an earlier test's.
        int before = stub.submissions().size();
        tap(form.findViewById(R.id.Submit));
        waitFor("the submission", () -> stub.submissions().size() > before);
        waitFor("the review page", () -> form.isFinishing());
        Map<String, String> sent = last(path, phone);
        // Each form stores its photo list under its own prefix ending in _material (ga_, ab_, ai_
        // and so on), so the key is found by its suffix.
        String material = sent.get(sent.keySet().stream().filter(k -> k.endsWith("_material")).findFirst().get());
        assertEquals(material, 1, material.split("\\|").length);
        // Both devices were played with this file, so every uploaded address must serve exactly
        // its bytes.
        byte[] picture = Files.readAllBytes(new File("stubs/server/files/article1.png").toPath());
        for (String address : material.split("\\|")) {
            try (InputStream in = new URL(address).openStream()) {
                assertArrayEquals(address, picture, in.readAllBytes());
            }
        }

        SHQKActivity review = Robolectric.buildActivity(SHQKActivity.class, started(SHQKActivity.class))
                .setup().get();
        tap(review.findViewById(R.id.back));
        assertNotNull(started(HomeFragmentActivity.class));
        // Going back from review must clear the shared picture list and set the home flag to 1.
        assertTrue(Bimp.tempSelectBitmap.isEmpty());
        assertEquals(1, FlagHolder.getFlag(context(), "home"));
        return sent;
    }

    /** Runs (field id, value) steps: a String is typed, an Integer picked in the field's dialog. */
    private static void steps(Activity form, Object... steps) {
        // The list must have even length, with an id at each even index and its value after it.
        // The wait label uses the pair's index.
        for (int i = 0; i < steps.length; i += 2) {
            int id = (Integer) steps[i];
            Object value = steps[i + 1];
            // This compares identity, so only the FILLED object itself means wait.
            if (value == FILLED) {
                waitFor("field " + i, () -> !text(form, id).isEmpty());
            } else if (value instanceof String) {
                ((EditText) form.findViewById(id)).setText((String) value);
            } else {
                pickInDialog(form, id, (Integer) value);
            }
        }
    }

    private static void homeGrid(HomeFragmentActivity home, int grid, int position) {
        // xUtils drops an item click that comes within 300 ms of the previous one, so the clock is
        // reset before each grid click.
        pause();
        click(home.findViewById(grid), position);
    }

    private static void click(AdapterView<?> view, int position) {
        // A real cell from the adapter is passed so that listeners reading the clicked view get
        // one. The id argument is simply the position.
        View cell = view.getAdapter().getView(position, null, view);
        view.performItemClick(cell, position, position);
        // A condition that is always true makes waitFor just idle the main looper, which runs
        // whatever the click posted.
        waitFor("the click", () -> true);
    }

    /** The next started activity of that class, skipping others (camera, gallery). */
    private static Intent started(Class<?> cls) throws Exception {
        Intent intent;
        // Reading an Intent removes it from the queue, so the skipped ones, including those
        // without a component, are gone for later calls.
        while ((intent = shadowOf((Application) context()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null
                    && cls.isAssignableFrom(Class.forName(intent.getComponent().getClassName()))) {
                return intent;
            }
        }
        // Running out of started Intents fails the test with the class that was expected.
        throw new AssertionError("no " + cls.getSimpleName() + " started");
    }

    private static void assertStored(Map<String, String> sent, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            // The key is the failure message, so a mismatch names the field.
            assertEquals(pairs[i], pairs[i + 1], sent.get(pairs[i]));
        }
    }
}
