/*
 * Shows one article in full. init reads the title and id extras, sets up the WebView and asks
 * HttpRequest.getArticle for that id. The reply arrives in myCallBack. On Constant.SUCCEED it
 * loads the article's HTML into the WebView and fills the title, update-time and category views.
 * On any other code it shows the server message as a toast and leaves those views empty.
 * CKFBListActivity starts this screen with both extras.
 */
package com.telvezo.administrativeservicecenter.widget.fragment.base;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.base.BaseActivity;
import com.telvezo.administrativeservicecenter.common.Constant;
import com.telvezo.administrativeservicecenter.utils.HttpRequest;
import com.telvezo.administrativeservicecenter.utils.MyCallBack;
import com.telvezo.administrativeservicecenter.vo.ArticleContent;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_ckfbcontent)
public class CKFBContentActivity extends BaseActivity {

    @ViewInject(R.id.text_title_bar_title)
    private TextView titleBarTitle;
    private String texttitle;
    @ViewInject(R.id.webview_content)
    private WebView webView;
    @ViewInject(R.id.text_article_title_content)
    private TextView title;
    @ViewInject(R.id.text_time_content)
    private TextView updateTime;
    @ViewInject(R.id.text_description_content)
    private TextView category;
    private Callback.Cancelable cancelable;
    private MyCallBack myCallBack = new MyCallBack<ArticleContent>() {
        @Override
        public void onSuccess(ArticleContent result) {
            if (result.getCode() == Constant.SUCCEED) {
                // 正常返回数据
                webView.loadDataWithBaseURL(null, result.getData().getArticle().getDa_content(), "text/html", "UTF-8", null);
                title.setText(result.getData().getArticle().getD_title());
                updateTime.setText(result.getData().getArticle().getD_update_time());
                category.setText(result.getData().getArticle().getD_category());
            } else {
                Toast.makeText(CKFBContentActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void init() {

        texttitle = getIntent().getStringExtra("title");
        titleBarTitle.setText(texttitle);

        // Loading the url and returning true keeps link taps inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        // 设置webView推荐使用的窗口
        webSettings.setUseWideViewPort(true);
        // 设置webView加载的页面的模式
        webSettings.setLoadWithOverviewMode(true);

        // A missing id extra defaults to 0, and 0 is still sent to the server.
        int id = getIntent().getIntExtra("id", 0);
        cancelable = HttpRequest.getArticle(id, myCallBack);

    }

    /**
     * Wired by xUtils to the title-bar back control; finishing returns to whatever screen started
     * this one.
     */
    @Event(R.id.layout_title_bar_back)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_bar_back:
                finish();
                break;
            default:
                break;
        }
    }

}
