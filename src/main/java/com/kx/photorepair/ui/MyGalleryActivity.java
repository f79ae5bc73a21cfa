/*
 * Lists the files in the app's image folder in a grid, highest file name first, and lets the user
 * view them or delete a selection. The title's right button toggles the adapter's isDelete mode.
 * Entering the mode only redraws; pressing the button again deletes every path in
 * adapter.entities, clears the selection and reloads from disk. Item taps either change the
 * selection or open the photo viewer at that index, depending on the same flag.
 */
package com.kx.photorepair.ui;

import android.view.View;
import android.widget.GridView;

import com.kx.photorepair.R;
import com.kx.photorepair.adapter.MyGalleryAdapter;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.utils.File10Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class MyGalleryActivity extends BasisBaseActivity {

    private GridView gv;

    private MyGalleryAdapter adapter;

    private ArrayList<String> mData = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_gallery);
        gv = findViewById(R.id.gv_two);
        adapter = new MyGalleryAdapter(this, mData);
        gv.setAdapter(adapter);


        gv.setOnItemClickListener((adapterView, view, i, l) ->{
            // In delete mode a tap marks the path, or unmarks it when it is marked already.
            if(adapter.isDelete){
                if (!adapter.entities.remove(mData.get(i))) adapter.entities.add(mData.get(i));
                adapter.notifyDataSetChanged();

            }else {
                // The viewer receives the whole list and the tapped index.
                BasisInfo.startPhotoLook(mData, i);
            }
        });
    }

    @Override
    protected void initData() {

        titleLayout.setRightTvClick(v -> {

            if(adapter.isDelete){
                for (int i = 0;i<adapter.entities.size();i++){
                    new File(adapter.entities.get(i)).delete();
                }

                adapter.entities.clear();
                adapter.isDelete = false;

                loadPhotos();
            }else {
                adapter.isDelete = true;
                adapter.notifyDataSetChanged();
            }
            setRightText();
        });
        setRightText();
        loadPhotos();
    }

    private void setRightText(){
        if(adapter.isDelete){
            titleLayout.setTvRight("删除",getResources().getColor(R.color.main_color),-1);
        }else {
            titleLayout.setTvRight("选择",getResources().getColor(R.color.main_color),-1);
        }
    }

    private void loadPhotos() {

        File[] files = new File(File10Util.getBasePath("image")).listFiles();
        // Sorting is by path name, not by modification time.
        Arrays.sort(files);

        mData.clear();

        // newest files first
        for (int i = files.length - 1; i >= 0; i--) {
            mData.add(files[i].getAbsolutePath());
        }

        adapter.notifyDataSetChanged();

        // The empty view follows the reloaded list, including after a deletion removes the last
        // file.
        if (mData.size() == 0) {
            showNoMessage();
        } else {
            removeNoMessage();
        }


    }

    @Override
    public void baseClick(View v) {

    }
}
