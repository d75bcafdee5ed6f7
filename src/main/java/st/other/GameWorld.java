/*
 * Runs one bubble-shooter board on a Box2D world measured in units of 25 pixels, whose y axis
 * counts up to a screen top at 480. loadMap turns map cells into static circle bodies keyed by
 * MapCell in BallTopList, and each body's BallData links it to its hex neighbours; shoot launches
 * a gravity-free body taken from the two-ball bullets queue. During world.step the contact
 * listener only records the shot and the body it touched. The following handleLinkList snaps the
 * shot into a grid cell and starts Eliminate, which grows a match set over the links, removes it,
 * and moves balls cut off from the top row into fallArray. Falling balls bounce off fur and
 * bucket-cover bodies, gain blockCount from fur hits and are scored in CalcScore once below the
 * bucket line. _init must run first; _update then advances physics and game state, and _paint
 * draws everything while also feeding Mover the lowest ball height it uses to slide the board on
 * the next update.
 */
package st.other;

import aurelienribon.bodyeditor.BodyEditorLoader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;
import com.dralatec.map.Map;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Image;
import com.esotericsoftware.spine.SpineElement;

import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

import st.BinManager;
import st.GSPlay;
import st.Graphics;
import st.Particle;
import st.Res;
import st.view.D;
import st.view.GameMainView;
import st.view.Guide;
import st.view.Tip;
import st.view.Upper;

public class GameWorld
{
	/**
	 * Thresholds on a falling ball's fur-hit count. CalcScore pays 25 points per hit up to
	 * blockTier1, then 50 per hit up to blockTier2, then 25 again, so the rate doubles only
	 * between 11 and 15 hits.
	 */
	static final int blockTier1 = 10;
	static final int blockTier2 = 15;
	static final int blockTier3 = 20;
	/**
	 * Columns per row. worldw is 17 ball widths, and judgeOver, delateLockChain and the key
	 * placement in loadMap scan columns 0 to 16.
	 */
	private static final int colNum = 17;
	
	//fur
	public static final int[] furX = {140,190,240,290,340,450,540,570,620,670};
	/**
	 * Pixel anchors of the ten fur slots, paired by index with furX. A fur falls until it reaches
	 * its furY, and its slot index is the user data of its body; the protect markers and the fur
	 * hit boxes that venom checks use the same anchors.
	 */
	public static final int[] furY = {320,390,320,390,320,320,390,320,380,320}; 

	/**
	 * Ball type codes above the eight plain colours 0–7, which the drawBall methods load by image
	 * index. refreshColorRange keeps js, rainbow and zz out of the shooter colour pool; type_bomb
	 * is not excluded there.
	 */
	public static final int type_js = 8;//four
	public static final int type_rainbow = 9;//rainbow
	public static final int type_zz = 10;//curse
	public static final int type_bomb = 11;
	
	
	/**
	 * Codes for BallData.special, which starts at -1; clearing ice or chains sets it to 0. The
	 * values 1–5 do not overlap type_js or type_zz, so showSpecialIntro and checkPropIntro can
	 * switch on either kind held in one variable.
	 */
	public static final int special_ice = 1;
	public static final int special_venom = 2;
	public static final int special_miwu = 3;
	public static final int special_key = 4;
	public static final int special_lockchain = 5;

	
	/**
	 * One flag per fixture role; the contact listener and handleLinkList compare these for
	 * equality. CATEGORYBITS_COVER is 0, so in GContactFilter the test (0 & mask) == 0 holds and
	 * cover fixtures pass the filter with any partner.
	 */
	public static final short CATEGORYBITS_TOP = 2;
	public static final short CATEGORYBITS_BOTTOM = 4;
	public static final short CATEGORYBITS_CEIL = 8;
	public static final short CATEGORYBITS_FALL = 16;
	public static final short CATEGORYBITS_FUR = 32;//毛
	public static final short CATEGORYBITS_COVER = 0;
	
	/**
	 * The categories each role accepts. The filter lets a pair touch if either side's mask holds
	 * the other's category. Example: a shot (BOTTOM, mask 2|8) meets a board ball (TOP, 2) because
	 * 2 & 10 == 2, but two shots do not, because 4 & 10 == 0. Falling balls have mask 0 and reach
	 * furs and covers only through those fixtures' masks.
	 */
	public static final short MASKBITS_TOP = CATEGORYBITS_TOP | CATEGORYBITS_BOTTOM | CATEGORYBITS_CEIL;//返回与此碰撞
	public static final short  MASKBITS_BOTTOM = CATEGORYBITS_TOP | CATEGORYBITS_CEIL;
	public static final short  MASKBITS_CEIL = CATEGORYBITS_TOP | CATEGORYBITS_BOTTOM;
	public static final short  MASKBITS_FALL= 0;
	public static final short  MASKBITS_FUR = CATEGORYBITS_FALL;
	public static final short  MASKBITS_COVER = CATEGORYBITS_FALL;
	
	/**
	 * Pixels per Box2D unit. ballR is one 38-pixel cell, 38/25 = 1.52 units. Drawing turns a body
	 * at (x, y) into pixels (77 + 25x, 25(480 - y)), so world y 480 is the screen top.
	 */
	public static float world_scale = 25f;
	//ball 单位大小
	public static final float ballR = 38f/world_scale;//单位大小
	/**
	 * Level data for the current board. loadMap replaces it, and getMapH, getMapAttrType and
	 * linkBallToTop read its rows, columns and colours.
	 */
	public Map map;
	/**
	 * 碰撞体半径
	 */
	public static final float bodyR_offset = 0.83f;
	//坐标转换
	public static float drawOffsetx = 77f;
	/**
	 * Pixel shifts from world to screen. drawOffsetx is added to every drawn ball x and subtracted
	 * from fur positions to place their bodies; drawOffsety only enters the ice-break effect
	 * positions.
	 */
	public static float drawOffsety = 0;
	/**起始坐标	 */
	public final float startx = 0;
	/**
	 * Both origins are 0, so the (x - startx) and (y - starty) terms in the drawing and snapping
	 * code leave values unchanged.
	 */
	public final float starty = 0;
	/**
	 * World-unit height of the board's top edge, starting at 480 plus the map height. Mover
	 * subtracts each step from it and clamps it so it does not drop below 480, and
	 * drawKongParticle turns it into the pixel row for the top-row markers.
	 */
	private static float mapStarty=0;
	/**
	 * Launch speed of a shot in world units per second; shoot splits it into x and y by the aim
	 * angle.
	 */
	private final float Speed = 100;
	//world
	public final float worldw = 17 * ballR;
	/**
	 * worldw is 17 × 1.52 = 25.84 units and worldH is 480/25 = 19.2 units. Falling balls below 480
	 * - 19.2 = 460.8 are scored and destroyed in _update, and the bucket and covers are placed at
	 * that height.
	 */
	public final float worldH = 480f/world_scale;//游戏世界高度
	/**
	 * Vertical distance between the centres of two hex rows: 1.52 × cos 30° ≈ 1.316 units, about
	 * 32.9 pixels.
	 */
	public final float lineH = ballR * MathUtils.cosDeg(30);//两行之间高度
	/**
	 * Created in _init with gravity (0, -30). Shots and board balls do not use gravity, and
	 * falling balls use gravity scale 2.
	 */
	World world;
	Box2DDebugRenderer box2dDebugRenderer;
	/**	ball 集合	 */
	private OrderedMap<MapCell,Body> BallTopList;

	/**	joint 集合	 */
	private OrderedMap<JointLable,Joint> JointList;
	/**
	 * Screen positions of mist balls, rebuilt each frame. _paint clears the list, drawBallSpecial
	 * appends one position per mist ball while the board is drawn, and the mist particle is then
	 * drawn at each position unless bHideMist is set.
	 */
	private Array<Vector2> miwuPosition = new Array<Vector2>();
	/**
	 * Cells of key balls, in the order loadMap placed them. drawBall and drawBallFall grey out
	 * anything above the height of the last entry, and an entry leaves when its key is eliminated
	 * or starts to fall.
	 */
	private Array<MapCell> lockerPosition = new Array<MapCell>();
	/**
	 * While this is set, _paint skips the mist and counts frames; after more than 500 frames it
	 * clears itself.
	 */
	public boolean bHideMist = false ;
	private int hideMistCnt = 0;
	/**
	 * Successful shots in a row. addFur raises it, while reduceFur and a board-clearing bonus
	 * reset it to 0; drawCombo shows it, and every fifth step earns extra shots.
	 */
	private int comboCnt = 0;
	
	/**
	 * Shots left to fire. _init sets 51 (+5 with prop slot 1) and subtracts one after queuing two
	 * balls. shoot decrements it and addBullet adds to it. The counter shows bulletNum -
	 * addedBullet, so bonus shots appear only after their animation.
	 */
	private int bulletNum = 50;
	/**
	 * end() reports the game over while this is set.
	 */
	public boolean bCursed = false;
		
	/**	待发射的泡泡	 */
	public Array<Integer> bullets;
	/**	ceil	 */
	Body Ceiling;
	/**	shootBody	 */
	Body shootBody;
	
	/**	桶盖	 */
	Body bucketCoverl;
	Body bucketCoverr;
	
	/**	消除管理类	 */
	Eliminate eliminate;
	private Array<MapCell> eliminateArray = new Array();
	/**	下落体	 */
	Array<Body> fallArray = new Array();//ballfalllist
	/**
	 * Bucket indexes 0–4 that scored during the current _update. It is cleared before the fall
	 * loop, so it holds only this update's hits.
	 */
	public Array<Integer> bucketBallEffect = new Array();//5格
	private boolean needrefreshColorRange = false;
	/**	分裂体	 */
	Array<Vector2> position_fenlie = new Array();
	/**
	 * Parallel lists with one entry per split still to create. addRecord_fenlie fills them inside
	 * the contact callback, and ball_fenlie turns them into bodies after the step, because Box2D
	 * does not allow bodies to be created while the world is stepping.
	 */
	Array<Vector2> speed_fenlie = new Array();
	Array<BallData> ball_fenlie = new Array();
	/**
	 * Frames counted before showSpecialIntro starts moving its panel; setShowSpecialIntro resets
	 * it.
	 */
	private int specialIntroWaitCnt;
	/**	毛	 */
	public Array<Fur> furArray;

	/**	毒液	 */
	Array<Venom> venomArray = new Array();

	
	/**待处理的碰撞体对	 */
	Array<Body> handleArray;

	/**
	 * Per-board particle and score-popup lists. Effect also keeps static bomb state that all
	 * instances share.
	 */
	Effect effect;
	/**
	 * Layers assigned from outside this class; each is drawn or acted on only when non-null.
	 */
	public RenderLayer actionZuzhou;
	public RenderLayer renderCannon;
	public ActionLayer showScore;
	
	/**
	 * Builds nothing. _init creates the world, bodies, furs and bullets, and must run before
	 * _update or _paint.
	 */
	public GameWorld()
	{
	}
	/**
	 * Frames the current intro panel has been active; specialIntroTouch ignores taps until this
	 * reaches 60.
	 */
	private int unReachableTimeCnt;
	/**
	 * Order matters here. The contact filter and listener are set before any body exists. loadMap
	 * runs before creatCeiling because the ceiling height uses getMapH. refreshColorRange runs
	 * before bullets are drawn because getBallType picks from arrayColor.
	 */
	public void _init()
	{
		// Allows the last-shot banner to show again for this game.
		lastBallHaveshow = false;
		Effect.init();
		effect = new Effect();
		mover = new Mover();
		//创建Box2DDebugRenderer对象，处理仿真窗口，显示物体的轮廓
		box2dDebugRenderer = new Box2DDebugRenderer();
		//创建world对象
		
		world = new World(new Vector2(0,-30), true);	
		contactFilter = new GContactFilter();
		contactListener = new GContactListener();
		world.setContactFilter(contactFilter);
		world.setContactListener(contactListener);
			
		//创建左右墙面
		creatEdge();
		//设置box2d调试渲染器以订阅任何冲突事件。
		box2dDebugRenderer.setDrawContacts(true);
		/**
		 * 设置坐标系显示位置
		 */
		Box2DDebugRenderer.setAxis(new Vector2(0.5f,0.5f));

		//map
		BallTopList= new OrderedMap<MapCell,Body>();
		JointList= new OrderedMap<JointLable,Joint>();
		loadMap();
		creatCeiling();
		refreshColorRange();
		needrefreshColorRange = false;
		//消除管理
		eliminate = new Eliminate();
		creatBucket();
		score = 0;
		/**
		 * 初始化fur
		 */
		if(furArray==null)
		{
			// Setting size directly gives ten null slots, so the loops below and addFur can treat
			// get(k) == null as a free slot.
			furArray = new Array<Fur>(furX.length); 
			furArray.size = furX.length;
		}
		// Places three furs in distinct free slots: each pass gathers the indexes still null and
		// picks one of them at random.
		for(int i=0;i<3;i++){
			Array<Integer> t = new Array<Integer>();
			for (int k=0;k<furX.length;k++)
			{
				if(furArray.get(k)==null){
					t.add(k);
				}
				
			}
			int index = t.get(MathUtils.random(0, t.size-1));
			Fur _fur = new Fur(index);
			furArray.set(index, _fur);
			// With prop slot 0, the starting furs head for colour 1, color_yellow, through
			// changeColor.
			if (D.bPropSelected[0]){
				_fur.changeColor(1);
			}
		}
		//init bullet
		bulletNum = 51;
		if (D.bPropSelected[1]) bulletNum+=5;
		if (bullets==null)
			bullets = new Array<Integer>();
		// A full queue holds exactly two types. shoot consumes index 0 and getBullets tops the
		// queue back up.
		while(bullets.size<2){
			bullets.add(getBallType());
		}
		bulletNum--;
		
		// Prop slot 5 picks two different fur slots in 0–9 to protect, and reduceFur never removes
		// a fur from them. A value of -1 in either means no protection.
		if (D.bPropSelected[5]){
			protectIndex1 = MathUtils.random(furX.length-1);
			protectIndex2 = protectIndex1;
			while(protectIndex2 == protectIndex1)
			{
				protectIndex2 = MathUtils.random(furX.length-1);
			}
		}
		
		// On the first game ever, the guide points at the first placed fur, and the next shot is
		// replaced with the colour getMapAttrType gives for map attribute 0.
		if (D.bFirstFur[0]) 
		{
			D.bFirstFur[0] = false;
			for(int i=0;i<furArray.size;i++){
				if(furArray.get(i)!=null){
					Guide.setShow(0, furArray.get(i).rect);
					break;
				}
			}
			bullets.set(0, getMapAttrType(0));
		}
		
		// missCnt counts failed shots toward the rainbow tip and starts over each game.
		missCnt = 0;
	}
	/**
	 * 载入地图，判断并加载特殊球<br>
	 * 检查关卡引导选项
	 */
	public void loadMap(){
		// Top-row markers and keys belong to the old board and are rebuilt below.
		effect.kongArray.clear();
		Array<Integer> lockRow = new Array<Integer>();
		lockerPosition.clear();
		map = new Map();
		// playnum counts maps played; the cover tip is offered when the second map loads.
		map.loadAttr(GameMainView.getMapIndex(D.getEnterGameNum(), GameMainView.playnum));
		GameMainView.playnum++;
		if(GameMainView.playnum==2)
			checkCoverIntro();
		 
		map.initArrayColor(4);
		for(int i=0;i<map.getValidRows();i++){//行
			for(int j=0;j<map.getCol();j++){//列
				int v = map.getCellAttr(i, j);
				// Negative attributes are empty cells. Odd rows shift right by half a cell: row 1,
				// column 0 gets x = 0 + 0.76 + 0.76 = 1.52 and y = 1.316 + 0.76 = 2.076 below the
				// board top, which creatBall turns into a world height.
				if (v >= 0) {
					float f = (startx + j * ballR);
					float f1 = (f + ballR / 2.0f);
					Body body = creatBall(	f1+  (i % 2 == 0 ? 0f : ballR / 2),starty + i * (lineH) + ballR/2);
					BallData bData = new BallData();
					bData.col = j;
					bData.row = i;
					// Attributes 19 and 20 become js and zz balls; every other value takes the
					// colour the map assigns it.
					bData.type = getMapAttrType(v);
					if (bData.type == type_js && D.bFirstJs) {
						D.bFirstJs = false;
						setShowSpecialIntro(bData.type);
					}

					if (bData.type == type_zz && D.bFirstZz) {
						D.bFirstZz = false;
						setShowSpecialIntro(bData.type);
					}
					// Attribute ranges pick the special: 8–11 or 21 is ice, 12–15 venom, 18 mist
					// and 17 chain. The first sighting of ice, venom, mist, js or zz opens the
					// intro panel once and clears its D flag.
					if (v >= 8 && v <= 11 || v == 21) {
						bData.special = special_ice;
						if (D.bFirstBd) {
							D.bFirstBd = false;
							setShowSpecialIntro(special_ice);
						}
					} else if (v >= 12 && v <= 15) {
						bData.special = special_venom;// venom
						if (D.bFirstDy) {
							D.bFirstDy = false;
							setShowSpecialIntro(special_venom);
						}
					} else if (v == 18) {
						bData.special = special_miwu;// miwu
						if (D.bFirstMw) {
							D.bFirstMw = false;
							setShowSpecialIntro(special_miwu);

						}
					} else if (v == 17) {
						bData.special = special_lockchain;// lockchain

						// Each chained row is recorded once, so the loop below gives it one key.
						if (!lockRow.contains(i, false)) {
							lockRow.add(i);
						}
					}
					// The BallData is the only link from a body back to its cell, type and
					// neighbours.
					body.setUserData(bData);
					BallTopList.put(new MapCell(i, j), body);
					// linkBallToTop links only to cells already in BallTopList and adds the back
					// link, so each neighbour pair is joined when its second ball loads.
					linkBallToTop(body, i, j);
				}
			}
		}
		// Each row that has chains gets one key ball at a random column that holds a ball,
		// recorded in order in lockerPosition.
		for(int i=0;i<lockRow.size;i++){
			// The pick may land on a chain ball, and that ball's special is then overwritten with
			// key. The row holds at least one chain ball, so the retries eventually find an
			// occupied cell.
			int c = MathUtils.random(0, colNum-1);
			MapCell mc = new MapCell(lockRow.get(i), c);
			while(!BallTopList.containsKey(mc))
				mc = new MapCell(lockRow.get(i), MathUtils.random(0, colNum-1));
			Body body = BallTopList.get(mc);
			BallData bData = (BallData) body.getUserData();
			bData.special=special_key;//lock
			if(D.bFirstSl){
				D.bFirstSl=false;
				setShowSpecialIntro(special_key);
			}
			body.setUserData(bData);
			lockerPosition.add(mc);
		}
		// mapStarty starts at the top of the new board: 480 plus its height in units.
		mapStarty = 480f+ getMapH();
	}
	
