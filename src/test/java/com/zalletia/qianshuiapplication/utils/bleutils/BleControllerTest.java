/*
 * Drives BleController with a simulated dive computer. One test scans, sees the computer's name,
 * connects and checks that the connected list holds that device. It then checks that key frames
 * reach every listener registered under a name, until that name is unregistered. The other test
 * lets a scan that finds nothing run out, and cancels a second scan straight away. Results go into
 * events, and the main looper is idled so that posted callbacks run before each check.
 */
package com.zalletia.qianshuiapplication.utils.bleutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.zalletia.qianshuiapplication.device.bleutils.callback.ConnectCallback;
import com.zalletia.qianshuiapplication.device.bleutils.callback.ScanCallback;
import com.zalletia.qianshuiapplication.host.DiveComputer;
import com.zalletia.qianshuiapplication.utils.HexUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BleControllerTest {
    /**
     * getInstance() returns a shared controller, and initble binds it to the Robolectric
     * application for each test instance.
     */
    private final BleController ble = BleController.getInstance().initble(RuntimeEnvironment.getApplication());
    /**
     * Scan and connect callbacks append here, so order and count can be checked together.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Appends the device name for each scan result and "end" when a scan round finishes.
     */
    private ScanCallback scan() {
        return new ScanCallback() {
            @Override
            public void onSuccess() {
                events.add("end");
            }

            @Override
            public void onScanning(BluetoothDevice device, int rssi, byte[] data) {
                events.add(device.getName());
            }
        };
    }

    @Test
    public void scanConnectAndKeysReachEveryListener() {
        DiveComputer diveComputer = new DiveComputer();
        ble.ScanBle(true, scan());
        diveComputer.advertise();
        // Advertising reports the computer's name once, and no round end appears while the scan is
        // running.
        assertEquals(Arrays.asList(DiveComputer.NAME), events);

        ble.Connect(DiveComputer.ADDRESS, new ConnectCallback() {
            @Override
            public void onConnSuccess() {
                events.add("connected");
            }

            @Override
            public void onConnFailed() {
                events.add("failed");
            }
        });
        // Idling runs the connect result posted to the main looper; index 1 follows the scan
        // entry.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("connected", events.get(1));
        assertEquals(Arrays.asList(diveComputer.getDevice()), ble.getConnectedDevices());

        List<String> home = new ArrayList<>(), read = new ArrayList<>();
        // Listeners are kept by name; both get the first key press.
        ble.RegistReciveListener("AppHome", bytes -> home.add(HexUtil.bytesToHexString(bytes)));
        ble.RegistReciveListener("read", bytes -> read.add(HexUtil.bytesToHexString(bytes)));
        diveComputer.press("f10b");
        shadowOf(Looper.getMainLooper()).idle();
        // After "read" is removed, the second press reaches only "AppHome".
        ble.UnregistReciveListener("read");
        diveComputer.press("f101");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("f10b", "f101"), home);
        assertEquals(Arrays.asList("f10b"), read);
    }

    @Test
    public void aRoundThatFindsNothingEndsOnceAndAStoppedOneSilently() {
        ble.ScanBle(true, scan());
        // 30 s covers the whole first round, so its "end" is recorded once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        ble.ScanBle(true, scan());
        // This scan is stopped at once; the 30 s idle after it adds no second "end", and no device
        // is connected.
        ble.ScanBle(false, scan());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(Arrays.asList("end"), events);
        assertTrue(ble.getConnectedDevices().isEmpty());
    }
}
