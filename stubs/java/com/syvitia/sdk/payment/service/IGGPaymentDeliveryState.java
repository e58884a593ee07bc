// Stand-in for the game SDK's delivery states (stubs/: the real SDK is not available here).
package com.syvitia.sdk.payment.service;

/** In the order a purchase goes through them; the ordinal reaches the game as PurchaseInfo.DeliveryState. */
public enum IGGPaymentDeliveryState { PROCESSING, REQUEST_ACK, DELIVERED }
