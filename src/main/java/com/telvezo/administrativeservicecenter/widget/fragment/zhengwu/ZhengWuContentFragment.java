/*
 * Shows one article. The constructor takes the fragment to return to, the article id and the
 * title-bar text, and init configures the WebView and then requests the article by id. When the
 * reply's code equals Constant.SUCCEED, the HTML body goes into the WebView and the title, update
 * time and category go into text views. Any other code shows the reply's message as a toast. The
 * back button removes this fragment and shows the stored one.
 */
package com.telvezo.administrativeservicecenter.widget.fragment.zhengwu;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.base.BaseFragment;
import com.telvezo.administrativeservicecenter.common.Constant;
import com.telvezo.administrativeservicecenter.utils.HttpRequest;
import com.telvezo.administrativeservicecenter.utils.MyCallBack;
import com.telvezo.administrativeservicecenter.vo.ArticleContent;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_article_content)
public class ZhengWuContentFragment extends BaseFragment {

    private static final String TAG = "ZhengWuContentFragment";
    private int id;
    private String mTitle;
    private Fragment fragment;
    private Callback.Cancelable cancelable;

    @ViewInject(R.id.text_title_bar_title)
    private TextView titleBarTitle;
    @ViewInject(R.id.text_article_title_content)
    private TextView title;
    @ViewInject(R.id.text_time_content)
    private TextView updateTime;
    @ViewInject(R.id.text_description_content)
    private TextView category;
    @ViewInject(R.id.webview_content)
    private WebView webView;

    private MyCallBack myCallBack = new MyCallBack<ArticleContent>() {
        @Override
        public void onSuccess(ArticleContent result) {
            Log.i(TAG, "onSuccess: " + result);
            if (result.getCode() == Constant.SUCCEED) {
                // A null base URL and explicit text/html with UTF-8 render the article body as an
                // HTML string rather than loading a page.
                webView.loadDataWithBaseURL(null, result.getData().getArticle().getDa_content(), "text/html", "UTF-8", null);
                title.setText(result.getData().getArticle().getD_title());
                updateTime.setText(result.getData().getArticle().getD_update_time());
                category.setText(result.getData().getArticle().getD_category());
            } else {
                Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    public ZhengWuContentFragment() {
    }

    @SuppressLint("ValidFragment")
    public ZhengWuContentFragment(Fragment fragment, int id, String title) {
        this.id = id;
        this.mTitle = title;
        this.fragment = fragment;
    }

    @Override
    public void init() {
        titleBarTitle.setText(mTitle);
        // This instance is published through a static field in Constant, where other code can
        // reach it; the field is set each time init runs.
        Constant.zhengWuContentFragment = this;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        // A wide viewport with overview mode scales the page to fit the screen width, and the
        // single-column layout reflows text to that width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The request is sent last so the WebView is fully configured before the reply can load
        // content into it.
        cancelable = HttpRequest.getArticle(id, myCallBack);
    }

    @Event(R.id.layout_title_bar_back)
    private void onClick(View view) {
        // The handler is bound to the back layout only, so this case is the one that runs.
        switch (view.getId()) {
            case R.id.layout_title_bar_back:
                FragmentManager manager = getFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.remove(this);
                transaction.show(fragment);
                transaction.commit();
                break;
        }
    }
}
