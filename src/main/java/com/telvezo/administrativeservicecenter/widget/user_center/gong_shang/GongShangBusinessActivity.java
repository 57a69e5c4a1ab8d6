/*
 * Menu screen for a set of business services. Each of the first four items needs a token from
 * TokenHolder. With a token, the item reports the choice to the server through
 * HttpRequest.saveAgency and opens the matching form activity; without one, it shows the log-in
 * toast and opens nothing. Items five and six open their activities with no token check and no
 * server call. Two strings read from SharedPreUtil go along with each report.
 */
package com.telvezo.administrativeservicecenter.widget.user_center.gong_shang;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.base.BaseActivity;
import com.telvezo.administrativeservicecenter.utils.HttpRequest;
import com.telvezo.administrativeservicecenter.utils.MyCallBack;
import com.telvezo.administrativeservicecenter.utils.SharedPreUtil;
import com.telvezo.administrativeservicecenter.utils.TokenHolder;
import com.telvezo.administrativeservicecenter.vo.StatusInfo;
import com.telvezo.administrativeservicecenter.widget.dai_ban.QYBGZXJQTActivity;
import com.telvezo.administrativeservicecenter.widget.dai_ban.SHIYAOZHIJIANActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.dan_ren.SimpleCompanyActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.duo_ren.MultiplayerActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.fengongsi.FGSActivity;
import com.telvezo.administrativeservicecenter.widget.user_center.gong_shang.ge_ti_hu.GeTiHuRegActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_business_gong_shang)
public class GongShangBusinessActivity extends BaseActivity {

    @ViewInject(R.id.text_title_bar_title)
    private TextView title;
    /**
     * Created in init, so onClick can read from it only after init has run.
     */
    private SharedPreUtil sp;

    /**
     * The reply to saveAgency is ignored: the handler body is empty, and the next screen opens
     * without waiting for it.
     */
    private MyCallBack myCallBack = new MyCallBack<StatusInfo>() {
        @Override
        public void onSuccess(StatusInfo result) {

        }
    };

    @Override
    public void init() {
        sp = new SharedPreUtil();
        title.setText("市监局");
    }

    /**
     * xUtils binds this method to the back area and to the six item views listed here; clicks on
     * other views never reach it.
     */
    @Event({R.id.layout_title_bar_back,
            R.id.business_selection_gongshang_item1,
            R.id.business_selection_gongshang_item2,
            R.id.business_selection_gongshang_item3,
            R.id.business_selection_gongshang_item4,
            R.id.business_selection_gongshang_item5,
            R.id.business_selection_gongshang_item6})
    private void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                finish();
                break;
            case R.id.business_selection_gongshang_item1:
                // The token is read once for this check and again as the first argument to
                // saveAgency.
                if (TokenHolder.getToken(GongShangBusinessActivity.this) != null) {
                    // Arguments follow one pattern across the four items: the item number (1 to
                    // 4), three zeros, then that item's two stored strings keyed temp(2n-1) and
                    // temp(2n). For example, item 2 sends temp3 and temp4, and a missing key sends
                    // the empty string.
                    HttpRequest.saveAgency(TokenHolder.getToken(GongShangBusinessActivity.this), 1, 0,
                            0, 0, sp.getString("temp1", ""), sp.getString("temp2", ""), myCallBack);
                    // The activity starts right after the request is issued, so navigation does
                    // not depend on the server's answer.
                    intent = new Intent(this, GeTiHuRegActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(GongShangBusinessActivity.this, R.string.toast_log_please, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.business_selection_gongshang_item2:
                if (TokenHolder.getToken(GongShangBusinessActivity.this) != null) {
                    HttpRequest.saveAgency(TokenHolder.getToken(GongShangBusinessActivity.this), 2, 0,
                            0, 0, sp.getString("temp3", ""), sp.getString("temp4", ""), myCallBack);
                    intent = new Intent(this, SimpleCompanyActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(GongShangBusinessActivity.this, R.string.toast_log_please, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.business_selection_gongshang_item3:
                if (TokenHolder.getToken(GongShangBusinessActivity.this) != null) {
                    HttpRequest.saveAgency(TokenHolder.getToken(GongShangBusinessActivity.this), 3, 0,
                            0, 0, sp.getString("temp5", ""), sp.getString("temp6", ""), myCallBack);
                    intent = new Intent(this, MultiplayerActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(GongShangBusinessActivity.this, R.string.toast_log_please, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.business_selection_gongshang_item4:
                if (TokenHolder.getToken(GongShangBusinessActivity.this) != null) {
                    HttpRequest.saveAgency(TokenHolder.getToken(GongShangBusinessActivity.this), 4, 0,
                            0, 0, sp.getString("temp7", ""), sp.getString("temp8", ""), myCallBack);
                    intent = new Intent(this, FGSActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(GongShangBusinessActivity.this, R.string.toast_log_please, Toast.LENGTH_SHORT).show();
                }
                break;
            // This item and the next make no login check and no saveAgency call; their activities
            // open directly.
            case R.id.business_selection_gongshang_item5:
                intent = new Intent(this, QYBGZXJQTActivity.class);
                startActivity(intent);
                break;
            case R.id.business_selection_gongshang_item6:
                intent = new Intent(this, SHIYAOZHIJIANActivity.class);
                startActivity(intent);
                break;
        }
    }
}
