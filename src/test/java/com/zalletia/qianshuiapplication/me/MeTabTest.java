/*
 * Drives the me tab end to end under Robolectric. Each test starts a fresh AppFlow with camera and
 * storage granted, and meTab waits until the toolbar title is filled. Helpers chain the screens.
 * editData opens the profile editor and waits for the account's nickname. edit opens one field's
 * editor, fills and saves it, then routes the result back by hand. logs stores an unsent dive,
 * runs a ServiceHost until the local copy is gone, then pulls the list until it shows. The tests
 * check the profile, log detail, settings, language and unit screens, and the messages for empty
 * input and an unreachable backend.
 */
package com.zalletia.qianshuiapplication.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yalantis.ucrop.UCrop;
import com.zalletia.qianshuiapplication.App;
import com.zalletia.qianshuiapplication.AppFlow;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.activity.LanguageActivity;
import com.zalletia.qianshuiapplication.activity.SettingActivity;
import com.zalletia.qianshuiapplication.activity.UnitStandardActivity;
import com.zalletia.qianshuiapplication.activity.WebViewActivity;
import com.zalletia.qianshuiapplication.bean.DBManager;
import com.zalletia.qianshuiapplication.bean.TDiveLog;
import com.zalletia.qianshuiapplication.host.ServiceHost;
import com.zalletia.qianshuiapplication.me.activity.BirthdayActivity;
import com.zalletia.qianshuiapplication.me.activity.CellphoneNumberActivity;
import com.zalletia.qianshuiapplication.me.activity.CountryAreaActivity;
import com.zalletia.qianshuiapplication.me.activity.DiveJournalDetailActivity;
import com.zalletia.qianshuiapplication.me.activity.EditDataActivity;
import com.zalletia.qianshuiapplication.me.activity.GenderActivity;
import com.zalletia.qianshuiapplication.me.activity.NickNameActivity;
import com.zalletia.qianshuiapplication.me.activity.UploadDiveCertificateActivity;
import com.zalletia.qianshuiapplication.ui.MainActivity;
import com.zalletia.qianshuiapplication.user.LoginActivity;
import com.zenlenix.UserPreferences;
import com.zenlenix.utils.okhttp.BackendHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * The me tab from the app's start: the profile and the dive logs, a log's detail, each profile
 * editor, the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /**
     * Rebuilt in setUp for each test and stopped in tearDown.
     */
    private AppFlow app;
    /**
     * Set by meTab; switchLanguage replaces it with the screen reached after the second login.
     */
    private MainActivity main;
    private MeFragment me;

    @Before
    public void setUp() throws Exception {
        app = AppFlow.start();
        // Granted up front so the avatar and certificate pickers open without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Logs in from the launcher and opens the me tab. */
    private MeFragment meTab() throws Exception {
        main = app.mainScreen();
        // Tab 2 is the me tab.
        me = (MeFragment) AppFlow.tab(main, 2);
        // An empty title means the profile has not loaded yet.
        AppFlow.await(() -> text(main, R.id.toolbar_title).length() > 0);
        return me;
    }

    /** The me tab's "edit profile" screen, its profile loaded. */
    private EditDataActivity editData() throws Exception {
        meTab().requireView().findViewById(R.id.tv_edit_data).performClick();
        EditDataActivity edit = app.started(main, EditDataActivity.class);
        // The nickname shows the account name once the profile has loaded.
        AppFlow.await(() -> text(edit, R.id.tv_nick_name).equals(AppFlow.ACCOUNT));
        return edit;
    }

    /** Saves the editor `type` that `row` of the profile opens, after `fill`; its result goes back. */
    private <T extends Activity> void edit(EditDataActivity edit, int row, Class<T> type, Consumer<T> fill) {
        edit.findViewById(row).performClick();
        // Peeked, not taken, so started() can still take the editor. The intent is needed later to
        // answer this request.
        Intent intent = shadowOf(edit).peekNextStartedActivityForResult().intent;
        T editor = app.started(edit, type);
        fill.accept(editor);
        editor.findViewById(R.id.toolbar_save).performClick();
        // Saving finishes the editor; its result is only complete after that.
        AppFlow.await(editor::isFinishing);
        // Robolectric does not deliver the editor's result itself, so it is passed back as the
        // answer to the original request.
        shadowOf(edit).receiveResult(intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** Pulls the me tab's list down until `done` holds (the card and the logs load again). */
    private void pullToRefresh(BooleanSupplier done) {
        SmartRefreshLayout srl = me.requireView().findViewById(R.id.srl);
        // A one-element array, because a lambda cannot assign a local variable.
        boolean[] pulled = {false};
        AppFlow.await(() -> {
            // The layout takes no pull until the last refresh has finished closing.
            pulled[0] = pulled[0] || srl.autoRefresh();
            // Advancing 100 ms of looper time per round lets the refresh animation and its loading
            // progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return pulled[0] && done.getAsBoolean();
        });
    }

    private static File picture(Activity a, String name) throws Exception {
        // A blank 60×40 PNG in the cache dir; only its being a readable image matters.
        File f = new File(a.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** A dive kept on the phone and not uploaded yet (as the dive-saving service leaves it). */
    private static void unsentDive() {
        TDiveLog log = new TDiveLog();
        // Times are in seconds, and the dive started an hour ago.
        long start = System.currentTimeMillis() / 1000 - 3600;
        log.number = 1;
        log.diveType = "scuba";
        log.maxDepth = "12.5";
        log.avgDepth = "8.0";
        log.minTemp = "18.0";
        log.avgTemp = "20.0";
        log.startTime = start;
        // A 600-second dive.
        log.endTime = start + 600;
        // Three depth samples at 0, 300 and 600 s, with the 12.5 m maximum at the middle one.
        log.timeDepths = "[{\"time\":\"" + start + "\",\"depth\":\"0.0\"},{\"time\":\"" + (start + 300) + "\",\"depth\":\"12.5\"},{\"time\":\"" + (start + 600) + "\",\"depth\":\"0.0\"}]";
        log.save();
    }

    /** A dive left unsent on the phone: the me tab uploads it, then lists it under the user's card. */
    private RecyclerView logs() throws Exception {
        unsentDive();
        meTab();
        ServiceHost services = new ServiceHost();
        // run() must report true.
        assertTrue(services.run());
        // uploaded when the phone's copy is gone; then a pull on the list shows it
        AppFlow.await(() -> new DBManager().queryAllDiveLogData().isEmpty());
        RecyclerView rv = me.requireView().findViewById(R.id.rv);
        // Waits for one row and a journal count ending in " 1".
        pullToRefresh(() -> rv.getChildCount() == 1 && text(main, R.id.tv_journal).endsWith(" 1"));
        // Stopped before returning, so the services do not outlive this setup.
        services.stopAll();
        return rv;
    }

    @Test
    public void profileAndUploadedDive() throws Exception {
        RecyclerView rv = logs();
        assertEquals(AppFlow.ACCOUNT, text(main, R.id.toolbar_title));
        assertEquals("Dive Log 1", text(main, R.id.tv_journal));
        TextView row = rv.getChildAt(0).findViewById(R.id.tv_max_dive_depth);
        // Depth in metres with its label on a second line.
        assertEquals("12.5 m\nMax Depth", row.getText().toString());
    }

    @Test
    public void openLog() throws Exception {
        RecyclerView rv = logs();
        rv.getChildAt(0).performClick();
        DiveJournalDetailActivity detail = app.started(main, DiveJournalDetailActivity.class);
        AppFlow.await(() -> text(detail, R.id.tv_max_dive_depth).startsWith("12.5"));
        // The detail line joins the account name with the dive's number.
        assertEquals(AppFlow.ACCOUNT + " Dive 1", text(detail, R.id.tv_dive_frequency));
        assertEquals("20.0 °C\n AvgTemp", text(detail, R.id.tv_avg_water_temperature));
    }

    @Test
    public void changeNickname() throws Exception {
        EditDataActivity edit = editData();
        edit(edit, R.id.cl_nick_name, NickNameActivity.class, n -> ((EditText) n.findViewById(R.id.edit)).setText("Nemo"));
        assertEquals("Nemo", text(edit, R.id.tv_nick_name));
        edit.finish();
        // The profile editor is finished first, so the pull reloads the tab with the new name.
        pullToRefresh(() -> text(main, R.id.toolbar_title).equals("Nemo"));
    }

    @Test
    public void changeAvatar() throws Exception {
        EditDataActivity edit = editData();
        // the selector refuses a tap within 600 ms of the last one (or of boot)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        edit.findViewById(R.id.iv_head_portrait).performClick();
        AppFlow.idle();
        Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The result imitates an already cropped picture: only the cut path is set, pointing at a
        // real PNG.
        LocalMedia cropped = new LocalMedia();
        cropped.setCutPath(picture(edit, "face.png").getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(cropped);
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        // The upload shows a dialog; it has ended once that dialog closes.
        AppFlow.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        edit.finish();
        pullToRefresh(() -> App.getApplication().getUserInfo().getUserPhoto() != null);
        // The stored photo is a URL under the test server's /img/ path.
        assertTrue(App.getApplication().getUserInfo().getUserPhoto().startsWith(app.server.url() + "/img/"));
    }

    @Test
    public void changeMobile() throws Exception {
        EditDataActivity edit = editData();
        edit(edit, R.id.cl_cell_phone_number, CellphoneNumberActivity.class, c -> ((EditText) c.findViewById(R.id.et_number)).setText("5551234"));
        assertEquals("5551234", text(edit, R.id.tv_cell_phone_number));
    }

    @Test
    public void changeGender() throws Exception {
        EditDataActivity edit = editData();
        edit(edit, R.id.cl_gender, GenderActivity.class, g -> g.findViewById(R.id.tv_female).performClick());
        // The label shown for the female choice.
        assertEquals("Female", text(edit, R.id.tv_gender));
    }

    @Test
    public void changeBirthday() throws Exception {
        EditDataActivity edit = editData();
        edit(edit, R.id.cl_birthday, BirthdayActivity.class, b -> {
            b.findViewById(R.id.tv_birthday_click).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ((DatePicker) popup.getContentView().findViewById(R.id.date_picker)).updateDate(1990, 4, 1);
            popup.getContentView().findViewById(R.id.btn_sure).performClick();
        });
        // Awaited because the birthday line updates asynchronously.
        AppFlow.await(() -> text(edit, R.id.tv_birthday).equals("1990-05-01"));
    }

    @Test
    public void changeCountry() throws Exception {
        EditDataActivity edit = editData();
        edit(edit, R.id.cl_country_area, CountryAreaActivity.class, c -> ((EditText) c.findViewById(R.id.edit)).setText("Malta"));
        AppFlow.await(() -> text(edit, R.id.tv_country_area).equals("Malta"));
    }

    /** Picks the two pictures of the certificate screen, each through the gallery and the crop screen. */
    private static void pickCertificate(UploadDiveCertificateActivity card) throws Exception {
        // Each pair is the view that opens a slot's gallery and the hint shown while that slot is
        // empty.
        int[][] slots = {{R.id.cv_add_front_cover, R.id.tv_image_front_cover}, {R.id.cv_add_message_image, R.id.tv_image_message_image}};
        for (int[] slot : slots) {
            card.findViewById(slot[0]).performClick();
            AppFlow.idle();
            Intent gallery = shadowOf(card).getNextStartedActivityForResult().intent;
            // The gallery is opened with ACTION_PICK.
            assertEquals(Intent.ACTION_PICK, gallery.getAction());
            Uri picked = Uri.fromFile(picture(card, "card" + slot[0] + ".png"));
            // Answering the pick leads straight to a crop request.
            shadowOf(card).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
            ShadowActivity.IntentForResult crop = shadowOf(card).getNextStartedActivityForResult();
            assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
            // The crop result returns the picked file as its output, so no cropping takes place.
            shadowOf(card).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, picked));
            // The hint hides once the slot holds a picture.
            AppFlow.await(() -> card.findViewById(slot[1]).getVisibility() != android.view.View.VISIBLE);
        }
        ((EditText) card.findViewById(R.id.et_grade)).setText("Open Water");
        ((EditText) card.findViewById(R.id.et_number)).setText("OW-42");
    }

    @Test
    public void uploadCertificate() throws Exception {
        EditDataActivity edit = editData();
        edit(edit, R.id.cl_dive_certificate, UploadDiveCertificateActivity.class, card -> {
            try {
                // A Consumer cannot throw checked exceptions, so any failure is rethrown as an
                // AssertionError.
                pickCertificate(card);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The certificate row shows the certificate number once the upload completes.
        AppFlow.await(() -> text(edit, R.id.tv_dive_certificate).equals("OW-42"));
    }

    @Test
    public void emptyMobileAndFailedUploadShowTheMessages() throws Exception {
        EditDataActivity edit = editData();
        edit.findViewById(R.id.cl_cell_phone_number).performClick();
        CellphoneNumberActivity phone = app.started(edit, CellphoneNumberActivity.class);
        ((EditText) phone.findViewById(R.id.et_number)).setText("");
        phone.findViewById(R.id.toolbar_save).performClick();
        // The toast text is checked as-is.
        assertEquals("请输入新的手机号码", ShadowToast.getTextOfLatestToast());
        // With an empty number the editor refuses to save and stays open.
        assertFalse(phone.isFinishing());

        edit.findViewById(R.id.cl_dive_certificate).performClick();
        UploadDiveCertificateActivity card = app.started(edit, UploadDiveCertificateActivity.class);
        pickCertificate(card);
        // the backend can't be reached
        System.setProperty(BackendHost.PROPERTY, "http://127.0.0.1:1");
        card.findViewById(R.id.toolbar_save).performClick();
        AppFlow.await(() -> ShadowToast.getTextOfLatestToast().startsWith("Request failed:"));
        // After the failure the certificate screen stays open for another try.
        assertFalse(card.isFinishing());
    }

    private SettingActivity settings() throws Exception {
        // The toolbar's message icon opens the settings.
        meTab().requireView().findViewById(R.id.toolbar_msg).performClick();
        return app.started(main, SettingActivity.class);
    }

    @Test
    public void settingsShowVersionAndPages() throws Exception {
        SettingActivity settings = settings();
        assertEquals("1.1", text(settings, R.id.tv_system_version_value));
        settings.findViewById(R.id.clButtonProtocol).performClick();
        WebViewActivity privacy = app.started(settings, WebViewActivity.class);
        // The privacy page loads with language=en appended.
        assertEquals("https://www.app.example/#/privacy?language=en", shadowOf((android.webkit.WebView) privacy.findViewById(R.id.webView_detail)).getLastLoadedUrl());
        settings.findViewById(R.id.cl_about).performClick();
        WebViewActivity about = app.started(settings, WebViewActivity.class);
        // The about page reuses the web screen with its own title.
        assertEquals("About us", text(about, R.id.toolbar_title));
    }

    @Test
    public void switchLanguage() throws Exception {
        SettingActivity settings = settings();
        settings.findViewById(R.id.cl_language).performClick();
        LanguageActivity language = app.started(settings, LanguageActivity.class);
        RecyclerView rows = language.findViewById(R.id.rv);
        // The first row is the other language.
        rows.getChildAt(0).performClick();
        language.findViewById(R.id.toolbar_save).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The settings title now resolves to its other-language string.
        assertEquals("设置", RuntimeEnvironment.getApplication().getString(R.string.me_setting));
        // the app starts again from its launcher, in Chinese
        Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The relaunch clears the task, so the old screens are gone and the user logs in again.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        main = app.logIn(app.toLogin(), AppFlow.ACCOUNT, AppFlow.PASSWORD);
        me = (MeFragment) AppFlow.tab(main, 2);
        // The edit-profile label also shows in the new language.
        assertEquals("编辑资料", text(main, R.id.tv_edit_data));
    }

    @Test
    public void switchUnits() throws Exception {
        RecyclerView rv = logs();
        me.requireView().findViewById(R.id.toolbar_msg).performClick();
        SettingActivity settings = app.started(main, SettingActivity.class);
        settings.findViewById(R.id.cl_unit_standard).performClick();
        UnitStandardActivity units = app.started(settings, UnitStandardActivity.class);
        units.findViewById(R.id.cl1).performClick();
        // Choosing cl2 after cl1 switches to imperial units, and the row then reads "ft/m".
        units.findViewById(R.id.cl2).performClick();
        assertEquals("ft/m", text(units, R.id.tv2));
        units.finish();
        settings.finish();
        TextView[] row = new TextView[2];
        pullToRefresh(() -> {
            // The row views are captured inside the await so they can be read afterwards.
            row[0] = rv.getChildCount() == 1 ? rv.getChildAt(0).findViewById(R.id.tv_max_dive_depth) : null;
            row[1] = rv.getChildCount() == 1 ? rv.getChildAt(0).findViewById(R.id.tv_minimum_water_temperature) : null;
            return row[0] != null && row[0].getText().toString().contains("ft");
        });
        // 12.5 m × 3.28084 ≈ 41.0 ft.
        assertEquals("41.0 ft\nMax Depth", row[0].getText().toString());
        // The 18.0 °C minimum gives 18 × 1.8 + 32 = 64.4 °F.
        assertEquals("64.4 °F\n MinTemp", row[1].getText().toString());
    }

    @Test
    public void signOut() throws Exception {
        SettingActivity settings = settings();
        settings.findViewById(R.id.cl_out).performClick();
        // Signing out first asks for confirmation in an AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.idle();
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Both flags must be set on the login intent, whatever other flags it carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // The stored user is cleared.
        assertNull(UserPreferences.getUser());
        assertTrue(settings.isFinishing());
    }
}
