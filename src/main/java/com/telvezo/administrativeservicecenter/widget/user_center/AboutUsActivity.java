/*
 * Shows the about-us page. init sets the title, sets up the WebView and asks HttpRequest.getDetail
 * for the "aboutus" entry. The callback then puts the returned HTML into that WebView, or shows
 * the server message in a Toast. The back bar closes the screen.
 */
package com.telvezo.administrativeservicecenter.widget.user_center;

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
import com.telvezo.administrativeservicecenter.vo.Detail;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_about_us)
public class AboutUsActivity extends BaseActivity {

    @ViewInject(R.id.text_title_bar_title)
    private TextView title;
    @ViewInject(R.id.webview)
    private WebView webView;

    @Override
    public void init() {
        title.setText("关于我们");
        //WebView加载web资源
        webView.setWebViewClient(new WebViewClient(){
            // Loading the tapped URL in this same view and returning true keeps link navigation
            // inside the WebView instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        //启用支持javascript
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//启用JS脚本
        settings.setBuiltInZoomControls(true);//显示放大缩小按钮
        settings.setSupportZoom(true);//支持缩放
        settings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        // Wide viewport together with overview mode scales the page so it first fits the screen
        // width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // The request is sent last, so the WebView is already set up before the callback can load
        // content into it.
        HttpRequest.getDetail("aboutus",myCallBack);
    }

    //获取关于我们详细信息回调
    private MyCallBack myCallBack = new MyCallBack<Detail>(){
        @Override
        public void onSuccess(Detail result) {
            if(result.getCode() == Constant.SUCCEED){
                // With a null base URL, relative links in the HTML have no page address to resolve
                // against.
                webView.loadDataWithBaseURL(null, result.getData().getA_content(), "text/html", "UTF-8", null);
            }else{
                Toast.makeText(AboutUsActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Event(R.id.layout_title_bar_back)
    private void OnClick(View view){
        finish();
    }
}
