/*
 * Drives one game on top of Position. Taps are mapped to squares and legal human moves are played.
 * The computer's turn and the hint replay are deferred as handler messages 503 and 504, which call
 * back into turnToPc and delayToHint. Each move is pushed on history together with its captured
 * piece: takeback can then undo it through Position.undoMove, and the game can be saved as its
 * start FEN plus the bare moves. After every change refresh redraws the Board, places the markers
 * and shows the side to move. checkEnd closes the game, adjusts the score and calls
 * activity.newGamePrepare.
 */
package com.garrino.game.chess.shell;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.garrino.game.chess.ActivityChess;
import com.garrino.game.chess.AppStatic;
import com.garrino.game.chess.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One game on the board: the human's taps, the computer's answers (message 503), hints (504),
 * takebacks, the markers and the end of the game. imgGroup holds the markers: [0] error, [1]
 * the computer's last move, [2] and [3] the human's last move from and to, [4] the selection.
 */
public class Game {
	/**
	 * Endgame data is read as sets of 225 puzzles each.
	 */
	private static final int PUZZLES_PER_SET = 225;
	private static final long THINK_MS = 800;
	/**
	 * Used by endgameFen when no endgame data has been loaded.
	 */
	private static final String FALLBACK_ENDGAME = "5k3/9/9/9/9/9/9/9/9/R3K4 w";

	public boolean gameOver;

	private final ActivityChess activity;
	private final Board board;
	private final ImageView[] imgGroup;
	private final ImageView token;

	private Position pos = new Position();
	/**
	 * history replays from startFen to reproduce pos, which is what a save relies on.
	 */
	private String startFen = Position.START_FEN;
	/**
	 * The side to move at startFen; history entry i was played by side (startSd + i) & 1, which
	 * takeback and refresh use to tell human moves from computer moves.
	 */
	private int startSd;
	// each entry: move | captured piece << 16
	private final List<Integer> history = new ArrayList<>();
	private int gameType = 1;
	private int sdHuman;
	private int aiLevel;
	private int hintLevel;
	private int egSetIdx;
	private int egIdx;
	/**
	 * The square of the human's chosen piece, 0 for none; no board square is 0 (the smallest,
	 * square(0,0), is 51).
	 */
	private int selected;
	/**
	 * Non-zero while a hint is waiting for message 504, which blocks a second hint.
	 */
	private int hintMv;
	private boolean destroyed;

	public Game(ActivityChess activity, Board board, ImageView[] imgGroup, ImageView token) {
		this.activity = activity;
		this.board = board;
		this.imgGroup = imgGroup;
		this.token = token;
	}

	/** A null fen is the standard opening. sdHuman 0: the human plays red, 1: black. */
	public void setupNewClassic(String fen, int sdHuman, int aiLevel, int hintLevel) {
		start(1, fen == null ? Position.START_FEN : fen, null, sdHuman, aiLevel, hintLevel);
	}

	public void setupNewEndgame(int setIdx, int egIdx, int sdHuman, int aiLevel, int hintLevel) {
		egSetIdx = setIdx;
		this.egIdx = egIdx;
		// The set and puzzle are stored before start so a later save records them.
		start(2, endgameFen(setIdx, egIdx), null, sdHuman, aiLevel, hintLevel);
	}

	/** Puzzle setIdx * 225 + egIdx of the loaded data, wrapping round past the last one. */
	static String endgameFen(int setIdx, int egIdx) {
		List<String> all = AppUtil.endgames;
		if (all == null || all.isEmpty()) {
			return FALLBACK_ENDGAME;
		}
		int n = all.size();
		// The double modulo keeps the index in 0..n-1 even for a negative sum; with 300 lines, set
		// 1 puzzle 100 gives 325 % 300 = 25.
		return all.get(((setIdx * PUZZLES_PER_SET + egIdx) % n + n) % n);
	}

	public void setupRestore(GameDataForRestore data) {
		if (data == null) {
			setupNewClassic(null, AppStatic.classicSdHuman, AppStatic.classicAILevel, AppStatic.classicHintLevel);
			return;
		}
		egSetIdx = data.egSetIdx;
		egIdx = data.egIdx;
		start(data.gameType, data.fen, data.moves, data.sdHuman, data.aiLevel, data.hintLevel);
	}

	private void start(int type, String fen, int[] moves, int sdHuman, int aiLevel, int hintLevel) {
		// Drops a pending 503 or 504 from the previous game so its reply is not played on the new
		// position.
		cancelMessages();
		gameType = type;
		startFen = fen;
		pos = new Position(fen);
		// Taken after parsing, so the FEN's side field decides who starts.
		startSd = pos.sd;
		this.sdHuman = sdHuman;
		adjust(aiLevel, hintLevel);
		history.clear();
		if (moves != null) {
			for (int mv : moves) {
				// Replay stops at the first illegal move, so saved moves that do not fit the FEN
				// resume from the last one that did.
				if (!pos.isLegal(mv)) {
					break;
				}
				// The captured piece goes in the upper 16 bits; a move fits in the low 16 because
				// both squares are below 256.
				history.add(mv | pos.makeMove(mv) << 16);
			}
		}
		gameOver = false;
		destroyed = false;
		selected = 0;
		refresh(false);
		// When the computer is to move, for example a black human in the opening, message 503
		// leads to turnToPc.
		if (pos.sd != sdHuman) {
			activity.handler.sendEmptyMessage(503);
		}
	}

