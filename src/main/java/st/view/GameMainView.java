/*
 * Runs one bubble-shooter play session. It draws the scene each frame in _paint, advances the
 * world, role, score banner and prop animations in _timerTicker, and turns touches into cannon
 * aiming, ball swapping and shots. Prop buttons start a purchase check, then a particle flight to
 * screen centre, then a one-shot Spine animation whose end applies the prop's effect to GameWorld.
 * Much of the state is static so other views can queue shots, hands and intros. _init must run
 * before painting or touch handling, and _resume rebuilds buttons and Spine elements with their
 * animation time kept.
 */
package st.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.dralatec.bin.Bin;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Game;
import com.dralatec.pub.Image;
import com.esotericsoftware.spine.SpineElement;

import st.BinManager;
import st.C;
import st.GSPlay;
import st.Graphics;
import st.Particle;
import st.Res;
import st.Tool;
import st.other.ActionLayer;
import st.other.ButtonG;
import st.other.GameTime;
import st.other.GameWorld;
import st.other.MoveLine;
import st.other.RenderLayer;
import st.other.Role;
import st.other.UniformlyVelocityMoveLine;

public class GameMainView implements Game 
{	
	
	/**
	 * Read by _timerTicker to size the end-of-game gold and experience rewards; _init resets it to
	 * 0.
	 */
	public static int playnum=0;//第几次进入游戏
	
	static Role role=null;
	
	/**
	 * -99 is the "nothing queued" sentinel; any value >= 0 is a pending action.
	 */
	private static int roleAction=-99;
	/**
	 * Queues a Role.Action_ value; _paint applies it once the loaded ball is shown.
	 */
	public static void setRoleAction(int action){
		roleAction = action;
	}
	
	/**
	 * A value of -1 means no queued shot; outShoot sets both coordinates and _paint consumes them.
	 */
	private static float shootX=-1;
	
	private static float shootY=-1;
	
	/** 角度 */
	public static float CannonDegrees = 0;
	/**
	 * Cannon position in world units; screen coordinates are CannonX * world_scale + drawOffsetx
	 * and CannonY * world_scale. Set in _init from the world size.
	 */
	private static float CannonX;
	private static float CannonY;

	/**
	 * Each table maps a play count to a map index. map1 and map2 are fixed; map3 and map4 are
	 * drawn once, when the class initialises, so every game in the process sees the same random
	 * values.
	 */
	static int[] map1 = new int[]{1,3,13,18,30,21,34,4,40,41,50,51};
	static int[] map2 = new int[]{2,1,14,15,22,29,36,34,43,44,53,54};
	static int[] map3 = new int[]{MathUtils.random(1,10),MathUtils.random(1,10),MathUtils.random(11,20),MathUtils.random(11,20),
		MathUtils.random(21,40),MathUtils.random(21,40),MathUtils.random(41,50),MathUtils.random(41,50),MathUtils.random(51,60),MathUtils.random(51,60),MathUtils.random(51,60),MathUtils.random(51,60),};
	static int[] map4 = new int[]{MathUtils.random(1,10),MathUtils.random(1,10),MathUtils.random(11,20),MathUtils.random(11,20)};

	
	
	
	/** 传送过来的  light  需要慢慢消失*/
	final int bucketMax = 40;
	/**
	 * Per-bucket frame counters for drawBucketLight; starting at 41, above bucketMax, keeps every
	 * light hidden until a ball reaches that bucket.
	 */
	private int[]  bucketCount = new int[]{41,41,41,41,41};
	
	private int pointIndex = 0;
	/**
	 * pointScale pulses between 0.4 and 0.6 by pointScaleV per frame; pointIndex picks which aim
	 * dot gets the enlarged scale.
	 */
	private float pointScale = 0.4f,pointScaleV = 0.05f;
	/** 是否显示子弹 */
	private boolean showBullets = true;
	GameWorld world;
	
	Score showScore = new Score();
	private float timeCount;//累计时间
	private float speedx,speedy;
	
	/**
	 * Screen hit area for the role; a press and release inside it swaps the loaded balls.
	 */
	private Rectangle rectRole = new Rectangle(460, 300, 80, 120);
	private boolean pressChangeBall = true;
	
	/**
	 * Score banner that slides in from y -40 at 2 px per update, stays at 0 for showTime (60)
	 * updates, then slides back out. show() only sets the flag; update() moves it and draw()
	 * paints it.
	 */
	class Score
	{
		private boolean bShow;
		private float offsety = -40;
		private int count = 0;
		private final int scrollSpeed = 2;
		private final int showTime = 60;
		public Score(){}
		void show()
		{
			bShow = true;
		}
		
		void update()
		{
			if(bShow)
			{
				// While shown it slides down until offsety hits 0, and only then counts held
				// frames. After more than 60 held frames bShow clears and the else branch slides
				// it back up.
				if(offsety < 0)				
					offsety += scrollSpeed;
				else
				{
					offsety = 0;
					count ++;
				}
				
				if(count > showTime)
					bShow = false;
			}
			else
			{
				// The counter is reset while hidden, so a later show() always gets the full hold
				// time.
				count = 0;
				if(offsety > -40)				
					offsety -= scrollSpeed;
				else
					offsety = -40;
			}
			
		}
		
		/** 居中位置 */
		void draw()
		{
			// At -40 the banner is fully off screen, so nothing is drawn.
			if(offsety <= -40) return;
			Image img = BinManager.getBin(0).loadRawTemp(11);
			GCanvas.g.drawImage(img, 400, offsety, img.getW()*0.6f, img.getH(), 20, 0);
			GCanvas.g.drawImage(img, 400, (int)offsety, img.getW()*0.6f, img.getH(), 24, 2);
			img = BinManager.getBin(0).loadRawTemp(12);
			GCanvas.g.drawImageNumber(img, world.getScore(), 400, (int)(20+offsety), 3);					
		}
	}
	
	public GameMainView()
	{
	}
	
	//动画需要的时间
	
	private static final double animTime = 1.0;
	/** 换球动画的移动轨迹 */
	MoveLine xMoveLine ;
	UniformlyVelocityMoveLine yMoveLine ;
	Button pauseButton;
	
