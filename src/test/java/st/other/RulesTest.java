/*
 * Drives the scoring and matching rules end to end on one started free game. Each case first
 * recolours the whole board through board, so that only the painted cells can match the shot, and
 * then shoots straight up with Player.shoot. It checks score, board size, combo count, furs and
 * shots. The cases share one world and run in order: each one relies on the board the previous one
 * left, the score is reset after the bucket checks, and the drops advance the maps through
 * GameMainView.playnum.
 */
package st.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.dralatec.map.Map;

import st.GSPlay;
import st.view.GameMainView;

/**
 * The rules of play on the free game's first board (map 1: five full rows; the cannon shoots
 * straight up into row 4, column 8). Each case recolours or thins the board on the game's thread
 * and then shoots as a player does.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	Player p;
	GameWorld w;
	/**
	 * The colour of the current shot, captured by board and used by paint.
	 */
	int a;

	@Test
	public void rules() throws Exception {
		// The fur guides, the free cover of the second map and the intros of keys and mist were shown.
		Player.save("bFirstFur0", false, "bFirstFur1", false, "bFirstFur2", false, "bPropIntro5", false, "bFirstSl", false, "bFirstMw", false);
		p = new Player();
		p.toLobby();
		w = p.startGame();

		// Bucket scores 100/500/1000/500/100 by x across the board, plus 25 a bounce up to 10,
		// 50 a bounce to 15, then 25.
		Method calc = GameWorld.class.getDeclaredMethod("CalcScore", Body.class);
		calc.setAccessible(true);
		// For the second row, the bucket pays 500 at x 7, 10 bounces at 25 give 250, and 2 more at
		// 50 give 100, so 850. For the third row: 1000 + 250 + 5×50 + 3×25 = 1575.
		int[][] falls = { { 1, 0, 100 }, { 7, 12, 850 }, { 13, 18, 1575 }, { 24, 10, 350 } }; // x, bounces, score
		int[] scored = new int[falls.length];
		p.gl(() -> {
			for (int i = 0; i < falls.length; i++) {
				Body b = w.creatBall(falls[i][0], 10);
				b.setUserData(w.new BallData());
				((GameWorld.BallData) b.getUserData()).blockCount = falls[i][1];
				int before = w.getScore();
				try {
					calc.invoke(w, b);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
				// The test body is destroyed right after scoring so it does not stay in the
				// physics world for the later cases.
				w.world.destroyBody(b);
				scored[i] = w.getScore() - before;
			}
		});
		for (int i = 0; i < falls.length; i++)
			assertEquals(falls[i][2], scored[i]);
		// Resetting lets the later checks work as plain differences from a known score.
		w.setScore(0);

		// Three of a colour and the shot pop for 10 each, count a combo and bring a fur; the row
		// they held falls into the buckets.
		board(() -> {
			for (int c = 0; c < 17; c++)
				if (c != 7 && c != 8)
					remove(3, c);
			paint(-1, 3, 7, 3, 8, 4, 7, 4, 8, 4, 9);
		});
		int balls = Player.board(w).size, furs = Player.furs(w);
		p.shoot(w, 400, 150);
		// Row 4 hung only from row 3's two painted cells, so after the pop its 14 unpainted balls
		// fall: 5 popped plus 14 fallen leave the board, and the shot never joins it.
		assertEquals(balls - 5 - 14, Player.board(w).size);
		// 60 is six pops at 10 each, the shot included; the rest is bucket points, at least 100
		// per ball and always in steps of 25.
		int buckets = w.getScore() - 60; // 14 balls in the buckets
		assertTrue(buckets >= 14 * 100 && buckets % 25 == 0);
		assertEquals(1, Player.get(w, "comboCnt"));
		assertEquals(furs + 1, Player.furs(w));
		assertEquals(49, Player.shots(w));

		// Ice in a group thaws instead of popping; the fifth combo pays a shot.
		board(() -> {
			paint(1, 2, 7);
			paint(-1, 2, 8, 2, 9);
			Player.set(w, "comboCnt", 4);
		});
		int score = w.getScore();
		p.shoot(w, 400, 150);
		// Only the shot and the two plain cells pop, for 30 points; the iced cell stays with its
		// colour and loses its special.
		assertEquals(score + 30, w.getScore());
		assertEquals(a, Player.ball(w, 2, 7).type);
		assertEquals(0, Player.ball(w, 2, 7).special);
		// One shot spent and one paid back by the fifth combo leave the count at 49.
		assertEquals(49, Player.shots(w));

		// A chained ball never joins a match; popping the key frees its row.
		board(() -> {
			for (int c = 0; c < 17; c++)
				Player.ball(w, 0, c).special = 5;
			paint(5, 0, 7, 0, 9);
			paint(4, 0, 8);
			paint(-1, 1, 7, 1, 8);
		});
		score = w.getScore();
		p.shoot(w, 400, 150);
		// 40 is the shot, the two cells of row 1 and the key; the chained cell at (0, 7) keeps its
		// place although it has the shot's colour.
		assertEquals(score + 40, w.getScore());
		assertNull(Player.ball(w, 0, 8));
		assertEquals(a, Player.ball(w, 0, 7).type);
		for (int c = 0; c < 17; c++)
			if (c != 8)
				assertEquals(0, Player.ball(w, 0, c).special);

		// A miss breaks the combo and sends two furs away.
		board(() -> {
		});
		furs = Player.furs(w);
		score = w.getScore();
		p.shoot(w, 400, 150);
		assertEquals(score, w.getScore());
		assertEquals(0, Player.get(w, "comboCnt"));
		assertEquals(furs - 2, Player.furs(w));

		// With 8 or fewer balls in row 0 (7 and maybe the shot) the whole board falls, and the next
		// map of the free game's table comes with 10 more shots: here the 10th, map 41, 149 balls
		// with a key in each chained row.
		GameMainView.playnum = 9;
		// playnum 9 selects the 10th entry of the table for the map that drop brings in.
		drop();
		assertEquals(149, Player.board(w).size);
		assertTrue(((Array<?>) Player.get(w, "lockerPosition")).size > 0);

		// Its keys fall with the board like any ball; map 50 follows.
		drop();
		assertEquals(149, Player.board(w).size);

		// Touching a curse ball ends the game (row 0 keeps a colour for the next shots).
		p.until("the next shot", 30, () -> w.canShoot());
		board(() -> {
			for (Body b : Player.board(w).values())
				if (((GameWorld.BallData) b.getUserData()).row > 0)
					((GameWorld.BallData) b.getUserData()).type = GameWorld.type_zz;
		});
		p.shoot(w, 400, 150);
		p.until("the result", 30, () -> Player.get(GSPlay.players[3], "finish") != null);
		assertTrue(w.bCursed);
		assertTrue(w.end());

		// A map loaded a second time on the same Map takes its colours afresh.
		int[] colours = new int[2];
		// A new Map is built on the game's thread and loaded twice with the same attributes; equal
		// colour counts show that the second load did not add to the first.
		p.gl(() -> {
			Map m = new Map();
			for (int i = 0; i < 2; i++) {
				m.loadBin();
				m.loadAttr(41);
				colours[i] = ((List<?>) Player.get(m, "arrayColor")).size();
			}
		});
		assertTrue(colours[0] > 0);
		assertEquals(colours[0], colours[1]);
	}

	/** Leaves 7 balls in row 0 and shoots: the board falls into the buckets, the next map comes. */
	void drop() {
		p.until("the next shot", 30, () -> w.canShoot());
		p.gl(() -> {
			for (int c = 7; c < 17; c++)
				remove(0, c);
		});
		int shots = Player.shots(w), score = w.getScore();
		p.shoot(w, 400, 150);
		// One shot spent and ten added with the next map.
		assertEquals(shots - 1 + 10, Player.shots(w));
		// The whole board falls into the buckets, and each ball pays at least 100, so the gain
		// passes 1000.
		assertTrue(w.getScore() > score + 1000);
	}

	/** Recolours the whole board to a colour other than the shot's, then runs more changes. */
	void board(Runnable changes) {
		p.gl(() -> {
			a = w.bullets.get(0);
			for (Body b : Player.board(w).values()) {
				GameWorld.BallData d = (GameWorld.BallData) b.getUserData();
				// (a + 1) % 8 differs from a whenever a is 0 to 7; for example, a = 7 gives 0.
				d.type = (a + 1) % 8;
				d.special = -1;
			}
			changes.run();
		});
	}

	/** Gives the balls at the (row, column) pairs the shot's colour and the special. */
	void paint(int special, int... cells) {
		// cells holds (row, column) pairs, so the loop steps by two; an empty cell makes ball
		// return null, and the next line then throws.
		for (int i = 0; i < cells.length; i += 2) {
			GameWorld.BallData d = Player.ball(w, cells[i], cells[i + 1]);
			d.type = a;
			d.special = special;
		}
	}

	void remove(int r, int c) {
		// Removing the body from the map and destroying it together keeps the board map and the
		// physics world in step; a cell that is already empty is skipped.
		Body b = Player.board(w).remove(w.new MapCell(r, c));
		if (b != null)
			w.world.destroyBody(b);
	}
}