	/**
	 * Maps a map attribute to a ball type: 19 gives type_js, 20 gives type_zz, and any other value
	 * goes through the map's colour table.
	 */
	public int getMapAttrType(int attr)
	{
		int i;
		switch (attr) {
		case 19:
			i = type_js;
			break;
		case 20:
			i = type_zz;
			break;
		default:
			i = map.getBallColor(attr);
			break;
		}
		return i;
	}
	/**
	 * Half a cell above the centre of the top row plus half a cell below the bottom row add up to
	 * ballR. Example: three rows give 1.52 + 2 × 1.316 ≈ 4.15 units, and no rows give 0.
	 */
	private float getMapH()
	{
		return map.validRows<=0?0:ballR + (map.validRows - 1) * lineH;//第一层也是半格
	}
	
	/**
	 * Drawing also gathers state. drawBall records this frame's mist positions, and
	 * Mover.setMoveBall receives every board ball's height, which Mover.update uses on the next
	 * update to slide the board.
	 */
	public void _paint(Graphics g)
	{
		ObjectMap.Keys<GameWorld.MapCell> key = BallTopList.keys();
		miwuPosition.clear();
		while (key.hasNext) {
			GameWorld.MapCell mcCell = key.next();
			Body body = BallTopList.get(mcCell);
			drawBall(body);
			// setMoveBall keeps the lowest height it sees while the board is not already moving.
			mover.setMoveBall(body.getPosition().y);
		}
		if (shootBody!=null)
		{
			drawBall(shootBody);
		}
		int i;
		// When mist is hidden, the frame counter restores it after more than 500 frames; otherwise
		// the counter is held at 0.
		if(!bHideMist)
		{
			hideMistCnt = 0;
			
			GCanvas.g.batchBegin();
			for(i=0;i<miwuPosition.size;i++)
			{
				Res.getParticle(14).setPosition(miwuPosition.get(i).x, 480-miwuPosition.get(i).y);
				Res.getParticle(14).draw(GCanvas.g.batch);
			}
			GCanvas.g.batchEnd();
		}else{
			hideMistCnt++;
			if(hideMistCnt>500){
				bHideMist = false;
			}
		}
		if(renderCannon!=null)
			renderCannon.draw(0f,0f);
		if(fallArray!=null){
			for(i=0;i<fallArray.size;i++)
			{
				drawBallFall(fallArray.get(i));
			}
		}
		if(furArray!=null){
			for(i=0;i<furArray.size;i++)
			{
				if(furArray.get(i)!=null){
					furArray.get(i).paint();
				}
			}
		}
		// The protect marker follows its fur's drum shake; an empty slot uses the plain anchor.
		Image _protected = Res.getBin(12).loadRawTemp(1);
		if (protectIndex1>=0){
			int _drumOffsetX = 0;
			int _drumOffsetY = 0;
			if (furArray != null)
			if (furArray.get(protectIndex1)!=null){
				_drumOffsetX = furArray.get(protectIndex1).drumOffsetX;
				_drumOffsetY = furArray.get(protectIndex1).drumOffsetY;
			}
			
			g.drawImage(_protected, furX[protectIndex1]+_drumOffsetX, furY[protectIndex1]+_drumOffsetY,3);
		}
		if (protectIndex2>=0){
			int _drumOffsetX = 0;
			int _drumOffsetY = 0;
			if (furArray != null)
			if (furArray.get(protectIndex2)!=null){
				_drumOffsetX = furArray.get(protectIndex2).drumOffsetX;
				_drumOffsetY = furArray.get(protectIndex2).drumOffsetY;
			}
			g.drawImage(_protected, furX[protectIndex2]+_drumOffsetX, furY[protectIndex2]+_drumOffsetY,3);
		}
		for(i=0;i<venomArray.size;i++){
			venomArray.get(i).draw();
		}
		effect.drawEliminate();

		effect.drawKongParticle(effect.kongArray);
		effect.drawSuibing();
		effect.drawPoint(g);
		Effect.drawBomb();
		Image _num = Res.getBin(4).loadRawTemp(4);
		_num.setAlpha(255);
		// Shows shots left minus bonus shots still flying in drawAddBullet, so the count rises as
		// each bonus shot lands.
		GCanvas.g.drawImageNumber(_num, bulletNum-addedBullet, 400, 420, 3);
		
		drawComboAndAdd();
		drawDrum(g);
		showSpecialIntro(g);
		drawLastBall(g);
	}

	/**
	 * 绘制泡泡及其状态
	 * @param body
	 */
	private void drawBall(Body body)
	{
		BallData bd = ((BallData)body.getUserData());
		float ly = 500;
		if( lockerPosition.size>0 ){
			Body body2 = BallTopList.get(lockerPosition.peek());
			ly = body2.getPosition().y;
		}
		drawBall(bd.type,
				drawOffsetx + (body.getPosition().x-startx)*world_scale, 
				(480-body.getPosition().y-starty)*world_scale,
				body.getPosition().y > ly || bd.special==special_lockchain);
		
		drawBallSpecial(bd.special,drawOffsetx + (body.getPosition().x-startx)*world_scale, 
				(480-body.getPosition().y-starty)*world_scale);
	}
	/**
	 * Uses the same conversion as drawBall, with a grey limit of 480 when there is no key, and
	 * adds the hit-count glow from drawBallS. Special overlays are not drawn for falling balls.
	 */
	private void drawBallFall(Body body)
	{
		BallData bd = ((BallData)body.getUserData());
		float ly = 480;
		if( lockerPosition.size>0 ){
			Body body2 = BallTopList.get(lockerPosition.peek());
			ly = body2.getPosition().y;
		}
		drawBall(bd.type,
				drawOffsetx + (body.getPosition().x-startx)*world_scale, 
				(480-body.getPosition().y-starty)*world_scale,
				body.getPosition().y>ly);
		drawBallS(
				drawOffsetx + (body.getPosition().x-startx)*world_scale,
				(480-body.getPosition().y-starty)*world_scale,bd.blockCount);
	}

	
	/**
	 * Mist is only recorded here, for _paint to draw with a particle later. Chains are stretched
	 * 1.4 times in width only. Venom cycles through three 38-pixel frames and advances every 6
	 * counts: counts 0–5 show x 0, 6–11 show x 38, 12–17 show x 76.
	 */
	public void drawBallSpecial(int special,float x,float y)
	{
		Image img=null;
		Image img1=null;
		float scale = 1f;
		switch (special) {
		case special_ice:
			img = BinManager.getBin(0).loadRawTemp(23);
			img.setAlpha(204);
			break;
		case special_lockchain:
			img = BinManager.getBin(0).loadRawTemp(22);
			scale = 1.4f;
			GCanvas.g.drawImage(img, x, y, scale*img.getW(), img.getH(), 3, 0);
			return;
		case special_venom:
			img = BinManager.getBin(0).loadRawTemp(29);
			GCanvas.g.drawPartImage(img, (int)x, (int)y, GSPlay.getCount0()/6%3*38, 0, 38, 38, 3);
			return ;
		case special_key:
			img1 = BinManager.getBin(0).loadRawTemp(25);

			break;	
		case special_miwu:
			miwuPosition.add(new Vector2(x, y));
			break;
		default:
			break;
		}
		if(img!=null)
		GCanvas.g.drawImage(img, x, y, scale, 3);
		if(img1!=null)
		GCanvas.g.drawImage(img1, x, y, scale, 3);
		
	}
	/**
	 * Static variant for drawing outside the board: mist draws its particle straight away instead
	 * of queuing a position.
	 */
	public static void drawBallSpecial2(int special,float x,float y)
	{
		Image img=null;
		Image img1=null;
		float scale = 1f;
		switch (special) {
		case special_ice:
			img = BinManager.getBin(0).loadRawTemp(23);
			img.setAlpha(204);
			break;
		case special_lockchain:
			img = BinManager.getBin(0).loadRawTemp(22);
			scale = 1.4f;
			GCanvas.g.drawImage(img, x, y, scale*img.getW(), img.getH(), 3, 0);
			return;
		case special_venom:
			img = BinManager.getBin(0).loadRawTemp(29);
			GCanvas.g.drawPartImage(img, (int)x, (int)y, GSPlay.getCount0()/6%3*38, 0, 38, 38, 3);
			return ;
		case special_key:
			img1 = BinManager.getBin(0).loadRawTemp(25);

			break;	
		case special_miwu:
			GCanvas.g.drawParticle(Res.getParticle(16), (int)x, (int)y);
			break;
		default:
			break;
		}
		if(img!=null)
		GCanvas.g.drawImage(img, x, y, scale, 3);
		if(img1!=null)
		GCanvas.g.drawImage(img1, x, y, scale, 3);
		
	}
	/**
	 * Variant for the intro panel at 2.5 times size. Venom frames are scaled to 95 pixels, and
	 * mist draws image 1 at normal scale plus its particle, which this call also advances.
	 */
	public static void drawBallSpecial3(int special,float x,float y)
	{
		Image img=null;
		Image img1=null;
		float scale = 2.5f;
		switch (special) {
		case special_ice:
			img = BinManager.getBin(0).loadRawTemp(23);
			img.setAlpha(204);
			break;
		case special_lockchain:
			img = BinManager.getBin(0).loadRawTemp(22);
			scale = 1.4f;
			GCanvas.g.drawImage(img, x, y, scale*img.getW(), img.getH(), 3, 0);
			return;
		case special_venom:
			img = BinManager.getBin(0).loadRawTemp(29);
			GCanvas.g.drawPartImage(img, 
									GSPlay.getCount0()/6%3*38,
									0,
									38,
									38,
									(int)x, 
									(int)y, 
									38*scale, 
									38*scale, 
									3,0);
			return ;
		case special_key:
			img1 = BinManager.getBin(0).loadRawTemp(25);

			break;	
		case special_miwu:
			img = BinManager.getBin(0).loadRawTemp(1);
			scale = 1f;
			break;
		default:
			break;
		}
		if(img!=null)
		GCanvas.g.drawImage(img, x, y, scale, 3);
		if(img1!=null)
		GCanvas.g.drawImage(img1, x, y, scale, 3);
		if(special == special_miwu)
		{
			GCanvas.g.batchBegin();
			Res.getParticle(16).setPosition(
					x,
					480-y);
			Res.getParticle(16).draw(GCanvas.g.batch);
			Res.getParticle(16).update(Gdx.graphics.getDeltaTime());
			GCanvas.g.batchEnd();
		}
	}
	/**
	 * Glow for falling balls by fur hits n. Nothing is drawn below 10. From 10 to 15 the first
	 * image fades in with alpha (n-10)×255/5; above 15 the second image is used, capped at 255.
	 * Example: n = 12 gives alpha 102, n = 18 gives 153, and n = 25 gives 510, which is capped to
	 * 255.
	 */
	public static void drawBallS(float x,float y,int n)
	{
		if(n>=10)
		{
			Image img;
			int a;
			if(n<=15 && n>=10)
			{
				img = BinManager.getBin(0).loadRawTemp(16);
				a = (n-10)*255/5;
			}else{
				img = BinManager.getBin(0).loadRawTemp(17);
				a = (n-15)*255/5;
			}
			if(a>=255)a=255;
			img.setAlpha(a);
			GCanvas.g.drawImage(img, x, y, 1.1f, 3);
			img.resetAlpha();
		}
	}
	
	
	
	/**
	 * Types 0–7 load the image with the same index. The four special types have their own images,
	 * and any other value draws nothing.
	 */
	public static void drawBall(int type,float x,float y)
	{

		Image img =null;
		switch (type) {
		case type_js:
			img = BinManager.getBin(0).loadRawTemp(8);
			break;
		case type_zz:
			img = BinManager.getBin(0).loadRawTemp(9);
			break;
		case type_bomb:
			img = BinManager.getBin(0).loadRawTemp(13);
			break;
		case type_rainbow:
			img = BinManager.getBin(0).loadRawTemp(14);
			break;
		default:
			if(type<=7 && type >=0)
				img = BinManager.getBin(0).loadRawTemp(0+type);
			break;
		}
		if(img!=null){
		GCanvas.g.drawImage(img, x, y, 3);
		}
	}
	/**
	 * Same mapping, with the grey image when gray is set; drawBall and drawBallFall pass their
	 * grey test here.
	 */
	public void drawBall(int type,float x,float y,boolean gray)
	{
		Image img =null;
		switch (type) {
		case type_js:
			if(gray)
				img = BinManager.getBin(0).loadGrayTemp(8);
			else
				img = BinManager.getBin(0).loadRawTemp(8);
			break;
		case type_zz:
			if(gray)
				img = BinManager.getBin(0).loadGrayTemp(9);
			else
				img = BinManager.getBin(0).loadRawTemp(9);
			break;
		case type_bomb:
			if(gray)
				img = BinManager.getBin(0).loadGrayTemp(13);
			else
				img = BinManager.getBin(0).loadRawTemp(13);
			break;
		case type_rainbow:
			if(gray)
				img = BinManager.getBin(0).loadGrayTemp(14);
			else
				img = BinManager.getBin(0).loadRawTemp(14);
			break;
		default:
			if(type<=7)
			{
				if(gray)
					img = BinManager.getBin(0).loadGrayTemp(0+type);
				else
					img = BinManager.getBin(0).loadRawTemp(0+type);
			}
			break;
		}
		if(img!=null){
		GCanvas.g.drawImage(img, x, y, 3);
		}
	}
	/**
	 * Scaled variant; showSpecialIntro uses it for the js and zz demo ball at 2.3 times size.
	 */
	public static void drawBall(int type,float x,float y,float scale)
	{

		Image img =null;
		switch (type) {
		case type_js:
			img = BinManager.getBin(0).loadRawTemp(8);
			break;
		case type_zz:
			img = BinManager.getBin(0).loadRawTemp(9);
			break;
		case type_bomb:
			img = BinManager.getBin(0).loadRawTemp(13);
			break;
		case type_rainbow:
			img = BinManager.getBin(0).loadRawTemp(14);
			break;
		default:
			if(type<=7)
				img = BinManager.getBin(0).loadRawTemp(0+type);
			break;
		}
		if(img!=null){
		GCanvas.g.drawImage(img, x, y, scale, 3);
		}
	}
	
