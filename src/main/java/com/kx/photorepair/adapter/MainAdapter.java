package com.kx.photorepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kx.photorepair.R;
import com.kx.photorepair.entity.MainEntity;

import java.util.List;

/**
 * The home grid: picture and name of each feature.
 */
public class MainAdapter extends BaseAdapter {

    private final Context context;
    private final List<MainEntity> mData;

    public MainAdapter(Context context, List<MainEntity> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_main, parent, false);
        }
        MainEntity entity = mData.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_item_main)).setImageResource(entity.photo);
        ((TextView) convertView.findViewById(R.id.tv_item_main)).setText(entity.name);
        return convertView;
    }
}
