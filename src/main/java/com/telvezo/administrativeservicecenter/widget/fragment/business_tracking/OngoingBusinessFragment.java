/*
 * Lists ongoing business for tracking and opens an OngoingBusinessCheckFragment over the list when
 * an item is tapped. The list holds one fixed entry built in init. Opening a detail adds it to the
 * business-tracking container and hides this fragment in one back-stacked transaction, which the
 * detail's own back tap reverses.
 */
package com.telvezo.administrativeservicecenter.widget.fragment.business_tracking;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.adapter.OngoingBusinessAdapter;
import com.telvezo.administrativeservicecenter.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_ongoing_business)
public class OngoingBusinessFragment extends BaseFragment{
    @ViewInject(R.id.listview_ongoing_business)//在办业务列表
    private ListView listView;
    @ViewInject(R.id.text_title_bar_title)
    private TextView title;

    private OngoingBusinessAdapter adapter;
    private List<String> list;

    /**
     * Recreated on every item tap; it receives this fragment so it can show it again.
     */
    private OngoingBusinessCheckFragment ongoingBusinessCheckFragment;

    @Override
    public void init() {
        title.setText(R.string.title_zui_zong);

        list = new ArrayList<>();
        list.add("个体户注册");

        adapter = new OngoingBusinessAdapter(getContext(), list);
        listView.setAdapter(adapter);
    }

    /**
     * The tapped position is not used; every item opens the same detail page.
     */
    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.listview_ongoing_business)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // Because the transaction below is put on the back stack, the system back key pops it,
        // removing the detail and showing this list again.
        ongoingBusinessCheckFragment = new OngoingBusinessCheckFragment(this);

        //获取当前fragment所属的fragment管理器
        FragmentManager manager = getFragmentManager();
        //fragment管理器开启一个事务
        FragmentTransaction transaction = manager.beginTransaction();
        //将fragment添加到容器中
        transaction.add(R.id.framelayout_business_tracking, ongoingBusinessCheckFragment);
        //隐藏自身
        transaction.hide(this);
        //将fragment加入返回栈
        transaction.addToBackStack(null);
        //事务管理器提交
        transaction.commit();
    }

    @Event(R.id.layout_title_bar_back)
    private void onClick(View v){
        // The title-bar back here closes the whole host activity rather than stepping back within
        // it.
        getActivity().finish();
    }
}
