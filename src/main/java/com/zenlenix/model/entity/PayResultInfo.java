/*
 * Fills its two fields once, in the constructor, from a semicolon-separated list of key=value
 * parts, ignoring any key but resultStatus and result; each getter is null when its key never
 * appeared.
 */
package com.zenlenix.model.entity;

/**
 * Alipay's result string, "resultStatus={9000};memo={...};result={...}", split into its fields.
 */
public class PayResultInfo {

    private String resultStatus;
    private String result;

    public PayResultInfo(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // Splitting at the first '=' keeps later ones in the value: "result={a=b}" gives key
            // "result", then "a=b" once one pair of braces is removed.
            int eq = part.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = part.substring(0, eq).trim();
            String value = part.substring(eq + 1).trim();
            if (value.startsWith("{") && value.endsWith("}")) {
                value = value.substring(1, value.length() - 1);
            }
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("result")) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
