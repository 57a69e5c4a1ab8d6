/*
 * Shows a grid of government departments and routes each tap by grid position. init builds one map
 * per cell from two parallel arrays, a drawable id and a label, and binds them to the grid through
 * a SimpleAdapter. onItemClick handles the taps. The first cell starts NavGSJActivity. Cell 19 and
 * any cell without a case show an in-development toast. Every other cell adds a NavGSJFragment
 * over this fragment in the home frame layout, keyed by a per-department string, and puts the step
 * on the back stack. The manager field set in init is read on every tap.
 */
package com.telvezo.administrativeservicecenter.widget.fragment.base;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.base.BaseFragment;
import com.telvezo.administrativeservicecenter.widget.dai_ban.NavGSJActivity;
import com.telvezo.administrativeservicecenter.widget.dai_ban.NavGSJFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Declared Serializable; each NavGSJFragment created below receives this instance through its
 * constructor.
 */
@ContentView(R.layout.fragment_daiban)
public class DaiBanFragment extends BaseFragment implements Serializable {

    @ViewInject(R.id.layout_title_bar_back)
    private RelativeLayout back;
    @ViewInject(R.id.text_title_bar_title)
    private TextView title;
    @ViewInject(R.id.gridview_daiban)
    private GridView gridView;
    /**
     * The fragment manager from init; onItemClick opens one transaction on it per tap, whichever
     * case the tap takes.
     */
    private FragmentManager manager;

    /**
     * The map keys that join each cell's data to the adapter's from array; changing one means
     * changing both places.
     */
    private static final String ICON = "icon";
    private static final String ICON_NAME = "icon_name";

    @Override
    public void init() {

        // Hides the shared title bar's back control while this grid is shown.
        back.setVisibility(View.GONE);
        manager = getFragmentManager();
        title.setText(R.string.title_dai_ban);
        // Parallel arrays of twenty-three entries each. Index i of icon and of iconName together
        // make grid cell i, the same index onItemClick switches on, so adding or reordering a
        // department means editing both arrays and the switch at the same index. The loop runs to
        // icon.length, so a shorter label array would throw ArrayIndexOutOfBoundsException.
        int[] icon = {R.drawable.nav_gongshang, R.drawable.nav_weiji, R.drawable.nav_shangwu, R.drawable.nav_wenti, R.drawable.nav_anjian_new,
                R.drawable.nav_caizheng_new1, R.drawable.nav_fagai_new, R.drawable.nav_huanbao_new, R.drawable.nav_jianshe_new,
                R.drawable.nav_jiaoyu_new, R.drawable.nav_minzheng_new1, R.drawable.nav_tongji_new, R.drawable.nav_jiaotong_new,
                R.drawable.nav_jingxin_new, R.drawable.nav_yuanlin_new, R.drawable.nav_gongan_new, R.drawable.nav_shirong_new,
                R.drawable.nav_nonglin_new, R.drawable.nav_dangan_new, R.drawable.nav_guangbo_new, R.drawable.nav_minzong_new,
                R.drawable.nav_lvyou_new, R.drawable.nav_gongzheng_new};
        String[] iconName = {getString(R.string.nav_shi_jian_ju), getString(R.string.nav_wei_ji), getString(R.string.nav_shang_wu), getString(R.string.nav_wen_ti),
                getString(R.string.nav_an_jian), getString(R.string.nav_cai_zheng), getString(R.string.nav_fa_gai), getString(R.string.nav_huan_bao),
                getString(R.string.nav_jian_she), getString(R.string.nav_jiao_yu), getString(R.string.nav_min_zheng), getString(R.string.nav_tong_ji),
                getString(R.string.nav_jiao_tong), getString(R.string.nav_jin_xing), getString(R.string.nav_yuan_ling), getString(R.string.nav_gong_an),
                getString(R.string.nav_shi_rong), getString(R.string.nav_nong_lin), getString(R.string.nav_dan_an), getString(R.string.nav_guang_bo),
                getString(R.string.nav_min_zong), getString(R.string.nav_lv_you), getString(R.string.nav_gong_zhen)};
        // One map per cell; entry 0, for example, holds the nav_gongshang drawable id under ICON
        // and the nav_shi_jian_ju label under ICON_NAME.
        ArrayList<HashMap<String, Object>> iconList = new ArrayList<>();
        for (int i = 0; i < icon.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put(ICON, icon[i]);
            map.put(ICON_NAME, iconName[i]);
            iconList.add(map);
        }

        // SimpleAdapter pairs from keys with to view ids by position: ICON fills icon_gridview and
        // ICON_NAME fills text_icon_name. An Integer bound to an ImageView is used as a drawable
        // resource id.
        SimpleAdapter simpleAdapter = new SimpleAdapter(getContext(), iconList, R.layout.item_gridview, new String[]{ICON, ICON_NAME},
                new int[]{R.id.icon_gridview, R.id.text_icon_name});
        gridView.setAdapter(simpleAdapter);
    }

