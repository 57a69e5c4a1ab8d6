/*
 * Drives the app's reading screens the way a user would, then checks what appears against the
 * stub's data and log. Views are located by walking the window's shown view tree with find, so
 * views in hidden fragments are never matched and a null result means a screen has closed.
 * waitText and waitFor poll the main looper for results that arrive asynchronously. pick, tap and
 * back move the UI forward. Started activities are read from the activity's shadow and built by
 * hand with Robolectric. Fragments opened in place are checked through Constant.from or the
 * framelayout_home container.
 */
package com.telvezo.administrativeservicecenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.telvezo.administrativeservicecenter.common.Constant;
import com.telvezo.administrativeservicecenter.utils.HttpRequest;
import com.telvezo.administrativeservicecenter.utils.MyCallBack;
import com.telvezo.administrativeservicecenter.utils.TokenHolder;
import com.telvezo.administrativeservicecenter.vo.StatusInfo;
import com.telvezo.administrativeservicecenter.widget.HomeFragmentActivity;
import com.telvezo.administrativeservicecenter.widget.HomeWebActivity;
import com.telvezo.administrativeservicecenter.widget.dai_ban.BSZNActivity;
import com.telvezo.administrativeservicecenter.widget.dai_ban.DBFWActivity;
import com.telvezo.administrativeservicecenter.widget.dai_ban.NavGSJActivity;
import com.telvezo.administrativeservicecenter.widget.dai_ban.NavGSJFragment;
import com.telvezo.administrativeservicecenter.widget.dai_ban.YouhuiItemFragment;
import com.telvezo.administrativeservicecenter.widget.fragment.base.BianMinFragment;
import com.telvezo.administrativeservicecenter.widget.fragment.base.CKFBContentActivity;
import com.telvezo.administrativeservicecenter.widget.fragment.base.CKFBListActivity;
import com.telvezo.administrativeservicecenter.widget.fragment.base.DaiBanFragment;
import com.telvezo.administrativeservicecenter.widget.fragment.base.HomeArticleFragment;
import com.telvezo.administrativeservicecenter.widget.fragment.business_tracking.OngoingBusinessCheckFragment;
import com.telvezo.administrativeservicecenter.widget.fragment.notification.ContentFragment;
import com.telvezo.administrativeservicecenter.widget.fragment.upcoming_business.StatusFragment;
import com.telvezo.administrativeservicecenter.widget.fragment.zhengwu.ZhengWuContentFragment;
import com.telvezo.administrativeservicecenter.widget.user_center.BusinessTrackingFragmentActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.NotificationFragmentActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.UpcomingBusinessFragmentActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.dan_ren.GSZCActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reading as a user does it, against the stub: the home banner and grids, the 政务 tab, channel
 * article lists, department guides and samples, web pages, messages and the two business lists.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest extends Host {

    /**
     * Prefix of the picture addresses the stub serves; tests check that an image controller's text
     * contains this prefix followed by a file name.
     */
    private static final String FILES = "http://api.service-hub.example/files/";

    /**
     * Title of the message a newly registered user receives; the messages test reaches it only
     * after scrolling to the end of the list.
     */
    private static final String WELCOME = "欢迎使用区行政服务中心";

    @Test
    public void homeShowsTheBannersAndEachIconOpensWhatItNames() throws Exception {
        HomeFragmentActivity home = launch();
        // The banner title's parent is the page view that also holds the banner's picture.
        View banner = (View) waitText(home, "区行政服务中心掌上办事").getParent();
        SimpleDraweeView picture = banner.findViewById(R.id.image_ad);
        assertTrue(picture.getController().toString().contains(FILES + "banner1.png"));

        // Cell 0 of the first grid starts a separate activity, while cells 1 to 5 open a
        // NavGSJFragment inside home. departments and guides are indexed by i - 1, and a null
        // guide means that department's guide row is not opened.
        assertStarts(NavGSJActivity.class, pick(home, R.id.gridview_home, 0));
        String[] departments = {"卫计局", "商务局", "文体局", "财政局", "民政局"};
        String[] guides = {null, null, null, "代理记账许可证办事指南", "社会团体成立登记办事指南"};
        for (int i = 1; i <= 5; i++) {
            pick(home, R.id.gridview_home, i);
            assertOnTop(home, NavGSJFragment.class, departments[i - 1]);
            if (guides[i - 1] != null) {
                tap(shown(home, R.id.tablerow1));
                waitText(home, guides[i - 1]);
                // The first back leaves the guide page and the back below leaves the department
                // page, so each iteration ends on home again.
                back(home);
            }
            back(home);
        }
        for (int i = 0; i < 6; i++) {
            Intent started = pick(home, R.id.gridview_home1, i);
            // In the second grid only cell 3 opens a fragment in place; cells 0, 1, 2, 4 and 5
            // each start DBFWActivity.
            if (i == 3) {
                assertOnTop(home, YouhuiItemFragment.class, "优惠政策");
                back(home);
            } else {
                assertStarts(DBFWActivity.class, started);
            }
        }
        Intent web = pick(home, R.id.gridview_home2, 0);
        assertStarts(HomeWebActivity.class, web);
        assertEquals("人事社保", web.getStringExtra(Constant.NAME));
        assertEquals("https://www.fzshbx.org/sb_login.jsp", web.getStringExtra("url"));
        assertStarts(HomeWebActivity.class, pick(home, R.id.gridview_home2, 1));
        // Cell 2 of the third grid opens an article list inside home rather than starting a
        // screen, so the Intent returned by pick is not checked.
        pick(home, R.id.gridview_home2, 2);
        assertOnTop(home, HomeArticleFragment.class, "代理记账");
        waitText(home, "代理记账服务办理须知");
        back(home);

        tap(shown(home, R.id.tv_xingzheng_more));
        assertOnTop(home, DaiBanFragment.class, "行政");
        // Goes back to the home tab first, because the 便民 "more" link is found only while the home
        // tab is shown.
        tap(home.findViewById(R.id.btn_home));
        tap(shown(home, R.id.tv_bianmin_more));
        assertOnTop(home, BianMinFragment.class, "便民");
    }

    @Test
    public void zhengWuTabListsEachCategoryAndOpensTheArticle() throws Exception {
        HomeFragmentActivity home = launch();
        tap(home.findViewById(R.id.btn_zhengwu));
        // Waits until a view with the category text 政策解读 is shown, meaning the category tabs have
        // been filled from the server.
        waitFor("the category tabs", () -> text(home, "政策解读") != null);
        SmartTabLayout tabs = shown(home, R.id.zhengwu_article_category);
        assertEquals("政策法规", ((TextView) tabs.getTabAt(0)).getText().toString());
        assertEquals("通知公告", ((TextView) tabs.getTabAt(2)).getText().toString());

        TextView first = waitText(home, "区行政审批事项目录（示例）");
        // The list row is the item view containing the title; its combined category-and-title text
        // and its picture are checked below.
        View row = list(home).findContainingItemView(first);
        assertNotNull(text(row, "政策法规：区行政审批事项目录（示例）"));
        SimpleDraweeView picture = row.findViewById(R.id.image_ad);
        assertTrue(picture.getController().toString().contains(FILES + "article4.png"));
        scrollToEnd(home);
        waitText(home, "区便民服务事项清单");

        // Scrolls back to the top before tapping, since after scrolling to the end the first row
        // may be detached, and find sees only shown views.
        list(home).scrollToPosition(0);
        tap(list(home).findContainingItemView(waitText(home, "区行政审批事项目录（示例）")));
        assertOnTop(home, ZhengWuContentFragment.class, "政务");
        assertArticle(home, "区行政审批事项目录（示例）", "2024-04-27 09:30", "政策法规",
                "<h3>区行政审批事项目录（示例）</h3>");
        tap(shown(home, R.id.layout_title_bar_back));
        assertNotNull(text(home, "区行政审批事项目录（示例）"));
        // After back, shown returns null for the article's WebView because it is no longer on
        // screen.
        assertNull(shown(home, R.id.webview_content));

        tap(tabs.getTabAt(2));
        waitText(home, "服务中心节假日办公安排");
        // Tapping the third category tab must also move the pager to page 2.
        assertEquals(2, ((ViewPager) shown(home, R.id.viewpager_zhengwu)).getCurrentItem());
    }

    @Test
    public void channelListRefreshesLoadsMoreAndOpensTheArticle() throws Exception {
        HomeFragmentActivity home = launch();
        tap(home.findViewById(R.id.btn_bianmin));
        pick(home, R.id.gridview_bianmin, 0);
        assertOnTop(home, HomeArticleFragment.class, "优惠政策");
        waitText(home, "城乡低保申请须知");
        scrollToEnd(home);
        waitText(home, "科技计划项目补助申报通知");

        // Log size before the pull, so that only the lines the refresh produced are searched.
        int before = stub.log().size();
        pull(home);
        waitFor("the refresh", () -> !((SwipeRefreshLayout) list(home).getParent()).isRefreshing());
        // The (?s) flag lets .* cross the newlines of the joined log, and the pattern requires a
        // getList request carrying number=5 and name=changes.
        assertTrue(String.join("\n", stub.log().subList(before, stub.log().size()))
                .matches("(?s).*/article/getList/ \\{number=5, name=changes.*"));

        tap(list(home).findContainingItemView(waitText(home, "小微企业税收优惠政策解读")));
        assertOnTop(home, ZhengWuContentFragment.class, "优惠政策");
        assertArticle(home, "小微企业税收优惠政策解读", "2024-04-11 09:30", "优惠政策",
                "<h3>小微企业税收优惠政策解读</h3>");
        tap(shown(home, R.id.layout_title_bar_back));
        assertOnTop(home, HomeArticleFragment.class, "优惠政策");
    }

    @Test
    public void listEndsWithNoMoreWhenTheServerHasNoMore() throws Exception {
        HomeFragmentActivity home = launch();
        pick(home, R.id.gridview_home2, 2);
        waitText(home, "没有更多了");
        // Counts the list requests made so far for this channel, so the scroll below can be shown
        // to ask for nothing more.
        int asked = requests("name=account");
        scrollToEnd(home);
        assertEquals(asked, requests("name=account"));
        // The adapter holds exactly 3 items once the server has no more.
        assertEquals(3, list(home).getAdapter().getItemCount());
    }

    @Test
    public void departmentGuidesAndSamplesOpenTheirArticles() throws Exception {
        HomeFragmentActivity home = launch();
        tap(home.findViewById(R.id.btn_daiban));
        pick(home, R.id.gridview_daiban, 1);
        assertOnTop(home, NavGSJFragment.class, "卫计局");
        back(home);
        Intent menu = pick(home, R.id.gridview_daiban, 0);
        assertStarts(NavGSJActivity.class, menu);

        // The started Intent is only recorded, so the screen is built from it here to continue
        // into it.
        Activity gsj = Robolectric.buildActivity(NavGSJActivity.class, menu).setup().get();
        tap(gsj.findViewById(R.id.tablerow1));
        Intent guides = shadowOf(gsj).getNextStartedActivity();
        assertStarts(BSZNActivity.class, guides);
        BSZNActivity bszn = Robolectric.buildActivity(BSZNActivity.class, guides).setup().get();
        waitText(bszn, "一人有限公司登记");
        AdapterView<?> categories = bszn.findViewById(R.id.listView);
        pause();
        // Clicks the second category, passing its child view with position 1 and id 1; the list it
        // starts must carry GSDJDANREN as its name.
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        Intent list = shadowOf(bszn).getNextStartedActivity();
        assertEquals("GSDJDANREN", list.getStringExtra("name"));
        Intent article = openFirstArticle(list, "一人有限公司登记办事指南");
        CKFBContentActivity content = Robolectric.buildActivity(CKFBContentActivity.class, article).setup().get();
        assertArticle(content, "一人有限公司登记办事指南", "2024-05-25 09:30", "一人有限公司登记",
                "<h3>一人有限公司登记</h3>");
        assertNotNull(text(content, "办事指南"));

        // The form is built without an Intent. Its sample button starts a list whose title extra
        // is 查看范本.
        GSZCActivity form = Robolectric.buildActivity(GSZCActivity.class).setup().get();
        tap(form.findViewById(R.id.View));
        Intent samples = shadowOf(form).getNextStartedActivity();
        assertEquals("查看范本", samples.getStringExtra("title"));
        openFirstArticle(samples, "单人公司章程范本");
    }

    @Test
    public void webPagesLoadTheAddressUnderTheTitle() throws Exception {
        HomeFragmentActivity home = launch();
        tap(home.findViewById(R.id.btn_bianmin));
        Intent started = pick(home, R.id.gridview_bianmin, 1);
        HomeWebActivity web = Robolectric.buildActivity(HomeWebActivity.class, started).setup().get();
        assertEquals("水费", ((TextView) web.findViewById(R.id.text_title_bar_title)).getText().toString());
        // The WebView's shadow records the last address loaded, which must be the url extra the
        // grid cell passed.
        assertEquals("http://chongzhi.jd.com/index.action?bussType=3",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        tap(web.findViewById(R.id.layout_title_bar_back));
        assertTrue(web.isFinishing());
    }

    @Test
    public void messagesListTheUsersMessagesAndOpenOne() throws Exception {
        HomeFragmentActivity home = launch();
        tap(home.findViewById(R.id.btn_user));
        tap(shown(home, R.id.user_center_notification));
        // Without a session the notification row only shows a toast and starts no screen.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        String phone = loginNewPerson();
        for (int i = 1; i <= 5; i++) {
            // Five pre-reviews add messages for the user, so the list shows a pre-review message
            // first and the welcome message is reached by scrolling to the end.
            submitPretrial("材料" + i);
        }
        tap(shown(home, R.id.user_center_notification));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(NotificationFragmentActivity.class.getName(), started.getComponent().getClassName());
        FragmentActivity messages = Robolectric.buildActivity(NotificationFragmentActivity.class, started)
                .setup().get();
        View first = (View) waitText(messages, "已收到您的预审申请").getParent();
        // The time is shown to the minute, in the form four digits, a dash, two digits, a dash,
        // two digits, a space, then hour and minute.
        assertTrue(((TextView) first.findViewById(R.id.text_notification_time)).getText().toString()
                .matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        scrollToEnd(messages);
        tap(list(messages).findContainingItemView(waitText(messages, WELCOME)));

        // Opening a message replaces the list inside framelayout_notification with a
        // ContentFragment.
        assertTrue(messages.getSupportFragmentManager()
                .findFragmentById(R.id.framelayout_notification) instanceof ContentFragment);
        waitFor("the message", () -> text(messages, "注册成功！您可以在本应用查看办事指南、申请代办服务和接收办理通知。") != null);
        assertEquals(WELCOME, ((TextView) shown(messages, R.id.text_notification_content_title)).getText().toString());
        tap(shown(messages, R.id.layout_title_bar_back));
        assertNull(shown(messages, R.id.text_notification_content_title));
        assertNotNull(waitText(messages, WELCOME));
        // Once the stub drops the user's messages, a pull to refresh must remove the pre-review
        // messages from the list.
        stub.clearMessages(phone);
        pull(messages);
        waitFor("the emptied list", () -> text(messages, "已收到您的预审申请") == null);
        // With the list showing, back closes the screen itself.
        tap(shown(messages, R.id.layout_title_bar_back));
        assertTrue(messages.isFinishing());
    }

    @Test
    public void businessListsOpenTheDetailAndBackReturnsThenCloses() throws Exception {
        // Logs in before launching, so the user center opens the business screens instead of
        // asking the user to log in.
        loginNewPerson();
        HomeFragmentActivity home = launch();
        tap(home.findViewById(R.id.btn_user));
        // rows, screens, details and titles are parallel arrays, one entry for business tracking
        // and one for upcoming business.
        int[] rows = {R.id.user_center_business_tracking, R.id.user_center_upcoming_business};
        Class<?>[] screens = {BusinessTrackingFragmentActivity.class, UpcomingBusinessFragmentActivity.class};
        Class<?>[] details = {OngoingBusinessCheckFragment.class, StatusFragment.class};
        String[] titles = {"业务追踪", "待办业务"};
        for (int i = 0; i < 2; i++) {
            tap(shown(home, rows[i]));
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            FragmentActivity business = Robolectric.buildActivity(
                    screens[i].asSubclass(FragmentActivity.class), started).setup().get();
            assertEquals(titles[i], ((TextView) shown(business, R.id.text_title_bar_title)).getText().toString());
            AdapterView<?> list = shown(business, R.id.listview_ongoing_business);
            assertNotNull(text(business, "个体户注册"));
            pause();
            list.performItemClick(list.getChildAt(0), 0, 0);
            // The detail is open once the list view is no longer shown; the fragment added last
            // must be the detail class.
            waitFor("the detail", () -> shown(business, R.id.listview_ongoing_business) == null);
            assertEquals(details[i], business.getSupportFragmentManager().getFragments()
                    .get(business.getSupportFragmentManager().getFragments().size() - 1).getClass());
            assertEquals(titles[i], ((TextView) shown(business, R.id.text_title_bar_title)).getText().toString());
            // The first back returns from the detail to the list, and the second back finishes the
            // screen.
            tap(shown(business, R.id.layout_title_bar_back));
            assertNotNull(text(business, "个体户注册"));
            tap(shown(business, R.id.layout_title_bar_back));
            assertTrue(business.isFinishing());
        }
    }

    /** Stores a pre-review for the signed-in user, which brings a message. */
    private static void submitPretrial(String material) {
        // A one-element array, because the anonymous callback can only write to an effectively
        // final local; waitFor polls it.
        boolean[] done = new boolean[1];
        HttpRequest.addPretrial(TokenHolder.getToken(context()), 1, 1, 1, 1, material, "",
                new MyCallBack<StatusInfo>() {
                    @Override
                    public void onSuccess(StatusInfo result) {
                        done[0] = true;
                    }
                });
        waitFor("the pre-review", () -> done[0]);
    }

    /** The article screen shows the stub's article: title, time, category and its HTML. */
    private static void assertArticle(Activity activity, String title, String time, String category,
            String html) {
        // The article arrives asynchronously, so the wait is on its time text. The category is
        // read from the description field, and the body must be loaded as data whose text starts
        // with the given HTML.
        waitFor("the article", () -> text(activity, time) != null);
        assertEquals(title, ((TextView) shown(activity, R.id.text_article_title_content)).getText().toString());
        assertEquals(category, ((TextView) shown(activity, R.id.text_description_content)).getText().toString());
        WebView body = shown(activity, R.id.webview_content);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.startsWith(html));
    }

    /** Opens the list the intent names, checks its title bar and first article, taps it. */
    private static Intent openFirstArticle(Intent intent, String firstTitle) {
        CKFBListActivity list = Robolectric.buildActivity(CKFBListActivity.class, intent).setup().get();
        // The list screen must show its title extra, and the article it starts must carry that
        // same title.
        assertNotNull(text(list, intent.getStringExtra("title")));
        TextView first = waitText(list, firstTitle);
        tap(list(list).findContainingItemView(first));
        Intent article = shadowOf(list).getNextStartedActivity();
        assertStarts(CKFBContentActivity.class, article);
        assertEquals(intent.getStringExtra("title"), article.getStringExtra("title"));
        return article;
    }

    /** Taps a grid cell as a user does; returns the screen it started, if any. */
    private static Intent pick(Activity activity, int grid, int position) {
        AdapterView<?> view = shown(activity, grid);
        pause();
        // Passes the cell's child view and uses the position as both position and id. pause first
        // resets the xUtils click clock so the click is not dropped as a double tap.
        view.performItemClick(view.getChildAt(position), position, position);
        waitFor("the tap", () -> true);
        // Returns null when the cell opened nothing. The shadow hands each started Intent out
        // once, so pick consumes it.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps at a user's pace: xUtils drops a tap that comes within 300 ms (wall clock) of the last. */
    private static void back(Activity activity) {
        // The waitFor that follows, whose condition is already true, only idles the main looper
        // once so the fragment transaction of the back press runs.
        activity.onBackPressed();
        waitFor("back", () -> true);
    }

    private static void assertStarts(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static void assertOnTop(FragmentActivity activity, Class<?> screen, String title) {
        // Takes Constant.from while it is visible, and otherwise the fragment in framelayout_home.
        // The title is read from the fragment's own view, so a title bar left in another screen
        // cannot match.
        Fragment top = Constant.from.isVisible() ? Constant.from
                : activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_home);
        assertEquals(screen, top.getClass());
        assertTrue(top.isVisible());
        assertEquals(title, ((TextView) top.getView().findViewById(R.id.text_title_bar_title)).getText().toString());
    }

    private static void scrollToEnd(Activity activity) {
        RecyclerView list = list(activity);
        // Jumps to the last item and idles once; callers then wait for text that appears only on
        // the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the scroll", () -> true);
    }

    /** Drags the list down from its top as a user pulls to refresh. */
    private static void pull(Activity activity) throws Exception {
        list(activity).scrollToPosition(0);
        waitFor("the top", () -> true);
        View layout = (View) list(activity).getParent();
        float x = layout.getWidth() / 2f;
        // Touch down 10 pixels from the top, then moves every 30 pixels down to 600 and releases
        // at 600. This is far enough that the layout must report refreshing, which the assertion
        // after the release checks.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 700, MotionEvent.ACTION_UP, x, 600, 0));
        assertTrue(((SwipeRefreshLayout) layout).isRefreshing());
        // On a device the spinner's animation ends through its view, which starts the refresh;
        // Robolectric ends view animations without that call, so it is made here.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        ViewGroup swipe = (ViewGroup) layout;
        // Every child except the RecyclerView gets the call, which reaches the spinner view
        // whatever its class is.
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (!(swipe.getChildAt(i) instanceof RecyclerView)) {
                end.invoke(swipe.getChildAt(i));
            }
        }
    }

    /**
     * Counts the stub's log lines for article list requests that contain the given text, for
     * example name=account.
     */
    private static int requests(String what) {
        int n = 0;
        for (String line : stub.log()) {
            if (line.contains("/article/getList/") && line.contains(what)) {
                n++;
            }
        }
        return n;
    }

    private static RecyclerView list(Activity activity) {
        // The first RecyclerView found depth-first among shown views; screens with several lists
        // get the top one.
        return find(activity.getWindow().getDecorView(), v -> v instanceof RecyclerView);
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V shown(Activity activity, int id) {
        // Returns null when no shown view has the id, which tests use to assert that a screen has
        // closed.
        return (V) find(activity.getWindow().getDecorView(), v -> v.getId() == id);
    }

    private static TextView waitText(Activity activity, String text) {
        // Polls until the text is shown, then looks it up again to return the view.
        waitFor(text, () -> text(activity, text) != null);
        return text(activity, text);
    }

    private static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    private static TextView text(View root, String text) {
        // Matches only a TextView whose whole text equals the string.
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    private interface Match {
        boolean test(View v);
    }

    /** The first shown view under root that matches. */
    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View root, Match match) {
        // isShown checks the view and all its ancestors, so a hidden view cuts off its whole
        // subtree. The search is depth-first and tests the root before its children.
        if (!root.isShown()) {
            return null;
        }
        if (match.test(root)) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
