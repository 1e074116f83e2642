package com.garrino.game.chess.shell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/** The rules the game rests on; moves in ICCS notation (files a-i, ranks 0-9 from red's side). */
public class RulesTest {
	private static void legal(String fen, String... moves) {
		Position p = new Position(fen);
		for (String mv : moves) {
			assertTrue(fen + " " + mv, p.isLegal(Position.move(mv)));
		}
	}

	private static void illegal(String fen, String... moves) {
		Position p = new Position(fen);
		for (String mv : moves) {
			assertFalse(fen + " " + mv, p.isLegal(Position.move(mv)));
		}
	}

	private static long perft(Position p, int depth) {
		long n = 0;
		for (int mv : p.legalMoves()) {
			int cap = p.makeMove(mv);
			n += depth == 1 ? 1 : perft(p, depth - 1);
			p.undoMove(mv, cap);
		}
		return n;
	}

	@Test
	public void eachPieceMovesByItsRule() {
		String start = Position.START_FEN;
		// horse's leg, elephant's eye, cannon's screen, rook's path, pawn before the river
		legal(start, "b0c2", "b0a2", "c0e2", "h2h9", "h2h6", "a0a2", "e3e4", "e0e1", "d0e1");
		illegal(start, "b0d1", "h2h7", "h2h8", "a0a4", "e3d3", "e3e2", "e0e2", "d0d1");
		legal("3k5/9/9/9/9/9/9/4B4/3NK4/9 w", "e2g0", "d1c3", "d1b2");
		illegal("3k5/9/9/9/9/9/9/4B4/3NK4/9 w", "e2c0", "d1f2", "d1f0");
		// the elephant stays home; the pawn across the river goes sideways, never back
		legal("4k4/9/9/9/4P4/2B6/9/9/9/3K5 w", "c4e2", "e5d5", "e5f5", "e5e6");
		illegal("4k4/9/9/9/4P4/2B6/9/9/9/3K5 w", "c4a6", "c4e6", "e5e4");
		// king and advisor keep to the palace
		legal("3k5/9/9/9/9/9/9/3AK4/9/9 w", "e2e1", "d2e1", "e2f2");
		illegal("3k5/9/9/9/9/9/9/3AK4/9/9 w", "e2e3", "d2c3", "d2c1");
		// black's pawn heads down the board
		legal("4k4/9/9/9/9/4p4/9/9/9/3K5 b", "e4e3", "e4d4");
		illegal("4k4/9/9/9/9/4p4/9/9/9/3K5 b", "e4e5");
		assertEquals(44, new Position().legalMoves().length);
		assertEquals(79666, perft(new Position(), 3));
	}

	@Test
	public void checkFacingKingsAndPins() {
		// rook, horse, cannon over a screen and pawn each give check
		assertTrue(new Position("4k4/9/9/9/9/9/9/9/4R4/3K5 b").inCheck());
		assertTrue(new Position("4k4/9/3N5/9/9/9/9/9/9/3K5 b").inCheck());
		assertTrue(new Position("4k4/9/4p4/9/4C4/9/9/9/9/3K5 b").inCheck());
		assertTrue(new Position("4k4/4P4/9/9/9/9/9/9/9/3K5 b").inCheck());
		// a horse with its leg blocked, and a cannon with no screen, give none
		assertFalse(new Position("4k4/3p5/3N5/9/9/9/9/9/9/3K5 b").inCheck());
		assertFalse(new Position("4k4/9/9/9/4C4/9/9/9/9/3K5 b").inCheck());
		// the kings may not face each other on an open file
		illegal("4k4/9/9/9/9/9/9/9/9/3K5 w", "d0e0");
		Position screen = new Position("4k4/9/9/9/9/9/9/9/4N4/4K4 w");
		assertEquals(2, screen.legalMoves().length);
		for (int mv : screen.legalMoves()) {
			assertEquals(Position.square(9, 4), Position.src(mv));
		}
		// no move may leave one's own king in check: the pinned rook keeps to the file, and a
		// king in check must answer it
		illegal("3k5/9/4r4/9/9/9/9/9/4R4/4K4 w", "e1a1");
		legal("3k5/9/4r4/9/9/9/9/9/4R4/4K4 w", "e1e5", "e1e7");
		Position checked = new Position("3k5/9/9/9/9/9/9/9/R8/4K4 w");
		checked.makeMove(Position.move("a1a9"));
		assertEquals(1, checked.legalMoves().length);
		for (int mv : checked.legalMoves()) {
			assertEquals(Position.square(1, 3), Position.dst(mv));
		}
	}

