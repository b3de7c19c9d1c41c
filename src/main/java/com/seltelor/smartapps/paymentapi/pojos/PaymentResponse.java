/*
 * Read side of a payment reply: Gson fills the five string fields from the matching capitalized
 * JSON keys, and only getters are offered, so values come from deserialization alone.
 */
package com.seltelor.smartapps.paymentapi.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentResponse {

    /**
     * Null when the reply has no Status key; any text is accepted, with no fixed set of values
     * checked here.
     */
    @Expose
    @SerializedName("Status")
    private String status;

    @Expose
    @SerializedName("StatusMessage")
    private String statusMessage;

    @Expose
    @SerializedName("ApprovalCode")
    private String approvalCode;

    @Expose
    @SerializedName("AuthorizationCode")
    private String authorizationCode;

    @Expose
    @SerializedName("ResponseMessage")
    private String responseMessage;

    public String getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getApprovalCode() {
        return approvalCode;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }
}
