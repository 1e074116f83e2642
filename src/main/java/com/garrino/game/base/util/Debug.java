package com.garrino.game.base.util;

/**
 * Debug output to standard out.
 */
public class Debug {
    public static void print(String msg) {
        System.out.println(msg);
    }
}
