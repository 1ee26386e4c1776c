/**
 * Stand-in for HMS's player: the id is the account's, signed with its sign time.
 */
package com.huawei.hms.jos.games.player;

public class Player {
    private final String playerId;
    private final String signTs = String.valueOf(System.currentTimeMillis());

    public Player(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getSignTs() {
        return signTs;
    }

    /**
     * Always 1 here; HMS gives the player's real level.
     */
    public int getLevel() {
        return 1;
    }

    public String getPlayerSign() {
        return Integer.toHexString((playerId + signTs).hashCode());
    }

    @Override
    public String toString() {
        return "Player{playerId=" + playerId + ", signTs=" + signTs + "}";
    }
}
