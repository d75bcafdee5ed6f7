/*
 * Builds a libGDX ScrollPane whose content, background, bars and knobs are all drawn by one
 * IScrollWindow. create wires a ScrollActor and five ScrollDrawables to that window, and the
 * constructor then sizes the pane, positions it and adds it to the given stage. setScrollType
 * swaps the pane's input listeners: Page mode saves the current ones and installs its own page
 * listeners, and Auto mode restores what was saved. dispose must be called when the panel is no
 * longer needed.
 */
package com.dralatec.scroll;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.DelayedRemovalArray;

/**继承样式定义,重写drawable并且绘制,复杂样式element也可不用了*/
public class ScrollPanel extends ScrollPane
{
	private Stage stage = null;
	private ScrollActor scrollactor = null;
	private ScrollType scrollType=ScrollType.Auto;
	/**
	 * Hold the listeners that were removed when Page mode was entered, so that switching back can
	 * put them back.
	 */
	private DelayedRemovalArray<EventListener> baklisteners = new DelayedRemovalArray<EventListener>();
	private DelayedRemovalArray<EventListener> bakcapturelisteners = new DelayedRemovalArray<EventListener>();

	private ScrollDrawable bg;
	private ScrollDrawable barh;
	private ScrollDrawable knobh;
	private ScrollDrawable barv;
	private ScrollDrawable knobv;

	/**提供图片,提供滚动容器*/
	private ScrollPanel(ScrollActor actor, ScrollDrawable bg, ScrollDrawable barh, ScrollDrawable knobh, ScrollDrawable barv, ScrollDrawable knobv,IScrollWindow window,Stage s,int x,int y,int width,int height)
	{
		// The five drawables become the ScrollPaneStyle, so libGDX calls them whenever it draws
		// the background, a bar or a knob.
		super(actor, new ScrollPane.ScrollPaneStyle(bg, barh, knobh, barv, knobv));
		scrollactor = actor;
		this.bg = bg;
		this.barh = barh;
		this.knobh = knobh;
		this.barv = barv;
		this.knobv = knobv;
		this.stage = s;
		// Links the actor back to this panel so that its draw can read the scroll offsets and the
		// panel size.
		scrollactor.setPanel(this);

		// For example, x=0, y=100, height=200 gives a stage y of 480-200-100=180.
		this.setSize(width, height);
		// y以屏幕顶部为原点,转换为舞台坐标
		this.setPosition(x, 480 - height - y);
		stage.addActor(this);
		// Every bar and knob starts with a minimum size of 10 by 10. The setters below can change
		// this afterwards.
		setBarHMinWidthHeight(10, 10);
		setBarVMinWidthHeight(10, 10);
		setKnobHMinWidthHeight(10, 10);
		setKnobVMinWidthHeight(10, 10);
	}

	/**
	 * The window given here is shared by the actor and by all five drawables.
	 */
	public static ScrollPanel create(int x,int y,int w,int h,Stage s,IScrollWindow window)
	{
		ScrollActor actor = new ScrollActor(window);

		return new ScrollPanel(actor,
				new ScrollDrawable(window, ScrollDrawableType.BG),
				new ScrollDrawable(window, ScrollDrawableType.BarH),
				new ScrollDrawable(window, ScrollDrawableType.KnobH),
				new ScrollDrawable(window, ScrollDrawableType.BarV),
				new ScrollDrawable(window, ScrollDrawableType.KnobV),
				window,s,x,y,w,h);
	}

	public void setBarHMinWidthHeight(int w, int h)
	{
		barh.setMinWidth(w);
		barh.setMinHeight(h);
	}

	public void setBarVMinWidthHeight(int w, int h)
	{
		barv.setMinWidth(w);
		barv.setMinHeight(h);
	}

	public void setKnobHMinWidthHeight(int w, int h)
	{
		knobh.setMinWidth(w);
		knobh.setMinHeight(h);
	}

	public void setKnobVMinWidthHeight(int w, int h)
	{
		knobv.setMinWidth(w);
		knobv.setMinHeight(h);
	}