	/** Null when there is nothing to resume. */
	public GameDataForRestore saveForRestoreAndExit() {
		// A finished game returns null, so there is nothing to resume.
		if (gameOver) {
			return null;
		}
		int[] moves = new int[history.size()];
		for (int i = 0; i < moves.length; i++) {
			// Only the move is kept; replaying on restore recomputes the captures.
			moves[i] = history.get(i) & 0xffff;
		}
		return new GameDataForRestore(gameType, startFen, moves, sdHuman, aiLevel, hintLevel, egSetIdx, egIdx);
	}

	public int getEgIdx() {
		return egIdx;
	}

	public int getSdHuman() {
		return sdHuman;
	}

	public void adjust(int aiLevel, int hintLevel) {
		this.aiLevel = aiLevel;
		this.hintLevel = hintLevel;
	}

	public void destroyGame() {
		destroyed = true;
		cancelMessages();
		if (board != null) {
			board.stopAnimation();
		}
	}

	private void cancelMessages() {
		activity.handler.removeMessages(503);
		activity.handler.removeMessages(504);
		// Clearing hintMv keeps a cancelled hint from blocking the next one.
		hintMv = 0;
	}

	private boolean humanToMove() {
		return !gameOver && !destroyed && pos.sd == sdHuman;
	}

	/** A tap at activity coordinates (x, y). */
	public void selectSquareAttempt(int x, int y) {
		int[] at = AppStatic.LOCATION[AppStatic.GAME_BOARD];
		float d = AppStatic.PIECE_DELTA;
		// The d check also guards the divisions by d below.
		if (!humanToMove() || at == null || d <= 0) {
			return;
		}
		float fx = x - at[AppStatic.X] - AppStatic.PIECE_X_OFFSET;
		float fy = y - at[AppStatic.Y] - AppStatic.PIECE_Y_OFFSET;
		if (fx < 0 || fy < 0 || fx >= AppStatic.PIECE_BOUND_X || fy >= AppStatic.PIECE_BOUND_Y) {
			return;
		}
		// The min calls clamp to column 8 and row 9; with d = 60, fx = 130 gives column 2.
		int c = Math.min(8, (int) (fx / d)), r = Math.min(9, (int) (fy / d));
		// A black human sees the board flipped, so screen row r, column c is position row 9 - r,
		// column 8 - c.
		int sq = sdHuman == 1 ? Position.square(9 - r, 8 - c) : Position.square(r, c);
		mark(0, 0);
		// 8 << sdHuman is 8 for red and 16 for black, so any own piece selects, or switches the
		// selection.
		if ((pos.squares[sq] & (8 << sdHuman)) != 0) {
			selected = sq;
			mark(4, sq);
			AppStatic.playSound(AppStatic.selectSound);
		} else if (selected != 0) {
			int mv = Position.move(selected, sq);
			if (pos.isLegal(mv)) {
				humanMove(mv);
			} else {
				mark(0, sq);
				AppStatic.playSound(AppStatic.illegalSound);
			}
		}
	}

	private void humanMove(int mv) {
		selected = 0;
		play(mv, true);
		if (!checkEnd()) {
			// The reply waits one animation length so the slide finishes first; with animation off
			// it waits 0.
			activity.handler.sendEmptyMessageDelayed(503, animation() ? Board.ANIM_MS : 0);
		}
	}

	/** The computer's answer (message 503). */
	public void turnToPc() {
		if (gameOver || destroyed || pos.sd == sdHuman) {
			return;
		}
		// The depth is the level plus one and at least 1, so level 2 gives depth 3.
		int mv = Search.bestMove(pos, Math.max(1, aiLevel + 1), THINK_MS);
		if (mv != 0) {
			play(mv, false);
		}
		// Runs even when no move was found.
		checkEnd();
	}

	/** Works out the human's best move at the hint level; message 504 then plays it. */
	public void hint() {
		if (!humanToMove() || hintMv != 0) {
			return;
		}
		hintMv = Search.bestMove(pos, Math.max(1, hintLevel + 1), THINK_MS);
		if (hintMv != 0) {
			activity.handler.sendEmptyMessage(504);
		}
	}

	public void delayToHint() {
		int mv = hintMv;
		// Cleared before the checks, so a hint is used at most once.
		hintMv = 0;
		if (humanToMove() && mv != 0 && pos.isLegal(mv)) {
			humanMove(mv);
		}
	}

