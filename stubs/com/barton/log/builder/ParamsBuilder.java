/**
 * Stand-in for the logging SDK's event fields; a repeated name keeps the last value.
 */
package com.barton.log.builder;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParamsBuilder {
    private final Map<String, String> params = new LinkedHashMap<>();

    public static ParamsBuilder newInstance() {
        return new ParamsBuilder();
    }

    public ParamsBuilder append(String name, String value) {
        params.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
