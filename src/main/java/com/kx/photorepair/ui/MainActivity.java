/*
 * Home screen with a grid of five tools, two more tool buttons and a side drawer holding
 * MeFragment. Picking a tool stores its entry in mainEntity and its type in index, checks storage
 * permission, then opens the EasyPhotos album with request code 1101. When the album returns, the
 * first chosen path is sent with both values to DealWithActivity. If permission must be granted
 * first, onRequestPermissionsResult resumes the same step, so mainEntity and index must stay set
 * from the tap until the album result. The camera tool skips the album and opens
 * GeneratePhotoActivity after camera permission.
 */
package com.kx.photorepair.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.kx.photorepair.R;
import com.kx.photorepair.adapter.MainAdapter;
import com.kx.photorepair.entity.MainEntity;
import com.kx.photorepair.pay.WeChatPay;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.ui.TabMainActivity;
import com.yc.basis.utils.GlideEngine;
import com.yc.basis.utils.PermissionUtils;
import com.yc.basis.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends TabMainActivity {

    private GridView gv;

    private MainAdapter adapter;

    /**
     * Request codes: code for the album result, codeXj for camera permission; storage permission
     * uses 11010 inline.
     */
    private final int code = 1101;
    private final int codeXj = 1108;

    private List<MainEntity> mData = new ArrayList<>();

    private MainEntity mainEntity;

    private MeFragment meFragment;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);

        StatusBarUtil.setStatusBarHeight(findViewById(R.id.fl_main_title));
        drawerLayout = findViewById(R.id.dl_main);
        // MeFragment goes into the left drawer container; the reference is kept so baseClick can
        // refresh it before opening the drawer.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_main_left, meFragment = new MeFragment()).commit();

        gv = findViewById(R.id.gv_main);

        // The third argument is the tool type that becomes index, e.g. 拉伸恢复 at position 1 sends 5.
        mData.add(new MainEntity("图像无损放大", R.drawable.txwsefd, 4));
        mData.add(new MainEntity("拉伸恢复", R.drawable.lstxhfs,5));
        mData.add(new MainEntity("对比度增强", R.drawable.stxdbdzqs,3));
        mData.add(new MainEntity("图像去雾", R.drawable.stxqw, 2));
        mData.add(new MainEntity("卡通相机", R.drawable.ktxj,8));

        adapter = new MainAdapter(this, mData);
        gv.setAdapter(adapter);

        gv.setOnItemClickListener((parent, view, position, id) -> {

            // the last item opens the camera instead of the album
            if (position == mData.size() - 1) {
                // If this returns false, the codeXj branch of onRequestPermissionsResult opens the
                // camera screen once the grant is verified.
                if (PermissionUtils.isPermission(MainActivity.this, new String[]{Manifest.permission.CAMERA},
                        codeXj)) {
                    startActivity(new Intent(getApplicationContext(), GeneratePhotoActivity.class));
                }
                return;
            }
            // Both are set before the permission check, because the album result may arrive after
            // a permission round trip and reads them then.
            index = mData.get(position).type;
            mainEntity = mData.get(position);

            if (isPermission()) {
                startPhoto();
            }

        });

        findViewById(R.id.iv_main_wdwj).setOnClickListener(this);
        findViewById(R.id.ll_main_tpzq).setOnClickListener(this);
        findViewById(R.id.ll_main_txss).setOnClickListener(this);
        findViewById(R.id.iv_main_banner).setOnClickListener(this);
    }

    /**
     * True only when both storage permissions are held; 11010 is the code matched in
     * onRequestPermissionsResult.
     */
    private boolean isPermission() {
        if (!PermissionUtils.isPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE},
                11010)) {
            return false;
        } else {
            return true;
        }
    }

    private void startPhoto() {
        EasyPhotos.createAlbum(MainActivity.this, false,
                false, GlideEngine.getInstance())
                .start(code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each code resumes the step that needed it, 11010 the album and codeXj the camera screen,
        // and only when verificationPermission accepts the grant results.
        if (requestCode == 11010) {
            if (PermissionUtils.verificationPermission(this, permissions, grantResults)) {
                startPhoto();
            }
        }
        if (requestCode == codeXj) {
            if (PermissionUtils.verificationPermission(this, permissions, grantResults)) {
                startActivity(new Intent(getApplicationContext(), GeneratePhotoActivity.class));
            }
        }
    }

    private int index = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful album return under code 1101 is handled; a cancelled pick does
        // nothing.
        if (requestCode == code && resultCode == Activity.RESULT_OK) {

            // Every returned path is collected, but only list.get(0) is passed on.
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            List<String> list = new ArrayList<>();
            for (int i = 0; i < resultPhotos.size(); i++) {
                list.add(resultPhotos.get(i).path);
            }

            Intent intent = new Intent(getApplicationContext(), DealWithActivity.class);

            intent.putExtra("path", list.get(0));
            intent.putExtra("MainEntity", mainEntity);
            intent.putExtra("index", index);
            startActivity(intent);
        }
    }

    @Override
    public void baseClick(View v) {

        switch (v.getId()) {
            case R.id.iv_main_banner:
                // Logged-out users get WeChat login instead of the VIP page.
                if (!SPUtils.isLogin()) {
                    WeChatPay.weChatLogin(MainActivity.this);
                    break;
                }
                startActivity(new Intent(getApplicationContext(), VipActivity.class));
                break;
            case R.id.iv_main_wd:
                // The fragment reloads user and VIP details each time the drawer opens, so changes
                // since the last opening show.
                meFragment.setUser();
                meFragment.setVipText();
                drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.iv_main_wdwj:
                startActivity(new Intent(getApplicationContext(), MyGalleryActivity.class));
                break;
            case R.id.ll_main_tpzq:
                // Buttons outside the grid set index and mainEntity themselves, types 0 and 7
                // here, then follow the same album path as grid items.
                index = 0;
                mainEntity = new MainEntity("图片增强 ", R.drawable.txqxsdzq, 0);
                if (isPermission()) {
                    startPhoto();
                }
                break;
            case R.id.ll_main_txss:
                index = 7;

                mainEntity = new MainEntity("图像上色", R.drawable.txsss, 7);
                if (isPermission()) {
                    startPhoto();
                }
                break;
        }

    }
}
