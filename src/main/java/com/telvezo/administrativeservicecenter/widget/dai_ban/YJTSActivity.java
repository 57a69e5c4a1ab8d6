/*
 * A screen that shows a notice text before an online submission: it fetches the "yssm" detail
 * through HttpRequest.getDetail and renders its HTML in a WebView. Agreeing opens SQDBFW2Activity
 * and passes on the "title" extra this screen received; disagreeing or pressing back closes it.
 */
package com.telvezo.administrativeservicecenter.widget.dai_ban;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.common.Constant;
import com.telvezo.administrativeservicecenter.utils.HttpRequest;
import com.telvezo.administrativeservicecenter.utils.MyCallBack;
import com.telvezo.administrativeservicecenter.vo.Detail;

import org.xutils.common.Callback;

public class YJTSActivity extends Activity implements View.OnClickListener{
    private TextView title;
    private Button btnagree,btndiagree;
    private RelativeLayout back;
    private Callback.Cancelable cancelable;
    private WebView webView;
    private String titlename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yjts);
        init();
    }

    private void init() {
        title = (TextView) findViewById(R.id.text_title_bar_title);
        back = (RelativeLayout) findViewById(R.id.layout_title_bar_back);
        btnagree = (Button) findViewById(R.id.btn_agree);
        btndiagree = (Button) findViewById(R.id.btn_disagree);
        webView = (WebView) findViewById(R.id.webview);
        title.setText("在线提交预审说明");
        // Kept only to forward to SQDBFW2Activity when the user agrees.
        titlename=getIntent().getStringExtra("title");

        back.setOnClickListener(this);
        btnagree.setOnClickListener(this);
        btndiagree.setOnClickListener(this);
        webView.setWebViewClient(new WebViewClient(){
            // Returning true after loadUrl keeps any link the user taps inside this WebView
            // instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                //使用WebView加载显示url
                view.loadUrl(url);
                //返回true
                return true;
            }
        });
        //获取页面设置类
        WebSettings webSettings = webView.getSettings();
        //设置缩放控制可用
        webSettings.setBuiltInZoomControls(true);
        // JavaScript runs in whatever HTML the detail reply contains.
        webSettings.setJavaScriptEnabled(true);
// 设置可以支持缩放
        webSettings.setSupportZoom(true);
// 隐藏缩放工具
        webSettings.setDisplayZoomControls(false);
        //以下两种属性的设置，可以让页面展示更充满屏幕。
//扩大比例的缩放
        webSettings.setUseWideViewPort(true);
//自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // The reply arrives in myCallBack, which either renders the content or shows the server's
        // message.
        cancelable = HttpRequest.getDetail("yssm",myCallBack);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_agree:
                // This screen is not finished here, so back from SQDBFW2Activity returns to the
                // notice.
                Intent intent=new Intent(YJTSActivity.this,SQDBFW2Activity.class);
                intent.putExtra("title",titlename);
                startActivity(intent);
                break;
            case R.id.btn_disagree:
                finish();
                break;
            case R.id.layout_title_bar_back:
                finish();
                break;
            default:
                break;
        }

    }

    private MyCallBack myCallBack = new MyCallBack<Detail>() {
        @Override
        public void onSuccess(Detail result) {
            if (result.getCode()==Constant.SUCCEED) {
                // With a null base URL, relative links in the HTML have no base to resolve
                // against.
                webView.loadDataWithBaseURL(null,result.getData().getA_content(), "text/html","UTF-8",null);

            }else{
                Toast.makeText(YJTSActivity.this,result.getMsg(),Toast.LENGTH_SHORT).show();
            }
        }
    };

}
