package com.garrino.game.chess.shell;

import java.io.Serializable;

/**
 * What it takes to resume a game: the starting FEN and the moves played since (so takeback works
 * after a restore), the human's side, the levels and, for an endgame, its set and puzzle.
 */
public class GameDataForRestore implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 1 classic, 2 endgame. */
	public final int gameType;
	public final String fen;
	public final int[] moves;
	public final int sdHuman;
	public final int aiLevel;
	public final int hintLevel;
	public final int egSetIdx;
	public final int egIdx;

	GameDataForRestore(int gameType, String fen, int[] moves, int sdHuman, int aiLevel, int hintLevel,
			int egSetIdx, int egIdx) {
		this.gameType = gameType;
		this.fen = fen;
		this.moves = moves;
		this.sdHuman = sdHuman;
		this.aiLevel = aiLevel;
		this.hintLevel = hintLevel;
		this.egSetIdx = egSetIdx;
		this.egIdx = egIdx;
	}

	public int getGameType() {
		return gameType;
	}
}
