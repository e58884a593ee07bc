// Stand-in for the game SDK's user binding profile (stubs/: the real SDK is not available here).
package com.syvitia.sdk.accountmanagementguideline.valueobject;

public class IGGUserBindingProfile {
    private final String type;
    private final String key;
    private final String displayName;
    private final boolean hasBound;

    public IGGUserBindingProfile(String type, String key, String displayName, boolean hasBound) {
        this.type = type;
        this.key = key;
        this.displayName = displayName;
        this.hasBound = hasBound;
    }

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isHasBound() {
        return hasBound;
    }
}
