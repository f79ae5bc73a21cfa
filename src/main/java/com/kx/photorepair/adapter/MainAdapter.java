/*
 * Feeds a list of MainEntity items to a grid: each cell is inflated from item_main once, then
 * reused, and filled with the entity's image resource and name.
 */
package com.kx.photorepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kx.photorepair.R;
import com.kx.photorepair.entity.MainEntity;

import java.util.List;

/**
 * The home grid: picture and name of each feature.
 */
public class MainAdapter extends ArrayAdapter<MainEntity> {

    public MainAdapter(Context context, List<MainEntity> mData) {
        // Resource 0 is passed because getView inflates item_main itself instead of letting
        // ArrayAdapter inflate a layout.
        super(context, 0, mData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_main, parent, false);
        }
        MainEntity entity = getItem(position);
        ((ImageView) convertView.findViewById(R.id.iv_item_main)).setImageResource(entity.photo);
        ((TextView) convertView.findViewById(R.id.tv_item_main)).setText(entity.name);
        return convertView;
    }
}
