/*
 * Terms screen for the agency service. It loads the "agreement" detail from the server into a
 * WebView. Back and disagree close the screen, while agree opens the company list with a type
 * mapped from the incoming "type" extra.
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

public class DBFWActivity extends Activity implements View.OnClickListener {

    private TextView title;

    private RelativeLayout back;

    private WebView webView;

    private Button btnagree;

    private Button btndiagree;

    private int type;

    /**
     * Read from the "type1" extra and used only when type is 2, where it is forwarded unchanged.
     */
    private int type1;

    private String titlename;

    private Callback.Cancelable cancelable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbfw);
        init();
    }

    private void init() {
        title = (TextView) findViewById(R.id.text_title_bar_title);
        back = (RelativeLayout) findViewById(R.id.layout_title_bar_back);
        btnagree = (Button) findViewById(R.id.btn_agree);
        btndiagree = (Button) findViewById(R.id.btn_disagree);
        webView = (WebView) findViewById(R.id.webview);
        title.setText("代办服务条款");
        back.setOnClickListener(this);
        btnagree.setOnClickListener(this);
        btndiagree.setOnClickListener(this);
        type = getIntent().getIntExtra("type", 0);
        type1 = getIntent().getIntExtra("type1", 0);
        titlename = getIntent().getStringExtra("title");
        // Returning true after loadUrl keeps links inside this WebView rather than handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Built-in zoom with its on-screen controls hidden leaves pinch zoom only.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        // Wide viewport plus overview mode zooms out so the page's full width fits the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        cancelable = HttpRequest.getDetail("agreement", myCallBack);
    }

    private MyCallBack<Detail> myCallBack = new MyCallBack<Detail>() {
        @Override
        public void onSuccess(Detail result) {
            if (result.getCode() == Constant.SUCCEED) {
                // The HTML is loaded with a null base URL, so relative links and images in the
                // content have no server to resolve against.
                webView.loadDataWithBaseURL(null, result.getData().getA_content(), "text/html", "UTF-8", null);
            } else {
                Toast.makeText(DBFWActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                finish();
                break;
            case R.id.btn_disagree:
                finish();
                break;
            case R.id.btn_agree:
                // The incoming type maps to the list's type as follows: 1 to 4 with the title, 2
                // to type1, 3 to 5, 4 to 6 and 7 to 7. Any other value, such as the default 0,
                // does nothing when agree is tapped.
                if (type == 1) {
                    Intent intent = new Intent(this, DBCompanyItemActivity.class);
                    intent.putExtra("type", 4);
                    intent.putExtra("title", titlename);
                    // Only this branch forwards the title; the others leave the list screen's
                    // "title" extra unset.
                    startActivity(intent);
                } else if (type == 2) {
                    Intent intent = new Intent(this, DBCompanyItemActivity.class);
                    intent.putExtra("type", type1);
                    startActivity(intent);
                } else if (type == 3) {
                    Intent intent = new Intent(this, DBCompanyItemActivity.class);
                    intent.putExtra("type", 5);
                    startActivity(intent);
                } else if (type == 4) {
                    Intent intent = new Intent(this, DBCompanyItemActivity.class);
                    intent.putExtra("type", 6);
                    startActivity(intent);
                }else if(type==7){
                    Intent intent = new Intent(this, DBCompanyItemActivity.class);
                    intent.putExtra("type", 7);
                    startActivity(intent);
                }
                // Agree never finishes this screen, so back from the company list returns to the
                // terms.
                break;
        }
    }
}
