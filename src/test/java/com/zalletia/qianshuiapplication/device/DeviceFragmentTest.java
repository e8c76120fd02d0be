/*
 * Tests the device tab of the main screen from a started, logged-in app with location granted,
 * Bluetooth on and a simulated dive computer ready to advertise. openTab must run before scan, row
 * or answerLastRequest, since they use the main and device fields it sets. Each test opens the
 * tab, drives its buttons, the scan list and dialogs, and checks what it started, what Bluetooth
 * and the camera torch did, and the rows shown. answerLastRequest hands back a permission answer
 * the way the system's dialog does, so denial and a later grant can be exercised.
 */
package com.zalletia.qianshuiapplication.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.qianshuiapplication.AppFlow;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.activity.VideoActivity;
import com.zalletia.qianshuiapplication.device.activity.DirectionForUseActivity;
import com.zalletia.qianshuiapplication.device.activity.ScanaQRcodeActivity;
import com.zalletia.qianshuiapplication.fragment.ScanningListFragment;
import com.zalletia.qianshuiapplication.host.DiveComputer;
import com.zalletia.qianshuiapplication.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.Arrays;

/** The device tab, from the app's start: its intro, its links, scan, rename, connect. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentTest {
    /**
     * The one adapter the app also sees, used to switch Bluetooth on or off and to check for LE
     * scans still registered.
     */
    private final BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    private AppFlow app;
    private DiveComputer diveComputer;
    private MainActivity main;
    private DeviceFragment device;

    @Before
    public void setUp() throws Exception {
        // The dive computer is created after the app starts but only appears to a scan once
        // advertise is called.
        app = AppFlow.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(adapter).setEnabled(true);
        diveComputer = new DiveComputer();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private View openTab() throws Exception {
        main = app.mainScreen();
        device = (DeviceFragment) AppFlow.tab(main, 1);
        return device.requireView();
    }

    /**
     * Tapping scan adds ScanningListFragment to the tab's child fragments, and its list is
     * returned so rows can be read as devices arrive.
     */
    private RecyclerView scan() {
        device.requireView().findViewById(R.id.ll_scanning).performClick();
        AppFlow.idle();
        ScanningListFragment list = (ScanningListFragment) device.getChildFragmentManager().findFragmentByTag("ScanningListFragment");
        return list.requireView().findViewById(R.id.rvRecyclerView);
    }

    /**
     * Reads a field of a visible row by child position, which matches the adapter position only
     * while the list fits without scrolling.
     */
    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void theTabPlaysItsIntroAndLeadsToDirectionsCameraAndPairing() throws Exception {
        View tab = openTab();
        ShadowVideoView video = shadowOf((VideoView) tab.findViewById(R.id.intro_video));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The intro is played from the app's raw resource, so its URI ends with that resource's
        // id.
        assertTrue(video.getVideoURIString().endsWith("/" + R.raw.device_intro));
        assertEquals("On", ((TextView) tab.findViewById(R.id.tx_bluetooth)).getText().toString());

        tab.findViewById(R.id.tiaozhuan_tv).performClick();
        // Only the started intent is checked here; the camera screen itself is not launched.
        assertEquals(VideoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tab.findViewById(R.id.directionforuse_tv).performClick();
        DirectionForUseActivity directions = app.started(main, DirectionForUseActivity.class);
        assertEquals(2, ((RecyclerView) directions.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        tab.findViewById(R.id.ll_record).performClick();
        app.started(main, ScanaQRcodeActivity.class);
        diveComputer.advertise();
        AppFlow.idle();
        // The code screen lists devices it finds in a dialog, so the advertised computer shows
        // there by its name.
        RecyclerView found = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        assertEquals(DiveComputer.NAME, ((TextView) found.getChildAt(0)).getText().toString());
    }

    @Test
    public void theCodeScreensLightGoesOffOnTheSecondTapAndClosingStopsItsScan() throws Exception {
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        // The torch can only be switched on a camera that reports a flash, so camera 0 is added
        // with that characteristic.
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", flash);
        openTab().findViewById(R.id.ll_record).performClick();
        ScanaQRcodeActivity scanner = app.started(main, ScanaQRcodeActivity.class);
        scanner.findViewById(R.id.dengpao_img).performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        scanner.findViewById(R.id.dengpao_img).performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));

        scanner.findViewById(R.id.guanbi_img).performClick();   // nothing was found
        app.finished(scanner);
        // Runs 11 s of the main clock so any delayed scan stop has fired; no LE scan callbacks may
        // remain afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void aScannedDeviceConnectsOnATapAndItsKeyOpensTheCamera() throws Exception {
        openTab();
        RecyclerView list = scan();
        diveComputer.advertise();
        AppFlow.idle();
        assertEquals(1, list.getChildCount());
        assertEquals(DiveComputer.NAME, row(list, 0, R.id.tvDeviceName));
        assertEquals("Available", row(list, 0, R.id.tvDeviceState));

        list.getChildAt(0).performClick();
        AppFlow.idle();
        assertTrue(diveComputer.isSubscribed());
        // A tap on a row connects and closes the scan list; a fresh scan then shows that device as
        // Connected.
        assertNull(device.getChildFragmentManager().findFragmentByTag("ScanningListFragment"));
        assertEquals("Connected", row(scan(), 0, R.id.tvDeviceState));

        diveComputer.press("f10b");
        AppFlow.idle();
        app.started(main, VideoActivity.class);
        diveComputer.press("f10b");   // the camera screen is on top now: the main screen opens nothing
        AppFlow.idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aRenamedDeviceKeepsItsNameByAddress() throws Exception {
        openTab();
        RecyclerView list = scan();
        diveComputer.advertise();
        AppFlow.idle();
        list.getChildAt(0).findViewById(R.id.nameModify).performClick();
        // The pencil on the row opens a dialog whose view is a single EditText for the new name.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("My camera");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppFlow.idle();
        assertEquals("My camera", row(list, 0, R.id.tvDeviceName));

        ((View) list.getParent()).findViewById(R.id.tvButtonClose).performClick();
        AppFlow.idle();
        // Closing and scanning again builds a new list, so the name shown must come from what was
        // saved for that device's address rather than from the old row.
        list = scan();
        diveComputer.advertise();
        AppFlow.idle();
        assertEquals("My camera", row(list, 0, R.id.tvDeviceName));
    }

    @Test
    public void bluetoothOffShowsOffAndAScanThatFindsNothingStaysEmpty() throws Exception {
        shadowOf(adapter).setEnabled(false);
        TextView state = openTab().findViewById(R.id.tx_bluetooth);
        assertEquals("Off", state.getText().toString());
        RecyclerView list = scan();
        // 35 s of the main clock lets the scan with Bluetooth off run out; the adapter, not just
        // the visible rows, must hold no devices.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
        assertEquals(0, list.getAdapter().getItemCount());

        shadowOf(adapter).setEnabled(true);
        // The adapter is enabled first so that when the tab reacts to this state broadcast, the
        // adapter it reads agrees with it.
        main.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        AppFlow.idle();
        assertEquals("On", state.getText().toString());
    }

    /** Answers the permission request the app made last, the way the system's dialog hands the answer back. */
    private void answerLastRequest(int result) {
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        if (result == PackageManager.PERMISSION_GRANTED) {
            // A grant is also recorded on the application, so later permission checks by the app
            // see it, not only the callback.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, result);
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // Results delivered under the requestPermissions key reach the activity's
        // onRequestPermissionsResult with the original request code, as a real answer would.
        shadowOf(main).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, answer);
        AppFlow.idle();
    }

    @Test
    public void locationDeniedOnceThenGrantedWhenAskedAgainScans() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        openTab();
        RecyclerView list = scan();
        // The first answer denies; the second grant must still lead to a scan, and the list is
        // expected to show the device only after it.
        answerLastRequest(PackageManager.PERMISSION_DENIED);
        answerLastRequest(PackageManager.PERMISSION_GRANTED);
        diveComputer.advertise();
        AppFlow.idle();
        assertEquals(1, list.getChildCount());
    }
}
