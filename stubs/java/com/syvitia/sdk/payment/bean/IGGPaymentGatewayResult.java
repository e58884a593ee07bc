// Stand-in for the game SDK's payment gateway answer (stubs/: the real SDK is not available here).
package com.syvitia.sdk.payment.bean;

import com.syvitia.sdk.payment.service.IGGPaymentDeliveryState;

public class IGGPaymentGatewayResult {
    private final IGGPaymentDeliveryState state;
    private final String iggId;
    private final IGGGameItem item;

    public IGGPaymentGatewayResult(IGGPaymentDeliveryState state, String iggId, IGGGameItem item) {
        this.state = state;
        this.iggId = iggId;
        this.item = item;
    }

    public IGGPaymentDeliveryState deliveryState() {
        return state;
    }

    public String getIGGID() {
        return iggId;
    }

    public IGGGameItem getItem() {
        return item;
    }
}
