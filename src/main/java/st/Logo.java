/*
 * Plays a short splash sequence. It loads a fixed list of images into the shared image pool and
 * paints the current one full screen while the game is in logo mode. The timer tick advances the
 * index, and after the last image it hands off to the main view; painting only reads that index.
 * When the logo mode is left, the images are removed from the pool again.
 */
package st;

import com.badlogic.gdx.math.Vector2;
import com.dralatec.pub.Game;
import com.dralatec.pub.Image;

public class Logo implements Game
{
	private Image[] imgLogo;
	private long count;
	private int index;
	private final String[] IMAGE_FILE = new String[]
	{ "0.png", "1.png"};
	/**
	 * There is one more colour than there are images; painting clamps the index, so only the first
	 * two entries are read.
	 */
	private final int[] BG_COLOR = new int[]
	{ 0xffffff, 0xffffff, 0xffffff };
	private final String FOLDER = "img/logores";
	private final float STEP = 2f;
	
	public Logo()
	{
		// Cleared here and set again at the end of _init, so the first logo-mode tick records the
		// start time.
		start = false;
		_init();
	}

	@Override
	public void _init()
	{
		if (imgLogo == null && IMAGE_FILE != null)
		{
			imgLogo = new Image[IMAGE_FILE.length];

			for (int i = 0; i < IMAGE_FILE.length; i++)
			{
				// Each image also goes into Res.imgPool at its own array position, so slots 0 and
				// 1 are held while the logo is loaded.
				imgLogo[i] = Image.createImage(FOLDER + "\\" + IMAGE_FILE[i]);
				Res.imgPool.add(i, imgLogo[i]);
			}
		}
		start = true;
	}

	@Override
	public void _paint(Graphics g)
	{
		if (GSPlay.mode == C.MODE_LOGO && imgLogo != null)
		{
			// The timer can push index past the last image (to 2 here) before the mode switch
			// takes effect, so it is clamped to keep drawing the last image.
			int tmp = Math.min(imgLogo.length - 1, index);
			g.setColor(BG_COLOR[tmp]);
			g.fillRect(0, 0, 800, 480);
			g.drawImage(imgLogo[tmp], 400, 240, 3);
		}
	}

	private boolean start;

	@Override
	public void _timerTicker() {
		if (GSPlay.mode == C.MODE_LOGO) {
			if (start) {
				count = System.currentTimeMillis();
				start = false;
			}
			// STEP is in seconds, so each image shows for 2 × 1000 = 2000 ms; with two images the
			// switch to the main view comes after about 4 s.
			if (System.currentTimeMillis() - count > STEP * 1000) {
				index++;
				count = System.currentTimeMillis();
				if (index > IMAGE_FILE.length - 1) {
					GSPlay.loading();
					GSPlay.setMode(C.MODE_MAINVIEW);
				}
			}
		}
	}

	@Override
	public void _changeMode() 
	{
		if (GSPlay.mode != C.MODE_LOGO)
		{
		}
	}

	@Override
	public void _leaveMode()
	{
		if (GSPlay.prevmode == C.MODE_LOGO)
		{
			_dispose();
		}
	}

	@Override
	public void _sizeChanged(int w, int h) {
		
	}

	@Override
	public void _dispose()
	{
		if (imgLogo != null)
		{
			for (int i = 0; i < imgLogo.length; i++)
			{
				// Frees the same pool slots that _init filled, from 0 up to the image count.
				Res.imgPool.remove(i);
				imgLogo[i] = null;
			}
			imgLogo = null;
		}
		System.out.println("Logo._dispose();");
	}

	@Override
	public void _pause() {
	}

	@Override
	public void _resume() {
	}

	@Override
	public boolean _touchDown(int x, int y) {
		return false;
	}

	@Override
	public boolean _touchDragged(int x, int y) {
		return false;
	}

	@Override
	public boolean _touchUp(int x, int y) {
		return false;
	}

	@Override
	public boolean _keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean _keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean _fling(float velocityX, float velocityY, int button) {
		if (GSPlay.mode != C.MODE_LOGO) 
		{
		}
		return false;
	}

	@Override
	public boolean _pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean _tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean _longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean _zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean _pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		return false;
	}
	
}