	/**
	 * Lets a pair collide when all of either fixture's category bits lie in the other fixture's
	 * mask. Example: a falling ball (16, mask 0) and a fur (32, mask 16) pass because 16 & 16 ==
	 * 16, while a falling ball and a board ball fail both ways, so falling balls drop through the
	 * board. Walls and the bucket keep Box2D's default category 1 and mask 0xFFFF, so every role
	 * passes against them.
	 */
	class GContactFilter implements ContactFilter{
		@Override
		public boolean shouldCollide(Fixture _fixtureA, Fixture _fixtureB) {
			return (_fixtureA.getFilterData().categoryBits & _fixtureB.getFilterData().maskBits) == _fixtureA.getFilterData().categoryBits ||
			(_fixtureB.getFilterData().categoryBits & _fixtureA.getFilterData().maskBits) == _fixtureB.getFilterData().categoryBits;
		}
	}
	/**
	 * Only records work during the step: fur hits update counters and queue splits, shot contacts
	 * go into handleArray, and cover hits nudge falling balls. The shot is snapped later, in
	 * handleLinkList, outside the step.
	 */
	class GContactListener implements ContactListener{
		@Override
		public void beginContact(Contact contact) {
			// Once a shot/target pair is queued, every later contact in the same step is ignored,
			// fur and cover hits included, until handleLinkList clears the list. The shot
			// therefore snaps against the first body it touched.
			if(handleArray!=null && handleArray.size>1)//已发送碰撞事件
				return;
			Fixture aFixture =  contact.getFixtureA();
			Fixture bFixture =  contact.getFixtureB();
			if(aFixture == null || bFixture==null)
				return;
			
			//下落球与毛碰撞
			if(aFixture.getFilterData().categoryBits==CATEGORYBITS_FALL 
					&& bFixture.getFilterData().categoryBits==CATEGORYBITS_FUR)
			{
				int i = (Integer) bFixture.getBody().getUserData();
				furArray.get(i).changeAction();
				
				BallData bData =((BallData) aFixture.getBody().getUserData());
				bData.blockCount++;
				aFixture.getBody().setUserData(bData);
				
				int fur_index = (Integer) bFixture.getBody().getUserData();
				if(furArray.get(fur_index).color == Fur.color_green){
					addRecord_fenlie(bData, aFixture.getBody().getPosition(),aFixture.getBody().getLinearVelocity());
				}
			}
			if(bFixture.getFilterData().categoryBits==CATEGORYBITS_FALL 
			&& aFixture.getFilterData().categoryBits==CATEGORYBITS_FUR)
			{
				int i = (Integer) aFixture.getBody().getUserData();
				furArray.get(i).changeAction();
				
				BallData bData =((BallData) bFixture.getBody().getUserData());
				bData.blockCount++;
				bFixture.getBody().setUserData(bData);
				
				int fur_index = (Integer) aFixture.getBody().getUserData();
				if(furArray.get(fur_index).color == Fur.color_green){
					addRecord_fenlie(bData, bFixture.getBody().getPosition(),bFixture.getBody().getLinearVelocity());
				}
				}
			//判断碰撞是否为发射球与顶部球碰撞
			if(aFixture.getFilterData().categoryBits==CATEGORYBITS_BOTTOM 
			&& bFixture.getFilterData().categoryBits==CATEGORYBITS_TOP)
			{
				//加到list
				addtoHandleList(aFixture.getBody(), bFixture.getBody());
			}
			else if(aFixture.getFilterData().categoryBits==CATEGORYBITS_TOP 
			&& bFixture.getFilterData().categoryBits==CATEGORYBITS_BOTTOM)
			{
				//加到list
				addtoHandleList(bFixture.getBody(), aFixture.getBody());
			}
			//判断碰撞是否为上升球与顶部碰撞<br>
			else if(aFixture.getFilterData().categoryBits==CATEGORYBITS_BOTTOM 
			&& bFixture.getFilterData().categoryBits==CATEGORYBITS_CEIL)
			{
				//加到list
				addtoHandleList(aFixture.getBody(), bFixture.getBody());
			}
			else if(aFixture.getFilterData().categoryBits==CATEGORYBITS_CEIL 
			&& bFixture.getFilterData().categoryBits==CATEGORYBITS_BOTTOM)
			{
				//加到handle list
				addtoHandleList(bFixture.getBody(), aFixture.getBody());
			}
			
			// Covers count falling-ball contacts in their user data, and _update turns a cover off
			// at 15. Each contact pushes the ball sideways by up to 30/25 = 1.2 units per second
			// and scales its vertical speed by 1.1.
			if(isUsingCover())
			{
			 if(aFixture.getFilterData().categoryBits==CATEGORYBITS_COVER && bFixture.getFilterData().categoryBits==CATEGORYBITS_FALL)
			 {
				int t = (Integer) aFixture.getBody().getUserData();
				System.out.println("t1:"+t);
				aFixture.getBody().setUserData(t+1);
				Body _body = bFixture.getBody();
				_body.setLinearVelocity(
						_body.getLinearVelocity().x + MathUtils.random()*30/world_scale,
						_body.getLinearVelocity().y * 1.1f);
			 }
			 if(aFixture.getFilterData().categoryBits==CATEGORYBITS_FALL && bFixture.getFilterData().categoryBits==CATEGORYBITS_COVER)
			 {
				int t = (Integer) bFixture.getBody().getUserData();
				System.out.println("t2:"+t);
				bFixture.getBody().setUserData(t+1);
				Body _body = aFixture.getBody();
				_body.setLinearVelocity(
						_body.getLinearVelocity().x + MathUtils.random()*30/world_scale,
						_body.getLinearVelocity().y * 1.1f);
			 }
			}
		}
			 @Override
			 public void endContact(Contact contact) {
			 }
			 
			 @Override
			 public void preSolve(Contact contact, Manifold oldManifold) {
			 }
			 
			 @Override
			 public void postSolve(Contact contact, ContactImpulse impulse) {
			 }
	}

	/**
	 * The game is over when the board and the fall list are both empty, when cursed, or when shots
	 * are used up: none left, fewer than two queued, nothing in flight or falling, and no
	 * elimination running.
	 */
	public boolean end(){
		return (BallTopList.size==0 && fallArray.size==0)||bCursed||(bulletNum<=0 && bullets.size<2 && shootBody==null && fallArray.size==0 && !eliminate.isRunning);
	}
	Mover mover;
	/**
	 * Acts only when the board is cleared with shots left and nothing falling. It loads a fresh
	 * map, raises the ceiling to the new top, grants 10 shots (which also shows the clear banner)
	 * and empties bullets so getBullets refills from the new colours.
	 */
	public void nextMap(){
		if(BallTopList.size==0 && bulletNum>0&&fallArray.size==0){
			loadMap();
			Ceiling.setTransform(startx, 480 + starty + getMapH(), 0);
			addBullet(10);
			GameMainView.setRoleAction(Role.Action_win);
			
			bullets.clear();
		}
	}
	
	/**
	 * Returns true only when the board has balls, no shot is in flight, two balls are queued, no
	 * elimination is running, and neither the clear banner nor the last-shot banner is showing.
	 * Otherwise it logs the first condition that fails.
	 */
	public boolean canShoot(){
		if(BallTopList.size==0){
			System.out.println("BallTopList.size == 0");
		}
		else if(shootBody!=null){
			System.out.println("shootBody != null");
		}
		else if(bullets==null)
		{
			System.out.println("bullets == null");
		}
		else if(bullets.size<2)
		{
			System.out.println("bullets.size==0");
		}
		else if(eliminate.isRunning())
		{
			System.out.println("eliminate.isRunning()");
		}
		else if(bShowClear)
		{
			System.out.println("showing clear screen");
		}
		else if(showlastBall)
		{
			System.out.println("showlastBall");
		}
		else return true;
		
		return false;
		
	}
	/**
	 * 射出泡泡
	 * @param x	发射点x
	 * @param y	发射点y
	 * @param angle	发射角
	 * @param type	泡泡种类
	 */
	public void shoot(float x, float y, float angle, int type){
		BodyDef bDef = new BodyDef();
		bDef.position.set(x, 480-y);
		bDef.type = BodyDef.BodyType.DynamicBody;
		CircleShape shape = new CircleShape();
		shape.setRadius(ballR*bodyR_offset/2);
		FixtureDef fDef = new FixtureDef();
		fDef.density =10;
		fDef.shape = shape;
		fDef.friction=0;
		fDef.restitution=0;
		fDef.filter.categoryBits = CATEGORYBITS_BOTTOM;
		fDef.filter.maskBits = MASKBITS_BOTTOM;
		Body body = world.createBody(bDef);
		body.createFixture(fDef);
		body.setLinearVelocity(
				Speed* MathUtils.cosDeg(angle),
				Speed* MathUtils.sinDeg(angle));
		body.setGravityScale(0);
		//read type
		BallData bd = new BallData();
		bd.type = bullets.get(0);
		bullets.removeIndex(0);
		body.setUserData(bd);
		shootBody = body;
		bulletNum--;
	}
	
	
	
	
	/**
	 * Grid coordinate used as the BallTopList key. Equality and hashing go by value, so a newly
	 * built MapCell finds the stored ball. Example: row 3, column 5 hashes to 3005, which stays
	 * distinct for columns below 1000.
	 */
	class MapCell
	{
		private int row;
		private int col;
		public MapCell(int row,int col){
			this.row = row;
			this.col = col;
		}
		public boolean equals(Object other)
		{
			if(other instanceof MapCell)
			{
				int r = ((MapCell) other).row;
				int c = ((MapCell) other).col;
				if(r==row && c==col)
				{
					return true;
				}
			}
			return false;

		}
		
		public int hashCode()
		{
			return row * 1000 + col;
		}
		
		public String toString() 
		{
			return "[" + row + ":" + col +"]";
		}

	}
	
	/**
	 * Key for a pair of bodies that matches in either order; summing the two hashes keeps the hash
	 * independent of order too.
	 */
	class JointLable
	{
		private Body bodyA;
		private Body bodyB;
		
		public JointLable(Body a,Body b)
		{
			bodyA = a;
			bodyB = b;
		}
		
		public boolean equals(Object other)
		{
			if(other instanceof JointLable)
			{
				Body a1 = ((JointLable) other).bodyA;
				Body b1 = ((JointLable) other).bodyB;
				
				if(a1 == bodyA && b1 == bodyB)
					return true;
				if(a1 == bodyB && b1 == bodyA)
					return true;
			}
			return false;
		}
		
		public int hashCode()
		{
			return  bodyA.hashCode() + bodyB.hashCode();
		}
	}
	
	
	
	
	/**
	 * Per-ball state stored as body user data. links lists neighbour cells; when a neighbour
	 * leaves the board, its entry stays until getRound, getRoundSame, getRoundRainbow or needAdd
	 * drops it.
	 */
	class BallData
	{
		int type;
		int col=-1;
		int row=-1;
		Array<MapCell> links = new Array<MapCell>();
		//0普通1冰冻2剧毒3迷雾4钥匙5锁链
		int special=-1;
		//碰撞次数
		int blockCount=0;
	}
	
	
	//**********粒子效果类************
	public static class Effect
	{
		/**
		 * Set by Eliminate when a match of three or more starts. drawEliminate draws it at each
		 * queued position and sets it back to null when the effect completes.
		 */
		private Particle eliminateP;
		private static float bombx;
		private static float bomby;
		public static boolean showBomb = false;
		public Array<Vector2> elimiArray = new Array<Vector2>();
		/**
		 * Pixel positions of empty top-row cells, refilled by judgeOver and drawn with one shared
		 * particle.
		 */
		public Array<Vector2> kongArray = new Array<Vector2>();
		/**
		 * Pixel positions where ice broke. drawSuibing draws one shared particle at each and
		 * clears the list once the particle completes.
		 */
		public Array<Vector2> suibing = new Array<Vector2>();
		
		/**
		 * Parallel lists for floating score numbers: index i in each list belongs to the same
		 * number.
		 */
		private Array<Vector2> position = new Array<Vector2>();
		private Array<Integer> alpha = new Array<Integer>();
		private Array<Integer> alphaV = new Array<Integer>();
		private Array<Integer> point = new Array<Integer>();
		private final int alphaVelocity = 10;
		
		public Effect()
		{
		}
		/**
		 * Starts the ice-break particle once, so drawSuibing can play it the first time.
		 */
		static public void init()
		{
			Res.getParticle(13).start();
		}
		/**
		 * Static, so an elimination anywhere can trigger the single bomb blast; drawBomb hides it
		 * when the particle completes.
		 */
		static public void setShowBomb(float x,float y)
		{
			showBomb = true;
			Res.getParticle(12).start();
			bombx = x;
			bomby = y;
			Res.playSound(Res.SID_bomb);
		}
		static public void drawBomb(){
			if(showBomb)
			{
				GCanvas.g.drawParticle(Res.getParticle(12), (int)bombx, (int)bomby);
				if(Res.getParticle(12).isComplete())
				{
					showBomb= false;
				}
			}
		}
		
		/**
		 * Every marker shares one y: half a 38-pixel ball below the board's top edge, in the
		 * particle's bottom-up pixels. Example: mapStarty 480 gives 0 + 480 - 19 = 461.
		 */
		public void drawKongParticle(Array<Vector2> array)
		{
			if(array!=null&&array.size!=0)
			{
				Res.getParticle(15).update(Gdx.graphics.getDeltaTime());
				GCanvas.g.batchBegin();

				for(int i=0;i<array.size;i++)
				{
					Res.getParticle(15).setPosition(array.get(i).x, (mapStarty-480f)*world_scale+480 - 19);
					Res.getParticle(15).draw(GCanvas.g.batch);
				}
				GCanvas.g.batchEnd();
			}
		}
		
		/**
		 * Positions added while the particle plays join the same run, and all are cleared together
		 * when it completes.
		 */
		public void drawSuibing()
		{
			if(suibing.size==0)
				return ;
			
			Res.getParticle(13).update(Gdx.graphics.getDeltaTime());

			GCanvas.g.batchBegin();

			for(int i=0;i<suibing.size;i++)
			{
				System.out.println("suibing i="+i+"  "+suibing.toString());
				Res.getParticle(13).setPosition(suibing.get(i).x, 480 - suibing.get(i).y);
				Res.getParticle(13).draw(GCanvas.g.batch);
			}
			GCanvas.g.batchEnd();
			if(Res.getParticle(13).isComplete())
			{
				suibing.clear();
				Res.getParticle(13).start();
			}
		}
		public void addEliminateEffect(Vector2 vector2,int type)
		{
			elimiArray.add(vector2);
		}
		
		public void drawEliminate()
		{
			if(elimiArray.size==0||eliminateP==null)
				return ;
			GCanvas.g.batchBegin();
			for(int i=0;i<elimiArray.size;i++)
			{
				eliminateP.setPosition(elimiArray.get(i).x, 480 - elimiArray.get(i).y);
				eliminateP.draw(GCanvas.g.batch);
			}

			eliminateP.update(Gdx.graphics.getDeltaTime());
			GCanvas.g.batchEnd();
			if(eliminateP.isComplete())
			{
				elimiArray.clear();
				eliminateP.allowCompletion();
				eliminateP = null;
			}
		}
		
		/**
		 * Starts a score number at pixel height 450 with alpha 150; its alpha then rises by 10 per
		 * frame.
		 */
		public void addPoint(int _point,int _x)
		{
			position.add(new Vector2(_x, 450));
			alpha.add(150);
			alphaV.add(alphaVelocity);
			point.add(_point);
		}
		/**
		 * Alpha climbs by 10 until the next step would pass 255, then falls by 5 per frame, and
		 * the number is dropped once alpha is negative. Example: 150 reaches 250 after 10 frames,
		 * then takes 51 more frames to fall below 0. A positive number also rises one pixel per
		 * frame.
		 */
		public void drawPoint(Graphics g)
		{
			for(int i=0;i<position.size;i++)
			{
				alpha.set(i, alpha.get(i)+alphaV.get(i));
				if(alpha.get(i)+alphaV.get(i)>255)
				{
					alphaV.set(i, -5);
				}
				if(alpha.get(i)<0){
					position.removeIndex(i);
					alpha.removeIndex(i);
					alphaV.removeIndex(i);
					point.removeIndex(i);
				}else{
					Image _numImg = BinManager.getBin(8).loadRawTemp(19);
					_numImg.setAlpha(alpha.get(i));
					if(point.get(i)>0)
					{
						position.get(i).set(position.get(i).x, position.get(i).y-1);
						g.drawImageNumber(_numImg, point.get(i),(int)position.get(i).x, (int)position.get(i).y,3);					
					}
				}
				
			}
		}
	}
	
	

	

	
	/**
	 * Runs one match per placed shot. setEliminate seeds finalArray with the shot's cell, and the
	 * next _update grows the set breadth-first over BallData.links, with checkIndex as the cursor.
	 * It then removes the set or charges a miss, and drops balls that are no longer attached.
	 */
	private class Eliminate{
		//消除标记
		private boolean isRunning=false;
		/**
		 * Cells in the current match, in discovery order; index 0 is the placed shot.
		 */
		Array<MapCell> finalArray= new Array<MapCell>();
		private int checkIndex=0;
		private boolean calcFall = false;
		
