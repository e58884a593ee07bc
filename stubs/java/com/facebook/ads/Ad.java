// Stand-in for Facebook Audience Network's ad (stubs/: the Facebook SDK is not available here).
package com.facebook.ads;

/**
 * Unlike Facebook's Ad, declares no methods.
 */
public interface Ad {
}
