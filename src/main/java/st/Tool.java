/*
 * Static drawing helpers for a GCanvas-based screen. They cover a scaled tip background, a queue
 * of floating text, image and number tips, a dimmed overlay with a framed cut-out, cubic Bezier
 * curves (drawn directly, stamped by forward differencing, or sampled around a polygon), a paired
 * exchange sort, additive image blending and intro-bar layout. The floating tips live in six
 * parallel static lists: setTS appends to them, drawTS advances and prunes them on each call, and
 * cleanTs discards them. setShowIntro computes the intro bar geometry into static fields and
 * raises a flag that isShowIntro reports and setHideIntro clears.
 */
package st;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Image;
import com.dralatec.ui.tools.NinePic;

import java.util.ArrayList;
import java.util.Vector;

public class Tool {
	private static boolean bShow ;
	private static int introAlpha;
	/**
	 * Tip anchor, bar position, bar width and text start; setShowIntro is the only method here
	 * that writes them.
	 */
	private static int tipX, tipY, barX, barY ,barLength , strX;
	
	private static NinePic nPic;
	
	public static void drawTip(int x , int y , int width , int height, float alpha){
		BinManager.getBin(15).loadRawTemp(17);
		
		// Taking the larger of the two ratios makes the scaled image cover the whole box; an image
		// of 200 by 100 for a 300 by 300 box gives max(1.5, 3) = 3.
		float scale = Math.max((float)width/BinManager.getBin(15).imgImageTemp.getW(), (float)height/BinManager.getBin(15).imgImageTemp.getH());
		int imgX = (int) (x - (width-width*scale)/2.0f), imgY = (int) (y - (height-height*scale)/2.0f);
		// the tip background is always drawn centred on the screen
		GCanvas.g.drawImage(BinManager.getBin(15).imgImageTemp, 400f, 240f, scale, 3, 0);
	}

	
	/**
	 * Six parallel lists in which index i of each describes one tip, so every add and remove must
	 * touch all six to keep them aligned. tStrings is non-null for text tips and tsImg for image
	 * tips. A non-null tsNum marks an image tip that also shows a number, and tsCount counts how
	 * many times the tip has been drawn.
	 */
	private static ArrayList<String> tStrings;
	private static ArrayList<Vector2> tsPoints;
	private static ArrayList<Integer> tsCount;
	private static ArrayList<Image> tsImg;
	private static ArrayList<Integer> tsNum;
	private static ArrayList<Integer> tsColor;
	
