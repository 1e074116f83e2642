package com.garrino.game.base;

/**
 * The signed-in player as the channel reports it.
 */
public class User {
    public boolean isAdult;
    public String userId;
    public String userName;
}
