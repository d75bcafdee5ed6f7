/*
 * Calls GameWorld's elimination directly, without shooting, to check each special bubble on two
 * maps of one running game. colourBoard first gives every ball a colour that none of its
 * neighbours shares, then set paints a few cells around row 2. eliminate passes the cell to the
 * eliminate object's setEliminate, runs one _update, and returns the score that call added. The
 * cases use columns 2, 6, 10 and 14, so their painted cells never touch. All board edits run
 * inside gl, and the assertions after it read the finished board.
 */
package st.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.physics.box2d.Body;

import st.GSPlay;
import st.view.GameMainView;

/**
 * The special bubbles' rules in GameWorld's elimination, on boards of the running game: the board
 * is coloured so that no two neighbours match, a few cells around a placed ball at row 2 are set
 * for each case, and the elimination runs as for a shot that landed there.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialBubblesTest {
	Player host;
	GameWorld w;

	GameWorld.BallData ball(int r, int c) {
		return Player.ball(w, r, c);
	}

	void set(int r, int c, int type, int special) {
		ball(r, c).type = type;
		ball(r, c).special = special;
	}

	/** Colours 1..3 with no two neighbours alike (odd rows are shifted right), and no specials. */
	void colourBoard() {
		for (Body b : Player.board(w).values()) {
			GameWorld.BallData d = (GameWorld.BallData) b.getUserData();
			// q shifts each row's columns by half the rows above it, which gives axial coordinates
			// on the offset grid; for example, row 2, column 2 gives q = 1.
			int q = d.col - (d.row - (d.row & 1)) / 2;
			// Java's % can be negative, so adding 3 and taking % 3 again keeps the result in 0 to
			// 2; for row 2, column 2, (1 − 2) % 3 = −1 becomes 2, which is colour 3.
			d.type = 1 + ((q - d.row) % 3 + 3) % 3;
			d.special = 0;
		}
	}

	/** Eliminates from the placed ball at (2, c) and returns the points it scored. */
	int eliminate(int c) {
		try {
			Object e = Player.get(w, "eliminate");
			// Both methods are looked up by name on the object's runtime class and made
			// accessible, so renaming either one breaks this helper.
			Method set = e.getClass().getMethod("setEliminate", GameWorld.MapCell.class);
			Method update = e.getClass().getMethod("_update");
			set.setAccessible(true);
			update.setAccessible(true);
			int score = w.getScore();
			set.invoke(e, w.new MapCell(2, c));
			update.invoke(e);
			return w.getScore() - score;
		} catch (Exception x) {
			throw new RuntimeException(x);
		}
	}

	@Test
	public void specialBubbleRules() throws Exception {
		// Guide, intros and free items seen before, so nothing covers the board.
		Player.saveAllSeen();
		host = new Player();
		host.toLobby();
		w = host.startGame();
		GameMainView gm = (GameMainView) GSPlay.players[3];
		int[] points = new int[8];

		host.gl(() -> { // map 1
			colourBoard();
			// A bomb takes its six neighbours, all but a chained one.
			set(2, 2, GameWorld.type_bomb, 0);
			set(1, 2, 1, GameWorld.special_lockchain);
			points[0] = eliminate(2);
			// A rainbow joins any colour it touches twice: here all six neighbours.
			set(2, 6, GameWorld.type_rainbow, 0);
			points[1] = eliminate(6);
			// Three of a colour, one of them iced: the ice thaws and stays.
			set(2, 10, 0, 0);
			set(1, 10, 0, GameWorld.special_ice);
			set(2, 11, 0, 0);
			points[2] = eliminate(10);
			// A chained ball never joins a match: two is a miss.
			set(2, 14, 0, 0);
			set(2, 13, 0, 0);
			set(2, 15, 0, GameWorld.special_lockchain);
			points[3] = eliminate(14);
		});
		// 60 is the bomb and its five unchained neighbours at 10 each.
		assertEquals(60, points[0]);
		assertTrue(ball(2, 2) == null && ball(2, 1) == null && ball(3, 2) == null);
		assertEquals(GameWorld.special_lockchain, ball(1, 2).special);
		// 70 is the rainbow and all six of its neighbours.
		assertEquals(70, points[1]);
		assertTrue(ball(2, 6) == null && ball(1, 6) == null && ball(3, 5) == null);
		// 20 comes from the two plain balls that pop; the iced one thaws instead.
		assertEquals(20, points[2]);
		assertTrue(ball(2, 10) == null && ball(2, 11) == null);
		assertEquals(0, ball(1, 10).special);
		assertEquals(0, points[3]);
		assertTrue(ball(2, 14) != null && ball(2, 13) != null && ball(2, 15) != null);

		host.gl(() -> { // map 3, over the first
			w.loadMap();
			colourBoard();
			// A key in a match frees its row of chains.
			set(2, 2, 0, 0);
			set(1, 2, 0, GameWorld.special_key);
			set(2, 3, 0, 0);
			set(1, 12, 2, GameWorld.special_lockchain);
			points[4] = eliminate(2);
			// A venom ball leaves a drop that falls on the furs.
			set(2, 6, 0, 0);
			set(1, 6, 0, GameWorld.special_venom);
			set(2, 7, 0, 0);
			// The venom drop count is read before and after the elimination, so points[5] becomes
			// 30 for the three popped balls plus one new drop.
			points[5] = w.venomArray.size;
			points[5] = eliminate(6) + w.venomArray.size - points[5];
			// Next to a curse ball with a blessing: the match pops and the blessing is used up.
			set(2, 10, 0, 0);
			set(1, 10, 0, 0);
			set(2, 11, 0, 0);
			set(3, 10, GameWorld.type_zz, 0);
			w.bBlessed = true;
			points[6] = eliminate(10);
		});
		assertEquals(30, points[4]);
		assertEquals(0, ball(1, 12).special);
		assertEquals(31, points[5]);
		assertEquals(30, points[6]);
		// The curse shows first; the blessing is spent when the curse ball lands, and after that
		// neither flag is set.
		assertTrue(gm.bShowCursed);
		host.until("the curse ball to land", 20, () -> !gm.bShowCursed);
		assertFalse(w.bBlessed || w.bCursed);

		host.gl(() -> { // Without a blessing nothing pops, and the curse ends the game.
			set(2, 14, 0, 0);
			set(1, 14, 0, 0);
			set(2, 15, 0, 0);
			set(3, 14, GameWorld.type_zz, 0);
			points[7] = eliminate(14);
		});
		assertEquals(0, points[7]);
		assertTrue(ball(2, 14) != null && ball(1, 14) != null);
		host.until("the curse to end the game", 20, () -> w.end());
		assertTrue(w.bCursed);
	}
}
