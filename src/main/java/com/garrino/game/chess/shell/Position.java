package com.garrino.game.chess.shell;

import java.util.Arrays;

/**
 * The rules of xiangqi, with no Android code. Squares live on a 16x16 board: row r (0 = black's
 * back rank at the top, 9 = red's) and column c (0-8, left to right as red sees it) are square
 * (r + 3) * 16 + c + 3. Piece codes are those of AppStatic.getPiece: 8-14 red king, advisor,
 * bishop, knight, rook, cannon, pawn and 16-22 black. A move is src + (dst << 8). sd 0 is red.
 */
public final class Position {
	public static final String START_FEN = "rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C5C1/9/RNBAKABNR w";
	static final int KING = 0, ADVISOR = 1, BISHOP = 2, KNIGHT = 3, ROOK = 4, CANNON = 5, PAWN = 6;
	static final int MATE = 20000;
	static final int MAX_MOVES = 160;

	private static final String LETTERS = "KABNRCP";
	private static final int[] ORTH = {-16, -1, 1, 16};
	private static final int[] DIAG = {-17, -15, 15, 17};
	// knight jumps, and the leg square (from the knight) that must be empty for each
	private static final int[] JUMP = {-33, -31, -18, 14, -14, 18, 31, 33};
	private static final int[] LEG = {-16, -16, -1, -1, 1, 1, 16, 16};
	private static final boolean[] IN_BOARD = new boolean[256];
	private static final boolean[] IN_PALACE = new boolean[256];
	// material and place, seen from red (black reads the square mirrored)
	private static final int[][] VALUE = new int[7][256];

	static {
		for (int r = 0; r < 10; r++) {
			for (int c = 0; c < 9; c++) {
				int sq = square(r, c), centre = 4 - Math.abs(c - 4);
				boolean crossed = r <= 4;
				IN_BOARD[sq] = true;
				IN_PALACE[sq] = c >= 3 && c <= 5 && (r <= 2 || r >= 7);
				VALUE[KING][sq] = -8 * (9 - r);
				VALUE[ADVISOR][sq] = 120;
				VALUE[BISHOP][sq] = 120;
				VALUE[KNIGHT][sq] = 270 + 6 * centre + (crossed && r > 0 ? 15 : 0);
				VALUE[ROOK][sq] = 600 + 3 * centre + (crossed ? 10 : 0);
				VALUE[CANNON][sq] = 285 + (c == 4 ? 12 : 0);
				VALUE[PAWN][sq] = !crossed ? 30 : 70 + 5 * centre + (r > 0 ? 6 * (4 - r) : -30);
			}
		}
	}

	final int[] squares = new int[256];
	int sd;
	private final int[] vl = new int[2];

	public Position() {
		this(START_FEN);
	}

	public Position(String fen) {
		setFen(fen);
	}

	Position(Position p) {
		System.arraycopy(p.squares, 0, squares, 0, 256);
		sd = p.sd;
		vl[0] = p.vl[0];
		vl[1] = p.vl[1];
	}

	public static int square(int row, int col) {
		return (row + 3) * 16 + col + 3;
	}

	public static int row(int sq) {
		return (sq >> 4) - 3;
	}

	public static int col(int sq) {
		return (sq & 15) - 3;
	}

	public static int move(int src, int dst) {
		return src | dst << 8;
	}

	public static int src(int mv) {
		return mv & 255;
	}

	public static int dst(int mv) {
		return mv >> 8;
	}

	/** ICCS notation: files a-i from red's left, ranks 0-9 from red's side, e.g. "h2e2". */
	public static int move(String iccs) {
		return move(square('9' - iccs.charAt(1), iccs.charAt(0) - 'a'),
				square('9' - iccs.charAt(3), iccs.charAt(2) - 'a'));
	}

	public static String iccs(int mv) {
		return "" + (char) ('a' + col(src(mv))) + (9 - row(src(mv)))
				+ (char) ('a' + col(dst(mv))) + (9 - row(dst(mv)));
	}