    /**
     * xUtils wires this private method as the grid's item listener; position is the tapped cell
     * index, 0 to 22.
     */
    @Event(value = R.id.gridview_daiban, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Only the NavGSJFragment cases commit this transaction; the activity and toast cases
        // leave it uncommitted.
        FragmentTransaction transaction = manager.beginTransaction();
        Intent intent;
        // The grid position follows the array order in init; the last icon, index 22,
        // has no case and falls through to default.
        switch (position) {
            case 0:
                // 市监局
                intent = new Intent(getActivity(), NavGSJActivity.class);
                startActivity(intent);
                break;
            case 1:
                // 卫计
                transaction.add(R.id.framelayout_home, new NavGSJFragment(this, "BSZNWJJ", getString(R.string.nav_wei_ji)));
                // Hiding rather than replacing keeps this grid alive underneath.
                // addToBackStack(null) lets Back undo the add and the hide together and show the
                // grid again.
                transaction.hide(this).addToBackStack(null).commit();
                break;
            case 2:
                // 商务
                transaction.add(R.id.framelayout_home, new NavGSJFragment(this, "BSZNSWJ", getString(R.string.nav_shang_wu)));
                transaction.hide(this).addToBackStack(null).commit();
                break;
            case 3:
                // 文体
                transaction.add(R.id.framelayout_home, new NavGSJFragment(this, "BSZNWTJ", getString(R.string.nav_wen_ti)));
                transaction.hide(this).addToBackStack(null).commit();
                break;
            case 4:
                // 安监
                transaction.add(R.id.framelayout_home, new NavGSJFragment(this, "BSZNAJJ", getString(R.string.nav_an_jian)));
                transaction.hide(this).addToBackStack(null).commit();
                break;
            case 5:
                // 财政
                transaction.add(R.id.framelayout_home, new NavGSJFragment(this, "BSZNCZZ", getString(R.string.nav_cai_zheng)));
                transaction.hide(this).addToBackStack(null).commit();
                break;
            case 6:
                // 发改
                transaction.add(R.id.framelayout_home, new NavGSJFragment(this, "BSZNFGJ", getString(R.string.nav_fa_gai)));
                transaction.hide(this).addToBackStack(null).commit();
                break;
            case 7:
                // 环保
                transaction.add(R.id.framelayout_home, new NavGSJFragment(this, "BSZNHBJ", getString(R.string.nav_huan_bao)));
                transaction.hide(this).addToBackStack(null).commit();
                break;
            case 8:
                // 建设
                transaction.add(R.id.framelayout_home, new NavGSJFragment(this, "BSZNJSJ", getString(R.string.nav_jian_she)));
                transaction.hide(this).addToBackStack(null).commit();
                break;
            case 9:
                // 教育
                transaction.add(R.id.framelayout_home, new NavGSJFragment(this, "BSZNJYJ", getString(R.string.nav_jiao_yu)));
                transaction.hide(this).addToBackStack(null).commit();
                break;
            case 10:
                // 民政
                transaction.add(R.id.framelayout_home, new NavGSJFragment(this, "BSZNMINZHENJ", getString(R.string.nav_min_zheng)));
                transaction.hide(this).addToBackStack(null).commit();
                break;
            case 11:
                // 统计
                transaction.add(R.id.framelayout_home, new NavGSJFragment(this, "BSZNTJJ", getString(R.string.nav_tong_ji)));
                transaction.hide(this).addToBackStack(null).commit();
                break;
            case 12:
                // 交通
                transaction.add(R.id.framelayout_home, new NavGSJFragment(this, "BSZNJTJ", getString(R.string.nav_jiao_tong)));
                transaction.hide(this).addToBackStack(null).commit();
                break;
            case 13:
                // 经信
                transaction.add(R.id.framelayout_home, new NavGSJFragment(this, "BSZNJXJ", getString(R.string.nav_jin_xing)));
                transaction.hide(this).addToBackStack(null).commit();
                break;
            case 14:
                // 园林
                transaction.add(R.id.framelayout_home, new NavGSJFragment(this, "BSZNYLJ", getString(R.string.nav_yuan_ling)));
                transaction.hide(this).addToBackStack(null).commit();
                break;
            case 15:
                // 公安
                transaction.add(R.id.framelayout_home, new NavGSJFragment(this, "BSZNGACRJ", getString(R.string.nav_gong_an)));
                transaction.hide(this).addToBackStack(null).commit();
                break;
            case 16:
                // 市容
                transaction.add(R.id.framelayout_home, new NavGSJFragment(this, "BSZNSRJ", getString(R.string.nav_shi_rong)));
                transaction.hide(this).addToBackStack(null).commit();
                break;
            case 17:
                // 农林
                transaction.add(R.id.framelayout_home, new NavGSJFragment(this, "BSZNNLSJ", getString(R.string.nav_nong_lin)));
                transaction.hide(this).addToBackStack(null).commit();
                break;
            case 18:
                // 档案
                transaction.add(R.id.framelayout_home, new NavGSJFragment(this, "BSZNDAJ", getString(R.string.nav_dan_an)));
                transaction.hide(this).addToBackStack(null).commit();
                break;
            case 19:
                // 广播
                Toast.makeText(getContext(), R.string.toast_in_development, Toast.LENGTH_SHORT).show();
                break;
            case 20:
                // 民宗
                transaction.add(R.id.framelayout_home, new NavGSJFragment(this, "BSZNMZJ", getString(R.string.nav_min_zong)));
                transaction.hide(this).addToBackStack(null).commit();
                break;
            case 21:
                // 旅游
                transaction.add(R.id.framelayout_home, new NavGSJFragment(this, "BSZNLYJ", getString(R.string.nav_lv_you)));
                transaction.hide(this).addToBackStack(null).commit();
                break;
            // Also reached by the last cell, index 22, so it shows the same in-development toast.
            default:
                Toast.makeText(getContext(), R.string.toast_in_development, Toast.LENGTH_SHORT).show();
                break;
        }

    }

}
