// Stand-in for the game SDK's base application (stubs/: the real SDK is not available here).
package com.syvitia.util.backgroundcheck;

import android.app.Application;

public class SDKMultiDexApplication extends Application {
}
