/*
 * Shows one notification's title and body. The constructor takes the fragment to return to and the
 * notification id, init sends one content request with the user's token, and the callback writes
 * the reply into the two text views. The title-bar back button removes this fragment and shows the
 * stored fragment again, so the caller has to hide that fragment, not remove it, when it opens
 * this one.
 */
package com.telvezo.administrativeservicecenter.widget.fragment.notification;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.base.BaseFragment;
import com.telvezo.administrativeservicecenter.utils.HttpRequest;
import com.telvezo.administrativeservicecenter.utils.MyCallBack;
import com.telvezo.administrativeservicecenter.utils.TokenHolder;
import com.telvezo.administrativeservicecenter.vo.MessageContent;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_notification_content)
public class ContentFragment extends BaseFragment {

    /**
     * These are fixed request parameters: every content request asks for page 1 with 1 entry.
     */
    private int page = 1;
    private int number = 1;
    private Fragment fragment;
    private int id;
    private Callback.Cancelable cancelable;
    private MessageContent item;

    @ViewInject(R.id.text_title_bar_title)
    private TextView title;
    @ViewInject(R.id.text_notification_content_title)
    private TextView contenttitle;
    @ViewInject(R.id.text_notification_content)
    private TextView content;

    private MyCallBack myCallBack = new MyCallBack<MessageContent>() {
        @Override
        public void onSuccess(MessageContent result) {
            super.onSuccess(result);
            item = result;
            contenttitle.setText(item.getData().getN_title());
            content.setText(item.getData().getN_content());
        }
    };

    /**
     * Android uses this constructor when it recreates the fragment; fragment and id then keep
     * their defaults, null and 0.
     */
    public ContentFragment() {
    }

    @SuppressLint("ValidFragment")
    public ContentFragment(Fragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void init() {
        title.setText(R.string.title_notification);
        // The token is read when the request is sent. The text views stay empty until the reply
        // arrives and the callback fills them.
        cancelable = HttpRequest.getMessageContent(TokenHolder.getToken(getContext()), page, number, id, myCallBack);
    }

    @Event(R.id.layout_title_bar_back)
    private void onClick(View view) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(this);
        transaction.show(fragment);
        transaction.commit();
    }
}
