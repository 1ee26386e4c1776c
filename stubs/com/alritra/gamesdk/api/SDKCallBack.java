/**
 * Stand-in for the game SDK's callback types.
 */
package com.alritra.gamesdk.api;

public interface SDKCallBack {
    interface Base1 {
        void callback(int code, String msg);
    }

    interface Extend {
        void callback(int code, String msg);
    }
}
