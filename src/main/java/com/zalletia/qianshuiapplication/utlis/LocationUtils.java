/*
 * Wraps an AMap location client in a shared instance. Callers set a Callback, then start a fix,
 * which arrives in onLocationChanged. A fix that already has an address goes straight to
 * onSuccess; one without an address is first filled by asynchronous reverse geocoding. Whichever
 * of startLocation (sign-in purpose) or startLocation2 (high-accuracy, one-shot) runs first
 * creates the client, which is kept until onDestroy. onDestroy also drops the shared instance. A
 * forward geocoding lookup and a dialog that opens the system location settings sit alongside.
 */
package com.zalletia.qianshuiapplication.utlis;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.R;

/**
 * The class is the listener of its own client, so every fix from either start method lands in
 * onLocationChanged.
 */
public class LocationUtils implements AMapLocationListener {

    /**
     * Shared instance handed out by getInstance; onDestroy clears it, so the next call builds a
     * fresh object with no client, no callback and mode back to 0.
     */
    private static LocationUtils utils;
    private AMapLocationClient locationClient;
    private Callback callback;
    /**
     * Stays 0 until startLocation first runs and MODE_SIGN_IN after that, so the sign-in setup is
     * attempted only once per instance.
     */
    private int mode = 0;
    private int MODE_SIGN_IN = 1;


    public static LocationUtils getInstance() {
        if (utils == null) {
            utils = new LocationUtils();
        }
        return utils;
    }


    /**
     * Starts the client only when both a client and a callback exist; without a callback this call
     * does no more than set up. If startLocation2 created the client earlier, setLocationSignIn
     * keeps that client and its high-accuracy options.
     */
    public void startLocation() {
        if (mode == 0) {
            mode = MODE_SIGN_IN;
            setLocationSignIn();
        }
        if (locationClient != null && callback != null) {
            locationClient.startLocation();
        }
    }


    /**
     * Applies the high-accuracy, no-address, no-mock options only when no client exists yet; a
     * client made earlier by setLocationSignIn is started with its own options instead. Unlike
     * startLocation, this starts without checking for a callback.
     */
    public LocationUtils startLocation2() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(App.getContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setNeedAddress(false);//设置是否返回地址信息
            option.setOnceLocation(true);
            option.setOnceLocationLatest(true);
            option.setMockEnable(false);//是否允许模拟位置
            option.setWifiScan(false);//是否强制刷新WIFI
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
        }
        if (locationClient != null) {
            locationClient.startLocation();
        }
        return this;
    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    public LocationUtils setLocationSignIn() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(App.getContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
        }
        return this;
    }

    /**
     * Because the shared instance is forgotten here, setCallback must be called again on the new
     * instance before the next start.
     */
    public void onDestroy() {
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        if (utils != null) {
            utils = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Error code 0 is a fix. An empty address is filled by reverse geocoding, which then
        // reaches onSuccess.
        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            if (TextUtils.isEmpty(location.getAddress())) {
                reverseGeocode(location);
            } else {
                callback.onSuccess(location);
            }
        } else {
            // Every non-zero error code reaches onError with the client's error text, which may be
            // empty or null.
            String errorInfo = location.getErrorInfo();
            if (!TextUtils.isEmpty(errorInfo) && errorInfo.contains("定位服务没有开启，请在设置中打开定位服务开关")) {
                callback.onError(errorInfo);
            } else {
                callback.onError(errorInfo);
            }
        }
    }

    /**
     * Receives direct fixes, fixes completed by reverse geocoding, and error text from either
     * stage.
     */
    public interface Callback {
        void onSuccess(AMapLocation aMapLocation);

        void onError(String errorInfo);
    }

    public Callback getCallback() {
        return callback;
    }

    /**
     * Returning this allows chaining, e.g. getInstance().setCallback(cb).startLocation2().
     */
    public LocationUtils setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Writes province, city, district and address into the given location, then reports it through
     * the Callback's onSuccess.
     */
    private void reverseGeocode(final AMapLocation aMapLocation) {
        GeocodeSearch search = new GeocodeSearch(App.getContext());
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
                if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
                    // If the result or its formatted address is null despite a success code,
                    // neither onSuccess nor onError is called.
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {

                        RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();

                        // These setters write into the caller's own AMapLocation, so the object
                        // handed to onSuccess now carries the address it lacked.
                        aMapLocation.setProvince(address.getProvince());
                        aMapLocation.setCity(address.getCity());
                        aMapLocation.setDistrict(address.getDistrict());
                        aMapLocation.setAddress(address.getFormatAddress());

                        Log.e("AMap", "------------- 地理逆编码成功 ---------------" + String.format("\n%s %s %s ", address.getProvince(), address.getCity(), address.getDistrict()));

                        callback.onSuccess(aMapLocation);
                    }
                } else {
                    callback.onError(String.format("地理逆编码错误，code:%s", resultCode));
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        LatLonPoint latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        // The query searches within 200 metres of the fix and gives the point's coordinate type as
        // "autonavi".
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200f, "autonavi");
        // Returns at once; the listener above runs when the service answers.
        search.getFromLocationAsyn(regeocodeQuery);
    }


    /**
     * Reports only the first match. An empty list and a failure code both give the same error
     * text, and a null first entry returns with no callback at all.
     */
    public void geocodeSearch(String address, String city, final RegeocodeCallback callback) {
        GeocodeSearch search = new GeocodeSearch(App.getContext());
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult result, int code) {
                if (code == AMapException.CODE_AMAP_SUCCESS) {
                    if (result == null || result.getGeocodeAddressList() == null || result.getGeocodeAddressList().size() <= 0) {
                        callback.onError("没有找到相关的信息");
                        return;
                    }
                    GeocodeAddress address = result.getGeocodeAddressList().get(0);
                    if (address == null) {
                        return;
                    }
                    callback.onSuccess(address);
                } else {
                    callback.onError("没有找到相关的信息");
                }
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }
        });
        GeocodeQuery geocodeQuery = new GeocodeQuery(address, city);
        search.getFromLocationNameAsyn(geocodeQuery);
    }

    /**
     * Callback for geocodeSearch: one GeocodeAddress, or an error message.
     */
    public interface RegeocodeCallback {
        void onSuccess(GeocodeAddress address);

        void onError(String error);
    }

    public static DialogInterface openGPS(Activity activity) {
        return openGPS(activity, activity.getString(R.string.open_gps_no_positioning_is_turned_on));
    }

    /**
     * Shows the dialog immediately and returns it so the caller can dismiss it; the negative
     * button has no listener and just closes it.
     */
    public static DialogInterface openGPS(Activity activity, String message) {

        return new AlertDialog.Builder(activity)
                .setTitle(R.string.information)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.open, (dialog, which) -> {
                    // The settings screen's result comes back to this activity's onActivityResult
                    // under request code 887.
                    activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 887);
                    dialog.dismiss();
                }).show();

    }
}