	public void setFen(String fen) {
		Arrays.fill(squares, 0);
		vl[0] = vl[1] = 0;
		String[] parts = fen.trim().split("\\s+");
		int r = 0, c = 0;
		for (char ch : parts[0].toCharArray()) {
			if (ch == '/') {
				r++;
				c = 0;
			} else if (ch >= '1' && ch <= '9') {
				c += ch - '0';
			} else {
				int type = LETTERS.indexOf(Character.toUpperCase(ch));
				if (type < 0 || r > 9 || c > 8) {
					throw new IllegalArgumentException("bad FEN: " + fen);
				}
				add(square(r, c++), type + (Character.isUpperCase(ch) ? 8 : 16));
			}
		}
		sd = parts.length > 1 && parts[1].equals("b") ? 1 : 0;
	}

	public String toFen() {
		StringBuilder sb = new StringBuilder();
		for (int r = 0; r < 10; r++) {
			int empty = 0;
			for (int c = 0; c < 9; c++) {
				int pc = piece(r, c);
				if (pc == 0) {
					empty++;
					continue;
				}
				if (empty > 0) {
					sb.append(empty);
				}
				empty = 0;
				char ch = LETTERS.charAt(pc & 7);
				sb.append(pc < 16 ? ch : Character.toLowerCase(ch));
			}
			if (empty > 0) {
				sb.append(empty);
			}
			sb.append(r < 9 ? "/" : sd == 0 ? " w" : " b");
		}
		return sb.toString();
	}

	public int piece(int row, int col) {
		return squares[square(row, col)];
	}

	/** The side to move: 0 red, 1 black. */
	public int side() {
		return sd;
	}

	/** The 90 points, row by row from the top (index row * 9 + col). */
	int[] pieces() {
		int[] out = new int[90];
		for (int i = 0; i < 90; i++) {
			out[i] = piece(i / 9, i % 9);
		}
		return out;
	}

	private void add(int sq, int pc) {
		squares[sq] = pc;
		int s = pc >> 4;
		vl[s] += VALUE[pc & 7][s == 0 ? sq : 254 - sq];
	}

	private void remove(int sq) {
		int pc = squares[sq], s = pc >> 4;
		squares[sq] = 0;
		vl[s] -= VALUE[pc & 7][s == 0 ? sq : 254 - sq];
	}

	/** Plays mv (no legality check) and returns the captured piece, 0 for none. */
	public int makeMove(int mv) {
		int src = src(mv), dst = dst(mv), pc = squares[src], cap = squares[dst];
		if (cap != 0) {
			remove(dst);
		}
		remove(src);
		add(dst, pc);
		sd ^= 1;
		return cap;
	}

	public void undoMove(int mv, int captured) {
		int src = src(mv), dst = dst(mv);
		sd ^= 1;
		add(src, squares[dst]);
		remove(dst);
		if (captured != 0) {
			add(dst, captured);
		}
	}

	/** Score for the side to move. */
	int evaluate() {
		return vl[sd] - vl[sd ^ 1] + 3;
	}