	/**注意销毁时候必须的方法*/
	public void dispose()
	{
		// Disposes all five drawables, detaches the panel from its parent, and clears the panel
		// itself.
		bg.dispose();
		bg = null;
		barh.dispose();
		bg = null;
		barv.dispose();
		bg = null;
		knobh.dispose();
		bg = null;
		knobv.dispose();
		bg = null;
		this.remove();
		this.clear();
		stage = null;
	}

	@Override
	public void setSize(float width, float height)
	{
		super.setSize(width, height);
		// The size overrides call invalidate so that the pane lays itself out again at its next
		// validation.
		invalidate();
	}

	@Override
	public void setWidth(float width)
	{
		super.setWidth(width);
		invalidate();
	}

	@Override
	public void setHeight(float height)
	{
		super.setHeight(height);
		invalidate();
	}

	/**设置滚动内容的宽高*/
	public void setContentSize(int w, int h)
	{
		// The actor's size is the scrollable content size: scrolling is possible only where it
		// exceeds the panel's width or height.
		scrollactor.setSize(w, h);
	}

	public ScrollType getScrollType()
	{
		return scrollType;
	}

	/**
	 * Auto mode restores only the listeners that the most recent switch to Page saved. The backups
	 * are then emptied.
	 */
	public void setScrollType(ScrollType t)
	{
		scrollType=t;
		if(scrollType==ScrollType.Page)
		{
			baklisteners.clear();
			bakcapturelisteners.clear();
			int i = 0;
			for (i = 0; i < this.getListeners().size; i++)
			{
				baklisteners.add(this.getListeners().get(i));
			}
			for (i = 0; i < this.getCaptureListeners().size; i++)
			{
				bakcapturelisteners.add(this.getCaptureListeners().get(i));
			}
			// Clearing the pane's own listeners keeps its built-in drag and fling handling from
			// running alongside the page listeners.
			this.getListeners().clear();
			this.getCaptureListeners().clear();

			this.addCaptureListener(new ScrollPanelInputListener(this));
			this.addListener(new ScrollPanelActorListener(this));
			this.invalidate();
		}
		else
		{
			// The page-mode listeners are discarded before the saved ones are added back.
			this.getListeners().clear();
			this.getCaptureListeners().clear();
			int i = 0;

			for (i = 0; i < baklisteners.size; i++)
			{
				this.addListener(baklisteners.get(i));
			}
			for (i = 0; i < bakcapturelisteners.size; i++)
			{
				this.addCaptureListener(bakcapturelisteners.get(i));
			}
			bakcapturelisteners.clear();
            baklisteners.clear();
			this.invalidate();
		}
	}

	/**滚动方式: 自动滚动或分页滚动*/
	public enum ScrollType
	{
		Auto,Page;
	}

	public enum ScrollDrawableType
	{
		BG, BarH, KnobH, BarV, KnobV;
	}

	/**分页滚动模式下的输入监听*/
	public class ScrollPanelInputListener extends InputListener
	{
		private ScrollPanel panel = null;

		public ScrollPanelInputListener(ScrollPanel p)
		{
			panel = p;
		}

		/**
		 * Returning true claims the touch, so this listener receives the touchDragged and touchUp
		 * events that follow.
		 */
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
		{
			Gdx.app.log("xxxy", "touchdown");
			return true;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button)
		{
			Gdx.app.log("xxxy", "touchup");
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer)
		{
			// Each drag event moves the scroll by a fixed unit, 1 left and 1 down, whatever the
			// pointer's motion.
			panel.setScrollX(panel.getScrollX()-1);
			panel.setScrollY(panel.getScrollY()+1);
			Gdx.app.log("xxxy", "touchdragged");
		}
	}

	/**Event 事件通过特殊事件处理虚函数捕获*/
	public class ScrollPanelActorListener extends ActorGestureListener
	{
		private ScrollPanel panel = null;

		public ScrollPanelActorListener(ScrollPanel p)
		{
			panel = p;
		}

		@Override
		public void fling(InputEvent event, float x, float y, int button)
		{
			// In ActorGestureListener the x and y of a fling are velocities. A component above 150
			// in either direction is only logged.
			if (Math.abs(x) > 150)
			{
				Gdx.app.log("xxxy", "flingX");
			}
			if (Math.abs(y) > 150)
			{
				Gdx.app.log("xxxy", "flingY");
			}
		}

	}
}
