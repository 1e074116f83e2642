package com.garrino.game.chess.popwin;

/**
 * The side and levels for a new or adjusted game, handed to ActivityChess.dialogHandler.
 */
public class ReturnData {
	public int sdHuman;
	public int AILevel;
	public int hintLevel;
}