	@Override
	public void _paint(Graphics g) {
		
		// Once the world has ended and a Finish exists, only the finish screen is drawn.
		if(!world.end() || finish == null)
		{
			// A queued role action is applied only while the loaded ball is visible, so it waits
			// out a shot that is still in flight.
			if(showBullets && roleAction >=0)
			{
				role.setAction(roleAction);
				roleAction = -99;
			}
			g.clearScreen(0);
			//背景
			Image _bg= BinManager.getBin(8).loadRawTemp(0);
			g.drawImage(_bg, 0,0, 20);
			
			//最下方大炮
			drawCannon();
			//喷射泡沫
			Bin bin=BinManager.getBin(0);		
			bin.loadRawTemp(10);
			g.drawImage(bin.imgImageTemp, GameWorld.drawOffsetx+72, 0, 24);
			g.drawFlipHORIZONTAL(bin.imgImageTemp, (int)(800-GameWorld.drawOffsetx-72), 0, 20);
			Image bullet = BinManager.getBin(0).loadRawTemp(19);
			g.drawImage(bullet,GameWorld.drawOffsetx-30, 480-bullet.Height, 20);
			//获取分数的泡泡的背景图
			for(int i=0;i<5;i++)
			{	
				// Bucket centres step 132 px from drawOffsetx + 55, with bucket 1 pushed 10 px
				// right and bucket 3 10 px left. With drawOffsetx 0 they fall at 55, 197, 319, 441
				// and 583.
				float bucketX=GameWorld.drawOffsetx+55+i*132;
				bucketX+=1*((i==1)?10:((i==3)?-10:0));
				int _imgID=(i==0||i==4)?22:((i==2)?21:20);
				Image _numImg=Res.getBin(8).loadRawTemp(_imgID);
				// Bucket score labels run symmetrically: 100, 500, 1000, 500, 100.
				int numValue=(i==0||i==4)?100:((i==2)?1000:500);
				GCanvas.g.drawImageNumber(_numImg, numValue, (int)bucketX, 447, 3);
			}
			
			// The world is drawn between the bucket labels and the bucket lights, so the lights
			// sit on top of the balls.
			world._paint(g);
			//获取分数的泡泡的光效图			
			float[] scale=new float[]{1.3f,1f,0.9f,1f,1.3f};
			for(int i=0;i<bucketCount.length;i++)
			{
				// A bucket that just received a ball restarts its light at count 0 and fades in
				// again.
				if(world.bucketBallEffect.contains(i, false))
					bucketCount[i]=0;
			}
			
			for(int i=0;i<5;i++)
			{	
				float bucketX=GameWorld.drawOffsetx+55+i*132;
				bucketX+=1*((i==1)?10:((i==3)?-10:0));
				drawBucketLight(i, bucketX, 475, scale[i]);
			}
			Image bullet1 = BinManager.getBin(0).loadRawTemp(18);
			g.drawImage(bullet1,GameWorld.drawOffsetx-30, 480-bullet.Height, 20);
			//左右冰雪特效
			drawBucketCover();	
			
			drawIntro(g);
			
			if(pauseButton != null)
				pauseButton.drawButton(g);
			
			showScore.draw();
			drawCursedNFan(g);
			button_right.update();
			button_left.update();
			//外部射击
			if(shootX > 0 && shootY > 0)
			{
				shoot(shootX,shootY);
				shootX = shootY = -1;
			}
		}
		else
		{
			finish.draw(g);
		}
	}
	
	/**
	 * Queues a shot at screen coordinates; both must be positive for _paint to fire it.
	 */
	public static void outShoot(float x,float y)
	{
		shootX = x; shootY = y;
	}
	
	/**
	 * 
	 * @param i -- 第几个 bucket intro
	 * @param x -- 图片横坐标
	 * @param y -- 图片纵坐标
	 * @param scale -- 图片的缩放
	 */
	private void drawBucketLight(int i,float x,float y,float scale){
		// The light lives for counts 0..40 and is drawn once per call. Alpha climbs as
		// count*510/40 (count 10 gives 127, count 19 gives 242), then falls as
		// 255-(count-20)*510/40, reaching 0 at count 40. After that the count stops at 41 and
		// nothing is drawn.
		int count=bucketCount[i];
		
		if(count<=bucketMax){
			Image img= BinManager.getBin(0).loadRawTemp(24);
			img.setAlpha((count<bucketMax/2)?(count*510/bucketMax):(255-(count-bucketMax/2)*510/bucketMax));
			GCanvas.g.drawImage(img, x, y , scale, 33);//传送过来的  light  需要慢慢消失
			img.resetAlpha();
			bucketCount[i]++;
		}
	}

	/**
	 * 	画预测线  参数  角度type 具体的球类型 
	 * @param degrees
	 */
	private void drawLine(int type,float degrees)
	{
		// When D.bPropSelected[2] is set, the aim line has 24 dots and bounces off the side walls;
		// otherwise it has 12 dots and dots outside the walls are skipped.
		boolean _bProp=D.bPropSelected[2];
		int n=(_bProp)?24:12;
		float cx = CannonX * GameWorld.world_scale + GameWorld.drawOffsetx;
		float cy = CannonY * GameWorld.world_scale ;
		// lx and rx are the wall limits for a ball centre, half a scaled ball radius inside the
		// playfield edges.
		float lx = GameWorld.drawOffsetx + GameWorld.ballR* GameWorld.world_scale / 2; 
		float rx = 800- GameWorld.drawOffsetx - GameWorld.ballR* GameWorld.world_scale / 2;
		float dotSpace =30; 
		float _cosD = MathUtils.cosDeg(degrees);
		float _sinD = MathUtils.sinDeg(degrees);
		// Dots start at i=2, so the first one sits 60 px from the cannon centre along the aim
		// direction.
		for(int i=2;i<n;i++)
		{
			//检测左右
			float x = cx+ _cosD * dotSpace * i;
			if(_bProp)
			{
				if( x < lx)// 左边
				{
					// Mirrors the x beyond the wall back inside, for one reflection. With lx 20
					// and x 5, the dot is drawn at 35.
					x = 2*lx -x;
				}
				else if( x > rx)
				{
					x = 2*rx - x;
				}
			} 
			else
			{
				if( x < lx || x > rx)
				{
					continue;
				}
			}
			GameWorld.drawBall(type, x, cy+ _sinD * dotSpace * i,(i == pointIndex )?pointScale :0.4f );
		}
		// The highlight grows and shrinks between 0.4 and 0.6. Each time it comes back down, the
		// highlight moves on to the next dot, so a pulse travels along the line.
		pointScale+=pointScaleV;
		if(pointScale+pointScaleV > 0.6f) pointScaleV = -pointScaleV;// 控制闪烁效果
		if(pointScale+pointScaleV<0.4f)
		{		
			pointScaleV = -pointScaleV;
			pointIndex++;
			if(pointIndex > n ) pointIndex = 0;
		}
	}
	
