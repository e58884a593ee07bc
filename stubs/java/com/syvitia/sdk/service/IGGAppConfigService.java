// Stand-in for the game SDK's app config service (stubs/: the real SDK is not available here).
package com.syvitia.sdk.service;

import android.os.Handler;
import android.os.Looper;

import com.syvitia.sdk.bean.IGGAppConfig;
import com.syvitia.sdk.error.IGGException;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Loads the config text of stubs/data/<name>.json from the class path. */
public class IGGAppConfigService {
    public void load(String name, AppConfigListener listener) {
        IGGAppConfig config = null;
        IGGException error = IGGException.none();
        try (InputStream in = IGGAppConfigService.class.getClassLoader().getResourceAsStream("stubs/data/" + name + ".json")) {
            if (in == null) {
                error = IGGException.exception("130404", "No app config named " + name);
            } else {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                config = new IGGAppConfig(name, text, System.currentTimeMillis() / 1000);
            }
        } catch (Exception e) {
            error = IGGException.exception("130500", "App config " + name + " unreadable: " + e);
        }
        IGGException result = error;
        IGGAppConfig loaded = config;
        new Handler(Looper.getMainLooper()).post(() -> listener.onAppConfigLoadFinished(result, loaded));
    }

    public interface AppConfigListener {
        void onAppConfigLoadFinished(IGGException exception, IGGAppConfig config);
    }
}
