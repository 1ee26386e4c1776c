/**
 * Stand-in for the logging SDK's tracker.
 */
package com.barton.log.logapi;

import com.barton.log.builder.ParamsBuilder;
import com.barton.log.ebarton.EventType;

public interface IGASDK {
    void track(String name, ParamsBuilder params);

    void track(EventType type, String name, ParamsBuilder params);
}
