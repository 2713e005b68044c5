/*
 * Gson envelope nesting AdConfigData under "data" next to errorCode and errorMsg. errorCode is a
 * boxed Integer, so a missing field reads as null rather than 0.
 */
package com.ixlefen.android.emojidiy.ad.config.model;

import com.google.gson.annotations.SerializedName;

public final class AdConfigResponse {
    @SerializedName("data")
    private AdConfigData data;

    @SerializedName("errorCode")
    private Integer errorCode;

    @SerializedName("errorMsg")
    private String errorMsg;

    public final AdConfigData getData() {
        return data;
    }

    public final Integer getErrorCode() {
        return errorCode;
    }

    public final String getErrorMsg() {
        return errorMsg;
    }
}