	/**
	 * 	drawCannon
	 */
	public void drawCannon() 
	{
		Image img = BinManager.getBin(2).loadRawTemp(2);
		int cx = (int) ( CannonX * GameWorld.world_scale + GameWorld.drawOffsetx );
		int cy = (int) ( CannonY * GameWorld.world_scale );
		GCanvas.g.drawImage(img, cx, cy+40, 3);
		// The loaded ball and aim line are hidden during a swap and while a shot is in flight
		// (showBullets false).
		if(world.bullets != null && role.getAction() != Role.Action_change && world.bullets.size>0 && showBullets)
		{
			GameWorld.drawBall(world.bullets.get(0),(int) ( CannonX * GameWorld.world_scale + GameWorld.drawOffsetx ) ,
					(int)( CannonY * GameWorld.world_scale));
			// CannonDegrees - 90 turns the cannon rotation back into a screen angle. Rotation 0
			// gives -90, which points straight up because screen y grows downward.
			drawLine(world.bullets.get(0),CannonDegrees-90);				
		}
		img=BinManager.getBin(2).loadRawTemp(1);
		// The barrel is rotated about a pivot near its base so it swings around the cannon centre.
		GCanvas.g.drawImageRotation(img, cx-img.getW()/2-1,cy-50,1.0,img.getW()/2+1,50,CannonDegrees);//画大炮，按角度旋转
		img = Res.getBin(2).loadRawTemp(0);
		GCanvas.g.drawImage(img,cx , cy + 55 , 33);
	}
	
	@Override
	public void _changeMode() {}

	@Override
	public void _leaveMode() {}
	
	/**
	 * 发射子弹
	 * @param x
	 * @param y
	 */
	private void shoot(float x,float y)
	{
		role.setAction(Role.Action_push);/** 发射 */
		// atan2 uses the negated y difference because screen y grows downward, so straight up is
		// 90 degrees. The cannon rotation is 90 minus that angle: a touch level with the cannon
		// and to its right gives angle 0 and rotation 90.
		float radians = MathUtils.atan2(-(y-CannonY*GameWorld.world_scale), (x- CannonX * GameWorld.world_scale-GameWorld.drawOffsetx))* MathUtils.radiansToDegrees;
		CannonDegrees = -radians+90;

		// The world receives the cannon position in world units and the degree angle computed
		// above.
		world.shoot(CannonX, CannonY, radians,0);
		// The loaded ball stays hidden until the role's pushLayer callback sets this back to true.
		showBullets = false;
		Res.playSound(0);
	}
	
	/**		DRAG		*/
	public static	void dragCannon(float x,float y)
	{
		// Uses the same angle formula as shoot, but only turns the cannon.
		float radians = MathUtils.atan2(-(y-CannonY*GameWorld.world_scale), x- CannonX * GameWorld.world_scale-GameWorld.drawOffsetx) * MathUtils.radiansToDegrees;
		CannonDegrees = -radians+90;
	}
	
	/**
	 * 是否在camera 范围内
	 * @param x 
	 * @param y
	 * @return 
	 */
	private boolean isInshootRange(float x,float y)
	{
		// Accepts touches between the playfield walls and at least 50 px above the cannon.
		return ( (x>GameWorld.drawOffsetx && x<800-GameWorld.drawOffsetx) && (y<CannonY*GameWorld.world_scale-50));
	}
	
	@Override
	public void _init() 
	{
		// playnum, flyTime and propIndex are static, so they are reset by hand for each game.
		playnum = 0;
		// Clears a prop flight or selection left over from a previous session, since both block
		// touch input.
		flyTime = false;
		propIndex = -1;
		Res.playMusic(MathUtils.random(2)+1);
		finish = null;
		for(int i=0;i<bucketCount.length;i++)
			bucketCount[i]=41;
			
		// Spine and buttons are built before the world; the cannon position below needs the
		// world's size, so it must follow world._init.
		initSpine();
		initBtn();
		world = new GameWorld();
		world._init();
		// Lets the world draw the cannon and role at its chosen layer.
		world.renderCannon = new RenderLayer(){
			public void draw(float x, float y) {
				drawCannon();
				if( role != null)
				role._paint(503 ,358 );
			}			
		};
		
		world.showScore = new ActionLayer()
		{
			public void act() {
				showScore.show();				
			}
		};
		
		CannonX = world.worldw/2;
		// Places the cannon 100 screen pixels above the world bottom, divided by world_scale to
		// give world units.
		CannonY = world.worldH-100/GameWorld.world_scale;			

		
		pauseButton = new Button(BinManager.getBin(1).loadRawTemp(6),770,25)
		{
			@Override
			protected void buttonOperation() {
				Tip.setShow(Tip.TIP_exitCP);				
			}
			
		};
		pauseButton.setScaleAnchor(2);
		
		role = new Role();
		role.pushLayer = new ActionLayer()
		{
			// The role calls this when its push animation finishes, bringing the next ball back
			// into view.
			public void act() { showBullets = true;}
		};
		role.changeballLayer = new ActionLayer()
		{
			public void act() {
					startChange();
			}
		};
		role.changeBallRenderLayer = new	RenderLayer()
		{
			public void draw(float x, float y) {
					drawChange();
			}
		};
		
		// At the end of a swap animation the first two queued bullets trade places; with fewer
		// than two nothing changes.
		role.changeEnd = new ActionLayer()
		{
			public void act() {
				if( world.bullets.size >= 2 )
				{						
					int t0 = world.bullets.get(0);
					int t1 = world.bullets.get(1);
					world.bullets.clear();
					world.bullets.add(t1);
					world.bullets.add(t0);
				}	
			}
		};
		Res.playSound(11);
		
		// The world reports a cursed ball position through this layer, which starts the cursed
		// sequence in drawCursedNFan.
		world.actionZuzhou = new RenderLayer()
		{
			public void draw(float x, float y) {
				setShowCursed((int)x, (int)y);
			}
		};
		
		// The role's hand always shows the second queued bullet, the one a swap would load.
		role.handTypeLayer = new ActionLayer()
		{
			public void act() {
				if( world.bullets.size >= 2 )
				{
					role.setHandBallType(world.bullets.get(1));
				}
			}
		};
	}
	
