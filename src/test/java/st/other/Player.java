/*
 * Extends Host with moves for a game in progress. startGame taps the lobby's start button and
 * waits for the world. shoot drags from the cannon and waits until the board is still. The static
 * readers reach GameWorld's private fields by reflection through Host.get. Work that walks the
 * board's live structures runs inside gl, as absentColour does.
 */
package st.other;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.OrderedMap;

import host.Host;
import st.GSPlay;

/** Host with the play tests' moves: start a game from the lobby, shoot, and read the board. */
public class Player extends Host {
	/** Saves a player who has seen the guides, the special bubbles' intros and the free items. */
	public static void saveAllSeen() {
		for (String k : new String[] { "Fur0", "Fur1", "Fur2", "Zz", "Js", "Bd", "Mw", "Dy", "Sl" })
			save("bFirst" + k, false);
		for (int i = 0; i < 6; i++)
			save("bPropIntro" + i, false);
	}

	/** Presses the lobby's start button and waits for the game to take shots. */
	public GameWorld startGame() {
		tap(400, 440);
		until("the game", 30, () -> GSPlay.mode == 3 && get(GSPlay.players[3], "world") != null);
		GameWorld w = (GameWorld) get(GSPlay.players[3], "world");
		until("the first shot", 30, () -> {
			try {
				// canShoot can throw while the world is still being built, and that counts as not
				// ready yet.
				return w.canShoot();
			} catch (NullPointerException stillStarting) {
				return false;
			}
		});
		return w;
	}

	/** Aims from the cannon at (x, y) and lets go there, then waits for the shot to settle. */
	public void shoot(GameWorld w, float x, float y) {
		until("a shot to take", 30, () -> w.canShoot());
		int n = shots(w);
		drag(400, 300, x, y);
		until("the shot", 10, () -> shots(w) < n);
		// Settled means no shot in flight, no falling balls and the elimination's isRunning flag
		// off; checking only the shot count would let a test read the board mid-pop.
		until("the shot to settle", 30, () -> w.shootBody == null && w.fallArray.size == 0 && !(Boolean) get(get(w, "eliminate"), "isRunning"));
		run(300);
	}

	/** A colour that no ball on the board has, read on the game's thread: a shot of it can only miss. */
	public int absentColour(GameWorld w) {
		// A one-slot array lets the lambda hand its result back; for example, board colours {0, 1,
		// 3} give 2.
		int[] c = { 0 };
		gl(() -> {
			Array<Integer> on = new Array<Integer>();
			for (Body b : board(w).values())
				on.add(((GameWorld.BallData) b.getUserData()).type);
			while (on.contains(c[0], false))
				c[0]++;
		});
		return c[0];
	}

	@SuppressWarnings("unchecked")
	public static OrderedMap<GameWorld.MapCell, Body> board(GameWorld w) {
		return (OrderedMap<GameWorld.MapCell, Body>) get(w, "BallTopList");
	}

	/** The ball at row r, column c, or null. */
	public static GameWorld.BallData ball(GameWorld w, int r, int c) {
		// A fresh MapCell is the lookup key, so this finds the ball only when MapCell keys match
		// by row and column.
		Body b = board(w).get(w.new MapCell(r, c));
		return b == null ? null : (GameWorld.BallData) b.getUserData();
	}

	public static int shots(GameWorld w) {
		return (Integer) get(w, "bulletNum");
	}

	/** Furs standing or falling in. */
	public static int furs(GameWorld w) {
		int n = 0;
		for (GameWorld.Fur f : w.furArray)
			if (f != null && f.state <= f.furtype_stand)
				n++;
		return n;
	}
}