		public Eliminate()
		{
		}
		
		/**
		 * Called by handleLinkList after the shot becomes a board ball; nothing is removed until
		 * the next _update.
		 */
		public void setEliminate(MapCell mc)
		{
			isRunning=true;
			finalArray.clear();
			finalArray.add(mc);
			checkIndex=0;
		}
		
		public void _update()
		{
			if(isRunning){
				boolean bomb=false;
				int testIndex=0;
				Array<MapCell> temp;
				// Grows finalArray until the cursor catches up. A cell is appended only when it is
				// not already present, so the set never repeats a cell.
				while (checkIndex < finalArray.size) { 
					if(testIndex>=100)
					{
						Gdx.app.log("消除错误", checkIndex+"  循环次数");
						break;
					}
					// Checked for the first cell only. A curse neighbour plays the curse layer
					// and, unless blessed, ends the run with nothing removed and no fur penalty. A
					// bomb shot takes all its neighbours and stops growing.
					if(checkIndex==0){
						temp = getRound(finalArray.get(0));				
						for(int i=0;i<temp.size;i++)
						{
							if(getMapCellType(temp.get(i))==type_zz)
							{
								if(actionZuzhou!=null){
									Body b = BallTopList.get(finalArray.get(0));
									actionZuzhou.draw((b.getPosition().x - startx)* world_scale + drawOffsetx,
												(480 - b.getPosition().y - starty)* world_scale +0);
								}
								if(!bBlessed){
									overEliminate();
									return;
								}
							}
						}
						
						if(getMapCellType(finalArray.get(0)) ==type_bomb)
						{
							bomb = true;
							temp = getRound(finalArray.get(checkIndex));
							finalArray.addAll(temp);
							Body b = BallTopList.get(finalArray.get(0));
							Effect.setShowBomb((b.getPosition().x - startx)* world_scale + drawOffsetx,
									  (480 - b.getPosition().y - starty)* world_scale + 0);
							break;
						}
					}
					//彩虹
					if(getMapCellType(finalArray.get(checkIndex)) ==type_rainbow)
					{
						System.out.println("1  "+checkIndex);
						temp = getRound(finalArray.get(checkIndex));
						for(int i=0;i<temp.size;i++){
							if(finalArray.contains(temp.get(i), false))
							{
								temp.removeIndex(i);
								i--;
							}
							else
							{
								if(getMapCellType(temp.get(i)) == type_js || getMapCellType(temp.get(i)) == type_zz)
								{
									temp.removeIndex(i);
									i--;
								}else{
//									由彩虹发展的图形
									Array<MapCell> t;
									if(getMapCellType(temp.get(i))==type_rainbow)
									{
										t = getRound(temp.get(i));
										t.add(temp.get(i));
									}else
									{
										t = getRoundSame(temp.get(i));
										if(t.size>1 || needAdd(finalArray.get(checkIndex), getMapCellType(temp.get(i))))
											t.add(temp.get(i));
									}
									int n;
									for(n=0;n<t.size;n++){
										if(!finalArray.contains(t.get(n), false)){
											System.out.println("3 "+getMapCellType(t.get(n)));
											finalArray.add(t.get(n));
										}
									}
									t.clear();
									t = getRoundRainbow(temp.get(i));
									if(t.size>1)
										t.add(temp.get(i));
									for(n=0;n<t.size;n++){
										if(!finalArray.contains(t.get(n), false)){
											finalArray.add(t.get(n));
										}
									}
									
								}
							}
						}
						checkIndex++;
					}else{
						int i;

						// Plain cell: same-colour neighbours join unless chained, and rainbow
						// neighbours join whatever their colour.
						temp = getRoundSame(finalArray.get(checkIndex));
						for(i=0;i<temp.size;i++){
							if (getMapCellSpecial(temp.get(i))==special_lockchain)
							{
								temp.removeIndex(i);
								i--;
							}
							else if(!finalArray.contains(temp.get(i), false))
							{
								finalArray.add(temp.get(i));
							}
						}
						temp.clear();
						temp = getRoundRainbow(finalArray.get(checkIndex));
						for(i=0;i<temp.size;i++){
							if(!finalArray.contains(temp.get(i), false)){
								finalArray.add(temp.get(i));
							}
						}
						checkIndex++;
					}
				}

				// Keys removed in this run; their rows are unlocked after the removal.
				Array<MapCell> lable = new Array<MapCell>(); 
				Body body;
				// Bomb: every collected cell except chain balls is destroyed for 10 points each,
				// ice and other specials included. Neither addFur nor reduceFur runs.
				if(bomb)
				{
					int special;
					for(int i=0;i<finalArray.size;i++)
					{
						special = getMapCellSpecial(finalArray.get(i));
						if(special==special_lockchain )
							continue;
						if(special==special_key)
							lable.add(finalArray.get(i));
						body = BallTopList.get(finalArray.get(i));
							
						BallTopList.remove(finalArray.get(i));
						world.destroyBody(body);
						addScore(10);		
					}
					calcFall = true;
				}
				else if(finalArray.size>=3)
				{
					// Three or more cells: ice balls lose their ice and stay, while every other
					// ball is destroyed for 10 points, and venom balls also release a Venom.
					// Example: a red shot landing next to two touching reds gives three cells and
					// 30 points. Fewer than three cells costs furs through reduceFur.
					effect.elimiArray.clear();
					effect.eliminateP = Res.getParticle(17);
					effect.eliminateP.start();
					for(int i=0;i<finalArray.size;i++)
					{
						int special = getMapCellSpecial(finalArray.get(i));
						
						if(special==special_key)
							lable.add(finalArray.get(i));
						body = BallTopList.get(finalArray.get(i));
						if(special==special_ice){
							//冰冻恢复
							changeBallType(finalArray.get(i),getMapCellType(finalArray.get(i)),0);
							effect.suibing.add(new Vector2(drawOffsetx + (body.getPosition().x-startx)*world_scale, 
									drawOffsety + (480-body.getPosition().y-starty)*world_scale));
						}else
						{
							if(special==special_venom){
								venomArray.add(new Venom(drawOffsetx + (body.getPosition().x-startx)*world_scale, 
										(480-body.getPosition().y-starty)*world_scale));
							}
								int type = getMapCellType(finalArray.get(i));
								effect.addEliminateEffect(new Vector2(drawOffsetx + (body.getPosition().x-startx)*world_scale, 
										(480-body.getPosition().y-starty)*world_scale),type>=8?0:type);
								BallTopList.remove(finalArray.get(i));
								world.destroyBody(body);
								addScore(10);
						}
					}
					addFur();
					calcFall=true;

				}
				else
				{
					reduceFur();
				}
				
				// Each removed key clears the special of every ball in its row, freeing that row's
				// chains, and the key leaves lockerPosition.
				for(int i=0;i<lable.size;i++){
					delateLockChain(lable.get(i).row);
					lockerPosition.removeValue(lable.get(i), false);
				}
				// Falling is computed after removal, so the link walk sees the new board.
				finalArray.clear();
				proessFalling();
				overEliminate();
			}
		}
		
		/**
		 * Returns the neighbours of cell that are rainbow balls, pruning links to removed balls
		 * along the way.
		 */
		public Array<MapCell> getRoundRainbow(MapCell cell)
		{
			Array<MapCell> resultArray= new Array<MapCell>();

			Body body = BallTopList.get(cell);
			BallData ballData = (BallData) body.getUserData();
			for(int i=0;i<ballData.links.size;i++)
			{
				Body body2 = BallTopList.get(ballData.links.get(i));
				if(body2==null)
				{
					ballData.links.removeIndex(i);
					i--;
				}else
				{
					BallData ballData2 = (BallData) body2.getUserData();
					if(ballData2.type == type_rainbow)
					{
						resultArray.add(ballData.links.get(i));
					}
				}
			}
			return resultArray;
		}
		/**
		 * True when the rainbow at RainBowcell touches two or more balls of type, which lets a
		 * lone neighbour of that colour still join.
		 */
		public boolean needAdd(MapCell RainBowcell,int type)
		{
			Body body = BallTopList.get(RainBowcell);
			BallData ballData = (BallData) body.getUserData();
			int n=0;
			for(int i=0;i<ballData.links.size;i++)
			{
				Body body2 = BallTopList.get(ballData.links.get(i));
				if(body2==null)
				{
					ballData.links.removeIndex(i);
					i--;
				}else
				{
					BallData ballData2 = (BallData) body2.getUserData();
					if(ballData2.type == type)
					{
						n++;
					}
				}
			}
			return n>1?true:false;
		}
		
		
		
		/**
		 * Sets special to 0 for every ball in the row, including the key itself and any ice or
		 * venom there.
		 */
		private void delateLockChain(int row)
		{
			Body b;
			MapCell  mc;
			for(int i=0;i<colNum;i++)
			{
				mc = new MapCell(row, i);
				b = BallTopList.get(mc);
				if(b==null)
					continue;
				BallData bData = (BallData) b.getUserData();
				bData.special=0;
				b.setUserData(bData);
			}
		}
		/**
		 * Type at a cell, or -1 when the cell is empty, so an absent cell never matches a colour.
		 */
		private int getMapCellType(MapCell mc)
		{
			Body b = BallTopList.get(mc);
			int t;
			if(b==null)
				t = -1;
			else
			{
				BallData ballData = (BallData) b.getUserData() ;
				t = ballData.type;
			}
			return t;
		}
		
		private int getMapCellSpecial(MapCell mc)
		{
			Body b = BallTopList.get(mc);
			int t;
			if(b==null)
				t = -1;
			else
			{
				BallData ballData = (BallData) b.getUserData() ;
				t = ballData.special;
			}
			return t;
		}
		
		/**
		 * Writes both fields. Passing special 0 is how ice is removed while the colour is kept.
		 */
		private void changeBallType(MapCell mc,int type,int special)
		{
			Body b = BallTopList.get(mc);
			if(b!=null)
			{
				BallData ballData = (BallData) b.getUserData() ;
				ballData.type = type;
				ballData.special = special;
				b.setUserData(ballData);
			}
		}
		
		

		
		/**
		 * Either judgeOver collapses the whole board, or, after a removal, a walk from every
		 * occupied top-row cell over the links marks what is still attached, and every other ball
		 * becomes a falling body.
		 */
		private void proessFalling()
		{
			if(judgeOver()){
				calcFall=false;
				return;
			}
			else if(calcFall){
				Array<MapCell> temp = new Array<MapCell>();
				Array<MapCell> notFallArray = new Array<MapCell>();
				int i;
				
				for(i=0;i<map.getCol();i++)
				{
					MapCell mcCell = new MapCell(0, i);
					if(BallTopList.containsKey(mcCell))
					{
						temp.add(mcCell);
					}
				}
				
				// temp grows while it is being walked, so it works as a breadth-first queue from
				// the top row.
				for(int t=0;t<temp.size;t++)
				{
					Body body = BallTopList.get(temp.get(t));
					BallData bd = (BallData) BallTopList.get(temp.get(t)).getUserData();
					notFallArray.add(temp.get(t));
					for(i=0;i<bd.links.size;i++)
					{
						if(BallTopList.containsKey(bd.links.get(i))&&!temp.contains(bd.links.get(i), false))
						{
							temp.add(bd.links.get(i));
						}
					}
				}
				
				temp.clear();
				MapCell mct;
				int random;
				Filter filter;
				Body body;
				//获得掉落集合
				ObjectMap.Keys<MapCell> keys = BallTopList.keys();
				while(keys.hasNext()){
					mct = keys.next();
					if(!notFallArray.contains(mct, false))
						temp.add(mct);
				}
				//加到下落队列
				for(i=0;i<temp.size;i++)
				{
						if(BallTopList.containsKey(temp.get(i)))
						{
							body = BallTopList.get(temp.get(i));
							// Falling setup: gravity doubled, some bounce and friction, and the
							// FALL filter, so the ball passes through the board but hits furs,
							// covers, walls and bucket. It gets a random push of 1–10 units left
							// or right and 1–5 units up.
							body.setGravityScale(2);
							body.setType(BodyDef.BodyType.DynamicBody);
							body.getFixtureList().get(0).setRestitution(0.5f);
							body.getFixtureList().get(0).setFriction(0.5f);
							
							filter = new Filter();
							filter.categoryBits = CATEGORYBITS_FALL;
							filter.maskBits = MASKBITS_FALL;
							body.getFixtureList().get(0).setFilterData(filter);
							
							random = MathUtils.random(1, 10);
							body.setLinearVelocity( (MathUtils.random(1, 2)==1?-1:1) * random ,MathUtils.random(1,5));
							fallArray.add(body);
							// Leaving BallTopList takes the ball out of matching. Its body stays
							// in the world until _update sees it below the bucket line. A falling
							// key leaves lockerPosition, which drawBall reads from the board.
							BallTopList.remove(temp.get(i));
							lockerPosition.removeValue(temp.get(i), false);
						}
				
				}
				calcFall=false;
			}
			
			
		}
		
		/**
		 * Ends the run; canShoot and end() both wait on this flag.
		 */
		private void overEliminate()
		{
			isRunning=false;
		}
		
		/**
		 * Counts occupied top-row cells and records the empty ones, at pixel x 77 + 19 + 38i, for
		 * the marker particle. If 8 or fewer of the 17 cells are held (10 or fewer with prop slot
		 * 4), every ball falls and the method returns true; the splash sound plays only if some
		 * balls remained.
		 */
		private boolean judgeOver(){
			int i;
			MapCell cell;
			Body body;
			Filter filter;
			int num =0;
			effect.kongArray.clear();
			for(i=0;i<colNum;i++){
				cell = new MapCell(0, i);
				if(BallTopList.containsKey(cell))
					num++;
				else
				{
					effect.kongArray.add(new Vector2(drawOffsetx + 
							(ballR* world_scale)/2 + 
							(ballR* world_scale)*i,
							(ballR* world_scale)/2+drawOffsety));
				}
			}
			int _topNum;
			if(D.bPropSelected[4])
				_topNum = 7;
			else _topNum = 9;
			if(num<=(colNum - _topNum) )
			{
				//game over
				Array<MapCell> temp = new Array<MapCell>();
				
				
				MapCell mct;
				int random;
				//获得集合
				ObjectMap.Keys<MapCell> keys = BallTopList.keys();
				while(keys.hasNext()){
					mct = keys.next();
					temp.add(mct);
				}
				//加到下落队列
				for(i=0;i<temp.size;i++)
				{
						if(BallTopList.containsKey(temp.get(i)))
						{
							body = BallTopList.get(temp.get(i));
							body.setGravityScale(2);
							body.setType(BodyDef.BodyType.DynamicBody);
							body.getFixtureList().get(0).setRestitution(0.5f);
							body.getFixtureList().get(0).setFriction(0.5f);
							
							filter = new Filter();
							filter.categoryBits = CATEGORYBITS_FALL;
							filter.maskBits = MASKBITS_FALL;
							body.getFixtureList().get(0).setFilterData(filter);
							
							random = MathUtils.random(1, 10);
							body.setLinearVelocity( (MathUtils.random(1, 2)==1?-1:1) * random ,MathUtils.random(1,5));
							fallArray.add(body);
							BallTopList.remove(temp.get(i));
							lockerPosition.removeValue(temp.get(i), false);
						}
				}
				if(num>0)
				Res.playSound(Res.SID_splashtop);
				return true;
			}
			else
				return false;
		}
		
		/**
		 * Returns the neighbours that share cell's type, pruning links to removed balls.
		 */
		public Array<MapCell> getRoundSame(MapCell cell)
		{
			Array<MapCell> resultArray= new Array<MapCell>();

			Body body = BallTopList.get(cell);
			BallData ballData = (BallData) body.getUserData();
			for(int i=0;i<ballData.links.size;i++)
			{
				Body body2 = BallTopList.get(ballData.links.get(i));
				if(body2==null)
				{
					ballData.links.removeIndex(i);
					i--;
				}else
				{
					BallData ballData2 = (BallData) body2.getUserData();
					if(ballData2.type == ballData.type)
						resultArray.add(ballData.links.get(i));
				}
			}
			return resultArray;
		}
		
		
		/**
		 * Returns every neighbour still on the board, pruning links to removed balls.
		 */
		public Array<MapCell> getRound(MapCell cell)
		{
			Array<MapCell> resultArray= new Array<MapCell>();

			Body body = BallTopList.get(cell);
			BallData ballData = (BallData) body.getUserData();
			for(int i=0;i<ballData.links.size;i++)
			{
				Body body2 = BallTopList.get(ballData.links.get(i));
				if(body2==null)
				{
					ballData.links.removeIndex(i);
					i--;
				}else{
					BallData userData;
					 userData= (BallData)body2.getUserData();
					resultArray.add(ballData.links.get(i));
				}
			}
			return resultArray;
		}
		