	private void initBtn() {
		// Old buttons are disposed before new ones are created, because this runs again on every
		// resume.
		if (button_left != null) {
			button_left._dispose();
			button_left = null;
		}
		if (button_right != null) {
			button_right._dispose();
			button_right = null;
		}
		
		button_right=new ButtonG(true);
		button_left=new ButtonG(false);
		
		
		if (button_right!=null) {
			// Right-button slots map to prop indexes 0-2 and left-button slots to 3-5. Each slot
			// checks a world condition first; if it fails, a notice is shown and propIndex is
			// cleared, and otherwise setFlyToBag starts the prop flight from the icon's position.
			button_right.layer[0]=new ActionLayer(){

				public void act() {
					if (  world.isBomb() )
					{
						Image _notEnough=Res.getBin(24).loadRawTemp(26);
						Tool.setTS(_notEnough, 400, 240);
						propIndex=-1;
							
					}else {
						setFlyToBag((int)button_right.iconPosition.x,(int)button_right.iconPosition.y,0);		
					}
				}
				
			};
			
			button_right.layer[1]=new ActionLayer(){
				public void act() {
					if ( world.isRainbow()) {
						Image _notEnough=Res.getBin(24).loadRawTemp(26);
						Tool.setTS(_notEnough, 400, 240);
						propIndex=-1;		
					}else{
						setFlyToBag((int)button_right.iconPosition.x,(int)button_right.iconPosition.y,1);		
					}					
				}				
			};
			
			button_right.layer[2]=new ActionLayer(){
				public void act() {
					if ( !world.isCursed()){
						Image _notEnough=Res.getBin(24).loadRawTemp(26);
						Tool.setTS(_notEnough, 400, 240);
						propIndex=-1;			
					}else {
						setFlyToBag((int)button_right.iconPosition.x,(int)button_right.iconPosition.y,2);		
					}

				}
				
			};
		}
		if (button_left!=null) {
			button_left.layer[0]= new ActionLayer(){
				public void act() {
					if (  !world.isIceExist()) {
						Image _notEnough=Res.getBin(24).loadRawTemp(26);
						Tool.setTS(_notEnough, 400, 240);
						propIndex=-1;
					}else{
						setFlyToBag((int)button_left.iconPosition.x,(int)button_left.iconPosition.y,3);		
					}					
				}
			};
			button_left.layer[1]=new ActionLayer(){
				public void act() {
					if (  !world.isMisteExist()) {
						Image _notEnough=Res.getBin(24).loadRawTemp(26);
						Tool.setTS(_notEnough, 400, 240);
						propIndex=-1;
					} else{
						setFlyToBag((int)button_left.iconPosition.x,(int)button_left.iconPosition.y,4);		
					}					
				}	
			};
			button_left.layer[2]=new ActionLayer(){
				public void act() {
					if (world.isUsingCover()) {
						Image _notEnough=Res.getBin(24).loadRawTemp(26);
						Tool.setTS(_notEnough, 400, 240);
						propIndex=-1;		
					}else if(!world.isUsingCover()){
						setFlyToBag((int)button_left.iconPosition.x,(int)button_left.iconPosition.y,5);		
					}
				}				
			};
		}
	}

	private void startChange(){
		// The horizontal path spans the whole swap duration. The vertical path covers only the
		// first half and is replaced halfway through by drawChange.
		xMoveLine =new MoveLine(role.getDuration(),70);
		yMoveLine=new UniformlyVelocityMoveLine(role.getDuration()/2,40);
		yMoveLine.setMaxToMin(true);
		middle = false;
	}
	
	private boolean middle = false;
	public void drawChange()
	{
		// At the midpoint a second vertical path runs the other way. middle makes sure the
		// replacement happens only once per swap.
		if( yMoveLine.end() && !middle)
		{
			yMoveLine=new UniformlyVelocityMoveLine(role.getDuration()/2,40);
			yMoveLine.setMaxToMin(false);
			middle = true;
		}
		xMoveLine._update();
		yMoveLine._update();
		if( world.bullets.size >0 )
		{
			// The ball is drawn at x = 425 + the horizontal offset. Its y is 360 minus the path
			// value in the first half and 360 minus (distance - value) in the second.
			GameWorld.drawBall(world.bullets.get(0), xMoveLine.getX()+425, 
					360-(middle? yMoveLine.getDistance()-yMoveLine.getX():yMoveLine.getX()));	
		}
	}
	
	
	
	
	@Override
	public void _sizeChanged(int w, int h) { }

	@Override
	public void _dispose() {		
					
	}

	@Override
	public void _pause() {	
		
		
		// Buttons are disposed on pause and rebuilt by initBtn in _resume.
		if(button_left!=null){
			button_left._dispose();
			button_left=null;
		}
		if (button_right!=null) {
			button_right._dispose();
			button_right=null;
		}
		if( pauseButton != null) pauseButton.setShow(false);
		
		if(role != null )
		{
			if(xMoveLine != null) xMoveLine._pause();
			if(yMoveLine != null) yMoveLine._pause();
		}
		
	}

	@Override
	public void _resume() {
		if(GSPlay.mode==C.MODE_PLAY){			
			// If the game already ended, only the pause overlay is hidden; world, role and buttons
			// are left alone.
			if(finish != null) Pause.setShow(false);
			else{
				if(world != null) world.resume();
				if(role != null)role._resume();
				if(pauseButton != null) pauseButton.setShow(true);
				if( role != null )
				{
					if(xMoveLine != null) xMoveLine._resume();
					if(yMoveLine != null)yMoveLine._resume();				
				}
				initBtn();
				// The Spine elements are reloaded with their saved animation times so playback
				// continues where it stopped.
				resumeSpine();
				resumeDaoju();
				resumeCursedNFan();
				// If a prop tip was open, bOpenBtn makes the next _timerTicker reopen both button
				// panels.
				if (Tip.isShow()) {
					if (Tip.getTipID()>=Tip.TIP_bomb&&Tip.getTipID()<=Tip.TIP_cover) {
						bOpenBtn=true;
					}
				}
			}		
		}
	}

	@Override
	public boolean _touchDown(int x, int y) 
	{
		// Records which half of the screen was touched, for the ButtonG instances.
		if(x<400){
			ButtonG.bTouchRight=false;
		}else {
			ButtonG.bTouchRight=true;				
		}
		if( finish != null)
		{
			finish.touchDown(x, y);
			return true;
		}				
		// Any prop flight or selected prop swallows touches until drawfly resets propIndex to -1.
		if(flyTime)return true;
	
		if(propIndex>=0)return true;
		if(world.isShowSpecialIntro()) return true;
		if(pauseButton.buttonTouchDown(x, y)) return true;
		
		// Only arms a swap here; the swap itself starts on release inside the same rectangle in
		// _touchUp.
		if(rectRole.contains(x,y) && role.getAction() != Role.Action_change)
		{
			pressChangeBall = true;	
			return true;
		}
		if(world.drumTouchDown(x, y))
			return true;
		
		
		if(isInshootRange(x, y))
		{
			// Pressing only aims the cannon; the shot is fired on release.
			if( role.canShoot() && world.canShoot() && !bShowCursed)
			{
				dragCannon(x,y);
			}
		}
		if(button_left!=null&&button_left.bOpen()){
			
		}else if (button_right!=null&&button_right.bOpen()) {
			
		}else{
		
			
		}
		return false;

	}

	@Override
	public boolean _touchDragged(int x, int y) 
	{
		if( finish == null)
		{
			// While the finish screen is up, drags are consumed without being forwarded.
			if(flyTime)return true;
		
			if(propIndex>=0)return true;	
			if(world.isShowSpecialIntro()) return true;
			
			if(isInshootRange(x, y))
			{
				if( role.canShoot() && world.canShoot() && !bShowCursed)
				{
					dragCannon(x,y);
				}				
			}	
			if(button_left!=null&&button_left.bOpen()){
				
			}else if (button_right!=null&&button_right.bOpen()) {
				
			}else{
				
				
			}	
			return false;
		}
		
		return true;
	}
	

