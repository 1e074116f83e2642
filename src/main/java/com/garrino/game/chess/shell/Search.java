/*
 * Chooses a move for the side to move by negamax alpha-beta on a Position built from the given
 * one. bestMove deepens one ply per pass, and each pass leaves its best root move in rootBest,
 * which sort puts first on the next pass. alphaBeta and quiesce both make every generated move,
 * drop it if the mover's own side is then attacked, recurse with the window negated and swapped,
 * and undo it. Once tick sets stop, every level returns 0 and bestMove keeps the move from the
 * last finished depth.
 */
package com.garrino.game.chess.shell;

/**
 * Alpha-beta with iterative deepening, check extension and a capture search at the leaves.
 * Captures come first (most valuable victim, least valuable attacker), then quiet moves by
 * history. The search stops at the time or node cap, keeping the last finished depth.
 */
final class Search {
	/**
	 * Scores beyond plus or minus WIN are mates. For example, a mate found at ply 3 scores MATE -
	 * 3 for the winner.
	 */
	private static final int WIN = Position.MATE - 100;
	private static final int MAX_PLY = 24;
	private static final int MAX_NODES = 600000;
	/**
	 * Indexed by the low three bits of a square's content, as sort reads it for both victim and
	 * attacker.
	 */
	private static final int[] WORTH = {50, 2, 2, 4, 9, 4, 1};

	private final Position pos;
	private final long deadline;
	/**
	 * Indexed by the move value itself, so every move must be below 65536. It grows on beta
	 * cutoffs and is read by sort for non-captures.
	 */
	private final int[] history = new int[65536];
	private int nodes;
	private int rootBest;
	/**
	 * False until depth 1 finishes, so the first pass always runs to the end and a move is found
	 * whenever one is legal.
	 */
	private boolean mayStop;
	private boolean stop;

	private Search(Position pos, long millis) {
		this.pos = pos;
		deadline = System.currentTimeMillis() + millis;
	}

	/** The best move for the side to move, searching depth plies; 0 when it has no legal move. */
	static int bestMove(Position position, int depth, long millis) {
		Search s = new Search(new Position(position), millis);
		int best = 0;
		for (int d = 1; d <= depth; d++) {
			// Full window, so each pass gets an exact score for the root.
			int v = s.alphaBeta(d, -Position.MATE, Position.MATE, 0);
			// An interrupted pass is thrown away, and best stays at the last finished depth.
			if (s.stop) {
				break;
			}
			best = s.rootBest;
			s.mayStop = true;
			// A mate score at this depth cannot be improved by searching deeper.
			if (v > WIN || v < -WIN) {
				break;
			}
		}
		return best;
	}

	private boolean tick() {
		// Checks the clock and node cap once per 1024 nodes. nodes is never reset, so the cap
		// counts all depths together.
		if ((++nodes & 1023) == 0 && mayStop
				&& (nodes > MAX_NODES || System.currentTimeMillis() > deadline)) {
			stop = true;
		}
		return stop;
	}

	private int alphaBeta(int depth, int alpha, int beta, int ply) {
		if (depth <= 0) {
			return quiesce(alpha, beta, ply);
		}
		if (tick()) {
			return 0;
		}
		int[] mvs = new int[Position.MAX_MOVES];
		// At the root, the previous pass's best move is searched first; elsewhere first is 0.
		int n = sort(mvs, pos.generate(mvs, false), ply == 0 ? rootBest : 0);
		int best = -Position.MATE, legal = 0;
		for (int i = 0; i < n; i++) {
			int mv = mvs[i], cap = pos.makeMove(mv);
			// makeMove flips sd, so sd ^ 1 is the side that just moved; a move leaving it attacked
			// is undone and skipped.
			if (pos.attacked(pos.sd ^ 1)) {
				pos.undoMove(mv, cap);
				continue;
			}
			legal++;
			// Check extension: a move giving check costs no depth. It is limited to the first 8
			// plies so that chains of checks stay bounded.
			int ext = ply < 8 && pos.attacked(pos.sd) ? 1 : 0;
			int v = -alphaBeta(depth - 1 + ext, -beta, -alpha, ply + 1);
			pos.undoMove(mv, cap);
			// Scores from an abandoned subtree are meaningless, so they are not compared.
			if (stop) {
				return 0;
			}
			if (v > best) {
				best = v;
				if (ply == 0) {
					rootBest = mv;
				}
				if (v > alpha) {
					alpha = v;
					if (v >= beta) {
						// A cutoff at depth 3 adds 9, so cutoffs found with more depth left weigh
						// more.
						history[mv] += depth * depth;
						break;
					}
				}
			}
		}
		// Without a legal move the side is mated. Adding ply makes a nearer mate score worse for
		// the loser, so the winner prefers it.
		return legal == 0 ? -Position.MATE + ply : best;
	}

	private int quiesce(int alpha, int beta, int ply) {
		if (tick()) {
			return 0;
		}
		boolean check = pos.attacked(pos.sd);
		int best = -Position.MATE;
		// In check there is no stand-pat score and all moves are searched. At MAX_PLY the
		// evaluation is returned regardless.
		if (!check || ply >= MAX_PLY) {
			best = pos.evaluate();
			if (best >= beta || ply >= MAX_PLY) {
				return best;
			}
			alpha = Math.max(alpha, best);
		}
		int[] mvs = new int[Position.MAX_MOVES];
		// The generator's flag is !check, so the restricted set is asked for only when out of
		// check.
		int n = sort(mvs, pos.generate(mvs, !check), 0), legal = 0;
		for (int i = 0; i < n; i++) {
			int mv = mvs[i], cap = pos.makeMove(mv);
			if (pos.attacked(pos.sd ^ 1)) {
				pos.undoMove(mv, cap);
				continue;
			}
			legal++;
			int v = -quiesce(-beta, -alpha, ply + 1);
			pos.undoMove(mv, cap);
			if (stop) {
				return 0;
			}
			if (v > best) {
				best = v;
				if (v > alpha) {
					alpha = v;
					if (v >= beta) {
						break;
					}
				}
			}
		}
		// Out of check, having no capture to play just returns the stand-pat evaluation.
		return check && legal == 0 ? -Position.MATE + ply : best;
	}

	/** Orders mvs[0..n) best first (first the given move); returns n. */
	private int sort(int[] mvs, int n, int first) {
		int[] keys = new int[n];
		for (int i = 0; i < n; i++) {
			int mv = mvs[i], cap = pos.squares[Position.dst(mv)];
			// Keys put the given move first, then captures at 1 << 24 plus 16 times the victim's
			// worth minus the attacker's, then quiet moves by history capped below 1 << 24. For
			// example, worth 9 taken by worth 1 gives 16777359, and worth 1 taken by worth 9 gives
			// 16777223.
			int key = mv == first ? Integer.MAX_VALUE
					: cap != 0 ? (1 << 24) + WORTH[cap & 7] * 16 - WORTH[pos.squares[Position.src(mv)] & 7]
					: Math.min(history[mv], (1 << 24) - 1);
			int j = i;
			// Insertion with a strict comparison keeps equal keys in generation order.
			for (; j > 0 && keys[j - 1] < key; j--) {
				keys[j] = keys[j - 1];
				mvs[j] = mvs[j - 1];
			}
			keys[j] = key;
			mvs[j] = mv;
		}
		return n;
	}
}
