package com.zalletia.qianshuiapplication.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.activity.VideoActivity;
import com.zalletia.qianshuiapplication.device.activity.DirectionForUseActivity;
import com.zalletia.qianshuiapplication.device.activity.ScanaQRcodeActivity;
import com.zalletia.qianshuiapplication.fragment.ScanningListFragment;
import com.zalletia.qianshuiapplication.host.DiveComputer;
import com.zalletia.qianshuiapplication.utils.bleutils.BleController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentTest {
    private DiveComputer diveComputer;
    private AppCompatActivity activity;
    private DeviceFragment fragment;
    private final BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        BleController.getInstance().initble(RuntimeEnvironment.getApplication());
        diveComputer = new DiveComputer();
        shadowOf(adapter).setEnabled(true);
    }

    private void openTab() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = DeviceFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private RecyclerView scan() {
        activity.findViewById(R.id.ll_scanning).performClick();
        idle();
        ScanningListFragment list = (ScanningListFragment) fragment.getChildFragmentManager().findFragmentByTag("ScanningListFragment");
        return list.requireView().findViewById(R.id.rvRecyclerView);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void theTabPlaysTheIntroShowsBluetoothAndLeadsToDirections() {
        openTab();
        ShadowVideoView video = shadowOf((android.widget.VideoView) activity.findViewById(R.id.intro_video));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertTrue(video.getVideoURIString().endsWith("/" + R.raw.device_intro));
        assertEquals("On", ((TextView) activity.findViewById(R.id.tx_bluetooth)).getText().toString());

        activity.findViewById(R.id.directionforuse_tv).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DirectionForUseActivity.class.getName(), next.getComponent().getClassName());
        activity.findViewById(R.id.tiaozhuan_tv).performClick();
        assertEquals(VideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.ll_record).performClick();
        Intent pair = shadowOf(activity).getNextStartedActivity();
        ScanaQRcodeActivity pairing = Robolectric.buildActivity(ScanaQRcodeActivity.class, pair).setup().get();
        diveComputer.advertise();
        idle();
        assertEquals(DiveComputer.NAME, ((TextView) ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview)).getChildAt(0)).getText().toString());
        pairing.findViewById(R.id.preview).performClick();
        assertEquals(VideoActivity.class.getName(), shadowOf(pairing).getNextStartedActivity().getComponent().getClassName());

        DirectionForUseActivity directions = Robolectric.buildActivity(DirectionForUseActivity.class, next).setup().get();
        assertEquals(2, ((RecyclerView) directions.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void scanListsTheDeviceAndATapConnectsIt() {
        openTab();
        RecyclerView list = scan();
        diveComputer.advertise();
        idle();
        assertEquals(1, list.getChildCount());
        assertEquals(DiveComputer.NAME, row(list, 0, R.id.tvDeviceName));
        assertEquals("Available", row(list, 0, R.id.tvDeviceState));

        list.getChildAt(0).performClick();
        idle();
        assertTrue(diveComputer.isSubscribed());
        assertNull(fragment.getChildFragmentManager().findFragmentByTag("ScanningListFragment"));
        assertEquals("Connected", row(scan(), 0, R.id.tvDeviceState));
    }

    @Test
    public void aRenamedDeviceKeepsItsNameByAddress() {
        openTab();
        RecyclerView list = scan();
        diveComputer.advertise();
        idle();
        list.getChildAt(0).findViewById(R.id.nameModify).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("My camera");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("My camera", row(list, 0, R.id.tvDeviceName));

        ((View) list.getParent()).findViewById(R.id.tvButtonClose).performClick();
        idle();
        list = scan();
        diveComputer.advertise();
        idle();
        assertEquals("My camera", row(list, 0, R.id.tvDeviceName));
    }

    @Test
    public void bluetoothOffShowsOffAndAScanThatFindsNothingStaysEmpty() {
        shadowOf(adapter).setEnabled(false);
        openTab();
        TextView state = activity.findViewById(R.id.tx_bluetooth);
        assertEquals("Off", state.getText().toString());
        RecyclerView list = scan();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
        assertEquals(0, list.getAdapter().getItemCount());

        shadowOf(adapter).setEnabled(true);
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
        assertEquals("On", state.getText().toString());
    }
}
