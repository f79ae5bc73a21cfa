/*
 * Shows image paths in a grid, loading each with Glide. The owner sets isDelete and fills entities
 * with the chosen paths, and a cell's mark view shows only when both hold for its path.
 */
package com.kx.photorepair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.kx.photorepair.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The image grid of My files. In select mode (isDelete) the marked paths (entities) show a mark.
 */
public class MyGalleryAdapter extends ArrayAdapter<String> {

    /**
     * Set by the owner together with entities; cells change only when getView runs again, so the
     * owner calls notifyDataSetChanged after changing either.
     */
    public boolean isDelete;
    public List<String> entities = new ArrayList<>();

    public MyGalleryAdapter(Context context, ArrayList<String> mData) {
        super(context, 0, mData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gallery, parent, false);
        }
        String path = getItem(position);
        // Glide replaces any earlier load on a reused ImageView, so a recycled cell does not keep
        // its old picture.
        Glide.with(getContext()).load(path).into((ImageView) convertView.findViewById(R.id.iv_item_gallery));
        convertView.findViewById(R.id.v_item_mark)
                .setVisibility(isDelete && entities.contains(path) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
