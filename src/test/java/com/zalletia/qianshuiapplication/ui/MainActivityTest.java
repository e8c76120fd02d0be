/*
 * Checks MainActivity as AppFlow reaches it after logging in: its three tabs, the update dialog,
 * exiting with the back key, and keeping the last dive record. Each test gets a new AppFlow in
 * setUp and stops it in tearDown. app.mainScreen() is the step that opens the main screen, so
 * server values and stored records have to be in place before it is called.
 */
package com.zalletia.qianshuiapplication.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Process;
import android.view.KeyEvent;

import com.zalletia.qianshuiapplication.AppFlow;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.device.DeviceFragment;
import com.zalletia.qianshuiapplication.edit.EditFragment;
import com.zalletia.qianshuiapplication.me.MeFragment;
import com.zalletia.qianshuiapplication.utlis.ScubaDiving;
import com.zalletia.qianshuiapplication.utlis.ScubaDivingUtil;
import com.zalletia.qianshuiapplication.widget.view.TabsLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The main screen, reached from the launcher through the login. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Recreated before every test, so no test sees another's server state or screens.
     */
    private AppFlow app;

    @Before
    public void setUp() throws Exception {
        app = AppFlow.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void threeTabsShowEditDeviceAndMe() throws Exception {
        // Opens the main screen with the default server reply, which leaves the first tab
        // selected.
        MainActivity main = app.mainScreen();
        TabsLayout tabs = main.findViewById(R.id.tab_layout);
        // Index 0 is Edit, 1 is Device and 2 is Me, for both the titles and the fragments behind
        // them.
        assertEquals("Edit", tabs.getTitleView(0).getText().toString());
        assertEquals("Me", tabs.getTitleView(2).getText().toString());
        assertTrue(AppFlow.tab(main, 2) instanceof MeFragment);
        assertTrue(AppFlow.tab(main, 1) instanceof DeviceFragment);
        assertTrue(AppFlow.tab(main, 0) instanceof EditFragment);
        assertEquals(0, tabs.getCurrentTab());
    }

    @Test
    public void aNewerVersionOnTheServerIsOffered() throws Exception {
        // Set before mainScreen(), so the version check made as the screen opens sees a newer
        // version.
        app.server.versionId = 12;
        app.server.versionName = "1.2";
        app.server.versionMessage = "Dive logs upload faster";
        app.mainScreen();
        // The dialog is shown after an asynchronous reply, so the test waits for it instead of
        // reading it at once.
        AppFlow.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title is built from versionName and the message is the server's text unchanged.
        assertEquals("1.2版本来啦！", shadowOf(dialog).getTitle().toString());
        assertEquals("Dive logs upload faster", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity main = app.mainScreen();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // Clears process kills and toasts left from start-up, so the first back press is judged
        // alone.
        ShadowProcess.clearKilledProcesses();
        ShadowToast.reset();
        // The first press only warns; both presses run without moving the clock, so the second
        // falls inside the 2-second window and ends the process.
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void theStartKeepsTheLastDiveRecord() throws Exception {
        ScubaDiving dive = new ScubaDiving();
        dive.setMaxDepth("31.5");
        // Committed before the main screen opens, so the check shows that starting does not
        // overwrite the stored record.
        ScubaDivingUtil.commitScubaDiving(dive);
        app.mainScreen();
        assertEquals("31.5", ScubaDivingUtil.getScubaDiving().getMaxDepth());
    }
}
