/*
 * Finds a dive device over Bluetooth and connects to it before opening VideoActivity. init shows a
 * BluetoothDialog and starts a BLE scan whose results, kept to names containing "dive", fill the
 * dialog's list; a round that ends with the list empty starts another. A device is chosen by
 * tapping a row or by decoded QR text that equals its address. An unbonded device is bonded first,
 * and mReceiver connects once the bond completes; a bonded one is connected at once after a row
 * tap, or opened directly after a QR match. Buttons toggle the scanner's light, close the screen,
 * or go straight to VideoActivity, turning the light off first.
 */
package com.zalletia.qianshuiapplication.device.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenlenix.utils.LanguageSettings;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.activity.VideoActivity;
import com.zalletia.qianshuiapplication.device.adapter.OnItemClickListener;
import com.zalletia.qianshuiapplication.utils.bleutils.BleController;
import com.zalletia.qianshuiapplication.device.bleutils.callback.ConnectCallback;
import com.zalletia.qianshuiapplication.device.bleutils.callback.ScanCallback;
import com.zalletia.qianshuiapplication.device.dialog.BluetoothDialog;
import com.zalletia.yinpin.utils.ToastUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ScanaQRcodeActivity extends YbaseActivity implements OnItemClickListener {
    /**
     * Address of the device last chosen by row tap or QR match; checkIsMake and the bond
     * receiver's Connect both read it, so it is set before createBond is called.
     */
    private String mDeviceAddress;
    private ProgressDialog progressDialog;
    private BleController mBleController;
    private BluetoothDialog dialog;
    /**
     * Lets onRequestPermissionsResult recognise the location request made in checkGps.
     */
    private static final int REQUEST_CODE_ACCESS_COARSE_LOCATION = 1;

    @Override
    protected void init() {
        dialog = new BluetoothDialog(this);
        // initble(this) is called on the shared instance and its result kept; scanDevices below
        // needs mBleController to be set.
        mBleController = BleController.getInstance().initble(this);
        dialog.show();
        dialog.getAdapter().setmOnItemClickListener(this);
        scanDevices(true);
        // Register the BroadcastReceiver
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // mReceiver stays registered for the activity's whole lifetime, so a bond started from
        // either selection path is seen when it finishes.
        registerReceiver(mReceiver, filter); // Don't forget to unregister during onDestroy
        findViewById(R.id.guanbi_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnLightOff();
                finish();
            }
        });

        findViewById(R.id.dengpao_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // turnLightOff checks this flag, so closing or leaving sends an off request only
                // if the user had turned the light on.
                open = !open;
                if (open) {
                    turnLightOn();
                } else {
                    // open is already false here, so turnLightOff would send nothing.
                    CodeUtils.isLightEnable(false);
                }
            }
        });
        findViewById(R.id.preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving this way opens VideoActivity without connecting to any device.
                turnLightOff();
                Intent intent = new Intent(ScanaQRcodeActivity.this, VideoActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void scanDevices(final boolean enable) {
        mBleController.ScanBle(enable, new ScanCallback() {
            @Override
            public void onSuccess() {
                // onSuccess marks the end of a scan round. Restarting only while the list is empty
                // keeps scanning until at least one matching device is listed; after that no new
                // round starts.
                if (dialog.getAdapter().getItemCount() == 0) {
                    scanDevices(true);
                }

            }

            @Override
            public void onScanning(BluetoothDevice device, int rssi, byte[] scanRecord) {
                // Devices without an address or name are dropped, then any whose name lacks
                // "dive"; contains is case-sensitive, so a name like "MyDive" is dropped.
                if (TextUtils.isEmpty(device.getAddress()) || TextUtils.isEmpty(device.getName()))
                    return;
                if (!device.getName().contains("dive"))
                    return;

                if (dialog == null) return;
                if (dialog.getAdapter() == null) return;
                if (dialog.getAdapter().getDatas() == null) return;

                // contains relies on BluetoothDevice equality, which compares addresses, so
                // repeated advertisements from one device add a single row.
                if (!dialog.getAdapter().getDatas().contains(device)) {
                    dialog.getAdapter().getDatas().add(device);
                    dialog.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Torch state; only the bulb button's click handler changes it.
     */
    boolean open = false;

    public synchronized void turnLightOn() {
        CodeUtils.isLightEnable(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_scanqrcode;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the check on every resume asks again each time the screen returns while location
        // permission is still missing.
        checkGps();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hiding the progress dialog here keeps it from outliving the activity's window.
        hideProgressDialog();
        unregisterReceiver(mReceiver);
        // Stops the running round, so its end no longer starts another.
        mBleController.ScanBle(false, null);
    }

    /**
     * Handles a decoded QR code: its text mac is compared exactly, case included, with each listed
     * device's address.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String mac) {
            turnLightOff();
            List<BluetoothDevice> bluetoothDevices = dialog.getAdapter().getDatas();
            boolean isSearched = false;
            BluetoothDevice device = null;
            // An empty list shows a toast in Chinese or English, chosen by the current language
            // setting; a non-empty list with no match ends the method silently.
            if (bluetoothDevices.size() > 0) {
                for (BluetoothDevice bluetoothDevice : bluetoothDevices) {
                    if (bluetoothDevice.getAddress().equals(mac)) {
                        isSearched = true;
                        device = bluetoothDevice;
                        break;
                    }
                }
            } else {
                if (LanguageSettings.getInstance().getCurrentLanguage().equals(Locale.CHINESE.getLanguage())) {
                    ToastUtil.show(ScanaQRcodeActivity.this, "未搜索到蓝牙设备");

                } else {
                    ToastUtil.show(ScanaQRcodeActivity.this, "Bluetooth device not found");
                }
                return;
            }
            if (isSearched) {
                mDeviceAddress = device.getAddress();
                // Unlike onItemClick, an already bonded device is not connected here and
                // VideoActivity opens directly; an unbonded one is bonded, and the BOND_BONDED
                // branch of mReceiver connects it.
                if (!checkIsMake()) {
                    device.createBond();
                    hideProgressDialog();
                } else {
                    Intent intent = new Intent(ScanaQRcodeActivity.this, VideoActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }

        @Override
        public void onAnalyzeFailed() {
            Toast.makeText(ScanaQRcodeActivity.this, R.string.code, Toast.LENGTH_LONG).show();
        }
    };

    private void checkGps() {
        // Runtime permission requests exist only from API 23; below that nothing is asked. Coarse
        // and fine location are requested together because BLE scanning on these versions needs
        // location permission.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_CODE_ACCESS_COARSE_LOCATION);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_ACCESS_COARSE_LOCATION) {
            // grantResults[0] is the coarse location entry, the first one requested; once it is
            // granted a new scan round starts so devices can now be found.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                scanDevices(true);
                Toast.makeText(this, getResources().getString(R.string.location), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getResources().getString(R.string.no_location), Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Creates one indeterminate, non-cancelable dialog on first use; while it is showing, later
     * calls only change its title and message.
     */
    public void showProgressDialog(String title, String msg) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, title, msg, true, false);
        } else if (progressDialog.isShowing()) {
            progressDialog.setTitle(title);
            progressDialog.setMessage(msg);
        }
        progressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Nulling the reference after dismiss makes the next showProgressDialog build a fresh
            // dialog with the new text.
            progressDialog = null;
        }
    }

    final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @SuppressLint("MissingPermission")

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            }
            if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                BluetoothDevice mBluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Only BOND_BONDED acts; bonding in progress and removed bonds are ignored.
                switch (mBluetoothDevice.getBondState()) {
                    case BluetoothDevice.BOND_BONDING:

                        break;
                    case BluetoothDevice.BOND_BONDED:
                        // Connects to mDeviceAddress, the stored choice, not to the device in the
                        // broadcast, so any bond that completes while the screen is open connects
                        // the last chosen device.
                        mBleController.Connect(mDeviceAddress, new ConnectCallback() {
                            @Override
                            public void onConnSuccess() {
                                if (dialog.isShowing())
                                    dialog.dismiss();
                                turnLightOff();
                                Intent intent = new Intent(ScanaQRcodeActivity.this, VideoActivity.class);
                                startActivity(intent);
                                finish();

                            }

                            @Override
                            public void onConnFailed() {
                                Toast.makeText(ScanaQRcodeActivity.this, getResources().getString(R.string.connection_defeated), Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;
                    case BluetoothDevice.BOND_NONE:

                        break;

                }
            }


        }
    };

    public synchronized void turnLightOff() {
        if (open) {
            CodeUtils.isLightEnable(false);
        }
    }

    /**
     * Returns true when mDeviceAddress is among the adapter's bonded devices; an empty set or no
     * match gives false.
     */
    private boolean checkIsMake() {
        //已经绑定的设备
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = manager.getAdapter();
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice mBluetoothDevice : pairedDevices) {
                if (mBluetoothDevice.getAddress().equals(mDeviceAddress)) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressLint("MissingPermission")

    @Override
    public void onItemClick(View v, int position) {
        // The progress dialog appears before the lookup so the tap gets feedback at once.
        showProgressDialog(getResources().getString(R.string.please_later), getResources().getString(R.string.connection));
        BluetoothDevice device = dialog.getAdapter().getDatas().get(position);
        if (device == null) return;
        mDeviceAddress = device.getAddress();
        if (!checkIsMake()) {
            // createBond only starts pairing, so the progress dialog is hidden right away and
            // mReceiver finishes the connection when the state becomes BOND_BONDED.
            device.createBond();
            hideProgressDialog();
        } else {
            // Both outcomes hide the progress dialog; success also closes the device dialog and
            // the light before moving to VideoActivity.
            mBleController.Connect(mDeviceAddress, new ConnectCallback() {
                @Override
                public void onConnSuccess() {
                    if (dialog.isShowing())
                        dialog.dismiss();
                    turnLightOff();
                    hideProgressDialog();
                    Intent intent = new Intent(ScanaQRcodeActivity.this, VideoActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onConnFailed() {
                    hideProgressDialog();
                    Toast.makeText(ScanaQRcodeActivity.this, getResources().getString(R.string.connection_defeated), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