	@Override
	public boolean _touchUp(int x, int y) 
	{		
		setHideIntro();
		Tool.setHideIntro();
		// The flag is read and cleared before any early return, so an armed swap never carries
		// over to a later gesture.
		boolean changeBall = pressChangeBall;
		pressChangeBall = false;
		if(finish != null) 
		{
			finish.touchUp(x, y);
			return true;
		}
		
		if(propIndex>=0)return true;
		
		if(world.isShowSpecialIntro())
		{
			world.specialIntroTouch();
			return true;
		}
		
		if( rectRole.contains(x,y) && changeBall)
		{
			role.setAction(Role.Action_change);
			return true;
		}
		
		if(pauseButton.buttonTouchUp(x, y)) return true;
		
		if(world.drumTouchUp(x, y))
			return true;
		
		// Releasing inside the shooting area fires toward the release point, unless the cursed
		// sequence is playing.
		if(isInshootRange(x,y) && bShowCursed == false)
		{
			if( role.canShoot() && world.canShoot() ){
				shoot(x,y);
			}
			else{
				System.out.println("不能发射："+role.getAction() + " " +world.canShoot());
			}
		}
		
		return false;
	}
	
	/**
	 * Picks the table by entry count (0 gives map1, 1 gives map2, 2 and 3 give map3, anything else
	 * gives map4) and returns the entry for playNum. Past the end of the table it returns a random
	 * value from the last entry up to 99, inclusive. For example, map1 with playNum 2 gives 13,
	 * and with playNum 12 it gives random(51, 99).
	 */
	public static int getMapIndex(int enterNum,int playNum)
	{
		int[] m=null;
		switch (enterNum) {
		case 0:  m=map1; break;
		case 1:  m=map2; break;
		case 2:  m=map3; break;
		case 3:  m=map3; break;
		default: m=map4; break;
		}
		
		if(playNum >= m.length)
			return MathUtils.random(m[m.length-1],99);
		else
			return m[playNum];	
		
	}

	@Override
	public boolean _keyDown(int keycode) 
	{
		return false;
	}

	@Override
	public boolean _keyUp(int keycode) 
	{
		return false;
	}
	private SpineElement coverAppear;
	//////////按钮
	ButtonG button_left,button_right;
	private boolean showCoverAppear = false;
	float coverAppearTime = 0;
	
	
	
	private void initSpine(){
		TextureAtlas atlaE = new TextureAtlas();
		atlaE.addRegion("gai2",BinManager.getBin(0).loadRawTemp(21).region);
		atlaE.addRegion("gai1",BinManager.getBin(0).loadRawTemp(20).region);
		atlaE.addRegion("xuehua1",BinManager.getBin(0).loadRawTemp(27).region);
		
		coverAppear = SpineElement.loadElement( "baohuzhao", atlaE );
		coverAppear.setAnimation( "animation", false );
	}
	
	/**
	 * Rebuilds the cover element from freshly loaded regions and restores the saved state time, so
	 * the animation resumes at the same point.
	 */
	private void resumeSpine(){
		if( coverAppear != null)
		{
			TextureAtlas atlaE = new TextureAtlas();//baohuzhao
			atlaE.addRegion("gai2",BinManager.getBin(0).loadRawTemp(21).region);
			atlaE.addRegion("gai1",BinManager.getBin(0).loadRawTemp(20).region);
			atlaE.addRegion("xuehua1",BinManager.getBin(0).loadRawTemp(27).region);
		
			float time = coverAppear.state.getTime();
			coverAppear = SpineElement.loadElement("baohuzhao", atlaE);
			coverAppear.setAnimation("animation", false);
			coverAppear.state.setTime(time);
		}
	}
	void startBucketCover()
	{
		showCoverAppear = true;
		// Restarts the appear animation and records when it started.
		coverAppear.restart();
		coverAppearTime = GameTime.getTime();
	}
	
	void drawBucketCover()
	{
		if(!world.isUsingCover()) return;
		
		float _x1=GameWorld.drawOffsetx-10+79-15;
		// The two covers sit over the leftmost and rightmost bucket area, each mirrored about 15
		// px inward from the playfield edges.
		float _x2=GameWorld.drawOffsetx+GameWorld.world_scale*world.worldw-1*158+79+15;
		int _y=451;
		if(!showCoverAppear){
				
			Image cover = BinManager.getBin(0).loadRawTemp(21);
			if(world.isCoverLActive())
				GCanvas.g.drawImage( cover, _x1, _y, 3 );
			if(world.isCoverRActive())
				GCanvas.g.drawImage( cover, _x2, _y, 3 );
		}
		else
		{
			// Both sides are painted without advancing, and the element is then updated once, so
			// the two covers play in step at normal speed.
			coverAppear.paintNoUpdate( GCanvas.g,(int) _x1, _y );
			coverAppear.paintNoUpdate( GCanvas.g,(int) _x2, _y );
			coverAppear.update();
			if( coverAppear.isComplete()){
				showCoverAppear =false;
			}
		}
	}

	public boolean bShowCursed;
	private int cursedX ,cursedY;
	private Particle curseP;
	private SpineElement cursed;
	//扇子
	private SpineElement fan;
	public boolean bShowFan;
	Finish finish;
	public static boolean bOpenBtn=false;
	
	public static boolean benterGameOnce=false;
	public static boolean flyTime=false;
	public static int propIndex=-1;
	
	private int peCount = 0;
	private final int peMaxTime = 15; 
	//PARTENICALE
	Particle pressEffect;
	//起始位置
	private float pstartx,pstarty;
	//移速
	private float pex,pey;
	//道具使用
	private SpineElement daoju;
	public  void _timerTicker() 
	{
		// Set in _resume; it is handled here, on the next tick, when both buttons exist again.
		if (bOpenBtn) {
			bOpenBtn=false;
			button_left.setOpen();
			button_right.setOpen();
		}
		drawfly();
		drawHand(GCanvas.g);
		if( !Pause.isShow())
		{
			if(world != null)world._update();
			showScore.update();
			// Game end waits while the role plays its lose action. Gold is playnum*50 +
			// 20*(score/10000): playnum 3 and score 25000 give 150 + 50 = 200 gold, and experience
			// is 3*10 + 10 = 40.
			if(world != null && world.end() && finish ==null && role.getAction() !=Role.Action_lose)// 添加游戏结束的 提示
			{
				// The entry counter is incremented only while benterGameOnce is still false.
				if(!benterGameOnce){
					benterGameOnce=true;
					D.setEnterGameNum(D.getEnterGameNum()+1);
				}
				int _gold = (int)(playnum*50+20*(world.getScore()/10000f));
				int _exp=playnum*10+10;
				finish = new Finish(_gold, world.getScore(),_exp);
				// The prop buttons are removed once the finish screen exists; nothing else shown
				// clears finish except _init.
				button_right._dispose();
				button_left._dispose();
				button_right=null;
				button_left=null;
			}
			if(!Pause.isShow()&&button_left != null && !button_left.isShow()){
				button_left.setShow(true);
				button_right.setShow(true);
				pauseButton.setShow(true);
			}
			if( role != null )
			{
				// Outside a push, the hand ball follows the second bullet and the loaded ball is
				// shown again.
				if( world.bullets.size>=2 && role.getAction() != Role.Action_push)
				{
					role.setHandBallType(world.bullets.get(1));
					showBullets = true;
				}			
				role._update();
			}
		}
	}
	private final float deltx = 6f;
	private final float delty = 1f;
	/**
	 * Horizontal speed is deltx/0.025 = 240 px per second. Falling speed is timeCount*delty px per
	 * 25 ms, and timeCount grows by 1 each frame.
	 */
	private int cursedStep = 0;//0-播烟雾 1-横向移动 2-往下掉 3-反弹后落下
	private int dragonX = 500,dragonY = 420;
	private boolean moveL=false;
	private int timeTicker=0;
	public void setShowCursed(int x,int y)
	{		
		bShowCursed = true;
		cursedX = x; cursedY = y;
		// The ball heads left toward dragonX when it starts to the right of it.
		moveL = cursedX>dragonX;
		cursedStep = 0;timeCount=0;
	}
	
