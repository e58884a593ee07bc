// Stand-in for the outside save-restoring helper (stubs/: written from its name; no source is available).
// Once per install, copies the saved game shipped under the assets folder "saves/" into the app's data
// folder (assets saves/x/y → <data dir>/x/y). Nothing shipped, nothing done.
package com.savegame;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SavesRestoringPortable {
    private static final String TAG = "SavesRestoring";
    private static final String ASSETS_DIR = "saves";
    private static final String PREFS = "saves_restoring";
    private static final String KEY_RESTORED = "restored";

    public static void DoSmth(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_RESTORED, false)) {
            return;
        }
        try {
            AssetManager assets = context.getAssets();
            String[] names = assets.list(ASSETS_DIR);
            if (names == null || names.length == 0) {
                return;
            }
            File dataDir = context.getFilesDir().getParentFile();
            for (String name : names) {
                copy(assets, ASSETS_DIR + "/" + name, new File(dataDir, name));
            }
            prefs.edit().putBoolean(KEY_RESTORED, true).commit();
            Log.i(TAG, "saved game restored into " + dataDir);
        } catch (IOException e) {
            Log.e(TAG, "restoring the saved game failed", e);
        }
    }

    private static void copy(AssetManager assets, String path, File to) throws IOException {
        String[] children = assets.list(path);
        if (children != null && children.length > 0) {
            for (String child : children) {
                copy(assets, path + "/" + child, new File(to, child));
            }
            return;
        }
        to.getParentFile().mkdirs();
        try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
