/*
 * Hosts the two main tabs and listens for Bluetooth messages. A ViewPager2 holds DeviceFragment
 * and MeFragment. Its page callback and the bottom navigation listener stay in step through the
 * shared menuItem field: tapping a tab moves the pager, and the resulting page change checks the
 * matching menu item. A receive listener registered with the BleController singleton under the key
 * "AppHome" opens VideoActivity on one specific four-character hex message, and onDestroy removes
 * it with the same key. Storage, camera and audio permissions are requested on the first resume of
 * each instance.
 */
package com.zalletia.qianshuiapplication.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.base.BaseFragmentActivity;
import com.zalletia.qianshuiapplication.databinding.ActivityMainBinding;
import com.zalletia.qianshuiapplication.fragment.DeviceFragment;
import com.zalletia.qianshuiapplication.fragment.MeFragment;
import com.zalletia.qianshuiapplication.utils.HexUtil;
import com.zalletia.qianshuiapplication.utils.bleutils.BleController;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseFragmentActivity {

    private ActivityMainBinding binding;

    /**
     * Menu item currently shown as checked; null until the first page selection or tab tap.
     */
    private MenuItem menuItem;

    private BleController mBleController;

    /**
     * Set on the first resume so the permission request is not repeated each time the activity
     * resumes again.
     */
    private boolean permissionRequested;

    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        ArrayList<Fragment> fragmentList = new ArrayList<>();

        binding.pager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                switch (position) {
                    case 0:
                        return new DeviceFragment();
                    case 1:
                        return new MeFragment();
                    default:
                        // Not reached while getItemCount returns 2, since only positions 0 and 1
                        // are requested.
                        return new Fragment();
                }
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });

        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Unchecks the previous item; before any selection the first tab is taken to be
                // the checked one.
                if (menuItem != null) {
                    menuItem.setChecked(false);
                } else {
                    binding.nav.getMenu().getItem(0).setChecked(false);
                }
                menuItem = binding.nav.getMenu().getItem(position);
                menuItem.setChecked(true);
            }
        });

        binding.nav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                menuItem = item;
                switch (item.getItemId()) {
                    case R.id.nav_device_item:
                        binding.pager.setCurrentItem(0);
                        break;
                    case R.id.nav_me_item:
                        binding.pager.setCurrentItem(1);
                        break;
                }
                // Returning false means the navigation view does not mark the tab itself. The
                // check mark is set by the page callback above once setCurrentItem selects the
                // page.
                return false;
            }
        });

        binding.pager.setCurrentItem(0);

        mBleController = BleController.getInstance();

        mBleController.RegistReciveListener("AppHome", bytes -> {
            // Messages are ignored while VideoActivity is the top activity, so a repeated message
            // does not open another copy of it.
            if (ActivityUtils.getTopActivity() != null
                    && ActivityUtils.getTopActivity().getLocalClassName().contains("VideoActivity"))
                return;

            String hexMsg = HexUtil.bytesToHexString(bytes);
            // Only a converted string of exactly four characters is compared; empty or longer
            // conversions are ignored.
            if (!TextUtils.isEmpty(hexMsg) && hexMsg.length() == 4) {
                if (hexMsg.equals("f10b")) {
                    startActivity(new Intent(getBaseContext(), VideoActivity.class));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (permissionRequested) {
            return;
        }
        permissionRequested = true;
        // 申请存储、相机和录音权限
        XXPermissions.with(this)
                .permission(permissions)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener by the same key used at registration stops the singleton from
        // calling back into a destroyed activity.
        mBleController.UnregistReciveListener("AppHome");
    }
}