	/**
	 * Queues a text tip in colour 0 at (x, y); whichever setTS overload runs first creates all six
	 * lists.
	 */
	public static void setTS(String s, int x, int y) {
		if(tStrings == null)
		{
			tStrings = new ArrayList<String>();
			tsPoints = new ArrayList<Vector2>();
			tsCount = new ArrayList<Integer>();
			tsImg = new ArrayList<Image>();
			tsNum = new ArrayList<Integer>();
			tsColor = new ArrayList<Integer>();
		}
		tStrings.add(s);
		tsNum.add(null);
		tsPoints.add(new Vector2(x, y));
		tsCount.add(0);
		tsImg.add(null);
		tsColor.add(0);
	}
	/**
	 * Queues an image-only tip; because tsNum stays null, drawTS draws it over a stretched
	 * background.
	 */
	public static void setTS(Image img, int x, int y) {
		if(tStrings == null)
		{
			tStrings = new ArrayList<String>();
			tsPoints = new ArrayList<Vector2>();
			tsCount = new ArrayList<Integer>();
			tsImg = new ArrayList<Image>();
			tsNum = new ArrayList<Integer>();
			tsColor = new ArrayList<Integer>();
		}
		tStrings.add(null);
		tsNum.add(null);
		tsPoints.add(new Vector2(x, y));
		tsCount.add(0);
		tsImg.add(img);
		tsColor.add(0);
	}
	/**
	 * Queues an image tip with the number s beside it; the non-null tsNum makes drawTS skip the
	 * background and draw digits instead.
	 */
	public static void setTS(int s,Image img, int x, int y) {
		if(tStrings == null)
		{
			tStrings = new ArrayList<String>();
			tsPoints = new ArrayList<Vector2>();
			tsCount = new ArrayList<Integer>();
			tsImg = new ArrayList<Image>();
			tsNum = new ArrayList<Integer>();
			tsColor = new ArrayList<Integer>();
		}
		tStrings.add(null);
		tsNum.add(s);
		tsPoints.add(new Vector2(x, y));
		tsCount.add(0);
		tsImg.add(img);
		tsColor.add(0);
	}
	public static void setTS(String s, int x, int y, int color) {
		if(tStrings == null)
		{
			tStrings = new ArrayList<String>();
			tsPoints = new ArrayList<Vector2>();
			tsCount = new ArrayList<Integer>();
			tsImg = new ArrayList<Image>();
			tsNum = new ArrayList<Integer>();
			tsColor = new ArrayList<Integer>();
		}
		tStrings.add(s);
		tsNum.add(null);
		tsPoints.add(new Vector2(x, y));
		tsCount.add(0);
		tsImg.add(null);
		tsColor.add(color);
	}
	public static void setTS(int s, Image img, int x, int y, int color) {
		if(tStrings == null)
		{
			tStrings = new ArrayList<String>();
			tsPoints = new ArrayList<Vector2>();
			tsCount = new ArrayList<Integer>();
			tsImg = new ArrayList<Image>();
			tsNum = new ArrayList<Integer>();
			tsColor = new ArrayList<Integer>();
		}
		tStrings.add(null);
		tsNum.add(s);
		tsPoints.add(new Vector2(x, y));
		tsCount.add(0);
		tsImg.add(img);
		tsColor.add(color);
	}
	/**
	 * Outlines the rectangle in red, truncating its float coordinates to int.
	 */
	public static void drawRect(Rectangle rect) {
		GCanvas.g.setColor(0xff0000);
		GCanvas.g.drawRect((int)rect.x, (int)rect.y, (int)rect.width, (int)rect.height);
	}
	
	
	/** 绘制字符串提示 */
	public static void drawTS() {
		// Also returns at once after cleanTs, which nulls the lists.
		if(tStrings == null || tStrings.size() == 0)
			return;
		
		GCanvas.g.setFont(Res.getFont(0));
		for (int i = 0; i < tStrings.size(); i++) {
			
			// A tip is drawn while its count is 0 through 100, so it appears on 101 calls and is
			// removed on the 102nd.
			if (tsCount.get(i) <= 100) {
				Vector2 point = tsPoints.get(i);
				if(tsImg.get(i) != null){
					
					if(tsNum.get(i) == null){
						Image bgImage = Res.getBin(15).loadRawTemp(3);
						// The background is stretched to the tip image size plus 80 by 60 and
						// placed 5 units right of the tip.
						GCanvas.g.drawImage(bgImage , point.x+5, point.y,tsImg.get(i).getW()+80,tsImg.get(i).getH()+60,3,0);
						GCanvas.g.drawImage(tsImg.get(i), point.x, point.y, 0.75, 3);
					}else{
						GCanvas.g.drawImage(tsImg.get(i), point.x-15, point.y, 0.75, 3);
						Image digitImage = BinManager.getBin(4).loadRawTemp(6);
						GCanvas.g.drawImageNumber(digitImage, tsNum.get(i), (int) point.x, (int)point.y+1, 6);
					}
				}else{
					GCanvas.g.setColor(tsColor.get(i));
					GCanvas.g.drawString(tStrings.get(i), (int) point.x,
							(int) point.y, 3);
				}

				tsCount.set(i, tsCount.get(i) + 1);
				// y drops by 0.5 on each draw, so over its 101 draws a tip moves 50.5 units.
				tsPoints.get(i).y -= 0.5;
			} else {
				tsCount.remove(i);
				tStrings.remove(i);
				tsPoints.remove(i);
				tsImg.remove(i);
				tsNum.remove(i);
				tsColor.remove(i);
				// Removing an entry shifts later entries down by one, so i is stepped back to
				// visit the entry that now sits at i.
				i--;
			}
		}
	}
	
	/** 清除字符串提示 */
	public static void cleanTs() {
		// Because the lists are nulled rather than cleared, the next setTS builds fresh lists.
		tStrings = null;
		tsPoints = null;
		tsCount = null;
		tsImg = null;
		tsNum = null;
		tsColor = null;
	}
	
	
	/** 绘制镂空区域，外部的尺寸全屏 */
	public static void drawHoleRect(Rectangle big, Rectangle small, int color,
			int alpha) {
		drawHoleRect(big, small, color, alpha, 0xff);
	}
	