	private void drawCursedNFan(Graphics g)
	{
		if(world.bBlessed)
		{
			timeTicker++;
			Image _imgBS=Res.getBin(8).loadRawTemp(23);
			// Blessed glow alpha follows a triangle wave over 100 frames: 105 + |t%100 - 50| * 3
			// gives 255 at t=0 and 105 at t=50.
			_imgBS.setAlpha(105+Math.abs(timeTicker%100-50)*3);
			g.drawImage(_imgBS, dragonX, dragonY-140, 3);
		}		
		if( bShowCursed )
		{
			if( cursed == null)
			{
				TextureAtlas atlaE = new TextureAtlas();
				atlaE.addRegion("zuzhou01",BinManager.getBin(22).loadRawTemp(15).region);
				cursed = SpineElement.loadElement( "zzball", atlaE );
				cursed.setAnimation( "animation", false );
			}	
			switch (cursedStep) {
			case 0:
				cursed.paint(g, cursedX, cursedY);
				// Step 0 plays the smoke once at the cursed spot before the ball starts moving.
				if(cursed.isComplete())
					cursedStep = 1;
				break;
			case 1:
				cursed.paint(GCanvas.g,cursedX, cursedY+GSPlay.getOffset()*2);
				cursedX += (moveL?-1:1)*deltx/0.025f*Gdx.graphics.getDeltaTime();
				if(moveL)
				{
					// Once dragonX is reached or passed, x is clamped to it and falling starts
					// from zero speed.
					if(cursedX <= dragonX)
					{
						cursedX = dragonX;
						cursedStep = 2;
						timeCount = 0;
						speedx=speedy=0;
					}					
				}
				else
				{
					if(cursedX >= dragonX)
					{
						cursedX = dragonX;
						cursedStep = 2;
						speedx=speedy=0;
						timeCount = 0;
					}
				}
				break;
			case 2:
				cursed.paint(GCanvas.g, cursedX, cursedY);				
				speedy=timeCount*delty;
				cursedY+=speedy/0.025f*Gdx.graphics.getDeltaTime();
				timeCount+=delty;
				// The ball lands at y = dragonY - 140 (280). It bounces up with its speed
				// reversed, plus 3, and drifts right at 4; a blessed world also starts the
				// particle effect there.
				if(cursedY>=(dragonY-200+60))
				{
					cursedY=dragonY-200+60;
					cursedStep = 3;
					speedy=speedy*-1;
					speedy+=3*delty;
					speedx=4;					
					if(world.bBlessed)
					{
						curseP=Res.getParticle(4);
						curseP.allowCompletion();
						curseP.start();
					}
					
				}
				break;
			case 3:
				cursed.paint( GCanvas.g,cursedX, cursedY );
				// speedy grows by 1 each frame, so the upward bounce slows, turns and falls until
				// y passes 500.
				speedy+=delty;
				cursedY+=speedy/0.025f*Gdx.graphics.getDeltaTime();
				cursedX+=speedx/0.025f*Gdx.graphics.getDeltaTime();
				if(cursedY > 500)
				{
					bShowCursed = false;
					cursed = null;
					// A blessed world spends its blessing on this curse; otherwise the world
					// becomes cursed and the role plays its lose action.
					if(world.bBlessed)
					{
						world.bBlessed=false;
					}
					else 
					{
						world.bCursed = true;
						role.setAction(Role.Action_lose);
					}	
				}
				break;
			default:
				break;
			}			
		}
		
		if(bShowFan)
		{
			if( fan == null)
			{
				TextureAtlas atlaE = new TextureAtlas();
				atlaE.addRegion("1",BinManager.getBin(22).loadRawTemp(0).region);
				atlaE.addRegion("feng",BinManager.getBin(22).loadRawTemp(1).region);
				atlaE.addRegion("gr33f_10",BinManager.getBin(22).loadRawTemp(14).region);
				fan = SpineElement.loadElement( "fengshan", atlaE );
				fan.setAnimation( "animation", false );
			}
			fan.paint( g,400, 240 );
			// The fan plays once; when it finishes, the world hides the mist and the element is
			// dropped so the next use reloads it.
			if( fan.isComplete() )
			{
				bShowFan = false;
				world.bHideMist = true;
				fan = null;
			}
		}
		if(curseP!=null)
		{
			// The particle is drawn straight into the sprite batch at the bounce point, in the
			// coordinates returned by Graphics.getY, and advanced by the frame time.
			g.batch.begin();
			curseP.setPosition(dragonX ,  Graphics.getY(dragonY-200+60));
			curseP.draw(g.batch);
			curseP.update(Gdx.graphics.getDeltaTime());
			g.batch.end();
		}
	}
	/**
	 * 恢复时重新加载
	 */
	private void resumeCursedNFan()
	{
		// Each element is reloaded with its animation time kept, like resumeSpine.
		if( cursed != null)
		{
			float time = cursed.state.getTime();
			TextureAtlas atlaE = new TextureAtlas();
			atlaE.addRegion("zuzhou01",BinManager.getBin(22).loadRawTemp(15).region);
			cursed = SpineElement.loadElement("zzball", atlaE);
			cursed.setAnimation("animation", false);			
			cursed.state.setTime(time);			
		}
		if( fan != null)
		{
			float time = fan.state.getTime();
			TextureAtlas atlaE = new TextureAtlas();
			atlaE.addRegion("1",BinManager.getBin(22).loadRawTemp(0).region);
			atlaE.addRegion("feng",BinManager.getBin(22).loadRawTemp(1).region);
			atlaE.addRegion("gr33f_10",BinManager.getBin(22).loadRawTemp(14).region);
			fan = SpineElement.loadElement("fengshan", atlaE);
			fan.setAnimation("animation", false);			
			fan.state.setTime(time);			
		}
	}
	
	private static float initHX = 0,initHY = 0;
	private static float handX = initHX,handY = initHY;
	private static float endHX = 400,endHY = 240;
	private static boolean bShowHand = false;
	