		public boolean isRunning(){
			return isRunning;
		}
	}
	//***********tool****************
	/**碰撞过滤器*/
	GContactFilter contactFilter ;
	/**碰撞监听器*/
	GContactListener contactListener;

	/**
	 * A static box worldw wide and 3 units tall whose bottom edge is the board top, 480 plus the
	 * map height, which row 0 balls touch. Shots that hit it snap into row 0, and Mover shifts it
	 * along with the board.
	 */
	public void creatCeiling()
	{
		// 顶部位置
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(0, 480 + starty + getMapH());
		bodyDef.angle = 0;
		PolygonShape shape = new PolygonShape();
		shape.set(new float[]{0,0,worldw,0,worldw,3,0,3});
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = 10f;
		fixtureDef.shape = shape;
		fixtureDef.filter.categoryBits = CATEGORYBITS_CEIL;
		fixtureDef.filter.maskBits = MASKBITS_CEIL;
		Ceiling= world.createBody(bodyDef);
		Ceiling.createFixture(fixtureDef);
	}
	
	
	/**
	 * y is the distance down from the board top, so the body sits at 480 - y + getMapH(). Board
	 * balls are static, use the reduced radius and carry the TOP category.
	 */
	public Body creatBall(float x,float y)
	{
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(x, 480f-y +getMapH());
		bodyDef.gravityScale = 0;
		CircleShape shape =new CircleShape();
		shape.setRadius(ballR*bodyR_offset/2);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density =10;
		fixtureDef.shape = shape;
		// MASKBITS_TOP is TOP|BOTTOM|CEIL (2+4+8), so map balls meet shots, the ceiling and each
		// other.
		fixtureDef.filter.categoryBits = CATEGORYBITS_TOP;
		fixtureDef.filter.maskBits = MASKBITS_TOP;
		Body body = world.createBody(bodyDef);
		body.setBullet(true);
		body.createFixture(fixtureDef);
		return body;
	}
	
	/**
	 * Two vertical edges at x 0 and worldw, 4800 units tall, with no friction and restitution 1,
	 * so shots bounce off the side walls at full speed.
	 */
	public void creatEdge()
	{
		int x = 0;
		BodyDef bodyDef = new BodyDef();// 左右墙面
		bodyDef.position.set(0, 0);
		EdgeShape edgeShape = new EdgeShape();
		edgeShape.set(new Vector2(x, 0), new Vector2(x, 480*10));
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = edgeShape;
		fixtureDef.friction = 0;
		fixtureDef.restitution = 1;
		world.createBody(bodyDef).createFixture(fixtureDef);
		bodyDef.position.set(worldw + x, 0);
		world.createBody(bodyDef).createFixture(fixtureDef);
	}
	
	/**
	 * Bucket body built from the body-editor outline, scaled by the bucket image's width in world
	 * units. It keeps the default filter, so every role can hit it.
	 */
	public void creatBucket()
	{

		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.StaticBody;
		def.position.set(-30 / world_scale, 480 - worldH);
		Body body = world.createBody(def);
		FixtureDef fDef = new FixtureDef();
		fDef.density = 10;
		fDef.friction = 1;
		fDef.restitution = 1;
		BodyEditorLoader loader = new BodyEditorLoader(
				Gdx.files.internal("json/pro.json"));
		float scale = BinManager.getBin(0).loadRawTemp(18)
				.Width / world_scale;
		loader.attachFixture(body, "123.png",fDef, scale);
	}
	
	public boolean isCoverLActive()
	{
		return bucketCoverl.isActive();
	}
	public boolean isCoverRActive()
	{
		return bucketCoverr.isActive();
	}
	
	/**
	 * Creates the covers on first use and turns both on. Each stays on until _update finds 15
	 * contacts counted in its user data.
	 */
	public void setCoverActive()
	{
		if(bucketCoverl==null)
		{
			creatBucketCoverL();
		}
		if(bucketCoverr==null)
		{
			creatBucketCoverR();
		}
		bucketCoverl.setActive(true);
		bucketCoverr.setActive(true);
	}
	
	/**
	 * 创建桶盖
	 */
	private void creatBucketCoverL()
	{
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.StaticBody;
		def.position.set(-10/ world_scale, 480 - worldH);
		bucketCoverl = world.createBody(def);
		// User data counts falling-ball contacts: GContactListener increments it, and _update
		// resets it to 0 when it turns the cover off.
		bucketCoverl.setUserData(0);
		FixtureDef fDef = new FixtureDef();
		fDef.density = 10;
		fDef.friction = 1;
		fDef.restitution = 1;
		fDef.filter.categoryBits = CATEGORYBITS_COVER;
		fDef.filter.maskBits = MASKBITS_COVER;
		
		BodyEditorLoader loader = new BodyEditorLoader(
				Gdx.files.internal("json/bucketCover.json"));
		float scale = BinManager.getBin(0).loadRawTemp(21)
				.Width / world_scale;
		loader.attachFixture(bucketCoverl, "bucketcover1.png",fDef, scale);
	}
	private void creatBucketCoverR()
	{
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.StaticBody;
		// The right cover starts 158 pixels left of the right wall: 25.84 - 6.32 = 19.52 units.
		def.position.set(worldw-158/ world_scale, 480 - worldH);
		bucketCoverr = world.createBody(def);
		bucketCoverr.setUserData(0);
		FixtureDef fDef = new FixtureDef();
		fDef.density = 10;
		fDef.friction = 1;
		fDef.restitution = 1;
		fDef.filter.categoryBits = CATEGORYBITS_COVER;
		fDef.filter.maskBits = MASKBITS_COVER;
		
		BodyEditorLoader loader = new BodyEditorLoader(
				Gdx.files.internal("json/bucketCover.json"));
		
		float scale = BinManager.getBin(0).loadRawTemp(21)
				.Width / world_scale;
		loader.attachFixture(bucketCoverr, "bucketcover1.png-1",fDef, scale);
	}
	
	/**
	 * 将球与其周围相邻的球互相连接。
	 * @param body
	 * @param i 
	 * @param j
	 */
	public void linkBallToTop(Body body,int i,int j)
	{
		// Hex neighbours are both sides in the same row and, in the rows above and below, the two
		// cells under the half-cell shift. Even row 2, column 5 links (1,4), (1,5), (3,4) and
		// (3,5); odd row 1, column 5 links (0,5), (0,6), (2,5) and (2,6). Negative rows and
		// out-of-range columns are skipped.
		MapCell cell;
		MapCell cell2 = new MapCell(i, j);
		for(int a=-1;a<2;a++){
			for(int b=-1;b<2;b++){
				if(a==0&&b==0)
					continue;
				
				if(i+a<0||j+b<0||j+b>=map.getCol())
					continue;
				if(i%2==0&&b==1&&a!=0)
					continue;
				if(i%2==1&&b==-1&&a!=0)
					continue;
				cell = new MapCell(a+i, b+j);
				if(BallTopList.containsKey(cell))
				{
					BallData bData = (BallData) body.getUserData();
					if(!bData.links.contains(cell,false))
						bData.links.add(cell);
					Body teBody = BallTopList.get(cell);
					BallData bData2 = (BallData) teBody.getUserData();
					if(!bData2.links.contains(cell2,false))
						bData2.links.add(cell2);
				}
			}
		}
	}

	/**
	 * Counts misses while the rainbow tip is pending; checkRainBowIntro shows the tip at 5.
	 */
	private int missCnt=0;
	/**
	 * 补充待发射的泡泡
	 */
	public void getBullets(){
		if(BallTopList.size>0){
			if(bullets==null){
				bullets = new Array<Integer>();
			}if(bulletNum>0&&bullets.size<2)
			{
				while(bullets.size<2){
					bullets.add(getBallType());
				}
				
			}
		}
	}

	/**
	 * Records the shot body and the body it hit, for handleLinkList to snap the shot on the next
	 * update.
	 */
	void addtoHandleList(Body shot, Body hit){
		if(handleArray == null)
			handleArray = new Array<Body>();
		handleArray.add(shot);
		handleArray.add(hit);
	}

	/**
	 * Snaps the queued shot, read from the first pair only, into a grid cell, makes it a static
	 * TOP ball, links it and starts Eliminate. The list is cleared afterwards, so any later pair
	 * from the same step is dropped.
	 */
	public void handleLinkList(){
		if(handleArray!=null && handleArray.size>=2){

			
			Body aBody = handleArray.get(0);
			Body bBody = handleArray.get(1);
			if(aBody.getFixtureList().get(0).getFilterData().categoryBits == CATEGORYBITS_BOTTOM)
			{
				if(bBody.getFixtureList().get(0).getFilterData().categoryBits == CATEGORYBITS_CEIL)
				{
					// Ceiling hit: the shot goes to row 0, with the column taken from its x.
					// Example: x 10.0 gives column 6 (10.0 / 1.52 = 6.58), placed at x 6 × 1.52 +
					// 0.76 = 9.88, half a cell under the ceiling.
					int row = 0;
					int col = (int) (aBody.getPosition().x/ballR);
					Filter filter = new Filter();
					filter.categoryBits = CATEGORYBITS_TOP;
					filter.maskBits = MASKBITS_TOP;
					aBody.getFixtureList().get(0).setFilterData(filter);
					aBody.setTransform((col*ballR)+ballR/2,
							bBody.getPosition().y-starty-ballR/2,
							bBody.getAngle());//X坐标 ，Y坐标
					aBody.setLinearVelocity(0, 0);
					aBody.setAngularVelocity(0);
					BallData bd = (BallData) aBody.getUserData();
					bd.row = row;
					bd.col = col;
					aBody.setUserData(bd);
					aBody.setType(BodyDef.BodyType.StaticBody);
					shootBody=null;
					linkBallToTop(aBody, row, col);
					BallTopList.put(new MapCell(row, col), aBody);
					eliminate.setEliminate(new MapCell(row, col));
				}else{
					// Vector from the shot to the hit ball. An angle below 30° or above 150° (any
					// target lower than the shot counts here) puts the shot in the same row, one
					// cell to the side. Otherwise it goes one row lower, half a cell to the side.
					Vector2 vector2 = bBody.getPosition().sub(
							aBody.getPosition());
					boolean blance = false;
					if (vector2.angle() < 30 || vector2.angle() > 150)
						blance = true;
					boolean left = aBody.getPosition().x<=bBody.getPosition().x;
					float x;
					float y;
					int row;
					int col;
					if(!left){
						x = blance ? (bBody.getPosition().x + ballR) : (bBody
								.getPosition().x + ballR / 2);
					}else{
						x = blance ? (bBody.getPosition().x - ballR) : (bBody
								.getPosition().x - ballR / 2);
					}
					y = blance ? bBody.getPosition().y : (bBody.getPosition().y - lineH);
					BallData bData = (BallData) bBody.getUserData();
					
					row = blance ? bData.row : (bData.row + 1);
					if(blance)
						col = left?(bData.col-1):(bData.col+1);
					else{
						// Lower-row column by parity. From row 2, column 5 (x 8.36), a shot on the
						// left lands in row 3, column 4, at x 8.36 - 0.76 = 7.6, which is where
						// row 3 draws column 4.
						if(row%2==1){
							col = left?(bData.col-1):(bData.col);
						}
						else col = left?(bData.col):(bData.col+1);
					}
					// Copies the hit ball's filter, which makes the shot a TOP board ball.
					Filter filter = new Filter();
					filter.categoryBits = bBody.getFixtureList().get(0).getFilterData().categoryBits;
					filter.maskBits = bBody.getFixtureList().get(0).getFilterData().maskBits;
					aBody.getFixtureList().get(0).setFilterData(filter);
					
					aBody.setTransform(x,   y,bBody.getAngle());//X坐标 ，Y坐标
					aBody.setLinearVelocity(0, 0);
					aBody.setAngularVelocity(0);
					BallData bd = (BallData) aBody.getUserData();
					bd.row = row;
					bd.col = col;
					aBody.setUserData(bd);
					aBody.setType(BodyDef.BodyType.StaticBody);
					
					shootBody=null;
					linkBallToTop(aBody, row, col);
					BallTopList.put(new MapCell(row, col), aBody);
					eliminate.setEliminate(new MapCell(row, col));
			}
			}else
				Gdx.app.error("design", "handleLinkList err!");
			// Cleared in every case, so a new shot can fire and new contacts are accepted.
			shootBody = null;
			handleArray.clear();
		}
	}
	
	/**
	 * The bucket index comes from x as floor(x × 5 / 25.84), clamped to 0–4, so x 12.92 gives 2.
	 * Hits score 25 each up to 10, then 250 plus 50 per hit up to 15, then 500 plus 25 per hit,
	 * and the bucket's bonus is added. Example: 12 hits give 350 and 20 give 625. The popup sits
	 * at 77 + 55 + 132p, nudged 10 pixels toward the centre for buckets 1 and 3.
	 */
	private void CalcScore(Body body)
	{
		BallData bData = (BallData) body.getUserData();
		int p = (int) (body.getPosition().x*5/worldw);
		if(p>4)p=4;
		if(p<0)p=0;
		if(!bucketBallEffect.contains(p, false))
		bucketBallEffect.add(p);
		
		int _ballScore = 0;
		
		if(bData.blockCount<=blockTier1){
			addScore(bData.blockCount * 25);
			_ballScore = (bData.blockCount * 25);
		}else if(bData.blockCount<=blockTier2){
			addScore(250+(bData.blockCount-blockTier1)*50);
			_ballScore = 250+(bData.blockCount-blockTier1)*50;
		}
		else{
			addScore(500+(bData.blockCount-blockTier2)*25) ;
			_ballScore = 500+(bData.blockCount-blockTier2)*25;
		}
			addScore(Constant.bucketScore[p]);
			_ballScore += Constant.bucketScore[p];
			
			int t = (int) (drawOffsetx+55+p*(132));
			t += p==1?10:(p==3?-10:0);
			effect.addPoint(_ballScore,t);
			Res.playSound(Res.SID_getPoint);
	}
	
	/**
	 * One game tick. The colour pool is rebuilt first, then Mover, the bullet refill and the
	 * physics step run. handleLinkList must follow the step that queued the contacts, and
	 * Eliminate follows the snap it starts. Falling balls are scored next, the next map may load,
	 * and then furs, venom, splits and covers update.
	 */
	public void _update()
	{
		refreshColorRange();
		
		if(mover!=null&&map!=null)
			mover.update();
			getBullets();
			float delta = Gdx.graphics.getDeltaTime();
			// Ten velocity and ten position iterations per step, using the frame's delta time.
			world.step(delta, 10, 10);// 步长
			handleLinkList();
		
		//update eliminate
			eliminate._update();
		//update fall list
		bucketBallEffect.clear();
		int i;
		if(fallArray!=null){
			for(i=0;i<fallArray.size;i++)
			{
				// Below 460.8 units a ball is in the bucket: it is scored, removed and destroyed,
				// and i-- keeps the next entry from being skipped.
				if(fallArray.get(i).getPosition().y<480-worldH)
				{
					Body body = fallArray.get(i);
					CalcScore(body);
					fallArray.removeIndex(i);
					i--;
					world.destroyBody(body);
				}
			}
		}
		Res.getParticle(14).update(Gdx.graphics.getDeltaTime());
		nextMap();
//		先激活碰撞体，再刷新位置。
		if (furArray != null)
			for (i = 0; i < furArray.size; i++) {
				// A cleared fur frees its slot for addFur. A fur in start state gets its body
				// turned on and begins to fall.
				if (furArray.get(i) != null) {
					if (furArray.get(i).state == furArray.get(i).furtype_clear)
						furArray.set(i, null);
					else {
						if (furArray.get(i).state == furArray.get(i).furtype_start) {
							furArray.get(i).state = furArray.get(i).furtype_fall;
							furArray.get(i).body.setActive(true);
						}
						furArray.get(i).update();
					}
				}
			}
		
		// Each venom moves down the screen; while it lasts, it clears the first standing fur its
		// box overlaps at once and is spent.
		for(i=0;i<venomArray.size;i++){
			venomArray.get(i).update();
			if(venomArray.get(i).bclear){
				venomArray.removeIndex(i);
			}
			else{
				if(furArray!=null)
				for(int t=0;t<furArray.size;t++){
					if(furArray.get(t)!=null){
						if(furArray.get(t).state==furArray.get(t).furtype_stand && venomArray.get(i).rect.overlaps(furArray.get(t).rect)){
							venomArray.get(i).bclear=true;
							furArray.get(t).clearNow();
							break;
						}
					}
				}
			}
		}
		ball_fenlie();
		// A cover turns off after 15 counted contacts, and its count restarts at 0.
		if(bucketCoverl!=null&&bucketCoverl.isActive())
		{
			int t = (Integer) bucketCoverl.getUserData();
			if(t>=15)
			{
				bucketCoverl.setActive(false);
				bucketCoverl.setUserData(0);
			}
		}
		if(bucketCoverr!=null&&bucketCoverr.isActive())
		{
			int t = (Integer) bucketCoverr.getUserData();
			if(t>=15)
			{
				bucketCoverr.setActive(false);
				bucketCoverr.setUserData(0);
			}
		}
	}
	
