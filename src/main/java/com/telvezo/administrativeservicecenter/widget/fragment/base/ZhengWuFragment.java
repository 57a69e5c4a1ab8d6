/*
 * Shows the article categories of the "policy" tab set as a swipeable pager with a tab strip. init
 * requests the category list. myCallBack turns each returned item into a tab title and a
 * ZhengWuArticleItemFragment page, then installs the adapter on the pager. onHiddenChanged repeats
 * the request only while no titles have arrived, so a failed first load is retried when this
 * fragment's visibility changes.
 */
package com.telvezo.administrativeservicecenter.widget.fragment.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.adapter.ZhengWuViewPagerAdapter;
import com.telvezo.administrativeservicecenter.base.BaseFragment;
import com.telvezo.administrativeservicecenter.common.Constant;
import com.telvezo.administrativeservicecenter.utils.HttpRequest;
import com.telvezo.administrativeservicecenter.utils.MyCallBack;
import com.telvezo.administrativeservicecenter.vo.ArticleTabbarItem;
import com.telvezo.administrativeservicecenter.widget.fragment.zhengwu.ZhengWuArticleItemFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_article_category)
public class ZhengWuFragment extends BaseFragment {

    @ViewInject(R.id.layout_title_bar_back)
    private RelativeLayout back;
    @ViewInject(R.id.text_title_bar_title)
    private TextView title;
    @ViewInject(R.id.zhengwu_article_category)
    private SmartTabLayout newsTabs;
    @ViewInject(R.id.viewpager_zhengwu)
    private ViewPager viewPager;

    /**
     * Tab titles in server order; its size tells whether a category list has loaded yet.
     */
    private List<String> titleList;
    private Callback.Cancelable cancelable;

    @Override
    public void init() {
        back.setVisibility(View.GONE);
        title.setText(R.string.module_zheng_wu);

        titleList = new ArrayList<>();

        cancelable = HttpRequest.getArticleTab("policy", myCallBack);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (titleList.size() == 0){
            cancelable = HttpRequest.getArticleTab("policy", myCallBack);
        }
    }

    private MyCallBack<ArticleTabbarItem> myCallBack = new MyCallBack<ArticleTabbarItem>() {
        @Override
        public void onSuccess(ArticleTabbarItem result) {
            super.onSuccess(result);

            if (result.getCode() == Constant.SUCCEED) {
                for (ArticleTabbarItem.DataBean item : result.getData()) {
                    titleList.add(item.getC_title());
                }
                List<Fragment> fragmentList = new ArrayList<>();
                // Pages are built in the same order as the titles, so page i pairs with title i in
                // the adapter; each page gets its category's c_name and this fragment.
                for (int i = 0; i < result.getData().size(); i++) {
                    fragmentList.add(new ZhengWuArticleItemFragment(result.getData().get(i).getC_name(), ZhengWuFragment.this));
                }
                // The child fragment manager keeps the pages nested under this fragment rather
                // than under the activity.
                FragmentManager manager = getChildFragmentManager();
                ZhengWuViewPagerAdapter viewPagerAdapter = new ZhengWuViewPagerAdapter(manager, fragmentList, titleList);
                viewPager.setAdapter(viewPagerAdapter);
                // The tab strip is bound after the adapter is set, so it can build its tabs from
                // the pager's adapter.
                newsTabs.setViewPager(viewPager);
            }
            else {
                Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    };
}