	/** 绘制镂空区域，外部的尺寸全屏 */
	public static void drawHoleRect(Rectangle big, Rectangle small,
			int color, int alpha, int smallAlpha) {
		GCanvas.g.setColor(color);
		
		GCanvas.g.setAlpha(alpha);
		Rectangle littleR = new Rectangle();
		// The hole is the small rectangle grown by 12 on every side, which leaves room for the
		// 10-unit frame pieces drawn below.
		littleR.set((int)small.x - 12, (int)small.y - 12, (int)small.width + 24, (int)small.height + 24);
		// Four bands around the hole: top, left, bottom and right. With big at (0,0,800,480) and
		// small at (100,100,50,50), the hole is (88,88,74,74) and the bands are (0,0,800,88),
		// (0,88,88,74), (0,162,800,318) and (162,88,638,74). Positions start at 0 while sizes are
		// measured from big, so big is expected at the origin.
		int[] x = { 0, 0,
				0, (int) (littleR.x + littleR.width) };
		int[] y = { 0, (int) littleR.y, (int) (littleR.y
				+ littleR.height), (int) littleR.y };
		int[] width = { (int) big.width, (int) (littleR.x - big.x),
				(int) big.width,
				(int) (big.x + big.width - littleR.x - littleR.width) };
		int[] height = { (int) (littleR.y - big.y),
				(int) littleR.height,
				(int) (big.y + big.height - littleR.y - littleR.height),
				(int) littleR.height };

		for (int i = 0; i < 4; i++) {
			GCanvas.g.fillRect(x[i], y[i], width[i], height[i]);
		}	
		
		Image cornerImg = Res.getBin(15).loadRawTemp(18);
		// The frame is drawn at 1.4 times the overlay alpha; for alpha 100 that is 140.
		cornerImg.setAlpha((int) (1.4 * alpha));
		// The four 10 by 10 corners of cornerImg go to the hole's corners. The last four calls
		// stretch the image's middle edge strips to the hole's width or height minus 20, so
		// corners and edges meet without overlap.
		GCanvas.g.drawPartImage(cornerImg,(int)littleR.x, (int)littleR.y,0,0,10,10,20 );
		GCanvas.g.drawPartImage(cornerImg,(int)(littleR.x + littleR.width), (int)littleR.y,cornerImg.getW()-10,0,10,10,24 );
		GCanvas.g.drawPartImage(cornerImg,(int)littleR.x, (int)(littleR.y + littleR.height),0,cornerImg.getH()-10,10,10,36 );
		GCanvas.g.drawPartImage(cornerImg,(int)(littleR.x + littleR.width), (int)(littleR.y + littleR.height),cornerImg.getW()-10,cornerImg.getH()-10,10,10,40 );
		GCanvas.g.drawPartImage(cornerImg,10, 0,cornerImg.getW()-20,10,(int)littleR.x+10, (int)littleR.y,littleR.width-20,10,20,0 );
		GCanvas.g.drawPartImage(cornerImg,0, 10,10,cornerImg.getH()-20,(int)littleR.x, (int)littleR.y +10,10,littleR.height-20,20,0 );
		GCanvas.g.drawPartImage(cornerImg,cornerImg.getW()-10, 10,10,cornerImg.getH()-20,(int)(littleR.x + littleR.width), (int)littleR.y + 10,10,littleR.height-20,24,0 );
		GCanvas.g.drawPartImage(cornerImg,10, cornerImg.getH()-10,cornerImg.getW()-20,10,(int)littleR.x+10, (int)(littleR.y + littleR.height),littleR.width-20,10,36,0 );
	}
	