	/** Undoes the human's last move and the computer's answer to it, if any. */
	public void takeback() {
		if (gameOver || destroyed) {
			return;
		}
		int last = history.size() - 1;
		// Walks back to the newest human move; with startSd 0, a red human and four entries, index
		// 3 is the computer's, so last is 2 and two plies are undone.
		while (last >= 0 && ((startSd + last) & 1) != sdHuman) {
			last--;
		}
		// With no human move yet, nothing changes and no takeback is counted.
		if (last < 0) {
			return;
		}
		cancelMessages();
		while (history.size() > last) {
			int e = history.remove(history.size() - 1);
			// Undone newest first, each with its stored captured piece.
			pos.undoMove(e & 0xffff, e >>> 16);
		}
		selected = 0;
		refresh(false);
		activity.reduceOneTakebackTime();
	}

	private void play(int mv, boolean human) {
		int cap = pos.makeMove(mv);
		history.add(mv | cap << 16);
		// Check sounds first, then a capture, then the mover's own sound.
		AppStatic.playSound(pos.inCheck() ? AppStatic.jiangjuSound : cap != 0 ? AppStatic.captureSound
				: human ? AppStatic.moveHumanSound : AppStatic.movePcSound);
		refresh(animation());
	}

	/** Ends the game when the side to move has no legal move: that side has lost. */
	private boolean checkEnd() {
		if (pos.hasLegalMove()) {
			return false;
		}
		// The side to move has no move and loses, so the human wins when that side is the
		// computer's.
		boolean isWin = pos.sd != sdHuman;
		gameOver = true;
		cancelMessages();
		AppStatic.playSound(isWin ? AppStatic.winSound : AppStatic.loseSound);
		int score = activity.getScore();
		int k = AppStatic.getScoreKValue(score);
		// The same K is added on a win and subtracted on a loss; with score 1000 and K 20 that
		// gives 1020 or 980.
		activity.setScore(isWin ? score + k : score - k);
		activity.newGamePrepare(gameType, (byte) 20, isWin);
		return true;
	}

	private boolean animation() {
		return activity.gamePrefs != null && activity.gamePrefs.getAnimation();
	}

	private void refresh(boolean animate) {
		int n = history.size(), pcTo = 0, humanFrom = 0, humanTo = 0;
		// At most the last two entries are scanned, one per side; markers whose square stays 0 are
		// hidden.
		for (int i = n - 1; i >= 0 && i >= n - 2; i--) {
			int mv = history.get(i) & 0xffff;
			if (((startSd + i) & 1) == sdHuman) {
				humanFrom = Position.src(mv);
				humanTo = Position.dst(mv);
			} else {
				pcTo = Position.dst(mv);
			}
		}
		if (board != null) {
			int from = -1, to = -1;
			// Only the newest move slides; index converts to the 0-89 board index unflipped, and
			// Board applies the flip.
			if (animate && n > 0) {
				int mv = history.get(n - 1) & 0xffff;
				from = index(Position.src(mv));
				to = index(Position.dst(mv));
			}
			board.show(pos.pieces(), sdHuman == 1, from, to);
		}
		mark(0, 0);
		mark(1, pcTo);
		mark(2, humanFrom);
		mark(3, humanTo);
		mark(4, selected);
		if (token != null && AppStatic.PIECE_BITMAP != null) {
			// Piece code 8 is the red king and 16 the black king.
			token.setImageBitmap(AppStatic.getPiece(pos.sd == 0 ? 8 : 16));
		}
	}

	private static int index(int sq) {
		// For example square(2,3) = 83 gives 2 * 9 + 3 = 21.
		return Position.row(sq) * 9 + Position.col(sq);
	}

	/** Puts marker i on square sq (as the human sees the board), or hides it when sq is 0. */
	private void mark(int i, int sq) {
		ImageView v = imgGroup == null ? null : imgGroup[i];
		int[] at = AppStatic.LOCATION[AppStatic.GAME_BOARD];
		if (v == null) {
			return;
		}
		if (sq == 0 || at == null) {
			v.setVisibility(View.GONE);
			return;
		}
		int r = Position.row(sq), c = Position.col(sq);
		// The same flip that selectSquareAttempt applies to taps.
		if (sdHuman == 1) {
			r = 9 - r;
			c = 8 - c;
		}
		float d = AppStatic.PIECE_DELTA;
		v.setLayoutParams(new AbsoluteLayout.LayoutParams((int) d, (int) d,
				(int) (at[AppStatic.X] + AppStatic.PIECE_X_OFFSET + c * d),
				(int) (at[AppStatic.Y] + AppStatic.PIECE_Y_OFFSET + r * d)));
		// Marker 0 uses the error bitmap; all the others share the selection bitmap.
		Bitmap b = i == 0 ? AppStatic.ERR_BITMAP : AppStatic.SELECTED_BITMAP;
		if (b != null) {
			v.setImageBitmap(b);
		}
		v.setVisibility(View.VISIBLE);
	}
}
