package com.garrino.game.libextensions;

import android.content.Context;

/**
 * The channel's constants: the shop's four products, matched by position to the shop's four
 * buttons, and the address that a share points at.
 */
public class consts {
    public static String[] cnchess_ids = {"cnchess_prop_1", "cnchess_prop_2", "cnchess_prop_3", "cnchess_prop_4"};
    public static String[] cnchess_prices = {"1", "2", "4", "6"};
    public static String[] cnchess_names = {"悔棋提示礼包", "悔棋大礼包", "提示大礼包", "超值大礼包"};
    public static String[] cnchess_descs = {"悔棋5次、提示5次", "悔棋15次", "提示15次", "悔棋20次、提示20次"};
    public static int[] cnchess_hint_amounts = {5, 0, 15, 20};
    public static int[] cnchess_takeback_amounts = {5, 15, 0, 20};

    private static String market = "";
    private static String packageName = "";

    public static void init(Context context, String market) {
        consts.market = market;
        consts.packageName = context.getPackageName();
    }

    public static String getShareUrl() {
        return "https://gameprivacy.studio.example/share?app=" + packageName + "&channel=" + market;
    }
}
