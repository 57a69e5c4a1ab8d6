/*
 * Builds the home screen: three icon grids of service shortcuts, an auto-paging ad banner, and a
 * title bar with its back button hidden. init fills each grid from a drawable array and starts the
 * ad request, whose callback refreshes the banner adapter. A grid tap either starts an activity or
 * adds a fragment into framelayout_home, hiding this one and putting the step on the back stack so
 * Back returns here. The two "more" links switch to tab fragments given to the constructor and
 * update the tab icons also given there, without using the back stack.
 */
package com.telvezo.administrativeservicecenter.widget.fragment.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;
import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.adapter.ADAdapter;
import com.telvezo.administrativeservicecenter.base.BaseFragment;
import com.telvezo.administrativeservicecenter.common.Constant;
import com.telvezo.administrativeservicecenter.utils.HttpRequest;
import com.telvezo.administrativeservicecenter.utils.MyCallBack;
import com.telvezo.administrativeservicecenter.view.NoScrollGridView;
import com.telvezo.administrativeservicecenter.vo.ADItem;
import com.telvezo.administrativeservicecenter.widget.HomeWebActivity;
import com.telvezo.administrativeservicecenter.widget.dai_ban.DBFWActivity;
import com.telvezo.administrativeservicecenter.widget.dai_ban.NavGSJActivity;
import com.telvezo.administrativeservicecenter.widget.dai_ban.NavGSJFragment;
import com.telvezo.administrativeservicecenter.widget.dai_ban.YouhuiItemFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_home)
public class HomeFragment extends BaseFragment{
    @ViewInject(R.id.gridview_home)
    private NoScrollGridView gridView;
    @ViewInject(R.id.gridview_home1)
    private NoScrollGridView gridView1;
    @ViewInject(R.id.gridview_home2)
    private NoScrollGridView gridView2;
    @ViewInject(R.id.rollviewpager)
    private RollPagerView rollPagerView;
    @ViewInject(R.id.text_title_bar_title)
    private TextView title;
    @ViewInject(R.id.layout_title_bar_back)
    private RelativeLayout back;
    /**
     * Bottom tab icons supplied by the caller; onClick swaps their images to mark the selected
     * tab.
     */
    private ImageView home, daiBan, bianMin;
    /**
     * Tab fragments supplied by the caller; onClick shows one if it is already added, otherwise
     * adds it.
     */
    private Fragment daiBanFragment, bianMinFragment;
    private FragmentManager manager;
    /**
     * Map key under which each grid item's drawable id is stored for SimpleAdapter.
     */
    private final static String ICON = "icon", ICON_NAME = "icon_name";
    private Callback.Cancelable cancelable;
    /**
     * Latest successful ad response, handed to the banner adapter.
     */
    private ADItem item;
    private ADAdapter adAdapter;
    public HomeFragment(){
    }
    @SuppressLint("ValidFragment")
    public HomeFragment(ImageView home, ImageView daiBan, ImageView bianMin, Fragment daiBanFragment, Fragment bianMinFragment){
        this.home = home;
        this.daiBan = daiBan;
        this.bianMin = bianMin;
        this.daiBanFragment = daiBanFragment;
        this.bianMinFragment = bianMinFragment;
    }

