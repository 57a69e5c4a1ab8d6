/*
 * Shows a twelve-cell grid of convenience services and routes each tap by grid position. init
 * builds one map per cell from two parallel arrays, a drawable id and a label, and binds them to
 * the grid through a SimpleAdapter. onItemClick then does one of three things. It adds a
 * HomeArticleFragment over this fragment in the home frame layout, or starts HomeWebActivity with
 * a url and a name, or shows an in-development toast. The manager field is set in init and read on
 * every tap, so init has to run before the grid can be clicked.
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
import com.telvezo.administrativeservicecenter.widget.HomeWebActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils ContentView annotation supplies the layout, and the ViewInject fields below are
 * filled from it by view id before init touches them.
 */
@ContentView(R.layout.fragment_bianmin)
public class BianMinFragment extends BaseFragment {

    @ViewInject(R.id.layout_title_bar_back)
    private RelativeLayout back;
    @ViewInject(R.id.text_title_bar_title)
    private TextView title;
    @ViewInject(R.id.gridview_bianmin)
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

        manager = getFragmentManager();
        back.setVisibility(View.GONE);
        title.setText(R.string.title_bian_min);
        // Icons and labels are parallel arrays, and index i of each becomes grid cell i, the same
        // index onItemClick switches on. Both hold twelve entries. The loop runs to icon.length,
        // so a label array shorter than icon would throw ArrayIndexOutOfBoundsException.
        int[] icon = {R.drawable.nav_youhui, R.drawable.nav_shuifei, R.drawable.nav_dianfei, R.drawable.nav_ranqi, R.drawable.nav_guhua,
                R.drawable.nav_shouji, R.drawable.nav_gongzheng, R.drawable.nav_churujin, R.drawable.nav_renshi, R.drawable.nav_daili,
                R.drawable.nav_suiwu, R.drawable.nav_gongsi};
        String[] iconName = {getString(R.string.nav_you_hui), getString(R.string.nav_shui_fei), getString(R.string.nav_dian_fei), getString(R.string.nav_ran_qi_fei),
                getString(R.string.nav_gu_hua), getString(R.string.nav_shou_ji), getString(R.string.nav_gong_zheng), getString(R.string.nav_chu_ru_jin),
                getString(R.string.nav_ren_shi), getString(R.string.nav_dai_li), getString(R.string.nav_sui_wu), getString(R.string.nav_gong_si)};
        // One map per cell; entry 0, for example, holds the nav_youhui drawable id under ICON and
        // the nav_you_hui label under ICON_NAME.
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
     * index, 0 to 11.
     */
    @Event(value = R.id.gridview_bianmin, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Only the article-list cases commit this transaction; the web and toast cases leave it
        // uncommitted.
        FragmentTransaction transaction = manager.beginTransaction();
        Intent intent;
        // Each case number is a grid position and follows the order of the icon and iconName
        // arrays in init.
        switch (position) {
            case 0:
                // 优惠
                transaction.add(R.id.framelayout_home, new HomeArticleFragment(this, "changes", getString(R.string.nav_you_hui)));
                // Hiding rather than replacing keeps this fragment and its grid alive underneath.
                // addToBackStack(null) lets Back undo the add and the hide together.
                transaction.hide(this).addToBackStack(null).commit();
                break;
            case 1:
                // 水费
                intent = new Intent(getActivity(), HomeWebActivity.class);
                intent.putExtra("url", "http://chongzhi.jd.com/index.action?bussType=3");
                intent.putExtra("name", getString(R.string.nav_shui_fei));
                startActivity(intent);
                break;
            case 2:
                // 电费
                intent = new Intent(getActivity(), HomeWebActivity.class);
                intent.putExtra("url", "http://chongzhi.jd.com/index.action?bussType=3");
                intent.putExtra("name", getString(R.string.nav_dian_fei));
                startActivity(intent);
                break;
            case 3:
                // 燃气费
                intent = new Intent(getActivity(), HomeWebActivity.class);
                intent.putExtra("url", "http://chongzhi.jd.com/index.action?bussType=3");
                intent.putExtra("name", getString(R.string.nav_ran_qi_fei));
                startActivity(intent);
                break;
            case 4:
                // 固话
                intent = new Intent(getActivity(), HomeWebActivity.class);
                intent.putExtra("url", "http://chongzhi.jd.com/index.action?bussType=3");
                intent.putExtra("name", getString(R.string.nav_gu_hua));
                startActivity(intent);
                break;
            case 5:
                // 手机
                intent = new Intent(getActivity(), HomeWebActivity.class);
                intent.putExtra("url", "http://chongzhi.jd.com/index.action?bussType=3");
                intent.putExtra("name", getString(R.string.nav_shou_ji));
                startActivity(intent);
                break;
            case 6:
                // 公证
                Toast.makeText(getContext(), R.string.toast_in_development, Toast.LENGTH_SHORT).show();
                break;
            case 7:
                // 出入境
                intent = new Intent(getActivity(), HomeWebActivity.class);
                intent.putExtra("url", "http://www.jinan-fz-fj.gov.cn/ar/20140327000013.htm");
                intent.putExtra("name", getString(R.string.nav_chu_ru_jin));
                startActivity(intent);
                break;
            case 8:
                // 人社
                intent = new Intent(getActivity(), HomeWebActivity.class);
                intent.putExtra("url", "https://www.fzshbx.org/sb_login.jsp");
                intent.putExtra("name", getString(R.string.nav_ren_shi));
                startActivity(intent);
                break;
            case 9:
                // 代理
                transaction.add(R.id.framelayout_home, new HomeArticleFragment(this, "account", getString(R.string.nav_dai_li)));
                transaction.hide(this).addToBackStack(null).commit();
                break;
            case 10:
                // 税务
                transaction.add(R.id.framelayout_home, new HomeArticleFragment(this, "payment", getString(R.string.nav_sui_wu)));
                transaction.hide(this).addToBackStack(null).commit();
                break;
            case 11:
                // 公司
                transaction.add(R.id.framelayout_home, new HomeArticleFragment(this, "report", getString(R.string.nav_gong_si)));
                transaction.hide(this).addToBackStack(null).commit();
                break;
            // Every one of the twelve cells has a case, so default runs only if the arrays gain a
            // cell without a matching case.
            default:
                Toast.makeText(getContext(), R.string.toast_in_development, Toast.LENGTH_SHORT).show();
                break;
        }

    }

}
