/**
 * Stand-in for the game SDK that loads the adapter: the game's activity and the game server's
 * address, which the host sets, and the user that the game server's login logged in.
 */
package com.alritra.gamesdk.api;

import android.app.Activity;

public class SDKWrapper {
    private static final SDKWrapper INSTANCE = new SDKWrapper();
    private Activity act;
    private String server;
    private String uid;

    public static SDKWrapper getInstance() {
        return INSTANCE;
    }

    /**
     * server is the game server's base address, ending in "/".
     */
    public void init(Activity act, String server) {
        this.act = act;
        this.server = server;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Activity getAct() {
        return act;
    }

    public String getPackageName() {
        return act.getPackageName();
    }

    public String getUid() {
        return uid;
    }

    public String getServer() {
        return server;
    }
}