    @Override
    public void init() {
        // The home screen is the root, so its title-bar back button is hidden.
        back.setVisibility(View.GONE);
        // Kept for the click handlers, which begin every transaction on this manager.
        manager = getFragmentManager();
        title.setText(R.string.title_home);
        // The order of each array fixes what each grid position means in onItemClick; reordering
        // an icon changes which target a tap opens.
        int[] icon = {R.drawable.nav_shijian_new, R.drawable.nav_weiji_new, R.drawable.nav_shangwu_new,
                R.drawable.nav_wenti_new, R.drawable.nav_caizheng_new, R.drawable.nav_minzheng_new};
        int[] icon1 = {R.drawable.nav_zhuce_new, R.drawable.nav_biangen_new, R.drawable.nav_louyu_new,
                R.drawable.nav_youhui_new, R.drawable.nav_xiangmu_new, R.drawable.nav_teshu_new};
        int[] icon2 = {R.drawable.nav_renshi_new, R.drawable.nav_churu_new, R.drawable.nav_jizhang_new};
        ArrayList<HashMap<String, Object>> iconList = new ArrayList<>();
        // One map per icon holding only the ICON key; SimpleAdapter binds that drawable id to
        // icon_gridview in item_gridview1. The other two lists are built the same way.
        for(int i=0; i<icon.length; i++){
            HashMap<String, Object> map = new HashMap<>();
            map.put(ICON, icon[i]);
            iconList.add(map);
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(getContext(), iconList, R.layout.item_gridview1, new String[]{ICON},
                new int[]{R.id.icon_gridview});
        ArrayList<HashMap<String, Object>> iconList1 = new ArrayList<>();
        for(int i=0; i<icon1.length; i++){
            HashMap<String, Object> map = new HashMap<>();
            map.put(ICON, icon1[i]);
            iconList1.add(map);
        }
        SimpleAdapter simpleAdapter1 = new SimpleAdapter(getContext(), iconList1, R.layout.item_gridview1, new String[]{ICON},
                new int[]{R.id.icon_gridview});
        ArrayList<HashMap<String, Object>> iconList2 = new ArrayList<>();
        for(int i=0; i<icon2.length; i++){
            HashMap<String, Object> map = new HashMap<>();
            map.put(ICON, icon2[i]);
            iconList2.add(map);
        }
        SimpleAdapter simpleAdapter2 = new SimpleAdapter(getContext(), iconList2, R.layout.item_gridview1, new String[]{ICON},
                new int[]{R.id.icon_gridview});
        gridView.setAdapter(simpleAdapter);
        gridView1.setAdapter(simpleAdapter1);
        gridView2.setAdapter(simpleAdapter2);
        cancelable = HttpRequest.getAD(myCallBack);
        // Created after the request is sent; the response arrives later through the callback,
        // which stores it in item and calls refresh, so the banner starts from whatever item held
        // when this line ran.
        adAdapter = new ADAdapter(rollPagerView, R.layout.item_ad, item);
        rollPagerView.setHintView(new IconHintView(getContext(), R.drawable.view_hint_focus, R.drawable.view_hint_normal));
        rollPagerView.setAdapter(adAdapter);
    }
    private MyCallBack myCallBack = new MyCallBack<ADItem>(){
        @Override
        public void onSuccess(ADItem result) {
            super.onSuccess(result);
            // A non-success code shows the server message and leaves the banner unchanged.
            if (result.getCode() == Constant.SUCCEED){
                item = result;
                adAdapter.refresh(item);
            }else {
                Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Event(type = AdapterView.OnItemClickListener.class, value = {R.id.gridview_home, R.id.gridview_home1, R.id.gridview_home2})
    private void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // Begun for every tap but committed only in the branches that add a fragment; branches
        // that start an activity leave it unused.
        FragmentTransaction transaction = manager.beginTransaction();
        // The grid is told apart by view id, and position is the index into that grid's icon array
        // from init.
        if (parent.getId() == R.id.gridview_home){
            switch (position){
                case 0:
                    // The first icon of this grid opens its own activity; the other five share
                    // NavGSJFragment and differ only in the category code and title.
                    Intent intent0 = new Intent(getActivity(), NavGSJActivity.class);
                    startActivity(intent0);
                    break;
                case 1:
                    // Adds the fragment over this one, then hides this one and records the step on
                    // the back stack so Back returns here.
                    transaction.add(R.id.framelayout_home, new NavGSJFragment(this,
                            "BSZNWJJ", getString(R.string.nav_wei_ji)));
                    transaction.hide(this).addToBackStack(null).commit();
                    break;
                case 2:
                    transaction.add(R.id.framelayout_home, new NavGSJFragment(this,
                            "BSZNSWJ", getString(R.string.nav_shang_wu)));
                    transaction.hide(this).addToBackStack(null).commit();
                    break;
                case 3:
                    transaction.add(R.id.framelayout_home, new NavGSJFragment(this,
                            "BSZNWTJ", getString(R.string.nav_wen_ti)));
                    transaction.hide(this).addToBackStack(null).commit();
                    break;
                case 4:
                    transaction.add(R.id.framelayout_home, new NavGSJFragment(this,
                            "BSZNCZZ", getString(R.string.nav_cai_zheng)));
                    transaction.hide(this).addToBackStack(null).commit();
                    break;
                case 5:
                    transaction.add(R.id.framelayout_home, new NavGSJFragment(this,
                            "BSZNMINZHENJ", getString(R.string.nav_min_zheng)));
                    transaction.hide(this).addToBackStack(null).commit();
                    break;
                // Reached only if the grid shows more items than the six icons given in init.
                default:
                    Toast.makeText(getContext(), R.string.toast_in_development, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        else if (parent.getId() == R.id.gridview_home1){
            switch (position){
                case 0:
                    // Positions 0 and 1 start DBFWActivity with the same extras: type 4 and an
                    // empty title.
                    Intent intent0 = new Intent(getActivity(), DBFWActivity.class);
                    intent0.putExtra("type", 4);
                    intent0.putExtra("title", "");
                    startActivity(intent0);
                    break;
                case 1:
                    Intent intent1 = new Intent(getActivity(), DBFWActivity.class);
                    intent1.putExtra("type", 4);
                    intent1.putExtra("title", "");
                    startActivity(intent1);
                    break;
                case 2:
                    Intent intent2 = new Intent(getActivity(), DBFWActivity.class);
                    // Positions 2, 4 and 5 start DBFWActivity with type 2 and type1 set to 1, 2
                    // and 3 respectively.
                    intent2.putExtra("type", 2);
                    intent2.putExtra("type1", 1);
                    intent2.putExtra("title", "");
                    startActivity(intent2);
                    break;
                case 3:
                    // YouhuiItemFragment receives this fragment as its caller.
                    transaction.add(R.id.framelayout_home, new YouhuiItemFragment(this));
                    transaction.hide(this).addToBackStack(null).commit();
                    break;
                case 4:
                    Intent intent3 = new Intent(getActivity(), DBFWActivity.class);
                    intent3.putExtra("type", 2);
                    intent3.putExtra("title", "");
                    intent3.putExtra("type1", 2);
                    startActivity(intent3);
                    break;
                case 5:
                    Intent intent4 = new Intent(getActivity(), DBFWActivity.class);
                    intent4.putExtra("type", 2);
                    intent4.putExtra("title", "");
                    intent4.putExtra("type1", 3);
                    startActivity(intent4);
                    break;
                default:
                    Toast.makeText(getContext(), R.string.toast_in_development, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        else if(parent.getId() == R.id.gridview_home2){
            switch (position){
                case 0:
                    Intent intent = new Intent(getActivity(), HomeWebActivity.class);
                    // Positions 0 and 1 open a fixed web page in HomeWebActivity, passing the page
                    // address as url and a resource string as name.
                    intent.putExtra("url", "https://www.fzshbx.org/sb_login.jsp");
                    intent.putExtra("name", getString(R.string.nav_ren_shi));
                    startActivity(intent);
                    break;
                case 1:
                    Intent intent1 = new Intent(getActivity(), HomeWebActivity.class);
                    intent1.putExtra("url", "http://www.district-portal.example/ar/20140327000013.htm");
                    intent1.putExtra("name", getString(R.string.nav_chu_ru_jin));
                    startActivity(intent1);
                    break;
                case 2:
                    // Opens the article list for category account; its back button removes it and
                    // shows this fragment again.
                    transaction.add(R.id.framelayout_home, new HomeArticleFragment(this,
                            "account", getString(R.string.nav_dai_li)));
                    transaction.hide(this).addToBackStack(null).commit();
                    break;
                default:
                    // This grid has three icons, so only positions past 2 land here.
                    Toast.makeText(getContext(), R.string.toast_in_development, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    @Event(type = View.OnClickListener.class, value = {R.id.tv_xingzheng_more, R.id.tv_bianmin_more})
    private void onClick(View v){
        FragmentTransaction transaction = manager.beginTransaction();
        switch (v.getId()){
            case R.id.tv_xingzheng_more:
                // The isAdded check shows an already-added tab fragment instead of adding it a
                // second time; unlike grid taps, this switch is not put on the back stack.
                if (daiBanFragment.isAdded()){
                    transaction.hide(this).show(daiBanFragment).commit();
                }else {
                    transaction.hide(this).add(R.id.framelayout_home, daiBanFragment).commit();
                }
                // Records the now-visible tab fragment in a static field shared with other
                // classes.
                Constant.from = daiBanFragment;
                // Marks the home tab unselected and the target tab selected; the other tab's icon
                // is left as it is.
                home.setImageResource(R.drawable.tabbar_home);
                daiBan.setImageResource(R.drawable.tabbar_xingzheng_pre);
                break;
            case R.id.tv_bianmin_more:
                if (bianMinFragment.isAdded()){
                    transaction.hide(this).show(bianMinFragment).commit();
                }else {
                    transaction.hide(this).add(R.id.framelayout_home, bianMinFragment).commit();
                }
                Constant.from = bianMinFragment;
                home.setImageResource(R.drawable.tabbar_home);
                bianMin.setImageResource(R.drawable.tabbar_bianmin_pre);
                break;
        }
    }
}