	/**
	 * Collects the distinct types still on the board, without js, rainbow and zz. It is rebuilt
	 * every update, so new shots use only colours still present.
	 */
	private void refreshColorRange()
	{
		if(arrayColor == null)	
		{
			arrayColor = new Array<Integer>();
		}
		arrayColor.clear();
		ObjectMap.Keys<MapCell> key = BallTopList.keys();
		while (key.hasNext()) 
		{
			Body body = BallTopList.get(key.next());
			BallData bd = (BallData) body.getUserData();
			if(!arrayColor.contains(bd.type,false) 
					&& bd.type != type_js
					&& bd.type != type_rainbow
					&& bd.type != type_zz)
			{
				arrayColor.add(bd.type);
			}
		}
	}
	
	
	private Array<Integer> arrayColor;
	private  ArrayList<Integer> remballType;
	/**
	 * Picks a random colour from arrayColor and avoids the two most recent picks when there are
	 * more than two colours. Example: colours {0,1,2,3}, recent [1,2]. Rolling 1 re-rolls among
	 * {0,2,3}; rolling 2 there drops it and rolls again in {0,3}, say 3, leaving recent [2,3]. The
	 * result of that last roll is taken as it is. With two or fewer colours, the list stops
	 * changing once it holds two picks.
	 */
	protected int getBallType()
	{
		if(remballType==null){
			remballType = new ArrayList<Integer>();
		}
		Random random = new Random();
		int t = random.nextInt(arrayColor.size);
		if(remballType.size()<2){
			remballType.add(arrayColor.get(t));
		}else{
			if(arrayColor.size>2){
				if(remballType.contains(arrayColor.get(t))){
					Array<Integer> t2 = new Array<Integer>(arrayColor);
					t2.removeValue(arrayColor.get(t), false);
					t = random.nextInt(t2.size);
					if(remballType.contains(t2.get(t))){
						t2.removeIndex(t);
						t = random.nextInt(t2.size);
					}
					remballType.remove(0);
					remballType.add(t2.get(t));
					return t2.get(t);
				}else{
					remballType.remove(0);
					remballType.add(arrayColor.get(t));
				}
			}
		}
		
			return  arrayColor.get(t);
	}
	/**
	 * 恢复游戏场景
	 */
	public void resume(){
		if(furArray!=null){
			for(int i=0;i<furArray.size;i++){
				if(furArray.get(i)!=null){
					furArray.get(i).initSpine();
				}
			}
		}
	}
	/**
	 * Records a split: a new BallData with the parent's type and special and zero hits, plus the
	 * position and velocity it was given.
	 */
	public void addRecord_fenlie(BallData bd,Vector2 position,Vector2 speed)
	{
		BallData ballData = new BallData();
		ballData.blockCount = 0;
		ballData.type = bd.type;
		ballData.special = bd.special;
		ball_fenlie.add(ballData);
		position_fenlie.add(position);
		speed_fenlie.add(speed);
	}
	/**
	 * Creates each recorded split as a falling ball at the parent's position with the velocity
	 * reversed. Its radius is the full half cell ballR/2, and FALL against FALL fails the filter,
	 * so it passes through its parent.
	 */
	public void ball_fenlie()
	{
		if(ball_fenlie.size!=0)
		{
			for(int i=0;i<ball_fenlie.size;i++)
			{
				float x =position_fenlie.get(i).x;
				float y = position_fenlie.get(i).y;
				BodyDef bodyDef = new BodyDef();
				bodyDef.type = BodyDef.BodyType.DynamicBody;
				bodyDef.position.set(x, y);
				CircleShape shape =new CircleShape();
				shape.setRadius(ballR/2f);
				FixtureDef fixtureDef = new FixtureDef();
				fixtureDef.density =10;
				fixtureDef.shape = shape;
				fixtureDef.filter.categoryBits = CATEGORYBITS_FALL;
				fixtureDef.filter.maskBits = MASKBITS_FALL;
				Body body = world.createBody(bodyDef);
				body.setBullet(true);
				body.createFixture(fixtureDef);
				body.setGravityScale(2);
				body.setLinearVelocity(-speed_fenlie.get(i).x,-speed_fenlie.get(i).y);
				body.setUserData(ball_fenlie.get(i));
				fallArray.add(body);
			}
			ball_fenlie.clear();
			position_fenlie.clear();
			speed_fenlie.clear();
		}
	}
	/**
	 * Protected fur slots chosen through prop slot 5, or -1 when there are none.
	 */
	private int protectIndex1=-1;
	private int protectIndex2=-1;
	/**
	 * combo增加
	 */
	public void addFur()
	{
		// A successful shot. It plays one of eight combo sounds in turn and restarts the number
		// pop. Every fifth combo grants comboCnt / 5 shots, so the 5th gives 1 and the 10th gives
		// 2.
		Res.playSound(Res.SID_combo1+comboCnt%8);//combo_sound
		comboCnt ++;
		numScale = 0.4f;
		if(comboCnt%5==0)
		{
			addBullet((comboCnt/5));
			
			GameMainView.setRoleAction(Role.Action_win);
		}
		if(furArray==null)
		{
			furArray = new Array<Fur>(furX.length); 
			furArray.size = furX.length;
		}
		// Fur growth, by preference: a new blue fur in a random empty slot. If all ten slots are
		// taken, a random blue turns yellow. If none is blue, a random yellow turns green, but
		// only while fewer than two are green. If none is yellow either, nothing changes.
		Array<Integer> t = new Array<Integer>();
		int i = 0;
		for(i=0;i<furX.length;i++)
		{
			if(furArray.get(i)==null)
			{
				t.add(i);
			}
		}
		
		int index;
		
		if(t.size==0){
			
			t.clear();
			for(i=0;i<furX.length;i++)
			{
				if(furArray.get(i).color==Fur.color_bule)
					t.add(i);
			}
			if(t.size==0){
				
			t.clear();
			for(i=0;i<furX.length;i++)
			{
				if(furArray.get(i).color==Fur.color_yellow)
					t.add(i);
			}
			if(t.size==0)
				return;
			index = t.get(MathUtils.random(0, t.size-1));
			
			t.clear();
			for(i=0;i<furX.length;i++)
			{
				if(furArray.get(i).color==Fur.color_green)
					t.add(i);
			}
			if(t.size<2)
				furArray.get(index).changeColor(Fur.color_green);
			
			}
			else{
				index = t.get(MathUtils.random(0, t.size-1));
				furArray.get(index).changeColor(Fur.color_yellow);
			}
		}else{
			index = t.get(MathUtils.random(0, t.size-1));
			furArray.set(index, new Fur(index));
		}
	}
	/**
	 * 减少毛球
	 */
	public void reduceFur()
	{
		// A miss ends the combo (the role returns to standing after a combo of 5 or more) and
		// counts toward the rainbow tip. It then removes n furs, 2, or 1 with prop slot 3, trying
		// green first, then yellow, then blue, and skipping protected slots.
		if( furArray!=null)
		{
			if(comboCnt>=5){
				GameMainView.setRoleAction(3);//rolestand
			}
			
			checkRainBowIntro();
			comboCnt = 0;
			Array<Integer> b = new Array<Integer>();
			Array<Integer> g = new Array<Integer>();
			Array<Integer> y = new Array<Integer>();
			int i,n;
			for(i=0;i<furArray.size;i++)
			{
				if(furArray.get(i)!=null){
					switch (furArray.get(i).color) {
					case Fur.color_bule:
						b.add(i);
						break;
					case Fur.color_yellow:
						y.add(i);
						break;
					case Fur.color_green:
						g.add(i);
						break;

					default:
						break;
					}
				}
			}
			if( D.bPropSelected[3])
				n = 1;
			else
				n = 2;
			for(i=0;i<n;i++)
			{
				// The guard skips a colour whose one or two furs are all protected. Only two slots
				// can be protected, so any list that passes holds an unprotected index, and the
				// while loop ends.
				if(g.size>0)
				{
					if(!((g.size==1&&isProtected(g.get(0)))||
					(g.size==2&&isProtected(g.get(0))&&isProtected(g.get(1)))))
					{
						int t = MathUtils.random(0, g.size-1);
						while (isProtected(g.get(t)))
							t = MathUtils.random(0, g.size-1);
						furArray.get(g.get(t)).clearUp();
						g.removeIndex(t);
						continue;
					}
				}
				
				if(y.size>0)
				{
					if(!((y.size==1&&isProtected(y.get(0)))||
					(y.size==2&&isProtected(y.get(0))&&isProtected(y.get(1)))))
					{
						int t = MathUtils.random(0, y.size-1);
						while (isProtected(y.get(t)))
							t = MathUtils.random(0, y.size-1);
						furArray.get(y.get(t)).clearUp();
						y.removeIndex(t);
						continue;
					}
				}
				
				if(b.size>0)
				{
					if(!((b.size==1&&isProtected(b.get(0)))||
							(b.size==2&&isProtected(b.get(0))&&isProtected(b.get(1)))))
					{
						int t = MathUtils.random(0, b.size-1);
						while (isProtected(b.get(t)))
							t = MathUtils.random(0, b.size-1);
						furArray.get(b.get(t)).clearUp();
						b.removeIndex(t);
					}
				}
				
				

			}
		}
	}
	
	private boolean isProtected(int _index)
	{
		return _index==protectIndex1||_index==protectIndex2;
	}
	
	int score = 0;
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	/**
	 * Every score gain also triggers the score layer's action when that layer is set.
	 */
	public void addScore(int s){
		if(showScore!=null)
			showScore.act();
		score += s;
	} 

	
	/**
	 * 清除所有冰冻效果
	 */
	public void clearIce()
	{
		// Drops any queued ice-break effects first, then removes ice from every board ball,
		// keeping its colour, and queues one ice-break effect per ball.
		effect.suibing.clear();
		ObjectMap.Keys<MapCell> key = BallTopList.keys();
		while(key.hasNext()){
			MapCell mc = key.next();
			Body b = BallTopList.get(mc);
			BallData ballData = (BallData) b.getUserData();
			if(ballData.special == special_ice){
				eliminate.changeBallType(mc, ballData.type,0);
				effect.suibing.add(new Vector2(drawOffsetx + (b.getPosition().x-startx)*world_scale, 
						drawOffsety + (480-b.getPosition().y-starty)*world_scale));
			}
		}
	}
	
	/**
	 * Both this and isRainbow read the next shot, bullets index 0.
	 */
	public boolean isBomb(){
		return bullets.get(0)==type_bomb;
	}
	public boolean isRainbow(){
		return bullets.get(0)==type_rainbow;
	}
	
	/**
	 * True only when not blessed and at least one zz ball is on the board.
	 */
	public boolean isCursed(){
		boolean z=false;
		if(!bBlessed){
			ObjectMap.Keys<MapCell> key = BallTopList.keys();
			while (key.hasNext) {
				MapCell mcCell = key.next();
				Body body = BallTopList.get(mcCell);
				BallData bData = (BallData) body.getUserData();
				if (bData.type == type_zz) {
					z=true;
					break;
				}
			}
		}
		return z;
	}
	public boolean isIceExist(){
		boolean z=false;
		ObjectMap.Keys<MapCell> key = BallTopList.keys();
		while (key.hasNext) {
			MapCell mcCell = key.next();
			Body body = BallTopList.get(mcCell);
			BallData bData = (BallData) body.getUserData();
			if (bData.special == special_ice) {
				z=true;
				break;
			}
		}
		return z;
	}
	
	public boolean isMisteExist(){
		boolean z=false;
		ObjectMap.Keys<MapCell> key = BallTopList.keys();
		while (key.hasNext) {
			MapCell mcCell = key.next();
			Body body = BallTopList.get(mcCell);
			BallData bData = (BallData) body.getUserData();
			if(bData.special == special_miwu){
				z=true;
				break;
			}
				
		}
		return z;
	}

	//////////////////////////////
	public class Fur{
		/**
		 * The fur's body is a static circle of radius ballR/3 holding the slot index as user data,
		 * created inactive at the top. GameWorld._update turns it on when the state leaves
		 * furtype_start, and the drum code moves it while shaking.
		 */
		Body body;
		int drumOffsetX;
		int drumOffsetY;
		/**
		 * Colour codes. imgid gives each colour's first atlas image in bin 7; the second image is
		 * the next index.
		 */
		static final int color_bule = 0;
		static final int color_yellow = 1;
		static final int color_green = 2;
		private int[] imgid ={2,0,4};
		int toColor = 0;
		int blockCount = 0;
		
		int id = 0;
		int color = 0;
		/**
		 * Lifecycle: start, then fall once activated, then stand at furY. clearUp goes to up and
		 * then clear, where the body is destroyed and _update empties the slot. changeColor goes
		 * up, swaps the colour and falls again.
		 */
		int state = 0;
		final int furtype_start = 0;
		final int furtype_fall = 1;
		final int furtype_stand = 2;
		final int furtype_up = 3;
		final int furtype_clear = 4;
		final int furtype_changecolorup = 5;
		
		/**
		 * 0.4 units per update, whether falling or rising.
		 */
		float fallSpeed = 10/world_scale;
		float x;
		float y;
		Rectangle rect;
		
		
		private SpineElement furYellow;
		public void setPosition(float x,float y)
		{
			rect.setPosition(x, y);
		}
		/**
		 * x is the slot's pixel anchor in world units, and y starts at the screen top. Example:
		 * slot 0, furX 140, gives x 5.6 and a body at 5.6 - 77/25 = 2.52, the same world x at
		 * which falling balls are drawn at 140 pixels.
		 */
		public Fur(int index)
		{
			this.id = index ;
			this.x = furX[index]/world_scale;
			this.y = 480;
			
			init();
			rect = new Rectangle( furX[index]-17,furY[index]-17,34,34);
		}
		public void initSpine()
		{
			TextureAtlas textureAtlas = new TextureAtlas();
			textureAtlas.addRegion("25-1", BinManager.getBin(7).loadRawTemp(imgid[color]).region);
			textureAtlas.addRegion("25-2", BinManager.getBin(7).loadRawTemp(imgid[color]+1).region);
			furYellow = SpineElement.loadElement("furhuang", textureAtlas);
			furYellow.setAnimation("stand", false);
		}
		/**
		 * The body starts inactive, so falling balls pass through until the fur is released.
		 */
		void init()
		{
			BodyDef bDef = new BodyDef();
			bDef.position.set(x -drawOffsetx/world_scale , y);
			bDef.type = BodyDef.BodyType.StaticBody;//初始化为未激活，之后激活
			CircleShape shape = new CircleShape();
			shape.setRadius(ballR/3);
			FixtureDef fixtureDef = new FixtureDef();
			fixtureDef.shape = shape;
			fixtureDef.restitution = 0.8f;
			fixtureDef.friction = 0.1f;
			fixtureDef.density = 30;
			fixtureDef.filter.categoryBits = CATEGORYBITS_FUR;
			fixtureDef.filter.maskBits = MASKBITS_FUR;
			body = world.createBody(bDef);
			body.setUserData(id);
			body.createFixture(fixtureDef);
			body.setActive(false);
			initSpine();
		}
		/**
		 * Counts hits; after more than 10, a green fur turns blue and its Spine is rebuilt with
		 * the blue images. Every hit plays the hit animation and the sound for the fur's colour.
		 */
		void changeAction(){
			blockCount++;
			if(blockCount>10 && color==color_green){
				color = color_bule;
				blockCount=0;
				initSpine();
			}
			furYellow.setAnimation("animation", false);
			Res.playSound(color==color_bule?4:(color==color_yellow?5:6));
		}
		
