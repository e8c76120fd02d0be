/*
 * Lets the user pick an address from a map screen and hands the chosen entry back to the calling
 * screen as a result. On creation the map shows the device position, and a one-shot location fix
 * starts a place search on the resolved address text; typing in the search box and pressing the
 * keyboard's search key starts the same search with the typed text. Both searches go through
 * PoiSearchPresenter, which reports back through onPoiSearched or onFail. Each hit becomes an
 * AddressSelect row in the list, and tapping a row ends the activity with that row. Location
 * permissions are checked on every onStart through the generated dispatcher.
 */
package com.zalletia.qianshuiapplication.me.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.zenlenix.base.BaseActivity;
import com.blankj.utilcode.utils.KeyboardUtils;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.entity.AddressSelect;
import com.zalletia.qianshuiapplication.me.binder.AddressSelectViewBinder;
import com.zalletia.qianshuiapplication.presenter.map.PoiSearchPresenter;
import com.zalletia.qianshuiapplication.utlis.LocationUtils;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class AddressSelectActivity extends BaseActivity
        implements TextView.OnEditorActionListener, PoiSearchPresenter.IPoiSearchView {

    private EditText etSearch;
    private MapView mMapView;
    private RecyclerView mRecyclerView;
    private MultiTypeAdapter mMultiTypeAdapter;
    private Items mItems;
    private Toolbar mToolbar;
    private PoiSearchPresenter mPoiSearchPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_address_select;
    }

    /**
     * Either runs getLocationPermission at once when every permission is already held, or asks the
     * system for the missing ones.
     */
    private void getPermission() {
        AddressSelectActivityPermissionsDispatcher.getLocationPermissionWithPermissionCheck(this);
    }

    /**
     * Runs only once every listed permission is granted, either straight from the check or after
     * the user grants the request.
     */
    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void getLocationPermission() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so a granted request still reaches getLocationPermission; a denial
        // leads to no call.
        AddressSelectActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back from settings re-checks the permissions.
        getPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared location client as well as the map, since the singleton would otherwise
        // keep running past this screen.
        LocationUtils.getInstance().onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView = (MapView) findViewById(R.id.mMapView);
        // MapView needs each lifecycle event forwarded, this one with the saved state, which is
        // why onResume, onPause, onDestroy and onSaveInstanceState also call into it.
        mMapView.onCreate(savedInstanceState);
        AMap aMap = mMapView.getMap();
        aMap.setMyLocationStyle(getMyLocationStyle());
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        LocationUtils.getInstance().
                setLocationSignIn().
                setCallback(new LocationUtils.Callback() {
                    @Override
                    public void onSuccess(AMapLocation aMapLocation) {
                        // Stops location after the first fix so only one automatic search runs;
                        // mPoiSearchPresenter must already be set by init() by the time this
                        // fires.
                        LocationUtils.getInstance().onDestroy();
                        showProgressDialog();
                        // Searches with the resolved address string as the keyword, the constant 1
                        // and an empty string.
                        mPoiSearchPresenter.queryPoi(AddressSelectActivity.this, 1, aMapLocation.getAddress(), "");
                    }

                    @Override
                    public void onError(String message) {
                        // A failed fix prompts the user to turn on GPS with the given message
                        // instead of searching.
                        LocationUtils.openGPS(
                                AddressSelectActivity.this,
                                getString(R.string.open_gps_no_positioning_is_turned_on));
                    }
                }).
                startLocation();
    }

    private MyLocationStyle getMyLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Refreshes the shown position every 2000 ms, and the follow type keeps the camera on it.
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW);
        myLocationStyle.showMyLocation(true);
        return myLocationStyle;
    }

    @Override
    protected void init() {
        mPoiSearchPresenter = new PoiSearchPresenter(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        etSearch = (EditText) findViewById(R.id.et_search);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        mToolbar.setNavigationOnClickListener(v -> finish());
        etSearch.setOnEditorActionListener(this);
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.register(AddressSelect.class,
                new AddressSelectViewBinder(
                        (view, addressSelect, position) -> {
                            Intent intent = new Intent();
                            intent.putExtra("data", addressSelect);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }));
        mItems = new Items();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mMultiTypeAdapter);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; any other action returns false so the
        // default handling goes on.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Empty text starts no search, yet the keyboard is still hidden and the action still
            // counts as handled.
            if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                showProgressDialog();
                mPoiSearchPresenter.queryPoi(this, 1, etSearch.getText().toString(), "");
            }
            KeyboardUtils.hideSoftInput(this, etSearch);
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }

    /**
     * 地址搜索回调
     *
     * @param poiResult poi数据
     * @param rCode     返回码
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        hideProgressDialog();
        // Old results are cleared first, so each search replaces the list rather than appending to
        // it.
        mItems.clear();
        List<PoiItem> poiItems = poiResult.getPois();
        for (PoiItem poiItem : poiItems) {
            // The title joins province, city and district names with no separator, e.g.
            // "Guangdong" + "Shenzhen" + "Nanshan" gives "GuangdongShenzhenNanshan"; the second
            // value is the PoiItem's toString().
            mItems.add(new AddressSelect(
                    poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName(),
                    poiItem.toString()));
        }
        mMultiTypeAdapter.setItems(mItems);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * 查询失败
     *
     * @param s 失败原因
     */
    @Override
    public void onFail(String s) {
        // Closes the dialog opened before the search, so a failure does not leave it on screen.
        hideProgressDialog();
        showToast(s);
    }
}
