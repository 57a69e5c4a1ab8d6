package com.telvezo.administrativeservicecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telvezo.administrativeservicecenter.R;
import com.telvezo.administrativeservicecenter.utils.Bimp;

/**
 * Photo grid of the upload forms: cells 0 to size-1 show the photos in Bimp.tempSelectBitmap,
 * cell size is the camera cell and cell size+1 the gallery cell.
 */
public class GridAdapter extends BaseAdapter {

    /**
     * Kept from the constructor's context, so rows inflate with that context's theme.
     */
    private LayoutInflater inflater;

    public GridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The chosen photos plus the camera and gallery cells.
        return Bimp.tempSelectBitmap.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        // There is no item object; callers work from the position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.item_grida_image);
        // Size is read on every bind, so after notifyDataSetChanged the extra cells follow the new
        // photo count.
        int size = Bimp.tempSelectBitmap.size();
        if (position < size) {
            image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
            image.setContentDescription(null);
        } else {
            // The camera and gallery cells share one icon; only their content descriptions tell
            // them apart.
            image.setImageResource(R.drawable.icon_addpic_unfocused);
            image.setContentDescription(position == size ? "拍照" : "从相册选择");
        }
        return convertView;
    }
}
