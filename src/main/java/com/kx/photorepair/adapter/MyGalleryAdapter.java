package com.kx.photorepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.kx.photorepair.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The image grid of My files. In select mode (isDelete) the marked paths (entities) show a mark.
 */
public class MyGalleryAdapter extends BaseAdapter {

    public boolean isDelete;
    public List<String> entities = new ArrayList<>();

    private final Context context;
    private final ArrayList<String> mData;

    public MyGalleryAdapter(Context context, ArrayList<String> mData) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false);
        }
        String path = mData.get(position);
        Glide.with(context).load(path).into((ImageView) convertView.findViewById(R.id.iv_item_gallery));
        convertView.findViewById(R.id.v_item_mark)
                .setVisibility(isDelete && entities.contains(path) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
