/*
 * Displays one web page inside the app. onCreate inflates the layout, and init binds the title bar
 * and WebView, sets the title and then loads the address passed by the caller. The title bar back
 * button and the device back key both go through goBack, so both walk the page history before
 * leaving.
 */
package com.telvezo.administrativeservicecenter.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.common.Constant;

/**
 * Shows the page at the Constant.URL extra in a WebView, titled with the Constant.NAME extra. Back
 * steps back through the page history first and closes the screen when there is none.
 */
public class HomeWebActivity extends Activity implements View.OnClickListener {

    private TextView title;

    private RelativeLayout back;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_web);
        init();
    }

    private void init() {
        title = (TextView) findViewById(R.id.text_title_bar_title);
        back = (RelativeLayout) findViewById(R.id.layout_title_bar_back);
        webView = (WebView) findViewById(R.id.webview);
        title.setText(getIntent().getStringExtra(Constant.NAME));
        back.setOnClickListener(this);
        // With a WebViewClient set, links followed in the page load in this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra(Constant.URL));
    }

    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                goBack();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back handling never runs and cannot
        // close the screen while page history remains.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
