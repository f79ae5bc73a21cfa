/*
 * Holds the two fields read from Alipay's result map; a key missing from the map leaves its field
 * null.
 */
package com.kx.photorepair.pay;

import java.util.Map;

/**
 * Alipay's answer: resultStatus and result.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