		/**
		 * Sets the target colour and starts the rise; the colour changes only when the fur reaches
		 * the top. Turning yellow or green shows that colour's guide the first time.
		 */
		void changeColor(int c)
		{
			toColor = c;
			state = furtype_changecolorup;
			blockCount =0;
			if(toColor==Fur.color_yellow&&D.bFirstFur[1]){
				D.bFirstFur[1] = false;
				Guide.setShow(1, rect);
			}else if(toColor==Fur.color_green&&D.bFirstFur[2]){
				D.bFirstFur[2] = false;
				Guide.setShow(2, rect);
			}
		}
		/**
		 * Falling stops once the distance down from 480 reaches furY/25. Example: furY 320 is 12.8
		 * units, reached after about 32 steps of 0.4, and y is then set to 467.2. Rising ends at
		 * height 480.
		 */
		public void update()
		{
			switch (state) {
			case furtype_start:

				break;
			case furtype_fall:
				y-=fallSpeed;
				if(480-y>=furY[id]/world_scale){
					y = 480-furY[id]/world_scale;
					state = furtype_stand;
				}
				body.setTransform(x - drawOffsetx/world_scale  , y, 0);//修正
				break;
			case furtype_stand:
				break;
			case furtype_up://fur飞走
				y+=fallSpeed;
				if(480-y<=0){
					y = 480-furY[id]/world_scale;
					state = furtype_clear;
					if (body != null) {
						world.destroyBody(body);
					}
					body = null;
				}else{
					if (body != null) {
						body.setTransform(x - drawOffsetx/world_scale  , y, 0);
					}
				}
				break;
			case furtype_changecolorup:
				y+=fallSpeed;
				if(480-y<=0){
					y = 480-furY[id]/world_scale;
					state = furtype_fall;
					color = toColor;
					initSpine();//改变颜色
				}
			default:
				break;
			}
			// The hit animation returns to standing once it completes.
			furYellow.update();
			if(furYellow.getAnimation().getName().endsWith("animation")){
				if(furYellow.isComplete())
					furYellow.setAnimation("stand", false);
			}
		}
		
		void clearUp()
		{
			state = furtype_up;
		}
		/**
		 * Destroys the body at once; _update frees the slot on its next pass.
		 */
		void clearNow()
		{
			state = furtype_clear;
			world.destroyBody(body);
		}
		
		/**
		 * Draws at the fur's pixel position plus the drum shake, and only while the body exists.
		 */
		public void paint()
		{
			if(state == furtype_clear )
				return;
			if (body != null) {
			furYellow.paintNoUpdate(GCanvas.g,(int)(x*world_scale) + drumOffsetX,
												(int)((480-y)*world_scale) + drumOffsetY);
			if((drumOffsetX!=0||drumOffsetY!=0) && furYellow.getAnimation().getName().endsWith("stand"))
			{
				Image _img = Res.getBin(7).loadRawTemp(imgid[color]+1);
				GCanvas.g.drawImage(_img,(int)(x*world_scale)+drumOffsetX ,
						(int)((480-y)*world_scale)+drumOffsetY, 1.1f,3);
			}
			}
		}
	}


	
	/**
	 * 毒液
	 */
	class Venom{
		/**
		 * Pixels per second. Each update moves the box by 340 / fps pixels down the screen, about
		 * 5.7 at 60 fps, and the venom is spent once it passes pixel 480.
		 */
		final float venomspeed = 340;
		boolean bclear = false;
		Rectangle rect;
		public Venom(float x, float y) {
			rect = new Rectangle(x-19, y-19, 38, 38);
		}
		
		public void update(){//动画
			float s = venomspeed/Gdx.graphics.getFramesPerSecond();
			rect.y += s;
			if(rect.y>480){
				bclear = true;
			}
		}
		
		public void draw(){//动画
			Image img = BinManager.getBin(0).loadRawTemp(28);
			GCanvas.g.drawImage(img, rect.x+ballR/2, rect.y+ballR/2, 3);
		}
	}
	class Painter{
		public void drawBall(int type)
		{
			
		}
	}
	
	/**
	 * 根据最低的球移动整个球阵及顶部
	 */
	class Mover
	{
		/**
		 * Board slider. _paint reports each board ball's height through setMoveBall, and update
		 * then moves every board ball and the ceiling by mspeed per tick until time runs out or
		 * the board top would pass 480.
		 */
		private boolean bmove = false;
		/**
		 * Keeps the lowest ball between upY and downY pixels from the top: about 19 + 197.5 - 5 ≈
		 * 211.5 and 211.5 + 32.9 - 5 ≈ 239.4.
		 */
		private final float upY = ballR*world_scale/2 + 6*lineH*world_scale - 5;
		private final float downY = upY + 1*lineH*world_scale - 5;
		/**
		 * Lowest board ball height seen since the last update, or -1 when there is none.
		 */
		private float ball_move_y = -1;
		private final float defaultSpeed = 10;
		private final int defaultTime = 20;
		private float mspeed = 0;
		private int time = 0;
		private float d = 0;
		private int type = 0;
		long ttime = System.currentTimeMillis();
		
		private void setMoveBall(float value)
		{
			if(!bmove)
			{
				if(ball_move_y<0)
					ball_move_y = value;
				else if(ball_move_y>value)
					ball_move_y = value;
			}
		}
		
		/**
		 * Type 0 spreads the distance d over 20 ticks, and a distance of 1 unit or less moves in a
		 * single tick. Type 1 moves 10 units per tick.
		 */
		private void startMove(int type)
		{
			if(Math.abs(d)<=1)
			{
				time = 1;
				mspeed = d;
			}
			else if(type==0)
			{
				time = defaultTime;
				mspeed = d/time;
			}
			if(type==1)
			{
				mspeed = defaultSpeed;
				time = (int) (d/mspeed);
			}
			bmove = true;
		}
		
		private void end()
		{
			bmove = false;
			ball_move_y = -1;
		}
		
		/**
		 * With no move running, a lowest ball closer to the top than upY starts a move down, and
		 * one deeper than downY starts a move up. Example: a lowest ball at y 475 is 5 units down;
		 * upY is 8.46 units, so d = 3.46, moved as 20 steps of 0.173.
		 */
		private void update()
		{
			if(bmove)
			{
				boolean end = false;
				// Clamp: the final step stops the board top exactly at 480.
				if(mapStarty-mspeed<480)
				{
					mspeed = mapStarty-480;
					end = true;
				}
				ObjectMap.Keys<MapCell> key = BallTopList.keys();
				while(key.hasNext())
				{
					Body body = BallTopList.get(key.next());
					move(body);
				}
				move(Ceiling);
				mapStarty = mapStarty - mspeed;
				time--;
				if(time!=0 && !end)
					return;
				end();
				return;
			}
			if(ball_move_y!=-1)
			{
				if(480-ball_move_y<upY/world_scale)
				{
					d = upY/world_scale-(480-ball_move_y);
					bmove = true;
					startMove(0);
				}
				else if(480-ball_move_y>downY/world_scale)
				{
					d = downY/world_scale-(480-ball_move_y);
					bmove = true;
					startMove(0);
				}
				if(mapStarty-mspeed<480)
				{
					mspeed = mapStarty-480;
					end();
				}
			}
			ball_move_y = -1;
		}
		
		/**
		 * Shifts the body down by mspeed, keeping its x and resetting its angle. The ceiling's
		 * type is switched to dynamic and back around each move.
		 */
		private void move(Body body)
		{
			Ceiling.setType(BodyDef.BodyType.DynamicBody);
			body.setTransform(body.getPosition().x, body.getPosition().y-mspeed, 0);
			Ceiling.setType(BodyDef.BodyType.StaticBody);
		}
	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////
	public boolean isUsingCover()
	{
		return bucketCoverl != null 
				&& bucketCoverr != null
				&& (bucketCoverl.isActive() || bucketCoverr.isActive() );
	}

 
	private void drawComboAndAdd()
	{
		
		drawAddBullet(GCanvas.g);
		drawCombo(GCanvas.g);
	}
	//////////////////////////////////
	public boolean bBlessed =false;
	//////////////////////////////////
	private int addedBullet=0;
	private int showedNum=0;
	private float bnScale = 1;
	/**
	 * Banner x in pixels: -400 is off the left edge, 400 is the centre and 1200 is off the right
	 * edge.
	 */
	private float clearX = 1200;//mid 400
	private Vector<Vector2> bulletsPoint = new Vector<Vector2>();
	private Vector<Image> addedBallsImg = new Vector<Image>();
	private boolean bStartAddNum=false;
	private boolean bShowClear=false;
	private float numScale = 1;
	private float prizeScale = 1;
	private final int endRadius = 10;
	/**
	 * A grant of exactly 10 is treated as a cleared board: the combo resets, the clear banner
	 * slides in from -400, and the shots fly in as bonus balls. Other amounts are added with no
	 * banner.
	 */
	private void addBullet(int _num)
	{
		if(_num==10)
		{
			bShowClear = true;
			comboCnt = 0;
			clearX = -400;
			addedBullet += _num;
			showedNum = _num;
		}else
			bShowClear=false;
		bulletNum += _num;
	}
	
	/**
	 * The banner slides right at 5000 pixels per second, holds at 400 while bonus balls remain,
	 * then leaves for 1200. Each bonus ball starts at (350, 160) and moves down at 2500 px/s and
	 * right at 5/22 of that. Since y only grows, a ball moves only when it is last in the list, so
	 * the balls fly one at a time. Reaching y 380 removes a ball and lowers addedBullet.
	 */
	private void drawAddBullet(Graphics g)
	{
		if(addedBullet>0)
		{
			while(addedBallsImg.size()<addedBullet)
			{
				addedBallsImg.add(Res.getBin(0).loadRawTemp(MathUtils.random(7)));			
			}
		}
		Image _num = Res.getBin(15).loadRawTemp(11);
		Image _clear = Res.getBin(8).loadRawTemp(2);
		Image _clearTitle = Res.getBin(8).loadRawTemp(   bShowClear?1:8);
		Image _titleBg = Res.getBin(4).loadRawTemp(13);
		final double animTime = 1.0;
		if(btmImg==null){
			if(addedBallsImg.size()>0){
				btmImg = addedBallsImg.get(0);
			}else{
				btmImg = Res.getBin(0).loadRawTemp(MathUtils.random(7));
			}
		}
		if(!bShowDrum){
			g.drawImage(_clear, clearX, 160, 3);
			g.drawImage(_titleBg, clearX, 110, 3);
			g.drawImage(_clearTitle, clearX, 95, 3);
			g.drawImage(btmImg, clearX-50, 160, 3);
			GCanvas.g.drawImageNumber(_num,bShowClear?addedBullet:showedNum ,(int)clearX+30,160,3,true,false,true, 1.0f);
		}
		if(addedBullet>0)
		{
			if(clearX<400)
			{
				double v = 5000*Gdx.graphics.getRawDeltaTime()/animTime;
				clearX += v;
			}
			else
				clearX = 400;
		}
		else
		{
			if(!bStartAddNum)//addnum int onging
			{
				if(clearX<1200)
				{
					double v = 5000*Gdx.graphics.getRawDeltaTime()/animTime;
					clearX += v; 
				}else
					btmImg = null;
			}
		}
		if(addedBullet<=0&&clearX>800){
			bShowClear = false;
			
		}
		if(clearX<400)
			return;
		
		if(addedBullet>0){
		while(bulletsPoint.size()<addedBullet)
		{
			bulletsPoint.add(new Vector2(350, 160));
		}
		float vy = (float) (2500*Gdx.graphics.getRawDeltaTime()/animTime); 
		float vx = 0.22727273f*vy;
		for(int i=0;i<bulletsPoint.size();i++)
		{
			Vector2 p = bulletsPoint.get(i); 
			int imgIndex = i<addedBallsImg.size()?i:0;
			g.drawImage(addedBallsImg.get(imgIndex), p.x, p.y, 3);
			if(bulletsPoint.size()>1&&i<bulletsPoint.size()-1){
				if(bulletsPoint.get(i+1).y>160-vy){
					continue;
				}
			}
			if(p.y<380)
			{
				p.x+=vx;
				p.y+=vy;
			}
			else
			{
				bulletsPoint.remove(i);
				i--;
				bnScale = 0.4f;	
				addedBullet--;
				bStartAddNum = true;
			}
			
		}
		}else{
			bulletsPoint.clear();
		}
		
		if(bStartAddNum)
		{
			double v = 8*Gdx.graphics.getRawDeltaTime()/animTime;
			if(bnScale<5)
				bnScale += v;
			else
			{
				bStartAddNum = false;
			}
		}else
			bnScale = -2;
	}
	
	/**combo*/
	private Particle comboP;
	/**
	 * numScale grows at 7 per second from 0.4 to 3 while the combo images show, chosen by
	 * (comboCnt - 1) % 5. Once it reaches 3 on a multiple of 5, a prize panel replaces them: it
	 * grows by 0.1 per frame to scale 1, shows a particle and displays comboCnt / 5. Example:
	 * combo 7 uses images 4 and 10.
	 */
	private void drawCombo(Graphics g)
	{
		if(comboCnt>0)
		{
			final double animTime = 1.0;
			double v = 7*Gdx.graphics.getRawDeltaTime()/animTime;
			if(numScale<3)
			{
				numScale += v;  
				comboP = null;
				this.prizeScale = 0;
			}
			else if(comboCnt%5==0)
			{
				if(comboP==null){
				comboP = Res.getParticle(12);
				comboP.start();
				}
				g.batch.begin();

				comboP.setPosition(660, 240);
				comboP.draw(g.batch);
				comboP.update(Gdx.graphics.getDeltaTime());
				g.batch.end();
				if(this.prizeScale<2)
					this.prizeScale+=0.1;
				else
					this.prizeScale = 2;
				float f;
				if(this.prizeScale>1)
					f =  this.prizeScale-1;
				else
					f = 0;
				Image _prize = Res.getBin(8).loadRawTemp(8);
	
				g.drawImage(_prize, 660.0, 240.0, f, 10);
					
				Image _num = Res.getBin(15).loadRawTemp(11);
				GCanvas.g.drawImageNumber(_num,comboCnt/5 ,660,240,6,true,false,true, f);
				return;
			}
			int y;
			Image _num;
			if(numScale<1)
			{
				_num = Res.getBin(8).loadRawTemp((comboCnt-1)%5+3);
				y = 240;
			}else if(numScale<1.2)
			{
				_num = Res.getBin(8).loadRawTemp((comboCnt-1)%5+3);
				y = 235;
			}else
			{
				_num = Res.getBin(8).loadRawTemp((comboCnt-1)%5+3);
				y = 240;
			}
			g.drawImage(_num, 660, y, 6);
			

			Image _font = Res.getBin(8).loadRawTemp((comboCnt-1)%5+9);
			g.drawImageNumber(_font, comboCnt, 650, y, 10,numScale>1?1:numScale);
			
		}else{
			numScale = 0.4f;
		}
	}
	
