// Plain stand-in for the system's service launcher, which the Robolectric host does not run: the services the app starts (startService) are created and handed their intents, the ones it stops (stopService, or stopSelf after the work) are destroyed.
package com.zalletia.qianshuiapplication.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.util.HashMap;
import java.util.Map;

public class ServiceHost {
    private final Map<ComponentName, ServiceController<? extends Service>> running = new HashMap<>();
    private int startId;

    /** Starts and stops what the app asked for since the last call; true when there was any. */
    @SuppressWarnings("unchecked")
    public boolean run() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        boolean any = false;
        for (Intent stop; (stop = app.getNextStoppedService()) != null; any = true) {
            ServiceController<? extends Service> s = running.remove(stop.getComponent());
            if (s != null) s.destroy();
        }
        for (Intent start; (start = app.getNextStartedService()) != null; any = true) {
            ServiceController<? extends Service> s = running.get(start.getComponent());
            if (s != null && shadowOf(s.get()).isStoppedBySelf()) {
                s.destroy();
                s = null;
            }
            if (s == null) {
                try {
                    Class<? extends Service> type = (Class<? extends Service>) Class.forName(start.getComponent().getClassName());
                    s = Robolectric.buildService(type, start).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                running.put(start.getComponent(), s);
            }
            s.withIntent(start).startCommand(0, ++startId);
        }
        return any;
    }

    public <T extends Service> T get(Class<T> type) {
        ServiceController<? extends Service> s = running.get(new ComponentName(RuntimeEnvironment.getApplication(), type));
        return s == null ? null : type.cast(s.get());
    }

    /** Destroys every service still running, as the system does when the app's process ends. */
    public void stopAll() {
        for (ServiceController<? extends Service> s : running.values()) s.destroy();
        running.clear();
    }
}
