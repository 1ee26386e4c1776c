/**
 * Stand-in for the game SDK's login request.
 */
package com.alritra.gamesdk.event.data;

import java.util.Map;

public class LoginEventData {
    public static class Login {
        public Map<String, String> extras;
        public String sdkName;
    }
}
