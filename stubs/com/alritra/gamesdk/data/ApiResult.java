/**
 * Stand-in for the game SDK's reply parser: the reply's code, -1 when it has none.
 */
package com.alritra.gamesdk.data;

import org.json.JSONObject;

public class ApiResult {
    private int code = -1;

    public ApiResult parse(JSONObject json) {
        code = json.optInt("code", -1);
        return this;
    }

    public int getCode() {
        return code;
    }
}
