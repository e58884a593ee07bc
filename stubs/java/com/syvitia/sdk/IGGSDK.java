// Stand-in for the game SDK's main entry point (stubs/: the real SDK is not available here).
package com.syvitia.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.syvitia.util.LocalStorage;

import java.util.UUID;

public class IGGSDK {
    private static IGGSDK instance;

    private IGGGameDelegate gameDelegate;
    private boolean umsTransportSecurityEnabled;
    private IGGSDKConstant.IGGIDC regionalCenter;
    private IGGSDKConstant.IGGIDC dataCenter;
    private IGGSDKConstant.IGGFamily family;
    private String gameId = "";
    private String secretKey;
    private String enhancedSecretKey;
    private boolean chinaMainland;
    private boolean useExternalStorage;
    private String paymentKey;
    private String gcmSenderId;
    private boolean pushMessageCustomHandle;
    private boolean switchHttps;
    private Application application;
    private IGGDeviceIdInfo deviceIdInfo;

    public static synchronized IGGSDK sharedInstance() {
        if (instance == null) {
            instance = new IGGSDK();
        }
        return instance;
    }

    public void setGameDelegate(IGGGameDelegate gameDelegate) {
        this.gameDelegate = gameDelegate;
    }

    public IGGGameDelegate getGameDelegate() {
        return gameDelegate;
    }

    public void setUMSTransportSecurityEnabled(boolean enabled) {
        umsTransportSecurityEnabled = enabled;
    }

    public void setRegionalCenter(IGGSDKConstant.IGGIDC idc) {
        regionalCenter = idc;
    }

    public void setDataCenter(IGGSDKConstant.IGGIDC idc) {
        dataCenter = idc;
    }

    public void setFamily(IGGSDKConstant.IGGFamily family) {
        this.family = family;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setEnhancedSecretKey(String enhancedSecretKey) {
        this.enhancedSecretKey = enhancedSecretKey;
    }

    public void setChinaMainland(boolean chinaMainland) {
        this.chinaMainland = chinaMainland;
    }

    public boolean isChinaMainland() {
        return chinaMainland;
    }

    public void setUseExternalStorage(boolean useExternalStorage) {
        this.useExternalStorage = useExternalStorage;
    }

    public void setPaymentKey(String paymentKey) {
        this.paymentKey = paymentKey;
    }

    public void setGCMSenderId(String gcmSenderId) {
        this.gcmSenderId = gcmSenderId;
    }

    public void setPushMessageCustomHandle(Application application, boolean customHandle) {
        pushMessageCustomHandle = customHandle;
    }

    public void setSwitchHttps(boolean switchHttps) {
        this.switchHttps = switchHttps;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    /** Finishes on the main looper (there is nothing to fetch here). */
    public void initialize(IGGSDKinitFinishListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::finish);
    }

    /** No advertising id (no Play services); the uuid is made once and kept in LocalStorage. */
    public synchronized IGGDeviceIdInfo getDeviceRegisterId() {
        if (deviceIdInfo == null) {
            deviceIdInfo = new IGGDeviceIdInfo();
            LocalStorage storage = new LocalStorage(application, "sdk_device");
            String uuid = storage.readString("uuid");
            if (uuid.isEmpty()) {
                uuid = UUID.randomUUID().toString();
                storage.writeString("uuid", uuid);
            }
            deviceIdInfo.uuid = uuid;
        }
        return deviceIdInfo;
    }

    public static class IGGDeviceIdInfo {
        public String gaid;
        public String uuid;
    }

    public interface IGGSDKinitFinishListener {
        void finish();
    }
}
