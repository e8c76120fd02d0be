package com.zalletia.qianshuiapplication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.zalletia.qianshuiapplication.R;
import com.zalletia.qianshuiapplication.bean.DBManager;
import com.zalletia.qianshuiapplication.bean.UserBean;
import com.zalletia.qianshuiapplication.host.BackendServer;
import com.zalletia.qianshuiapplication.service.UploadDiveLogService;
import com.zalletia.qianshuiapplication.utils.UserUtils;
import com.zenlenix.utils.okhttp.BackendHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zalletia.qianshuiapplication")
public class DiveLogTest {
    private final BackendServer server;

    public DiveLogTest() throws Exception {
        server = new BackendServer().start();
        System.setProperty(BackendHost.PROPERTY, server.url());
    }

    @After
    public void stop() {
        System.clearProperty(BackendHost.PROPERTY);
        server.stop();
    }

    private JSONObject call(String path, String method, String userId, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("device_id", "phone-1");
        if (token != null) {
            c.setRequestProperty("user_id", userId);
            c.setRequestProperty("token", token);
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Down to 3 m and back up in 1 m steps, one frame each 1.1 s. */
    private void dive(DiveRig rig) {
        double[][] samples = {{0, 24}, {1, 24}, {2, 23}, {3, 22}, {3, 22}, {2, 23}, {1, 23}, {0.4, 24}};
        rig.computer.dive(1100, samples);
        rig.idle(1100 * samples.length);
    }

    private void uploadPass(DiveRig rig) throws Exception {
        rig.idle(600);
        rig.until(() -> {
            UploadDiveLogService s = rig.services.get(UploadDiveLogService.class);
            return s != null && shadowOf(s).isStoppedBySelf();
        });
        rig.idle(0);
    }

    @Test
    public void aDiveIsSavedUploadedAndItsDetailShown() throws Exception {
        DiveRig rig = new DiveRig();
        SPUtils.getInstance("hotdive").put("KeyDepth", "ft/m");
        rig.start(VideoActivity.class, null);

        dive(rig);
        DiveJournalDetailActivity detail = (DiveJournalDetailActivity) rig.next();
        assertEquals("9.8 ft\nMax depth", ((TextView) detail.findViewById(R.id.tv_max_dive_depth)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_avg_water_temperature)).getText().toString().matches("00:0[5-6]\nDive time"));
        assertEquals(10f, ((LineChart) detail.findViewById(R.id.lineChart)).getAxisRight().getAxisMaximum(), 0);
        rig.until(() -> new DBManager().queryAllDiveLogData().size() == 1);
        // not signed in: the backend refuses the upload and the row stays
        uploadPass(rig);
        assertEquals(1, new DBManager().queryAllDiveLogData().size());

        JSONObject user = call("/user/visitorLogin", "POST", null, null).getJSONObject("data");
        UserBean bean = new UserBean();
        bean.setUserId(user.getString("userId"));
        bean.setToken(user.getString("token"));
        UserUtils.saveUser(bean);
        dive(rig);
        rig.until(() -> new DBManager().queryAllDiveLogData().size() == 2);
        uploadPass(rig);
        rig.until(() -> new DBManager().queryAllDiveLogData().isEmpty());
        JSONObject list = call("/dive/list?page=1&limit=10", "GET", bean.getUserId(), bean.getToken()).getJSONObject("data");
        assertEquals(2, list.getInt("diveCount"));
        assertTrue(list.getJSONArray("list").getJSONObject(0).getString("maxDepth").startsWith("3"));
    }
}
