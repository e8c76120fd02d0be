/*
 * Hosts the three main tabs (edit, device and me) in a ViewPager driven by a tab bar. On startup
 * it also runs a version check, stores a default dive record when none exists, and listens on the
 * shared BleController for a device packet that opens VideoActivity. Tab positions and page
 * indexes line up because the fragment list and the tab list are built in the same order. The BLE
 * listener is registered under the key "AppHome" in init and removed with that key in onDestroy.
 * On back, the video player first gets to leave full-window mode; after that, two presses within
 * two seconds kill the process.
 */
package com.zalletia.qianshuiapplication.ui;

import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zenlenix.base.BaseActivity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.device.DeviceFragment;
import com.zalletia.qianshuiapplication.activity.VideoActivity;
import com.zalletia.qianshuiapplication.utils.bleutils.BleController;
import com.zalletia.qianshuiapplication.device.bleutils.callback.ConnectCallback;
import com.zalletia.qianshuiapplication.edit.EditFragment;
import com.zalletia.qianshuiapplication.entity.TabEntity;
import com.zalletia.qianshuiapplication.entity.TabItem;
import com.zalletia.qianshuiapplication.me.MeFragment;
import com.zalletia.qianshuiapplication.presenter.VersionCheckUpdatePresenter;
import com.zalletia.qianshuiapplication.ui.adapter.ViewPagerAdapter;
import com.zalletia.qianshuiapplication.utils.HexUtil;
import com.zalletia.qianshuiapplication.utlis.ScubaDiving;
import com.zalletia.qianshuiapplication.utlis.ScubaDivingUtil;
import com.zalletia.qianshuiapplication.widget.view.FitSystemWindowViewPager;
import com.zalletia.qianshuiapplication.widget.view.TabsLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面，TabLayout + Fragment
 */
public class MainActivity extends BaseActivity  implements
        ConnectCallback, VersionCheckUpdatePresenter.IVersionCheckUpdateView{

    private FitSystemWindowViewPager mViewPager;
    private TabsLayout mTabsLayout;
    private BleController mBleController;
    private VersionCheckUpdatePresenter mVersionCheckUpdatePresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    /**
     * This order must match the fragments added in init, because a tab's position is passed
     * straight to setCurrentItem.
     */
    private ArrayList<TabItem> getTabList() {
        ArrayList<TabItem> mTabList = new ArrayList<>();
        mTabList.clear();
        mTabList.add(new TabEntity(getString(R.string.main_act_navigation_color_reproduction), R.mipmap.nav_edit,
                R.mipmap.nav_edit2));
        mTabList.add(new TabEntity(getString(R.string.main_act_navigation_device), R.mipmap.nav_device,
                R.mipmap.nav_device2));
        mTabList.add(new TabEntity(getString(R.string.main_act_navigation_me), R.mipmap.nav_me,
                R.mipmap.nav_me2));
        return mTabList;
    }

    @Override
    protected void init() {
        // The BLE singleton is set up first, with the application context rather than the
        // activity, before init registers callbacks on it.
        BleController.getInstance().initble(getApplicationContext());
        mViewPager =  findViewById(R.id.view_pager);
        mTabsLayout =  findViewById(R.id.tab_layout);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(EditFragment.newInstance());
        fragmentList.add(DeviceFragment.newInstance());
        fragmentList.add(MeFragment.newInstance());
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        // The limit equals the page count, so all three fragments stay created when the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mViewPager.setAdapter(adapter);
        mTabsLayout.setTextSelectColor(ContextCompat.getColor(this, R.color.main_tab_sel));
        mTabsLayout.setTextUnselectColor(ContextCompat.getColor(this, R.color.main_tab));
        mTabsLayout.setIndicatorColor(ContextCompat.getColor(this, R.color.colorWhite));
        mTabsLayout.setTabData(getTabList());
        mTabsLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        //检查版本内容，弹出更新提示等操作
        mVersionCheckUpdatePresenter = new VersionCheckUpdatePresenter(this);
        // Results come back through the IVersionCheckUpdateView callbacks this activity
        // implements, such as onFail.
        mVersionCheckUpdatePresenter.onVersionCheckUpdate(this);

        // 尝试更新记录
        ScubaDiving scubaDiving = ScubaDivingUtil.getScubaDiving();
        // A placeholder dive is committed only when no record is stored. It gets fixed depth,
        // temperature and average values, and the current time in milliseconds, as a string, for
        // the start, time and end fields.
        if(scubaDiving == null) {
            scubaDiving = new ScubaDiving();
            scubaDiving.setMaxDepth("10");
            scubaDiving.setTemperature("25\u00b0C");
            scubaDiving.setStartTime(System.currentTimeMillis()+"");
            scubaDiving.setAverage("1000");
            scubaDiving.setTime(System.currentTimeMillis() + "");
            scubaDiving.setEndTime(System.currentTimeMillis() + "");
            ScubaDivingUtil.commitScubaDiving(scubaDiving);
        }

        mBleController = BleController.getInstance();
        mBleController.setConnectCallback(this);
        mBleController.RegistReciveListener("AppHome", data -> {
            // Packets are ignored while VideoActivity is already in front, so a repeated packet
            // does not open another video screen.
            if (App.getApplication().getShowTopActivity() instanceof VideoActivity ) return;
            String flag = HexUtil.bytesToHexString(data);
            // Each byte becomes two hex characters, so only two-byte packets pass this check. A
            // packet whose hex form equals "f10b" opens VideoActivity; any other value is ignored.
            if (TextUtils.isEmpty(flag) || flag.length()!=4)return;
            switch (flag){
                case "f10b":
                    startActivity(new Intent(getBaseContext(), VideoActivity.class));
                    break;
            }
        });
    }

    /**
     * 版本更新锁回调接口
     *
     * @param errorMsg
     */
    @Override
    public void onFail(String errorMsg) {
        // Dismisses any progress dialog left open by the version check before showing the error.
        hideProgressDialog();
        showToast(errorMsg);
    }

    @Override
    public void onBackPressed() {
        // When the video player is in full-window mode, this press only leaves that mode.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        // Uses the same key as the registration in init, so the listener is removed once this
        // activity is destroyed.
        mBleController.UnregistReciveListener("AppHome");
    }

    /**
     * Holds the time of the last back press that showed the exit toast. It starts at zero, so the
     * first press is always more than two seconds later.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (GSYVideoManager.backFromWindowFull(this)) {
                return true;
            }
            long secondTime = System.currentTimeMillis();
            // Example: a press at 10000 ms with firstTime 0 gives a gap of 10000, which is over
            // 2000, so the toast shows and firstTime becomes 10000. A second press at 11500 gives
            // a gap of 1500, which kills the process.
            if (secondTime - firstTime > 2000) {                                         //如果两次按键时间间隔大于2秒，则不退出
                Toast.makeText(this, R.string.act_main_text_ct, Toast.LENGTH_SHORT).show();
                firstTime = secondTime;//更新firstTime
                return true;
            } else {                                                    //两次按键小于2秒时，退出应用
                Process.killProcess(Process.myPid());
            }

        }
        // Reached for keys other than back.
        return super.onKeyUp(keyCode, event);
    }



    private int currentId = 0;



    /**
     * Left empty: this screen takes no action on connection results.
     */
    @Override
    public void onConnFailed() {

    }

    @Override
    public void onConnSuccess() {

    }
}
