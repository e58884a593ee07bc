// Stand-in for the game SDK's constants (stubs/: the real SDK is not available here).
package com.syvitia.sdk;

public class IGGSDKConstant {
    public enum IGGIDC { SND }

    public enum IGGFamily { IGG }

    public enum IGGTranslationType { NORMAL, NAME }

    /** The ordinals are the type numbers the game uses: GUEST 1, GOOGLE_PLAY 2, FACEBOOK 5, IGG_PASSPORT 13. */
    public enum IGGLoginType {
        NONE(null), GUEST("guest"), GOOGLE_PLAY("googleplus"), TYPE_3(null), TYPE_4(null), FACEBOOK("facebook"),
        TYPE_6(null), TYPE_7(null), TYPE_8(null), TYPE_9(null), TYPE_10(null), TYPE_11(null), TYPE_12(null),
        IGG_PASSPORT("iggpassport");

        private final String value;

        IGGLoginType(String value) {
            this.value = value;
        }

        public static String getLoginTypeValue(IGGLoginType type) {
            return type.value;
        }

        /** The type whose value is name; NONE for an unknown name. */
        public static IGGLoginType getInstanceFromTypeName(String name) {
            for (IGGLoginType type : values()) {
                if (type.value != null && type.value.equals(name)) {
                    return type;
                }
            }
            return NONE;
        }
    }
}
