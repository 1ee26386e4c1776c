/**
 * Stand-in for the game SDK's event log: each tracked event is logged and kept, as its name and
 * fields, for the host to read.
 */
package com.alritra.gamesdk.log.gasdk;

import com.alritra.gamesdk.util.SDKLog;
import com.barton.log.builder.ParamsBuilder;
import com.barton.log.ebarton.EventType;
import com.barton.log.logapi.IGASDK;

import java.util.ArrayList;
import java.util.List;

public class GASDKMnanger {
    private static final List<String> EVENTS = new ArrayList<>();
    private static final IGASDK GASDK = new IGASDK() {
        @Override
        public void track(String name, ParamsBuilder params) {
            SDKLog.i("track " + name + " " + params);
            EVENTS.add(name + " " + params);
        }

        @Override
        public void track(EventType type, String name, ParamsBuilder params) {
            track(name, params);
        }
    };

    public static IGASDK getGASDK() {
        return GASDK;
    }

    public static List<String> getEvents() {
        return EVENTS;
    }
}
