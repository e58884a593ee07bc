// Stand-in for the game SDK's passport login behaviour (stubs/: the real SDK is not available here).
package com.syvitia.sdk.account.iggpassport.bean;

public enum IGGPassportLoginBehavior {
    IGGPassportLoginBehaviorBrowser
}