	//////////////////////////////////drum
	private void drawDrum(Graphics g)
	{
		// Ten or more falling balls bring out the drums and their notice; the drums hide once
		// nothing is falling.
		if(fallArray.size>=10)
		{
			bShowDrum = true;
			bShowDrumNotice = bShowDrum;
		}
		if(fallArray.size==0)
		{
			bShowDrum = false;
			handScale = 1.1f;
		}
		
		drawLeftDrum(g);
		drawRightDrum(g);
		drawHand(g);
		drumScaleCtrl();
		if(bShowDrumNotice){
			if(bShowDrum)
			{
				if(drumNoticeX<400){
					if(drumNoticeX<-350)
					{
						bShowHand = true;
					}
					double v = 5000*Gdx.graphics.getRawDeltaTime()/1.0;
					drumNoticeX += v;
				}else
					drumNoticeX = 400;
			}else{
				if(drumNoticeX<1200){
					double v = 5000*Gdx.graphics.getRawDeltaTime()/1.0;
					drumNoticeX += v;
				}else{
					drumNoticeX = -400;
					bShowDrumNotice = false;
				}
			}
			if(bShowHand){
				Image _drumbg = Res.getBin(8).loadRawTemp(16);
				Image _drumcloud = Res.getBin(8).loadRawTemp(17);
				Image _drum = Res.getBin(8).loadRawTemp(15);
				g.drawImage(_drumbg, drumNoticeX, 160, 3);
				g.drawImage(_drumcloud, drumNoticeX, 160, 3);
				g.drawImage(_drum, drumNoticeX, 160, 3);
				
			}
		}
	}
	private boolean showlastBall=false;
	private boolean lastBallHaveshow = false;//just once per gamegoing start
	private long lastBallCount=0;
	/**
	 * Shows once per game, and not while the drum notice is using the shared drumNoticeX.
	 */
	private void setShowLast(){
		if(!bShowDrumNotice&&!showlastBall&&!lastBallHaveshow){
			showlastBall = true;
			lastBallCount=0;
			drumNoticeX = -400;
			lastBallHaveshow = true;
		}
	}
	/**
	 * At one shot left, the panel slides to 400, holds for 1000 ms, then slides off and stops at
	 * 1200. It shares drumNoticeX with the drum notice.
	 */
	private void drawLastBall(Graphics g)
	{
		if(bulletNum==1)
		{
			setShowLast();
		}
		if(showlastBall)
		{

			double v = 5000*Gdx.graphics.getRawDeltaTime()/1.0;
			if(drumNoticeX<400){
				if(drumNoticeX<-350)
				{
					bShowHand = true;  
				}
				drumNoticeX += v;
				lastBallCount=System.currentTimeMillis();
			}
			else{
				if((System.currentTimeMillis()-lastBallCount) < 1000)
					drumNoticeX = 400;
				else{
					drumNoticeX += v;
					if(drumNoticeX>=1200)
						showlastBall=false;
				}
			}
			Image _drumbg = Res.getBin(8).loadRawTemp(16);
			Image _drumcloud = Res.getBin(8).loadRawTemp(17);
			Image _drum = Res.getBin(8).loadRawTemp(18);
			g.drawImage(_drumbg, drumNoticeX, 160, 3);
			g.drawImage(_drumcloud, drumNoticeX, 160, 3);
			g.drawImage(_drum, drumNoticeX, 160, 3);
		}
	}
	private float handScale1 = 1;
	private float handScale=1.1f;
	private float handScaleV=0.1f; 
	/**
	 * Pulses the scale between about 0.5 and 1 at 5 per second. The right hand uses 1.5 - scale,
	 * so the two hands pulse in opposite phase.
	 */
	private void drawHand(Graphics g)
	{
		if(bShowDrum&&bShowHand){
			if(handScale>1){
				handScaleV=-(float) (5*Gdx.graphics.getRawDeltaTime()/1.0);
			}
			if(handScale<0.5){
				handScaleV=(float) (5*Gdx.graphics.getRawDeltaTime()/1.0); 
			}
			handScale += handScaleV;		
		Image _hand = Res.getBin(15).loadRawTemp(7);
		g.drawImage(_hand, drumX1+20, drumY+20, handScale, 3 , 0);
		g.drawImage(_hand, drumX2-20, drumY+20, 1.5f-handScale, 3 , 2);
		}
	}
 
	/**
	 * Pixel shake of each drum, recomputed each frame from its radius and angle.
	 */
	private int drumOffsetLX=0,drumOffsetLY=0;//physics offset
	private float radiusL,angleL,rvL;
	private int drumOffsetRX=0,drumOffsetRY=0;//physics offset
	private float radiusR,angleR,rvR;
	private int drumX1,drumY;
	private int drumX2;
	private int drumNoticeX = -400;
	private int drumShowStep=0;
	private float drumScale = 0;
	/**
	 * Showing: the scale bounces from 0 to 1.2 at 12/s, down to 0.8 at 9/s, up to 1.1 at 6/s, then
	 * settles at 1. Hiding: it shrinks at 6/s and replays the drum particle unless the clear
	 * banner is up. The particle is drawn at both drums until it completes.
	 */
	private void drumScaleCtrl()
	{
		double v = 3*Gdx.graphics.getRawDeltaTime()/1.0;
		if(bShowDrum)
		{
			switch (drumShowStep) {
			case 0:
				if(drumP==null)
				{
					drumP = Res.getParticle(5);
					drumP.allowCompletion();
					drumP.start();
				}
				if(drumScale<1.2)
					drumScale += v*4;
				else
					drumShowStep++;
				break;
			case 1:
				if(drumScale>0.8)
					drumScale -= v*3;
				else
					drumShowStep++;
				break;
			case 2:
				if(drumScale<1.1)
					drumScale += v*2;
				else
					drumShowStep++;
				break;
			case 3:
				if(drumScale>1)
					drumScale -= v;
				else
				{
					drumScale = 1;
				}
			default:
				break;
			}

		}else{
			if(drumScale>0)
			{
				if(!bShowClear)
				{
					if(drumP==null)
					{
						drumP = Res.reGetParticle(5);
						drumP.allowCompletion();
						drumP.start();
					}
				}
				drumScale -= 2*v;
			}
			drumShowStep = 0;
		}
		
		if(drumP!=null)
		{
			GCanvas.g.batch.begin();
			drumP.setPosition(drumX1, Graphics.getY(drumY));
			drumP.draw(GCanvas.g.batch);
			drumP.setPosition(drumX2, Graphics.getY(drumY));
			drumP.draw(GCanvas.g.batch);

			drumP.update(Gdx.graphics.getDeltaTime());
			GCanvas.g.batch.end();
			if(drumP.isComplete())
			{
				drumP = null;
			}
		}
		
	}
	
	private boolean bLeftDrum =false;
	private boolean bRightDrum =false;
	private boolean bShowDrum=false;
	private boolean bShowDrumNotice=false;
	private boolean bShowHand=false;
	/**
	 * Phase offset per fur slot, so the furs near one drum shake out of step.
	 */
	private float []furAngleLid = {
			1f, 3f, 5f, 2f, 4f,
			2.5f, 3.7f, 1.6f, 0.8f, 1f
	};
	/**
	 * A tap grows the shake radius by 0.5 per frame up to 10.5, then shrinks it by 0.5 per frame;
	 * below 0 everything resets and the fur bodies return to their anchors. While shaking, the
	 * angle advances 30 radians per second, and the furs in slots 0–4 move by radius × sin/cos of
	 * the angle plus their phase, in pixels converted to units.
	 */
	private void drawLeftDrum(Graphics g)
	{
		if(bLeftDrum)
		{
			bLeftDrum = false;
			rvL = 0.5f;
			
		}
		if(radiusL>10)
		{
			rvL = -0.5f;
		}
		if(rvL!=0)
		{
			radiusL += rvL;
		}
		if(radiusL<0)
		{
			radiusL = 0;
			rvL = 0;
			drumOffsetLX = 0;
			drumOffsetLY = 0;
			angleL = 0;
			if(furArray!=null)
			for(int i=0;i<furArray.size;i++){
				Fur _fur = furArray.get(i);
				if(_fur!=null&&_fur.body!=null){
							_fur.body.setTransform(_fur.x-drawOffsetx/world_scale,
									_fur.y, 
									0);
							
						_fur.drumOffsetX = 0;
						_fur.drumOffsetY = 0;
				}
			}
		}
		if(radiusL>0)
		{

			double v = 30*Gdx.graphics.getRawDeltaTime()/1.0;
			angleL+=v;
			drumOffsetLX = (int) (Math.sin(angleL)*radiusL);
			drumOffsetLY = (int) (Math.cos(angleL)*radiusL);
			if(furArray!=null)
			{
				int n= furArray.size;
				//左半边的毛
				for(int i=0;i<n/2;i++){
					Fur _fur = furArray.get(i);
					int _offX;
					int _offY;
					if(_fur!=null&&_fur.body!=null){
						_offX = (int) (Math.sin(angleL+furAngleLid[i])*radiusL);
						_offY = (int) (Math.cos(angleL+furAngleLid[i])*radiusL);
						float _fx = _fur.x+_offX/world_scale-drawOffsetx/world_scale;//修正
						float _fy = _fur.y-_offY/world_scale;
						_fur.body.setTransform(_fx, 
								_fy, 
								0);
						_fur.drumOffsetX = _offX;
						_fur.drumOffsetY = _offY;
					}
				}
					
			}
		}
		if(drumScale>0)
		{
			drumX1=drumOffsetLX+50;
			drumY=drumOffsetLY+160;
			Image _drum = Res.getBin(8).loadRawTemp(14);
			g.drawImage(_drum, drumX1, drumY, drumScale, 3);
		}
	}

	/**
	 * Mirror of drawLeftDrum for slots 5–9 and the drum at x 750. Both drums write drumY, and the
	 * right one writes it last.
	 */
	private void drawRightDrum(Graphics g)
	{
		if( bRightDrum)
		{
			bRightDrum = false;
			rvR = 0.5f;
		}
		if(radiusR>10)
		{
			rvR = -0.5f;
		}
		if(rvR!=0)
		{
			radiusR += rvR;
		}
		if(radiusR<0)
		{
			radiusR = 0;
			rvR = 0;
			drumOffsetRX = 0;
			drumOffsetRY = 0;
			angleR = 0;
			if(furArray!=null)
			for(int i=0;i<furArray.size;i++){
				Fur _fur = furArray.get(i);
				if(_fur!=null&&_fur.body!=null)
				{
					_fur.body.setTransform(_fur.x-drawOffsetx/world_scale, _fur.y, 0);
					
						_fur.drumOffsetX = 0;
						_fur.drumOffsetY = 0;
				}
			}
		}
		if(radiusR>0)
		{
			double v = 30*Gdx.graphics.getRawDeltaTime()/1.0;
			angleR+=v;
			drumOffsetRX = (int) (Math.sin(angleR)*radiusR);
			drumOffsetRY = (int) (Math.cos(angleR)*radiusR);
			if(furArray!=null)
			{
				int n= furArray.size;
				for(int i=n/2;i<n;i++){
					Fur _fur = furArray.get(i);
					int _offX;
					int _offY;
					if(_fur!=null&&_fur.body!=null){
						_offX = (int) (Math.sin(angleR+furAngleLid[i])*radiusR);
						_offY = (int) (Math.cos(angleR+furAngleLid[i])*radiusR);
						float _fx = _fur.x+_offX/world_scale-drawOffsetx/world_scale;//修正
						float _fy = _fur.y-_offY/world_scale;
						_fur.body.setTransform(_fx, 
								_fy, 
								0);
						_fur.drumOffsetX = _offX;
						_fur.drumOffsetY = _offY;
					}
				}
				
			}
		}
		if(drumScale>0)
		{
			drumX2=drumOffsetRX+750;
			drumY=drumOffsetRY+160;
			Image _drum = Res.getBin(8).loadRawTemp(14);
			g.drawImage(_drum, drumX2, drumY, drumScale, 3);
		}
	}
	private Particle drumP;
	/**
	 * Hit boxes extend 50 pixels each way around each drum. Any touch in the drums' height band
	 * returns true, even between the drums, and every touch hides the hand.
	 */
	public boolean drumTouchDown(int _x,int _y)
	{
		bShowHand = false;
		if(bShowDrum)
		{
			if(_y>drumY-50 && _y <drumY+50)
			{
				if(_x> drumX1 - 50 && _x <drumX1 + 50)
				{
					Res.playSound(Res.SID_drum);
					bLeftDrum = true;
				}else if(_x> drumX2 - 50 && _x <drumX2 + 50)
				{
					Res.playSound(Res.SID_drum);
					bRightDrum = true;
				}
				return true;
			}
		}
		return false;
	}
	/**
	 * True only for a touch inside one of the two drum boxes while the drums are showing.
	 */
	public boolean drumTouchUp(int _x,int _y)
	{

		if(bShowDrum)
		{
			if(_y>drumY-50 && _y <drumY+50)
			{
				if(_x> drumX1 - 50 && _x <drumX1 + 50)
				{
					return true;
				}else if(_x> drumX2 - 50 && _x <drumX2 + 50)
				{
					return true;
				}
			}
		}
		return false;
	}
	private Image btmImg;
	
	//specialintro
	private int specialType = -1;
	/**
	 * Restarts the intro panel off screen at x -400 and height 200, with both wait counters at 0.
	 */
	private void setShowSpecialIntro(int _type){

		specialType = _type;
		siX = -400;
		siY = 200;
		specialIntroWaitCnt = 0;
		unReachableTimeCnt = 0;

	}
	public boolean isShowSpecialIntro(){
		return specialType>=0;
	}
	
	/**
	 * Taps count only after the panel has been active for 60 frames. The first counted tap opens
	 * the matching prop tip and hides the panel.
	 */
	public void specialIntroTouch()
	{
		if(unReachableTimeCnt>=60){
			checkPropIntro(specialType);
			specialType = -1;
		}
	}
	
	private int siX=1200;
	private int siY=140;
	private void showSpecialIntro(Graphics g)
	{
		// The panel waits 30 frames (specialIntroWaitCnt), and only moves while no clear banner is
		// showing.
		if(!bShowClear&&specialIntroWaitCnt>=30){//30 delay 
		// With no intro, the panel slides off to 1200. With one, it slides in to 400 at 5000 px/s
		// and counts frames for specialIntroTouch.
		if(specialType<0){
			if(siX<1200)
			{
				double v = 5000*Gdx.graphics.getRawDeltaTime()/1.0;
				siX += v;
			}
		}else{
			unReachableTimeCnt++;
			if(siX<400){
				double v = 5000*Gdx.graphics.getRawDeltaTime()/1.0;
				siX += v;
				handScale=0.2f;
			}else
				siX = 400;
		}
		Image _bar = Res.getBin(10).loadRawTemp(10);
		g.drawImage(_bar, siX, siY, 3);
		
		//function demo
		if(specialType !=type_js && specialType !=type_zz)
			drawBallSpecial3(specialType, siX-145, siY+60);
		else
			drawBall(specialType, siX-145, siY+60,2.3f);
		//intro
		Image _figure = Res.getBin(10).loadRawTemp(9);
		g.drawImage(_figure, siX-200, siY, 3);
		// Text image by intro kind: ice 0, venom 1, mist 2, key 3, js 4, zz 5; any other kind uses
		// 0.
		int _id = 0;
		switch (specialType) {
		case special_ice:
			_id = 0;
			break;
		case special_venom:
			_id = 1;
			break;
		case special_miwu:
			_id = 2;
			break;
		case special_key:
			_id = 3;
			break;
		case type_js:
			_id = 4;
			break;
		case type_zz:
			 _id = 5;
			break;
		default:
			break;
		}
		Image _intro = Res.getBin(10).loadRawTemp(_id);//some txt intro
		g.drawImage(_intro, siX+100, siY, 3);
		
		// At rest, the hand pulses between 0.7 and 1 by 0.02 per frame; handScaleV is shared with
		// drawHand.
		if(siX==400){
			if(handScale1>=1){
				handScaleV=-0.02f;
			}
			if(handScale1<0.7){
				handScaleV=0.02f;
			}
			handScale1 += handScaleV;
			System.out.println("handScale="+handScale);
			Image _hand = Res.getBin(15).loadRawTemp(7);
			g.drawImage(_hand, 400.0, 260.0, handScale1, 20);
		}
		}else{
			specialIntroWaitCnt++;
		}
	}
	/**
	 * Runs on every miss while the rainbow tip is pending. At 5 misses, unless the Upper view is
	 * showing, it opens the rainbow tip, calls D.setPropNum(7, 1) and clears the flag, so this
	 * happens once.
	 */
	private void checkRainBowIntro()
	{
		if (D.bPropIntro[1]) {
			missCnt++;
			if(missCnt>=5){
				if(!Upper.isShow()){
					Tip.setShow(Tip.TIP_rainBow);
					GameMainView.bOpenBtn = true;
					D.setPropNum(7, 1);
					D.bPropIntro[1] = false;
				}
			}
		}
	}
	/**
	 * Opens the cover tip once, calling D.setPropNum(11, 1) and clearing its flag.
	 */
	private void checkCoverIntro()
	{
		if (D.bPropIntro[5]) {
			Tip.setShow(Tip.TIP_cover);
			GameMainView.bOpenBtn = true;
			D.setPropNum(11, 1);
			D.bPropIntro[5] = false;
		}
	}
	/**
	 * Maps the dismissed intro to its prop tip and setPropNum slot: ice 9, mist 10, js 6, zz 8.
	 * Each happens once per D flag; venom and key open no tip.
	 */
	private void checkPropIntro(int _index)
	{
		switch (_index) {
		case special_ice:
			if (D.bPropIntro[3]) {
				Tip.setShow(Tip.TIP_broken);
				GameMainView.bOpenBtn = true;
				D.setPropNum(9, 1);
				D.bPropIntro[3] = false;
			}
			break;
		case special_miwu:
			if (D.bPropIntro[4]) {
				Tip.setShow(Tip.TIP_fan);
				GameMainView.bOpenBtn = true;
				D.setPropNum(10, 1);
				D.bPropIntro[4] = false;
			}
			break;
		case type_js:
			if (D.bPropIntro[0]) {
				Tip.setShow(Tip.TIP_bomb);
				GameMainView.bOpenBtn = true;
				D.setPropNum(6, 1);
				D.bPropIntro[0] = false;
			}
			break;
		case type_zz:
			if (D.bPropIntro[2]) {
				Tip.setShow(Tip.TIP_cursed);
				GameMainView.bOpenBtn = true;
				D.setPropNum(8, 1);
				D.bPropIntro[2] = false;
			}
			break;

		default:
			break;
		}
	}
}
