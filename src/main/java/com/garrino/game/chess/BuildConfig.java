package com.garrino.game.chess;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garrino.game.chess.vivo";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 479;
  public static final String VERSION_NAME = "4.78";
}