	/**
	 * Steps a cubic Bezier by forward differencing. The first, second and third differences for a
	 * step of 1/segments are set up once, and each iteration only adds them, with no powers per
	 * point. An image is cached at every stepped point, then at the last point again and at the
	 * exact end (x2, y2), giving segments + 2 images. With segments = 1 the first difference works
	 * out to x2 - x1, so the single step lands on the end point.
	 */
	public static void curveCache(float x1, float y1, float cx1, float cy1, float cx2, float cy2, float x2, float y2, int segments, Image img){
		float subdiv_step = 1.0f / segments;
        float subdiv_step2 = subdiv_step * subdiv_step;
        float subdiv_step3 = subdiv_step * subdiv_step * subdiv_step;

        float pre1 = 3.0f * subdiv_step;
        float pre2 = 3.0f * subdiv_step2;
        float pre4 = 6.0f * subdiv_step2;
        float pre5 = 6.0f * subdiv_step3;

        float tmp1x = x1 - cx1 * 2.0f + cx2;
        float tmp1y = y1 - cy1 * 2.0f + cy2;

        float tmp2x = (cx1 - cx2) * 3.0f - x1 + x2;
        float tmp2y = (cy1 - cy2) * 3.0f - y1 + y2;

        float fx = x1;
        float fy = y1;

        float dfx = (cx1 - x1) * pre1 + tmp1x * pre2 + tmp2x * subdiv_step3;
        float dfy = (cy1 - y1) * pre1 + tmp1y * pre2 + tmp2y * subdiv_step3;

        float ddfx = tmp1x * pre4 + tmp2x * pre5;
        float ddfy = tmp1y * pre4 + tmp2y * pre5;

        float dddfx = tmp2x * pre5;
        float dddfy = tmp2y * pre5;

        while (segments-->0) {
           fx += dfx;
           fy += dfy;
           dfx += ddfx;
           dfy += ddfy;
           ddfx += dddfx;
           ddfy += dddfy;
           GCanvas.g.cache.add(img, (int)fx, (int)fy, 3);
        }
        
        // Repeats the last stepped point and then adds the exact end point, which float drift in
        // the differences can leave slightly off.
        GCanvas.g.cache.add(img, (int)fx, (int)fy, 3);
        GCanvas.g.cache.add(img, (int) x2, (int)y2, 3);
	}
	
	/***
	 * 绘制贝塞尔曲线
	 *  
	 * @param vertexs
	 */
	public static void curve(Vector2[] vertexs){
		 // Control points are read in steps of 3, so each curve starts at the previous curve's end
		 // point; n points give (n - 1) / 3 curves, e.g. 7 points give 2.
		 for (int i=0; i < vertexs.length - 3; i = i + 3) {  //一条n阶的曲线，需要n+1个控制点
			 GCanvas.g.setColor(0xff0000);
		 Gdx.gl.glLineWidth(10);
		 GCanvas.g.drawCurve((int)vertexs[i].x, (int)vertexs[i].y, (int)vertexs[i+1].x, (int)vertexs[i+1].y, (int)vertexs[i+2].x, (int)vertexs[i+2].y, (int)vertexs[i+3].x, (int)vertexs[i+3].y);
		 }
	}
	
	/***
	 * 绘制贝塞尔曲线 使用缓存机制
	 *  
	 * @param vertexs
	 */
	public static void curveCache(Vector2[] vertexs, int segments, Image img){
		 int midu = 4;
		 for (int i=0; i < vertexs.length - 3; i = i + 3) {  //一条n阶的曲线，需要n+1个控制点
			 // i is always a multiple of 3, so i % 4 == 0 keeps only i = 0, 12, 24 and so on, and
			 // only every fourth curve is stamped. With 13 points the curves start at 0, 3, 6 and
			 // 9, and only the first is drawn.
			 if(i % midu == 0){
				 curveCache(vertexs[i].x, vertexs[i].y,vertexs[i+1].x, vertexs[i+1].y,(vertexs[i+2].x), (vertexs[i+2].y), (vertexs[i+3].x), (vertexs[i+3].y), segments, img);
			 }
		 }
	}
	
	/**冒泡排序*/
	public static Object[] bubbleSort(Object[] v,int[] args)
	{
		// Sorts args ascending in place by swapping each position with any later smaller key.
		// Every swap is applied to v as well, and v itself is returned, so v needs at least
		// args.length entries. For args {3,1,2} and v {a,b,c} the swaps give args {1,2,3} and v
		// {b,c,a}.
		for(int i=0;i<args.length-1;i++)
		{ 
			for(int j=i+1;j<args.length;j++)
				{
			          if(args[i]>args[j]) 
			          { 
				          Object to=v[i]; 
				          v[i]=v[j]; 
				          v[j]=to;
				          
				          int temp = args[i];
				          args[i]=args[j];
				          args[j]=temp;
			         } 
				}
		} 
		return v;
	}

