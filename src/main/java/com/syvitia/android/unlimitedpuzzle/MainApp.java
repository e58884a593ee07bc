/*
 * An Application subclass that runs startup work and publishes itself as a static instance;
 * Instance() returns null until onCreate has set it.
 */
package com.syvitia.android.unlimitedpuzzle;

import android.util.Log;

import com.syvitia.util.backgroundcheck.SDKMultiDexApplication;
import com.savegame.SavesRestoringPortable;

public class MainApp extends SDKMultiDexApplication {
    
    private static MainApp instance;
    
    public static MainApp Instance(){
        return instance;
    }

    @Override
    public void onCreate() {
        // Runs before super.onCreate and before instance is set, so Instance() is still null at
        // this point.
        SavesRestoringPortable.DoSmth(this);
        
        super.onCreate();

        instance = this;
        
        preloadAsyncTask();

        Log.i("GlobalApplication", "CPU_COUNT:" + Runtime.getRuntime().availableProcessors());
    }

    // Preloads the AsyncTask classes so they are initialized early
    private void preloadAsyncTask() {
        // Class.forName loads and initializes the class; any failure is printed and ignored so
        // startup continues.
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }

        try {
            Class.forName("com.syvitia.util.AsyncTask");
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }
}