	/** Moves by each piece's own rule, not yet checked for leaving the king in check. */
	int generate(int[] mvs, boolean capturesOnly) {
		int n = 0, self = 8 << sd, opp = 16 >> sd;
		for (int src = square(0, 0); src <= square(9, 8); src++) {
			int pc = squares[src];
			if ((pc & self) == 0) {
				continue;
			}
			int type = pc & 7;
			switch (type) {
				case KING:
				case ADVISOR:
					for (int i = 0; i < 4; i++) {
						int dst = src + (type == KING ? ORTH[i] : DIAG[i]);
						if (IN_PALACE[dst]) {
							n = add(mvs, n, src, dst, self, opp, capturesOnly);
						}
					}
					break;
				case BISHOP:
					for (int d : DIAG) {
						int dst = src + 2 * d;
						// may not cross the river, nor jump a piece on its eye
						if (IN_BOARD[dst] && (dst >= 128) == (sd == 0) && squares[src + d] == 0) {
							n = add(mvs, n, src, dst, self, opp, capturesOnly);
						}
					}
					break;
				case KNIGHT:
					for (int i = 0; i < 8; i++) {
						int dst = src + JUMP[i];
						if (IN_BOARD[dst] && squares[src + LEG[i]] == 0) {
							n = add(mvs, n, src, dst, self, opp, capturesOnly);
						}
					}
					break;
				case ROOK:
				case CANNON:
					for (int d : ORTH) {
						int dst = src + d;
						for (; IN_BOARD[dst] && squares[dst] == 0; dst += d) {
							if (!capturesOnly) {
								mvs[n++] = move(src, dst);
							}
						}
						if (type == CANNON) {       // captures only over one screen
							for (dst += d; IN_BOARD[dst] && squares[dst] == 0; dst += d) {
							}
						}
						if (IN_BOARD[dst]) {
							n = add(mvs, n, src, dst, self, opp, capturesOnly);
						}
					}
					break;
				default:
					int fwd = sd == 0 ? -16 : 16;
					if (IN_BOARD[src + fwd]) {
						n = add(mvs, n, src, src + fwd, self, opp, capturesOnly);
					}
					if ((src < 128) == (sd == 0)) {  // across the river: sideways too
						for (int d = -1; d <= 1; d += 2) {
							if (IN_BOARD[src + d]) {
								n = add(mvs, n, src, src + d, self, opp, capturesOnly);
							}
						}
					}
					break;
			}
		}
		return n;
	}

	private int add(int[] mvs, int n, int src, int dst, int self, int opp, boolean capturesOnly) {
		int target = squares[dst];
		if ((target & self) == 0 && (!capturesOnly || (target & opp) != 0)) {
			mvs[n++] = move(src, dst);
		}
		return n;
	}

	/** Whether side's king is attacked, or faces the other king on an open file. */
	boolean attacked(int side) {
		int k = 0, king = 8 << side, opp = 16 >> side;
		for (int r = side == 0 ? 7 : 0, end = r + 3; r < end && k == 0; r++) {
			for (int c = 3; c <= 5; c++) {
				if (piece(r, c) == king) {
					k = square(r, c);
				}
			}
		}
		if (k == 0) {
			return true;
		}
		int pawn = opp + PAWN;
		if (squares[k + (side == 0 ? -16 : 16)] == pawn || squares[k - 1] == pawn || squares[k + 1] == pawn) {
			return true;
		}
		for (int i = 0; i < 8; i++) {
			int from = k - JUMP[i];
			if (squares[from] == opp + KNIGHT && squares[from + LEG[i]] == 0) {
				return true;
			}
		}
		for (int d : ORTH) {
			int s = k + d;
			while (IN_BOARD[s] && squares[s] == 0) {
				s += d;
			}
			if (!IN_BOARD[s]) {
				continue;
			}
			if (squares[s] == opp + ROOK || squares[s] == opp + KING) {
				return true;
			}
			for (s += d; IN_BOARD[s] && squares[s] == 0; s += d) {
			}
			if (IN_BOARD[s] && squares[s] == opp + CANNON) {
				return true;
			}
		}
		return false;
	}

	/** Whether the side to move is in check. */
	public boolean inCheck() {
		return attacked(sd);
	}

	public boolean isLegal(int mv) {
		for (int legal : legalMoves()) {
			if (legal == mv) {
				return true;
			}
		}
		return false;
	}

	public int[] legalMoves() {
		int[] mvs = new int[MAX_MOVES];
		int n = generate(mvs, false), legal = 0;
		for (int i = 0; i < n; i++) {
			int cap = makeMove(mvs[i]);
			if (!attacked(sd ^ 1)) {
				mvs[legal++] = mvs[i];
			}
			undoMove(mvs[i], cap);
		}
		return Arrays.copyOf(mvs, legal);
	}

	/** A side with no legal move, in check or not, has lost. */
	public boolean hasLegalMove() {
		return legalMoves().length > 0;
	}
}
