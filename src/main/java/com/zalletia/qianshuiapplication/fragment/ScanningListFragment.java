/*
 * Runs a dialog that lists Bluetooth devices. The list starts with the devices BleController
 * reports as connected, then adds scanned devices whose names contain "dive". Once the activity
 * exists, it builds the adapter and, after both location permissions are granted (checked on API
 * 23 and up), starts a BLE scan whose callback appends each new match. A tapped row is passed to
 * the listener set through setOnBluetoothDeviceClickListener. A denied permission request is
 * repeated once, and onDestroy stops the scan.
 */
package com.zalletia.qianshuiapplication.fragment;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.adapter.DeviceAdapter;
import com.zalletia.qianshuiapplication.utils.bleutils.BleController;
import com.zalletia.qianshuiapplication.device.bleutils.callback.ScanCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描到的设备列表
 */
public class ScanningListFragment extends DialogFragment {
	private TextView tvButtonClose;
	private RecyclerView rvRecyclerView;
	private BleController mBleController;
	/**
	 * Rows shown in the dialog: the connected devices first, then scan hits, with no device added
	 * twice.
	 */
	private List<BluetoothDevice> deviceList;
	private DeviceAdapter mDeviceAdapter;
	/**
	 * Ties the permission result in onRequestPermissionsResult back to the request made in
	 * onActivityCreated.
	 */
	private final static int REQUEST_CODE_ACCESS_LOCATION = 2019;
	/**
	 * Becomes true after the first denial, so the permissions are asked for at most twice.
	 */
	private boolean askedAgain;
	private OnBluetoothDeviceClickListener onDeviceClickListener;
	/**
	 * Snapshot taken once in onCreate and also passed to the adapter alongside deviceList.
	 */
	private List<BluetoothDevice> connectedList;

	public interface OnBluetoothDeviceClickListener {
		void onBluetoothDeviceClick(final BluetoothDevice device);
	}

	public void setOnBluetoothDeviceClickListener(OnBluetoothDeviceClickListener onDeviceClickListener) {
		this.onDeviceClickListener = onDeviceClickListener;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBleController = BleController.getInstance();
		deviceList = new ArrayList<>();
		connectedList = mBleController.getConnectedDevices();
		deviceList.addAll(connectedList);
		Log.i("aaa", "onCreate");
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_scanning_list, container, false);
		rvRecyclerView = view.findViewById(R.id.rvRecyclerView);
		tvButtonClose = view.findViewById(R.id.tvButtonClose);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getActivity() == null) return;

		tvButtonClose.setOnClickListener(view -> dismiss());

		mDeviceAdapter = new DeviceAdapter(getContext(), deviceList, connectedList, device -> {
			if (onDeviceClickListener != null) {
				onDeviceClickListener.onBluetoothDeviceClick(device);
			}
		});

		rvRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		rvRecyclerView.setAdapter(mDeviceAdapter);

		String[] permissions = {
				Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION,
		};
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Any location permission not yet granted means a request comes first; the scan then
			// starts from onRequestPermissionsResult.
			if (needObtainPermissions(permissions)) {
				requestPermissions(permissions, REQUEST_CODE_ACCESS_LOCATION);
			} else {
			    scanDevices(true);
			}
		} else {
			scanDevices(true);
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (requestCode == REQUEST_CODE_ACCESS_LOCATION) {
			// An empty result array ends handling here, with no scan and no second request.
			if (grantResults.length == 0) return;

			// Scanning starts only when every requested permission is granted.
			if (permissionsAuthorized(grantResults)) {
				scanDevices(true);
			} else {
				if (getActivity() == null || askedAgain) return;
				// A first denial asks once more, through this fragment so the result comes back here.
				askedAgain = true;
				requestPermissions(permissions, REQUEST_CODE_ACCESS_LOCATION);
			}
		}
	}

	private boolean needObtainPermissions(String[] permissions) {
		if (getActivity() == null) {
			onDestroy();
			return true;
		}

		for (String permission : permissions) {
			int checkSelfPermission = ContextCompat.checkSelfPermission(getActivity(), permission);
			if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns false at the first result that is not granted; otherwise true.
	 */
	private boolean permissionsAuthorized(int[] grantResults) {
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
			}
		}

		return true;
	}

	private void scanDevices(boolean enable) {
		Log.i("aaa", "111111111111");
		Log.i("aaa", "1111"+enable+"1111");
		if (mBleController == null) {
			return;
		}
		Log.i("aaa", "22222222222");

		mBleController.ScanBle(enable, new ScanCallback() {
			@Override
			public void onSuccess() {
				// While the list is still empty, success starts another scan, so scanning repeats
				// until something is listed. Connected devices already in the list stop this
				// repeat.
				if (deviceList != null && deviceList.size() == 0) {
					scanDevices(true);
				}
			}

			@Override
			public void onScanning(BluetoothDevice device, int rssi, byte[] scanRecord) {
				Log.i("aaa", "333333333" +device.getName());
				// A device is kept only if its address and name are non-empty and its name
				// contains "dive", case-sensitive.
				if(!TextUtils.isEmpty(device.getAddress())&& !TextUtils.isEmpty(device.getName())&&device.getName().contains("dive")){
					Log.i("aaa", "333333333" + String.valueOf(deviceList));

					if (deviceList != null && mDeviceAdapter != null) {
						Log.i("aaa", "3333333334" + String.valueOf(deviceList));

						// A device that is already listed is skipped; each new one triggers a full
						// refresh of the adapter.
						if (!deviceList.contains(device)) {
							deviceList.add(device);
							mDeviceAdapter.notifyDataSetChanged();
						}
					}
				}

			}
		});
	}

	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		super.onDismiss(dialog);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A call with false is used to stop the scan started when the dialog opened.
		scanDevices(false);
	}

	@Override
	public int getTheme() {
		// Dialog appearance comes from the selectsize_dialog style.
		return R.style.selectsize_dialog;
	}
}