	/**
	 * Same paired sort with an int payload; v is rearranged in place and returned.
	 */
	public static int[] bubbleSort(int[] v,int[] args)
	{
		for(int i=0;i<args.length-1;i++)
		{ 
			for(int j=i+1;j<args.length;j++)
				{
			          if(args[i]>args[j]) 
			          { 
				          int to=v[i]; 
				          v[i]=v[j]; 
				          v[j]=to;
				          
				          int temp = args[i];
				          args[i]=args[j];
				          args[j]=temp;
			         } 
				}
		} 
		return v;
	}
	/**
	 * Smooths a closed polygon. For each vertex, the midpoints of its two adjacent edges are
	 * shifted together until their centre lands on the vertex, then scaled to 0.6 of their
	 * distance from it. This gives two control points per vertex. Each edge then becomes a cubic
	 * Bezier from one vertex to the next.
	 */
	public static Vector<Vector2> createCurve(Vector2[] originPoint,int originCount)
	{
		 float scale=0.6f;
		//3.1求所有的中点，注意循环时下标问题
		 Vector2[] midpoints = new Vector2[originCount];
		 for (int i = 0; i < originCount; i++)
		 {
			 midpoints[i] = new Vector2();
			 int nexti = (i + 1) % originCount;
			 midpoints[i].x = (float)((originPoint[i].x + originPoint[nexti].x) / 2.0);
			 midpoints[i].y = (float)((originPoint[i].y + originPoint[nexti].y) / 2.0);
		 }
		 //3.2平移中点，因为贝塞尔函数通过不了中点，因此将其向中间点平移，移动距离为原顶点和中点距离的一定比例，形成新的点
		 Vector2[] extrapoints = new Vector2[2 * originCount];
		 for (int i = 0; i < 2 * originCount; i++)
		 {
			 extrapoints[i] = new Vector2();
		 }
		 for (int i = 0; i < originCount; i++)
		 {
			 int i1, backi;
			 i1 = (i + 1) % originCount;
			 backi = (i + originCount - 1) % originCount;
			 Vector2 midinmid = new Vector2();
			 midinmid.x = (float)((midpoints[i].x + midpoints[backi].x) / 2.0);
			 midinmid.y = (float)((midpoints[i].y + midpoints[backi].y) / 2.0);
			 // Offsets are truncated to int. Vertex (0,0) between (-10,0) and (0,10) has edge
			 // midpoints (-5,0) and (0,5) and centre (-2.5,2.5), so the offset is (2,-2). The
			 // shifted points (-3,-2) and (2,3) then scale by 0.6, with truncation, to (-1,-1) and
			 // (1,1).
			 int offsetx = (int)(originPoint[i].x - midinmid.x);
			 int offsety = (int)(originPoint[i].y - midinmid.y);
			 int extraindex = 2 * i;
			 extrapoints[extraindex].x = midpoints[backi].x + offsetx;
			 extrapoints[extraindex].y = midpoints[backi].y + offsety;
			 //朝originPoint[i]方向收缩
			 int addx = (int)((extrapoints[extraindex].x - originPoint[i].x) * scale);
			 int addy = (int)((extrapoints[extraindex].y - originPoint[i].y) * scale);
			 extrapoints[extraindex].x = originPoint[i].x + addx;
			 extrapoints[extraindex].y = originPoint[i].y + addy;
			 int extranexti = (extraindex + 1) % (2 * originCount);
			 extrapoints[extranexti].x = midpoints[i].x + offsetx;
			 extrapoints[extranexti].y = midpoints[i].y + offsety;
			 //朝originPoint[i]方向收缩
			 addx = (int)((extrapoints[extranexti].x - originPoint[i].x) * scale);
			 addy = (int)((extrapoints[extranexti].y - originPoint[i].y) * scale);
			 extrapoints[extranexti].x = originPoint[i].x + addx;
			 extrapoints[extranexti].y = originPoint[i].y + addy;
		 }
			 //3.3生成4控制点，产生贝塞尔曲线
			 //4.1根据4个顶点（两个原顶点，两个中点平移后的点），生成三次贝塞尔曲线
			 Vector2[] controlPoint = new Vector2[] { new Vector2(), new Vector2(), new Vector2(), new Vector2() };
				//4.2根据自变量（曲线上的插值点），代入公式，生成关于曲线的顶点坐标
		int px, py;
		float u;
		Vector<Vector2> curvePoint = new Vector<Vector2>();
		// Only originCount - 1 edges are built, so no segment runs from the last vertex back to
		// the first. Each edge uses vertex i's outgoing point extrapoints[2i+1] and vertex i+1's
		// incoming point extrapoints[2i+2].
		for (int i = 0; i < originCount - 1; i++)
		{
			 controlPoint[0] = originPoint[i];
			 int extraindex = 2 * i;
			 controlPoint[1] = extrapoints[extraindex + 1];
			 int extranexti = (extraindex + 2) % (originCount * 2);
			 controlPoint[2] = extrapoints[extranexti];
			 int nexti = (i + 1) % originCount;
			 controlPoint[3] = originPoint[nexti];
			 //4.2生成4顶点的贝塞尔函数
			 u = 1;
			 // u runs from 1 down to about 0 in float steps of 0.01, so each edge gives about 101
			 // truncated points, starting at vertex i.
			 while (u >= 0)
			 {	  
				 px =(int) bezier3funcX(u, controlPoint);
				 py =(int) bezier3funcY(u, controlPoint);
				 u = (float)(u-0.01);//4.3定义步长
				 Vector2 tempP=new Vector2(px,py);
				 curvePoint.add(tempP);
				 }
			 }	
		return curvePoint;
	}

