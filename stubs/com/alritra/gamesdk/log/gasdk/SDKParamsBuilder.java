/**
 * Stand-in for the game SDK's event fields; the order track id joins one run's pay events.
 */
package com.alritra.gamesdk.log.gasdk;

import com.barton.log.builder.ParamsBuilder;

import java.util.UUID;

public class SDKParamsBuilder {
    private static final String ORDER_TRACK_ID = UUID.randomUUID().toString();

    public static ParamsBuilder newInstance() {
        return ParamsBuilder.newInstance();
    }

    public static String getOrderTrackId() {
        return ORDER_TRACK_ID;
    }
}
