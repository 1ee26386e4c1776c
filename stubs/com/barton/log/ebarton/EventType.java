/**
 * Stand-in for the logging SDK's event types.
 */
package com.barton.log.ebarton;

public enum EventType {
    SDK, LOGIN, PAY
}
