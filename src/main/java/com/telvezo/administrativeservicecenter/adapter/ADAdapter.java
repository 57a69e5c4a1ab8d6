/*
 * Feeds a looping banner pager. Each page is inflated from the given layout and filled with the
 * image address and title of the matching entry in the ADItem's data list. refresh swaps in a new
 * ADItem and asks the pager to rebuild its pages. Until an item is set, the page count falls back
 * to four and the pages stay as inflated.
 */
package com.telvezo.administrativeservicecenter.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.vo.ADItem;

public class ADAdapter extends LoopPagerAdapter {

    private ADItem item;

    private int resource;

    public ADAdapter(RollPagerView viewPager, int resource, ADItem item) {
        super(viewPager);
        this.item = item;
        this.resource = resource;
    }


    public void refresh(ADItem item){
        this.item = item;
        notifyDataSetChanged();
    }

    @Override
    public View getView(ViewGroup container, int position) {

        // Inflating with a null parent drops the layout root's size, so full-size layout params
        // are set below once there is data to show.
        View view = LayoutInflater.from(container.getContext()).inflate(resource, null);

        SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.image_ad);
        TextView title = (TextView) view.findViewById(R.id.text_title_ad);

        if (item != null) {
            // position indexes the data list directly: page 0 shows the first entry, page 2 the
            // third. The image view loads its picture from the parsed address.
            Uri uri = Uri.parse(item.getData().get(position).getA_fileurl());
            image.setImageURI(uri);
            title.setText(item.getData().get(position).getA_title());
            title.setTextColor(Color.WHITE);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        return view;
    }

    @Override
    protected int getRealCount() {
        return item != null ? item.getData().size() : 4;
    }
}