	/**
	 * Cubic Bezier x with the parameter reversed: u = 1 returns controlP[0].x and u = 0 returns
	 * controlP[3].x. At u = 0.5 the weights are 1/8, 3/8, 3/8 and 1/8.
	 */
	public static float bezier3funcX(float uu,Vector2[] controlP)
	{
		 float part0 = controlP[0].x * uu * uu * uu;
		 float part1 = controlP[1].x * 3 * uu * uu * (1 - uu);
		 float part2 = controlP[2].x * 3 * uu * (1 - uu) * (1 - uu);
		 float part3 = controlP[3].x * (1 - uu) * (1 - uu) * (1 - uu);
		 return part0 + part1 + part2 + part3;
	}

	/**
	 * Same weighting as bezier3funcX, applied to y.
	 */
	public static float bezier3funcY(float uu,Vector2[] controlP)
	{
		 float part0 = controlP[0].y * uu * uu * uu;
		 float part1 = controlP[1].y * 3 * uu * uu * (1 - uu);
		 float part2 = controlP[2].y * 3 * uu * (1 - uu) * (1 - uu);
		 float part3 = controlP[3].y * (1 - uu) * (1 - uu) * (1 - uu);
		 return part0 + part1 + part2 + part3;
	}
	
	
	public static void drawAlphaImage(Image img, int x, int y, int antor){
		// The image is added to what is drawn (source alpha, one) for this draw only; the blend
		// function is then set back to source alpha over one minus source alpha, so later draws in
		// the batch blend normally.
		GCanvas.g.batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		GCanvas.g.drawImage(img, x, y, antor);
		GCanvas.g.batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}
	/**
	 * Draws without changing the blend function, unlike drawAlphaImage.
	 */
	public static void drawAlphaImage2(Image img, int x, int y, int antor){
		GCanvas.g.drawImage(img, x, y, antor);
	}
	
	private static String introText = "aa";
	private static int strLength = 10;

	public static void setShowIntro(String text, float x, float y) {
		introText = text;
		GCanvas.g.setFont(Res.getFont(0));
		// The bar is the text width plus 20, capped at 370.
		strLength = (int) GCanvas.g.font.stringWidth(introText) + 20;
		barLength = strLength <= 370 ? strLength : 370;

		tipX = (int) x;
		tipY = (int) y;
		// The bar goes on the side of the anchor facing x = 400, with a 10-unit gap. Text width
		// 100 with tipX 500 gives barLength 120 and barX = 500 - 60 - 10 = 430.
		if (tipX >= 400) {
			barX = tipX - barLength / 2 - 10;
		} else {
			barX = tipX + barLength / 2 + 10;
		}
		// The bar sits at tipY + 26 when the anchor is within 30 of y = 0, and at tipY - 26
		// otherwise.
		if (tipY < 30) {
			barY = tipY + 26;
		} else {
			barY = tipY - 26;
		}
		strX = barX;

		bShow = true;
	}

	public static void setHideIntro() {
		bShow = false;
	}
	
	public static boolean isShowIntro() {
		return bShow;
	}


}
