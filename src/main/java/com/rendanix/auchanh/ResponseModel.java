/*
 * Top-level response body; its market list maps to the JSON key "data" through SerializedName.
 */
package com.rendanix.auchanh;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseModel {
    @SerializedName("data")
    List<Market>marjaneList;

    public ResponseModel(List<Market> marjaneList) {
        this.marjaneList = marjaneList;
    }

    public List<Market>getMarjaneList() {
        return marjaneList;
    }
}
