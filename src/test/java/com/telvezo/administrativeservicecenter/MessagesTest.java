package com.telvezo.administrativeservicecenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telvezo.administrativeservicecenter.utils.HttpRequest;
import com.telvezo.administrativeservicecenter.utils.MyCallBack;
import com.telvezo.administrativeservicecenter.utils.TokenHolder;
import com.telvezo.administrativeservicecenter.vo.StatusInfo;
import com.telvezo.administrativeservicecenter.widget.HomeFragmentActivity;
import com.telvezo.administrativeservicecenter.widget.fragment.business_tracking.OngoingBusinessCheckFragment;
import com.telvezo.administrativeservicecenter.widget.fragment.notification.ContentFragment;
import com.telvezo.administrativeservicecenter.widget.fragment.upcoming_business.StatusFragment;
import com.telvezo.administrativeservicecenter.widget.user_center.BusinessTrackingFragmentActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.NotificationFragmentActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.UpcomingBusinessFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的 → 消息, 业务追踪 and 待办业务 as a user reaches them, against the stub.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends Host {

    private static final String WELCOME = "欢迎使用区行政服务中心";

    @Test
    public void messagesListTheUsersMessagesAndOpenOne() throws Exception {
        HomeFragmentActivity home = launch();
        press(home.findViewById(R.id.btn_user));
        press(shown(home, R.id.user_center_notification));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        loginNewPerson();
        for (int i = 1; i <= 5; i++) {
            submitPretrial("材料" + i);
        }
        press(shown(home, R.id.user_center_notification));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(NotificationFragmentActivity.class.getName(), started.getComponent().getClassName());
        FragmentActivity messages = Robolectric.buildActivity(NotificationFragmentActivity.class, started)
                .setup().get();
        View first = (View) waitText(messages, "已收到您的预审申请").getParent();
        assertTrue(((TextView) first.findViewById(R.id.text_notification_time)).getText().toString()
                .matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        RecyclerView list = find(messages.getWindow().getDecorView(), v -> v instanceof RecyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        press(list.findContainingItemView(waitText(messages, WELCOME)));

        assertTrue(messages.getSupportFragmentManager()
                .findFragmentById(R.id.framelayout_notification) instanceof ContentFragment);
        waitFor("the message", () -> text(messages, "注册成功！您可以在本应用查看办事指南、申请代办服务和接收办理通知。") != null);
        assertEquals(WELCOME, ((TextView) shown(messages, R.id.text_notification_content_title)).getText().toString());
        press(shown(messages, R.id.layout_title_bar_back));
        assertNull(shown(messages, R.id.text_notification_content_title));
        assertNotNull(waitText(messages, WELCOME));
        press(shown(messages, R.id.layout_title_bar_back));
        assertTrue(messages.isFinishing());
    }

    @Test
    public void businessListsOpenTheDetailAndBackReturnsThenCloses() throws Exception {
        loginNewPerson();
        HomeFragmentActivity home = launch();
        press(home.findViewById(R.id.btn_user));
        int[] rows = {R.id.user_center_business_tracking, R.id.user_center_upcoming_business};
        Class<?>[] screens = {BusinessTrackingFragmentActivity.class, UpcomingBusinessFragmentActivity.class};
        Class<?>[] details = {OngoingBusinessCheckFragment.class, StatusFragment.class};
        String[] titles = {"业务追踪", "待办业务"};
        for (int i = 0; i < 2; i++) {
            press(shown(home, rows[i]));
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            FragmentActivity business = Robolectric.buildActivity(
                    screens[i].asSubclass(FragmentActivity.class), started).setup().get();
            assertEquals(titles[i], ((TextView) shown(business, R.id.text_title_bar_title)).getText().toString());
            AdapterView<?> list = shown(business, R.id.listview_ongoing_business);
            assertNotNull(text(business, "个体户注册"));
            pace();
            list.performItemClick(list.getChildAt(0), 0, 0);
            waitFor("the detail", () -> shown(business, R.id.listview_ongoing_business) == null);
            assertEquals(details[i], business.getSupportFragmentManager().getFragments()
                    .get(business.getSupportFragmentManager().getFragments().size() - 1).getClass());
            assertEquals(titles[i], ((TextView) shown(business, R.id.text_title_bar_title)).getText().toString());
            press(shown(business, R.id.layout_title_bar_back));
            assertNotNull(text(business, "个体户注册"));
            press(shown(business, R.id.layout_title_bar_back));
            assertTrue(business.isFinishing());
        }
    }

    /** Stores a pre-review for the signed-in user, which brings a message. */
    private static void submitPretrial(String material) {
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

    /** Taps at a user's pace: xUtils drops a tap that comes within 300 ms (wall clock) of the last. */
    private static void press(View view) {
        pace();
        tap(view);
    }

    private static long lastTap;

    private static void pace() {
        waitFor("a user's pace", () -> System.currentTimeMillis() > lastTap + 350);
        lastTap = System.currentTimeMillis();
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V shown(Activity activity, int id) {
        return (V) find(activity.getWindow().getDecorView(), v -> v.getId() == id);
    }

    private static TextView waitText(Activity activity, String text) {
        waitFor(text, () -> text(activity, text) != null);
        return text(activity, text);
    }

    private static TextView text(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(),
                v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    private interface Match {
        boolean test(View v);
    }

    /** The first shown view under root that matches. */
    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View root, Match match) {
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
