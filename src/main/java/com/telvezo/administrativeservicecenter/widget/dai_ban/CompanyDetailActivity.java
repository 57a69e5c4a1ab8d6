/*
 * Loads one agency company and hands the user on to the matching application form. init reads the
 * four extras, binds the views and only then starts the detail request, because the callback
 * writes straight into those views. On a success code the callback fills the logo, name, feature,
 * business, address and content; otherwise it toasts the server's message. apply passes the
 * received id, name and title unchanged to the chosen form.
 */
package com.telvezo.administrativeservicecenter.widget.dai_ban;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.common.Constant;
import com.telvezo.administrativeservicecenter.utils.HttpRequest;
import com.telvezo.administrativeservicecenter.utils.MyCallBack;
import com.telvezo.administrativeservicecenter.vo.CompanyDetailInfo;

import org.xutils.common.Callback;

/**
 * Shows one agency company loaded by its id. The apply button opens the application form chosen
 * by the service type received from the company list, handing on the company id, name and title.
 */
public class CompanyDetailActivity extends Activity implements View.OnClickListener {

    private TextView title;

    private RelativeLayout back;

    private SimpleDraweeView logo;

    private TextView name;

    private TextView feature;

    private TextView business;

    private TextView address;

    private TextView content;

    private Button btnapply;

    /**
     * Service type from the extras. A missing extra gives 0, which apply treats like any unknown
     * type and ignores.
     */
    private int type;

    /**
     * Kept as the received string so it can be passed on as is; it is parsed to an int only for
     * the detail request.
     */
    private String companyid;

    private String companyname;

    private String titlename;

    private Callback.Cancelable cancelable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);
        init();
    }

    private void init() {
        type = getIntent().getIntExtra("type", 0);
        companyid = getIntent().getStringExtra("id");
        companyname = getIntent().getStringExtra("name");
        titlename = getIntent().getStringExtra("title");
        title = (TextView) findViewById(R.id.text_title_bar_title);
        back = (RelativeLayout) findViewById(R.id.layout_title_bar_back);
        logo = (SimpleDraweeView) findViewById(R.id.img_company_logo);
        name = (TextView) findViewById(R.id.text_company_name);
        feature = (TextView) findViewById(R.id.text_company_feature);
        business = (TextView) findViewById(R.id.text_company_business);
        address = (TextView) findViewById(R.id.text_company_address);
        content = (TextView) findViewById(R.id.text_company_content);
        btnapply = (Button) findViewById(R.id.btn_apply);
        title.setText("企业详情");
        back.setOnClickListener(this);
        btnapply.setOnClickListener(this);
        // The id extra must be a decimal integer string: a null or non-numeric value makes
        // parseInt throw here, before the screen shows anything.
        cancelable = HttpRequest.getCompanyDetail(Integer.parseInt(companyid), myCallBack);
    }

    /**
     * Instance field initializers run when the activity is constructed, before onCreate, so this
     * callback already exists when init passes it to the request.
     */
    private MyCallBack<CompanyDetailInfo> myCallBack = new MyCallBack<CompanyDetailInfo>() {
        @Override
        public void onSuccess(CompanyDetailInfo result) {
            super.onSuccess(result);
            // On success, data is read without a null check, so such a reply must carry a data
            // object.
            if (result.getCode() == Constant.SUCCEED) {
                logo.setImageURI(result.getData().getSc_logo());
                name.setText(result.getData().getSc_company());
                feature.setText(result.getData().getSc_feature());
                business.setText(result.getData().getSc_business());
                address.setText(result.getData().getSc_address());
                // sc_content is HTML.
                content.setText(Html.fromHtml(result.getData().getSc_content()));
            } else {
                // Any other code leaves the views as laid out and only shows the server's message.
                Toast.makeText(CompanyDetailActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Opens the form for the service type: 1 LouYuJingJi, 2 ZhongDianXiangMu, 3 TeShuQunTi,
     * 4 SQDBFW, 5 SQDBFMORE, 6 QIYEZHUCEBIANGENG, 7 YouHuiZhengCe. Any other type does nothing.
     */
    private void apply() {
        Intent intent;
        switch (type) {
            case 1:
                intent = new Intent(this, LouYuJingJiActivity.class);
                break;
            case 2:
                intent = new Intent(this, ZhongDianXiangMuActivity.class);
                break;
            case 3:
                intent = new Intent(this, TeShuQunTiActivity.class);
                break;
            case 4:
                intent = new Intent(this, SQDBFWActivity.class);
                break;
            case 5:
                intent = new Intent(this, SQDBFMOREActivity.class);
                break;
            case 6:
                intent = new Intent(this, QIYEZHUCEBIANGENGActivity.class);
                break;
            case 7:
                intent = new Intent(this, YouHuiZhengCeActivity.class);
                break;
            default:
                return;
        }
        // These values are passed on under the same keys they arrived with.
        intent.putExtra("id", companyid);
        intent.putExtra("name", companyname);
        intent.putExtra("title", titlename);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the back area and the apply button register this listener in init.
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                finish();
                break;
            case R.id.btn_apply:
                apply();
                break;
        }
    }
}