	@Test
	public void aSideWithNoLegalMoveHasLost() {
		Position mate = new Position("3k5/9/9/9/9/R8/9/9/9/4K4 w");
		assertTrue(mate.hasLegalMove());
		mate.makeMove(Position.move("a4d4"));
		assertTrue(mate.inCheck());
		assertFalse(mate.hasLegalMove());
		// not in check but with nowhere to go is lost all the same
		Position stalemate = new Position("5k3/9/9/9/9/9/9/9/9/R3K4 w");
		stalemate.makeMove(Position.move("a0a8"));
		assertFalse(stalemate.inCheck());
		assertFalse(stalemate.hasLegalMove());
	}

	@Test
	public void undoRestoresThePosition() {
		Position p = new Position();
		int before = p.evaluate();
		String[] line = {"h2e2", "h9g7", "e2e6", "d9e8", "b0c2"};   // the cannon takes a pawn
		int[] caps = new int[line.length];
		for (int i = 0; i < line.length; i++) {
			caps[i] = p.makeMove(Position.move(line[i]));
		}
		assertEquals(16 + Position.PAWN, caps[2]);
		for (int i = line.length - 1; i >= 0; i--) {
			p.undoMove(Position.move(line[i]), caps[i]);
		}
		assertEquals(Position.START_FEN, p.toFen());
		assertEquals(before, p.evaluate());
	}

	@Test
	public void aSavedGameComesBackTheSame() throws Exception {
		Position p = new Position();
		int[] moves = {Position.move("h2e2"), Position.move("h9g7"), Position.move("e2e6")};
		for (int mv : moves) {
			p.makeMove(mv);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(new GameDataForRestore(1, Position.START_FEN, moves, 1, 3, 4, 0, 0));
		GameDataForRestore back = (GameDataForRestore) new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertArrayEquals(moves, back.moves);
		assertEquals(1, back.sdHuman);
		Position q = new Position(back.fen);
		for (int mv : back.moves) {
			assertTrue(q.isLegal(mv));
			q.makeMove(mv);
		}
		assertEquals(p.toFen(), q.toFen());
	}

	@Test
	public void computerAnswersWithALegalMoveInTime() {
		String[] fens = {Position.START_FEN, "r1bakab1r/9/1cn3nc1/p1p1p1p1p/9/2P6/P3P1P1P/1C2C1N2/9/RNBAKAB1R b"};
		for (String fen : fens) {
			Position p = new Position(fen);
			long t = System.currentTimeMillis();
			int mv = Search.bestMove(p, 4 + 1, 800);   // AI_LEVEL_5
			assertTrue(System.currentTimeMillis() - t < 2000);
			assertTrue(p.isLegal(mv));
			assertEquals(fen, p.toFen());
		}
		assertEquals("a4d4", Position.iccs(Search.bestMove(new Position("3k5/9/9/9/9/R8/9/9/9/4K4 w"), 1, 800)));
	}

	@Test
	public void shippedEndgamesAreLegalRedToMove() throws Exception {
		int count = 0;
		for (String line : Files.readAllLines(Paths.get("src/main/res/raw/endgames.txt"))) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			Position p = new Position(line);
			count++;
			assertEquals(line.trim(), p.toFen());
			assertEquals(0, p.side());
			assertFalse(line, p.attacked(1));
			assertTrue(line, p.hasLegalMove());
		}
		assertTrue(count >= 3);
	}
}
