/*
 * The device tab. onViewCreated wires the buttons, starts the looping intro video, shows the
 * current Bluetooth state and registers a receiver for later changes. onDestroyView unregisters
 * that receiver and stops the video, so both steps are tied to the view's lifetime. Tapping scan
 * opens a ScanningListFragment dialog, and its device taps come back to onBluetoothDeviceClick.
 * That method connects through the BleController singleton and closes the dialog on success.
 */
package com.zalletia.qianshuiapplication.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.ImmersionFragment;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.activity.VideoActivity;
import com.zalletia.qianshuiapplication.databinding.FragmentDeviceBinding;
import com.zalletia.qianshuiapplication.device.activity.DirectionForUseActivity;
import com.zalletia.qianshuiapplication.device.activity.ScanaQRcodeActivity;
import com.zalletia.qianshuiapplication.device.bleutils.callback.ConnectCallback;
import com.zalletia.qianshuiapplication.fragment.ScanningListFragment;
import com.zalletia.qianshuiapplication.utils.bleutils.BleController;

/**
 * 设备页面: intro video, scan and connect, Bluetooth state, pairing, directions for use, camera.
 */
public class DeviceFragment extends ImmersionFragment implements ScanningListFragment.OnBluetoothDeviceClickListener {
    /**
     * Set in onCreateView; every view access in this class goes through it.
     */
    private FragmentDeviceBinding binding;//view binding
    /**
     * The last scanning dialog opened, kept so the connect callback can dismiss it. It is null
     * until the first scan tap.
     */
    private ScanningListFragment scanningListFragment;

    /**
     * Bluetooth switched on or off while the tab is shown.
     */
    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing EXTRA_STATE falls back to STATE_OFF. Intermediate states such as turning
            // on also count as off, because only STATE_ON shows as on.
            showBluetoothState(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF) == BluetoothAdapter.STATE_ON);
        }
    };

    public static DeviceFragment newInstance() {
        return new DeviceFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentDeviceBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //扫描设备
        binding.llScanning.setOnClickListener(v -> {
            // A fresh dialog is made on each tap and replaces the previous reference.
            scanningListFragment = new ScanningListFragment();
            scanningListFragment.setOnBluetoothDeviceClickListener(this);
            scanningListFragment.show(getChildFragmentManager(), "ScanningListFragment");
        });
        binding.llRecord.setOnClickListener(v -> startActivity(new Intent(v.getContext(), ScanaQRcodeActivity.class)));
        binding.directionforuseTv.setOnClickListener(v -> startActivity(new Intent(v.getContext(), DirectionForUseActivity.class)));
        binding.tiaozhuanTv.setOnClickListener(v -> startActivity(new Intent(v.getContext(), VideoActivity.class)));

        //介绍视频，循环播放
        binding.introVideo.setVideoURI(Uri.parse("android.resource://" + requireContext().getPackageName() + "/" + R.raw.device_intro));
        // Looping can only be set on the MediaPlayer once it is prepared, so the listener sets it
        // then.
        binding.introVideo.setOnPreparedListener(mp -> mp.setLooping(true));
        binding.introVideo.start();

        // getAdapter returns null on devices without Bluetooth, and that case is shown as off.
        BluetoothAdapter adapter = ((BluetoothManager) requireContext().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        showBluetoothState(adapter != null && adapter.isEnabled());
        // The registration belongs to the context rather than the view, so onDestroyView must undo
        // it. Otherwise it would keep calling showBluetoothState after the view is gone.
        requireContext().registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Override
    public void initImmersionBar() {
        // Pads the status-bar placeholder view by the status bar height and asks for dark
        // status-bar icons.
        ImmersionBar.with(this).titleBar(R.id.device_statusbar_view).statusBarDarkFont(true, 0.2f).init();
    }

    private void showBluetoothState(boolean on) {
        binding.txBluetooth.setText(on ? R.string.fag_device_bluetooth_on : R.string.fag_device_bluetooth_off);
    }

    /**
     * A device tapped in the scanning list is connected; the list closes once it is.
     */
    @Override
    public void onBluetoothDeviceClick(BluetoothDevice device) {
        // Connects by the device's address through the shared BleController.
        BleController.getInstance().Connect(device.getAddress(), new ConnectCallback() {
            @Override
            public void onConnSuccess() {
                // Checked because the dialog may already be closed, or not yet attached, when the
                // connection succeeds.
                if (scanningListFragment != null && scanningListFragment.isAdded()) {
                    scanningListFragment.dismiss();
                }
            }

            @Override
            public void onConnFailed() {
                // On failure the list stays open, so another device can be tried.
                ToastUtils.showShort(R.string.connection_defeated);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registerReceiver in onViewCreated. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the two calls must stay balanced.
        requireContext().unregisterReceiver(bluetoothReceiver);
        binding.introVideo.stopPlayback();
    }
}