	/**
	 * The hand restarts from the given point each time it is shown and moves toward (400, 240).
	 */
	public static void setShowHand(float _initHX,float _initHY)
	{
		initHX = _initHX;
		initHY = _initHY;
		handX = initHX;
		handY = initHY;
		bShowHand = true;;
	}
	
	public static void setHidehand()
	{
		bShowHand = false;
	}
	
	public static void drawHand(Graphics g)
	{
		if( bShowHand )
		{
			// Vertical step per frame is 0.5*dt/animTime*(initHY-240), so the hand covers half the
			// distance each second. With start (600, 440) it moves 100 px/s vertically and the
			// slope gives 100 px/s horizontally, so it arrives in 2 s and then jumps back to the
			// start.
			float _vy = (float)(0.5 * Gdx.graphics.getRawDeltaTime() / animTime) * (initHY-240);
			float _vx = ((initHX-endHX)/(initHY-endHY)) * _vy;
			// The hand only moves while it is below y 240; reaching it resets the hand to its
			// start point, so the motion loops.
			if(handY > endHY)
			{
				handX -= _vx;
				handY -= _vy;
			}
			else
			{
				handX = initHX;
				handY = initHY;
			}
			Image _hand = Res.getBin(15).loadRawTemp(7);
			// The image is flipped unless the hand moves left (_vx > 0), so it faces its direction
			// of travel.
			boolean _bFlipX = _vx > 0?false:true;
			g.drawImage( _hand, handX, handY, 1.0f , _bFlipX ?20:24, _bFlipX?0:2 );
		}
	}
	
	private static int introIndex;
	private static int tipX = 0,tipY = 0;
	private static boolean bLeft=false;
	private static boolean bShowIntro = false;
	private static int introAlpha = 0;
	public static void setShowIntro(int _propIndex,float _x,float _y)
	{
		introIndex=_propIndex;
		tipX = (int)_x;
		tipY = (int)_y;
		// Props 3-5 come from the left button, so their tip is drawn to the right of the anchor;
		// props 0-2 get a tip to the left.
		bLeft = _propIndex>2?true:false;
		bShowIntro = true;
	}
	
	private void setHideIntro()
	{
		bShowIntro = false;
	}
	
	private void drawIntro(Graphics g)
	{
		if(!bShowIntro)
		{
			// When hidden, the tip fades by 10 alpha per frame and stops drawing once alpha is
			// below 10.
			if(introAlpha < 10 )
			{
				return;
			}
			else
			{
				introAlpha -= 10;
			}
		}
		else
		{
			introAlpha = 255;
		}
		
		g.setColor(0x575552);
		
		Image _bar = BinManager.getBin(15).loadRawTemp(8);
		_bar.setAlpha( introAlpha );
	
		Image _propNameImg = StringImages.getStringImg(introIndex+6);
		Image _propIntroImg = StringImages.getStringImg( introIndex+12 );
		Image _propInfoImg= StringImages.getStringImg( introIndex+18 );
		// The bar is stretched so its width equals the name and intro images plus 20 px.
		float _scale = (float)(_propIntroImg.getW()+_propNameImg.getW()+20)/_bar.getW();
		
		g.drawImage(_bar, tipX+(bLeft?185:-197)*_scale, tipY-27, _bar.getW()*_scale, _bar.getH(), 3, bLeft?2:0);		
		
		_propNameImg.setAlpha(introAlpha);
		_propIntroImg.setAlpha(introAlpha);
		_propInfoImg.setAlpha(introAlpha);
		
		int _sx = _propIntroImg.getW()/2-_propNameImg.getW()/2;
		
		g.drawImage(_propNameImg, tipX+(bLeft?190:-190)*_scale-_sx, tipY-50, 10);
		g.drawImage(_propIntroImg, tipX+(bLeft?190:-190)*_scale-_sx, tipY-50, 6);
		g.drawImage(_propInfoImg, tipX+(bLeft?190:-190)*_scale, tipY-30, 3);
		
		g.setColor(0,0,0, introAlpha);
		g.setFont(Res.getFont(0));
		int _dx = _propInfoImg.getW()/2-72;
		g.drawString(D.getPropNum(introIndex+6)+"", (int)(tipX+(bLeft?190:-190)*_scale-_dx), tipY-31, 3);
		
		// The shared bar image and canvas alpha are reset so later drawing is not faded.
		_bar.setAlpha(255);
		g.setAlpha(255);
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
	public boolean _fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean _pan(float x, float y, float deltaX, float deltaY) {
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
	
	private void initDaoju(){
		TextureAtlas atlaE = new TextureAtlas();
		// With no selected prop the atlas falls back to index 0, so loading always uses a valid
		// region.
		int index=(propIndex>=0)?propIndex:0;
		atlaE.addRegion("14",BinManager.getBin(22).loadRawTemp(index+16).region);
		atlaE.addRegion("20",BinManager.getBin(22).loadRawTemp(22).region);
		daoju = SpineElement.loadElement("usedaoju", atlaE);
		daoju.setAnimation("animation", false);
	}
	
	private void resumeDaoju(){
		if ( daoju!=null) {
			float time=daoju.state.getTime();

			TextureAtlas atlaE = new TextureAtlas();
			int index=(propIndex>=0)?propIndex:0;
			atlaE.addRegion("14",BinManager.getBin(22).loadRawTemp(index+16).region);
			atlaE.addRegion("20",BinManager.getBin(22).loadRawTemp(22).region);
			daoju = SpineElement.loadElement("usedaoju", atlaE);
			daoju.setAnimation("animation", false);
			daoju.state.setTime(time);
		}
		
	}
	
	public void setFlyToBag(int x,int y ,int index){//点击道具触发飞向背包动画
		// For every case, a prop whose count (entry propIndex+6) is 0 or less is bought with
		// diamonds first. If there are not enough diamonds, a notice and the purchase screen are
		// shown, propIndex is cleared and the flight never starts.
		switch (index) {
		case 0:
			if( D.getPropNum(propIndex+6)<=0){
				if(D.getDiamond()<D.PROP_PRICE[propIndex+6]){
					Image _notEnough=Res.getBin(24).loadRawTemp(25);
					Tool.setTS(_notEnough, 400, 240);
					propIndex=-1;
					PayForDiamond.setShow();
					return;
				}else{
					D.setPropNum(propIndex+6, D.getPropNum(propIndex+6)+1);
					D.setDiamond(D.getDiamond()-D.PROP_PRICE[propIndex+6]);
					Image _dm=Res.getBin(15).loadRawTemp(4);
					Tool.setTS(-D.PROP_PRICE[propIndex+6], _dm,x, y);
				}					
			}
			break;
		case 1:
			if( D.getPropNum(propIndex+6)<=0){
				if(D.getDiamond()<D.PROP_PRICE[propIndex+6]){
					Image _notEnough=Res.getBin(24).loadRawTemp(25);
					Tool.setTS(_notEnough, 400, 240);
					propIndex=-1;
					PayForDiamond.setShow();
					return;
				}else{
					D.setPropNum(propIndex+6, D.getPropNum(propIndex+6)+1);
					D.setDiamond(D.getDiamond()-D.PROP_PRICE[propIndex+6]);
					Image _dm=Res.getBin(15).loadRawTemp(4);
					Tool.setTS(-D.PROP_PRICE[propIndex+6], _dm,x, y);
				}					
			}
			break;
		case 2:
			if( D.getPropNum(propIndex+6)<=0){
				if(D.getDiamond()<D.PROP_PRICE[propIndex+6]){
					Image _notEnough=Res.getBin(24).loadRawTemp(25);
					Tool.setTS(_notEnough, 400, 240);
					propIndex=-1;
					PayForDiamond.setShow();
					return;
				}else{
					D.setPropNum(propIndex+6, D.getPropNum(propIndex+6)+1);
					D.setDiamond(D.getDiamond()-D.PROP_PRICE[propIndex+6]);
					Image _dm=Res.getBin(15).loadRawTemp(4);
					Tool.setTS(-D.PROP_PRICE[propIndex+6], _dm,x, y);
				}					
			}
			break;
		case 3:
			if( D.getPropNum(propIndex+6)<=0){
				if(D.getDiamond()<D.PROP_PRICE[propIndex+6]){
					Image _notEnough=Res.getBin(24).loadRawTemp(25);
					Tool.setTS(_notEnough, 400, 240);
					propIndex=-1;
					PayForDiamond.setShow();
					return;
				}else{
					D.setPropNum(propIndex+6, D.getPropNum(propIndex+6)+1);
					D.setDiamond(D.getDiamond()-D.PROP_PRICE[propIndex+6]);
					Image _dm=Res.getBin(15).loadRawTemp(4);
					Tool.setTS(-D.PROP_PRICE[propIndex+6], _dm,x, y);
				}					
			}
			break;
		case 4:
			if( D.getPropNum(propIndex+6)<=0){
				if(D.getDiamond()<D.PROP_PRICE[propIndex+6]){
					Image _notEnough=Res.getBin(24).loadRawTemp(25);
					Tool.setTS(_notEnough, 400, 240);
					propIndex=-1;
					PayForDiamond.setShow();
					return;
				}else{
					D.setPropNum(propIndex+6, D.getPropNum(propIndex+6)+1);
					D.setDiamond(D.getDiamond()-D.PROP_PRICE[propIndex+6]);
					Image _dm=Res.getBin(15).loadRawTemp(4);
					Tool.setTS(-D.PROP_PRICE[propIndex+6], _dm,x, y);
				}					
			}
			break;
		case 5:
			if( D.getPropNum(propIndex+6)<=0){
				if(D.getDiamond()<D.PROP_PRICE[propIndex+6]){
					Image _notEnough=Res.getBin(24).loadRawTemp(25);
					Tool.setTS(_notEnough, 400, 240);
					propIndex=-1;
					PayForDiamond.setShow();
					return;
				}else{
					D.setPropNum(propIndex+6, D.getPropNum(propIndex+6)+1);
					D.setDiamond(D.getDiamond()-D.PROP_PRICE[propIndex+6]);
				}					
			}
			break;
		default:
			break;
		}	
		
		// A second press during a flight is ignored. The particle steps toward (400, 240) in
		// peMaxTime steps using integer division: from x 700 the step is (400-700)/15 = -20.
		if (!flyTime) {
			flyTime=true;
			propIndex=index;
			peCount=0;
			pressEffect=Res.reGetParticle(3);
			pex=(400-x)/peMaxTime;
			pey=(240-y)/peMaxTime;
			pressEffect.setPosition(x, y);
			pstartx=x;
			pstarty=y;
			pressEffect.start();
			// The use animation is built now, with the newly set propIndex, so drawfly can play it
			// once the particle arrives.
			initDaoju();
			
			Res.playSound(8);
		}		
	}
	
	public void drawfly(){
		if (flyTime) {
			// The particle is drawn for peCount 0 through 15, 16 frames, before the use animation
			// takes over at screen centre.
			if (peCount <=  peMaxTime) {//粒子飞行
				GCanvas.g.drawParticle(pressEffect, (int)(pstartx+pex*peCount), (int)(pstarty+pey*peCount));
				peCount++;
			}else{
				daoju.paint(GCanvas.g,400, 240);
				if (daoju.isComplete()) {
					flyTime=false;//动画结束
					// Each effect is applied only if the count is still above 0, and it is
					// decremented at the same time. Props 0 and 1 replace the loaded ball (with 11
					// and 9).
					switch (propIndex) {
					case 0:
						if( D.getPropNum(propIndex+6)>0){
							world.bullets.set(0, 11);
							D.setPropNum(propIndex+6, D.getPropNum(propIndex+6)-1);//道具数目减1
							Tool.setTS(Res.getBin(24).loadRawTemp(6), 400, 240);
						}					
						break;
					case 1:
						if( D.getPropNum(propIndex+6)>0){
							world.bullets.set(0, 9);	
							D.setPropNum(propIndex+6, D.getPropNum(propIndex+6)-1);//道具数目减1
							Tool.setTS(Res.getBin(24).loadRawTemp(7), 400, 240);
						}	
						break;
					case 2:
						if( D.getPropNum(propIndex+6)>0){
							world.bBlessed=true;	
							D.setPropNum(propIndex+6, D.getPropNum(propIndex+6)-1);//道具数目减1
							Tool.setTS(Res.getBin(24).loadRawTemp(8), 400, 240);
						}					
						break;
					case 3:
						if( D.getPropNum(propIndex+6)>0){
							world.clearIce();
							D.setPropNum(propIndex+6, D.getPropNum(propIndex+6)-1);//道具数目减1
							Tool.setTS(Res.getBin(24).loadRawTemp(9), 400, 240);
						}				
						break;
					case 4:
						if( D.getPropNum(propIndex+6)>0){
							bShowFan=true;
							D.setPropNum(propIndex+6, D.getPropNum(propIndex+6)-1);//道具数目减1
							Tool.setTS(Res.getBin(24).loadRawTemp(10), 400, 240);
						}				
						break;
					case 5:
						if( D.getPropNum(propIndex+6)>0){
							// The appear animation starts only when no cover was active, and the
							// check runs before setCoverActive changes that state.
							if(!world.isUsingCover())startBucketCover();
							world.setCoverActive();
							D.setPropNum(propIndex+6, D.getPropNum(propIndex+6)-1);//道具数目减1
							Tool.setTS(Res.getBin(24).loadRawTemp(11), 400, 240);
						}	
						break;
					default:
						break;
					}
					// Clearing propIndex ends the prop sequence and unblocks touch input.
					propIndex=-1;
				}
			}
		}
	}
	
}
