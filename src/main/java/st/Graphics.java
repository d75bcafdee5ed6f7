/*
 * Renders Spine skeletons, image sprites and digit strips cut from one image, all through the
 * batch inherited from DCGraphics. Skeleton draws walk the slot draw order and draw only region
 * attachments. They switch the blend function only when a slot's additive flag differs from the
 * previous one, and put normal alpha blending back at the end. Image and number methods turn an
 * anchor point into a corner using the inherited RIGHT, HCENTER, TOP, VCENTER and BOTTOM bit
 * masks, then place the cells. Most number methods lay digits out from the lowest digit, right to
 * left. setClip22 turns on GL scissoring and records the clip in inherited fields.
 */
package st;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.OrderedMap;
import com.dralatec.pub.DCGraphics;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Image;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.SpineElement;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.RegionAttachment;

public class Graphics extends DCGraphics{

	/**
	 * Replacements are looked up by attachment name, and a null map draws every region normally.
	 * Each normal region draw is wrapped in its own batchBegin/batchEnd pair, so no batch pass is
	 * left open while a replacement draws.
	 */
	public void draw(Skeleton skeleton,OrderedMap<String,SpineElement.RenderReplay> replace) {
		Array<Slot> drawOrder = skeleton.getDrawOrder();
		boolean additive = false;
		for (int i = 0, n = drawOrder.size; i < n; i++) {
			
			Slot slot = drawOrder.get(i);
			Attachment attachment = slot.getAttachment();
			if (!(attachment instanceof RegionAttachment)) continue;
			RegionAttachment region = (RegionAttachment)attachment;
			region.updateVertices(slot);
			// Linear filtering is set again on every region's texture on every call.
			region.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			float[] vertices = region.getVertices();
			boolean additive2=slot.getData().getAdditiveBlending();
			// The blend function changes only on a transition. For slots in the order normal,
			// additive, additive, normal it is set twice: at the second slot and at the fourth.
			if (additive2 != additive) {
				if (additive2) {
					additive=true;
				}else {
					additive=false;
				}
				if (additive2) {
					batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
				}else {
					batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
				}
			}
			// 有替换的渲染时，在附件中心位置（y 轴翻转）由它来画
			if (replace != null && replace.containsKey(attachment.getName())) {
				// The point passed is the first vertex offset by half the region's width and
				// height, with y subtracted from 480f.
				replace.get(attachment.getName()).draw(vertices[0] + region.getWidth() / 2f,
						480f - (vertices[1] + region.getHeight() / 2f));
			} else {
				batchBegin();
				batch.draw(region.getRegion().getTexture(), vertices, 0, vertices.length);
				batchEnd();
			}
			
		}
		// Restoring normal alpha blending keeps later batch draws from inheriting the additive
		// mode of the last slot.
		if (additive) {
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	/**
	 * Unlike the overload above, one batchBegin/batchEnd pair surrounds the whole loop.
	 */
	public void draw(Skeleton skeleton) {
		Array<Slot> drawOrder = skeleton.getDrawOrder();
		boolean additive = false;
		batchBegin();
		for (int i = 0, n = drawOrder.size; i < n; i++) {
			
			Slot slot = drawOrder.get(i);
			Attachment attachment = slot.getAttachment();
			if (!(attachment instanceof RegionAttachment)) continue;
			RegionAttachment region = (RegionAttachment)attachment;
			region.updateVertices(slot);
			region.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			float[] vertices = region.getVertices();
			boolean additive2=slot.getData().getAdditiveBlending();
			if (additive2 != additive) {
				if (additive2) {
					additive=true;
				}else {
					additive=false;
				}
				if (additive2) {
					batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
				}else {
					batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
				}
			}
			batch.draw(region.getRegion().getTexture(), vertices, 0, vertices.length);
			
		}
		if (additive) {
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
		batchEnd();
	}

	/**
	 * Public anchor values for callers. The methods below test anchors only against the inherited
	 * masks.
	 */
	public static final int CENTER = 3;
	public static final int HT = 17;
	public static final int LV = 6;
	public static final int RV = 10;
	public static final int LT = 20;
	public static final int RT = 24;
	public static final int HB = 33;
	public static final int LB = 36;
	public static final int RB = 40;

	// 绘制小图（只有一个形象的图）
	public void drawImage(Image img, float x, float y, float fScale, int anchor, int rf) {
		// Scales the image's own width and height and hands them to the sized overload.
		drawImage(img, x, y, fScale * img.getW(), fScale * img.getH(), anchor, rf);
	}

	/**
	 * For rf 4, 5, 6 and 7 the footprint used for anchoring swaps width and height. batch.draw
	 * still receives fW and fH unswapped.
	 */
	public void drawImage(Image img, float x, float y, float fW, float fH, int anchor, int rf) {
		float w, h;
		w = fW;
		h = fH;
		switch (rf) {
		case 4:
		case 7:
		case 6:
		case 5:
			w = fH;
			h = fW;
			break;
		}
		// 调整坐标
		if ((anchor & RIGHT) == RIGHT) {
			x -= w;
		}
		if ((anchor & HCENTER) == HCENTER) {
			// The width is truncated to int before halving. For w = 25.7, x moves back by 25 >> 1
			// = 12.
			x -= (int) (w) >> 1;
		}
		if ((anchor & TOP) == TOP) {
			y += h;
		}
		if ((anchor & VCENTER) == VCENTER) {
			y += (int) (h) >> 1;
		}
		
		// y is truncated to int before getY converts it, so fractional positions are dropped here.
		y = getY((int) y); 
		
		// Because batch.draw is given origin (0, 0), the rotation pivots on that corner. Each rf
		// therefore shifts the corner by w, h or both after the conversion.
		switch (rf) {
		case 4:
		case 6:
			x += w;
			break;
		case 5:
		case 7:
			y += h;
			break;
		case 3:
		case 1:
			x += w;
			y += h;
			break;
		}
		
		boolean bMirror = false;

		// rf 1, 2, 4 and 7 go through the texture overload with flipX set. Every other rf uses the
		// plain region overload.
		switch (rf) {
		case 2:
		case 7:
		case 4:
		case 1:
			bMirror = true;
			break;
		default:
			break;
		}
		
		batch.setColor(img.cr,img.cg,img.cb,img.ca);
		batchBegin();
		if (bMirror){
			batch.draw(img.tex, x, y, 0, 0,  fW, fH, 1, 1, getDegreesByRF(rf),img.region.getRegionX(),img.region.getRegionY(),img.region.getRegionWidth(),img.region.getRegionHeight(), bMirror, false);
		}else{
			batch.draw( img.region, x, y, 0, 0, fW, fH, 1, 1, getDegreesByRF(rf));
		}
		batchEnd();
	}
	/**
	 * Anchoring uses integer cell sizes. This method neither begins nor ends the batch, so it must
	 * be called while the batch is already drawing.
	 */
	public void drawPartBalls(Image img, float fX,  float fY, int srcx, int srcy, int srcw, int srch, int anchor){
		int w = srcw;
		int h = srch;
	 
			if ((anchor & RIGHT) == RIGHT) {
				fX -= w;
			}
			if ((anchor & HCENTER) == HCENTER) {
				fX -= (w) >> 1;
			}
			if ((anchor & TOP) == TOP) {
				fY += h;
			}
			if ((anchor & VCENTER) == VCENTER) {
				fY += (h) >> 1;
			}
			fY=getY((int)fY);
			batch.setColor(img.cr,img.cg,img.cb,img.ca);
			batch.draw(img.tex, fX, fY, srcx, srcy, srcw, srch);
	}
	
	/**
	 * Same placement as drawPartBalls, but it opens and closes the batch directly with begin/end
	 * and sets the tint after begin.
	 */
	public void drawPartImageBalls(Image img, float fX,  float fY, int srcx, int srcy, int srcw, int srch, int anchor){
		int w = srcw;
		int h = srch;
	 
		if ((anchor & RIGHT) == RIGHT) {
			fX -= w;
		}
		if ((anchor & HCENTER) == HCENTER) {
			fX -= (w) >> 1;
		}
		if ((anchor & TOP) == TOP) {
			fY += h;
		}
		if ((anchor & VCENTER) == VCENTER) {
			fY += (h) >> 1;
		}
		fY=getY((int)fY);
		batch.begin();
		batch.setColor(img.cr,img.cg,img.cb,img.ca);
		batch.draw(img.tex, fX, fY, srcx, srcy, srcw, srch);
		batch.end();

	}


	/**
	 * Only y and height are scaled by GCanvas.zoomH. The top is floored and the bottom ceiled so
	 * partial pixels stay inside the clip. For y = 10, h = 20, zoomH = 1.5: ys = 15, the bottom is
	 * 45 and hs = 30.
	 */
	public void setClip22(int x,int y,int w,int h){
		int xs=x;
		int ys=(int)Math.floor(y*GCanvas.zoomH);
		int ws=w;
		int hs=((int)Math.ceil((y+h)*GCanvas.zoomH)-ys);
		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
		// glScissor measures from the bottom edge, so the bottom of the box, ys + hs, is
		// subtracted from GCanvas.ch.
		Gdx.gl.glScissor(xs, GCanvas.ch-(ys+hs), ws,hs);
		
		// clipX and clipW keep the unscaled values, while clipY and clipH keep the scaled ones.
		clipX=x;
		clipY=ys;
		clipH=hs;
		clipW=w;
		clipRX=xs;
		clipRY=ys;
		clipRW=ws;
		clipRH=hs;
	}
 
	public void drawImageRotation(Image img,float x, float y,float degrees) {
		// Coordinates are truncated to int, and the image is drawn at its natural size.
		drawImageRotation(img, (int)x, (int)y, img.getW(), img.getH(), degrees);
	}

	/**
	 * @param img 要画的图
	 * @param x view 的 x 坐标
	 * @param y view 的 y 坐标
	 * @param gx 缩放比例
	 * @param orginX 数据 图片内原点 ，相对于 左上角的 偏移。已处理 所以正负 不变
	 * @param orginY 数据 图片内原点 ，相对于 左上角的 偏移。已处理 所以正负 不变
	 * @param dReseversAngle 旋转角度
	 */
	public void drawImageRotation(Image img,int x,int y,double gx,int orginX, int orginY,double dReseversAngle){
		// The drawn size is the image size times gx, truncated to int.
		drawImageRotation(img,x,y,(int)(img.getW()*gx),(int)(img.getH()*gx),orginX,orginY,(float)dReseversAngle,false,false);
	}
	
	public void drawImageFlip(Image img,int x,int y,boolean flipX,boolean flipY){
		drawImageRotation(img,x,y,img.getW(),img.getH(),0f,flipX,flipY);
	}
	
	public void drawImage(Image img, double x, double y, double fScale, int anchor) {
		// Sets linear filtering, then draws with rf 0, which swaps nothing, shifts nothing and
		// mirrors nothing.
		img.region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		drawImage(img, (float) x, (float) y, (float) (fScale * img.getW()), (float) (fScale * img.getH()), anchor, 0);
	}
	
	public void drawImageNumberCol(Image img, int number ,int x,int y,int anchor,int maxcol) {
		// Defaults: one row, row 0, no sign, and nW of -1 so the cell width gives the spacing.
		drawImageNumber(img, 1, 0, number, x, y, anchor, false , maxcol ,-1);
	}
	public void drawImageNumber(Image img, int number ,int x,int y,int anchor) {
		drawImageNumber(img, 1, 0, number, x, y, anchor, false , 10 ,-1);
	}
	public void drawImageNumber(Image img, int number ,int x,int y,int nW,int anchor) {
		drawImageNumber(img, 1, 0, number, x, y, anchor, false , 10 , nW);
	}

	public void drawImageNumber(Image img, int number ,int x,int y,int anchor, boolean showSign , int max) {
		drawImageNumber(img, 1, 0, number, x, y, anchor, showSign , max ,-1);
	}
	/**
	 * 画数字 可加符号
	 * 
	 * @param img  图片
	 * @param maxRow  总行数
	 * @param curRow  第几行（0~总行数-1）
	 * @param number  数字
	 * @param x   x坐标
	 * @param y   y坐标
	 * @param anchor     锚点
	 * @param showSign   是否显示符号
	 * @param max        10个数字（空格 ^） 
	 */
	public void drawImageNumber(Image img, int maxRow, int curRow ,int number,int x,int y,int anchor, boolean showSign , int max , int nW) {
		
		// Cells are the image width divided by max and the height divided by maxRow. The positive
		// sign comes from cell max-2, the negative sign from cell max-1. Zero never gets a sign.
		boolean positiveSign;
		if(number>0){
			positiveSign = true;
		}else{
			positiveSign = false;
		}
		
		if(number==0){
			showSign = false;
		}

		number = Math.abs(number);

		// 每个数子的高
		int w = img.getWidth()/max; // 每个数子宽（总宽/数字种类）
		int h = img.getHeight()/maxRow; // 每个数字高（总高/分的行数）
		int sign=0;
		
		// 符号计数
		if(showSign == true){
			sign = 1;
		}
		
		// 数字的长
		String str = "" + number;
		int count = str.length();
		count+=sign;
		int length = count*w;
		if(nW>0){
			length=count*nW;
		}
		int posX=x;
		int posY=y;
		
		// 水平锚点
		if((anchor & HCENTER)!=0){
			posX -= length/2;
		}
		else if((anchor & RIGHT)!=0){
			posX -= length;
		}
		// Vertical anchoring moves posY up by half or all of the cell height before drawing from
		// the top-left corner.
		if((anchor & VCENTER)!=0){
			posY -= h/2;
		}
		else if((anchor & BOTTOM)!=0){
			posY -= h;
		}
		
		if(showSign){
			if(positiveSign == true){		
				if(nW>0){
					drawPartImage(img, posX, posY,(max-2)*  w, curRow*h,  w, h, LT);
				}else{
					drawPartImage(img, posX - w, posY,(max-2)*  w, curRow*h,  w, h, LT);
				}
			} else{
				if(nW>0){
					drawPartImage(img, posX, posY, (max-1)*  w,curRow*  h,  w, h, LT);
				}else{
					drawPartImage(img, posX - w, posY, (max - 1) * w,curRow* h,  w, h, LT);
				}
			}
			posX+=nW;
		}
	
		// Digit i (counting from the lowest) lands at posX + (length - 1 - i) * step. For 305 with
		// w = 10, the 5 is drawn at posX + 20, the 0 at +10 and the 3 at +0.
		for(int i=0;i<str.length();i++){
			if(nW>0){
				drawPartImage(img, (str.length()-1)*nW+posX - i*nW, posY,(number % 10) * w,curRow* h,  w, h, LT);
			}else{
				drawPartImage(img, (str.length()-1)*w+posX - i*w, posY,(number % 10) * w ,curRow* h,  w, h, LT);
			}
			number /= 10;
		} 
	}
	/**
	 * 画数字 可加符号
	 * 
	 * @param img  图片
	 * @param maxRow  总行数
	 * @param curRow  第几行（0~总行数-1）
	 * @param number  数字
	 * @param x   x坐标
	 * @param y   y坐标
	 * @param anchor     锚点
	 * @param showSign   是否显示符号
	 * @param max        10个数字（空格 ^） 
	 * @param scale
	 */
	public void drawImageNumber(Image img, int maxRow, int curRow ,int number,int x,int y,int anchor, boolean showSign , int max , int nW , float scale) {
		
		// As above, but the cell is drawn scaled by scale and the sign is always drawn at posX, a
		// step before the digits.
		boolean positiveSign;
		if(number>0){
			positiveSign = true;
		}else{
			positiveSign = false;
		}
		
		if(number==0){
			showSign = false;
		}

		number = Math.abs(number);

		// 每个数子的高
		int w = (int)((float)img.getWidth()*scale/max);  // 每个数子宽（总宽/数字种类）
		int h = (int)((float)img.getHeight()*scale/maxRow);  // 每个数字高（总高/分的行数）
		int sw = img.getWidth()/max, sh = img.getHeight()/maxRow; // the cell in the image
		int sign=0;
		
		// 符号计数
		if(showSign == true){
			sign = 1;
		}
		
		// 数字的长
		String str = "" + number;
		int count = str.length();
		count+=sign;
		int length = count*w;
		if(nW>0){
			length=count*nW;
		}
		int posX=x;
		int posY=y;
		// 水平锚点
		if((anchor & HCENTER)!=0){
			posX -= length/2;
		}
		else if((anchor & RIGHT)!=0){
			posX -= length;
		}
		if((anchor & VCENTER)!=0){
			posY -= h/2;
		}
		else if((anchor & BOTTOM)!=0){
			posY -= h;
		}
		
		if(showSign){
			if(positiveSign == true){
				if(nW>0){
					drawPartImage(img, (max-2)*sw, curRow*sh, sw, sh, posX, posY, w, h, LT, 0);
				}else{
					drawPartImage(img, (max-2)*sw, curRow*sh, sw, sh, posX, posY, w, h, LT, 0);
				}
			} else{
				if(nW>0){
					drawPartImage(img, (max-1)*sw, curRow*sh, sw, sh, posX, posY, w, h, LT, 0);
				}else{
					drawPartImage(img, (max-1)*sw, curRow*sh, sw, sh, posX, posY, w, h, LT, 0);
				}
			}
			// After the sign, the digits start one step to the right: nW if it is set, otherwise
			// the scaled width.
			posX+=nW>0?nW:w;
		}
	
		for(int i=0;i<str.length();i++){
			if(nW>0){
				drawPartImage(img,(number % 10) * sw,curRow* sh, sw, sh,(str.length()-1)*nW+posX - i*nW, posY, w, h,LT,0);
			}else{
				drawPartImage(img,(number % 10) * sw ,curRow* sh, sw, sh,  (str.length()-1)*w+posX - i*w, posY, w, h,LT,0);
			}
			number /= 10;
		} 
	}
	/**
	 * 
	 * @param img
	 * @param number
	 * @param x
	 * @param y
	 * @param anchor
	 * @param symbol    true 出现， false不出现
	 * @param max       数字种类数
	 * @param positiveIndex  假如图片从0~10放置， 正的在什么位置
	 * @param negativeIndex  假如图片从0~10放置， 负的在什么位置
	 */
	public void drawImageNumber(Image img, int number ,int x,int y,int anchor, boolean symbol ,int max, int positiveIndex,int negativeIndex ) {
		
		boolean positiveSign;
		if(number>0){
			positiveSign = true;
		}else{
			positiveSign = false;
		}
		
		if(number==0){
			symbol = false;
		}

		number = Math.abs(number);

		// 每个数子的宽高
		int w = img.getWidth()/max; 
		// The image is one row, so each cell uses the full image height, and the sign cells are
		// picked by positiveIndex or negativeIndex.
		int h = img.getHeight() ;
		int sign=0;
		
		// 符号计数
		if(symbol == true){
			sign = 1;
		}
		
		// 数字的宽
		String str = "" + number;
		int count = str.length();
		count+=sign;
		int length = count*w;
	
		int posX=x;
		int posY=y;
		// 水平锚点
		if((anchor & HCENTER)!=0){
			posX -= length/2;
		}
		else if((anchor & RIGHT)!=0){
			posX -= length;
		}
		if((anchor & VCENTER)!=0){
			posY -= h/2;
		}
		else if((anchor & BOTTOM)!=0){
			posY -= h;
		}
		
		if(symbol){
			if(positiveSign){
				drawPartImage(img, posX, posY,positiveIndex*  w,0,  w, h, LT);
			} else{
				drawPartImage(img, posX, posY, negativeIndex *  w,0,  w, h, LT);
			}
			// The sign occupies the first cell, and the digits follow it.
			posX += w;
		}
	
		for(int i=0;i<str.length();i++){

			drawPartImage(img, (str.length()-1)*w+posX - i*w, posY,(number % 10) * w ,0,  w, h, LT);
			
			number /= 10;
		} 
	}
	/**
	 * 画数字 可加符号
	 * 
	 * @param img
	 * @param number
	 * @param x
	 * @param y
	 * @param anchor
	 * @param bShowSymbol    是否显示符号
	 * @param bComma         true为逗号格式
	 */
	public void drawImageNumber(Image img, int number ,int x,int y,int anchor, boolean bShowSymbol ,boolean bComma) {
		// Forwards with the sign at the head and a scale of 1.
		drawImageNumber(img,number ,x,y,anchor,bShowSymbol ,bComma,true,1f);
	}
	
	/**
	 * 画数字 可加符号
	 * 
	 * @param img
	 * @param num
	 * @param x
	 * @param y
	 * @param anchor
	 * @param bShowSymbol    是否显示符号
	 * @param bComma         true为逗号格式
	 * @param bHead          符号显示在头部或尾部
	 * @param scale          图片缩放
	 */
	public void drawImageNumber(Image img, int num ,int x,int y,int anchor, boolean bShowSymbol ,boolean bComma , boolean bHead ,float scale) {
		
		if(img==null)
			return ;
		// The sign is taken from the absolute value, so positive and negative numbers draw the
		// same sign cell, cell 10.
		num = Math.abs(num);

		// 每个数子的宽高
		int sw = (int)((float)img.getW()/11); 
		// The strip holds 11 cells: digits in cells 0 to 9, the sign in cell 10. Commas are cut
		// from the rightmost cell.
		int sh = img.getH() ;
		int w =  (int)((float)sw * scale) ;
		int h = (int)((float)sh * scale) ;
		// 数字的宽
		String str = num+"";
		int count = str.length();
		if(bShowSymbol){
			if(bComma){
				// A comma is counted for every full group of three beyond the first. 1234567 has 7
				// digits plus 2 commas, 9 cells in all. In comma style no sign cell is counted or
				// drawn.
				count += (count-1)/3; //加上逗号
			}else {
				count += 1;
			}
		}
		// 总数字的宽度
		int length = count*w;

		int posX=x;
		int posY=y;
		// 水平锚点
		if((anchor & HCENTER)!=0){
			posX -= length/2;
		}
		else if((anchor & RIGHT)!=0){
			posX -= length;
		}
		if((anchor & VCENTER)!=0){
			posY -= h/2;
		}
		else if((anchor & BOTTOM)!=0){
			posY -= h;
		}
		
		if(bShowSymbol){// 显示正负号
			if(!bComma){ // 非逗号样式
				if(bHead){
					drawPartImage(img, sw * 10, 0, sw, sh, posX, posY, w, h, LT,0);
				} else{
					// With the sign at the tail, everything moves one cell left. For 3 digits, w =
					// 10 and posX = 0, the sign lands at 30 and the digits at 20, 10 and 0. At the
					// head, the sign is at 0 and the digits at 30, 20 and 10.
					posX -= w;
					drawPartImage(img, sw * 10, 0, sw, sh, posX+length, posY, w, h, LT,0);
				}
			}
		}
		int nx = posX+length-w;
		for(int i=0;i<str.length();i++){
			drawPartImage(img,(num % 10) * sw,0, sw, sh, nx, posY, w, h, LT,0);
			num /= 10;
			nx -= w;
			// 逗号的话加逗号
			if(i%3==2 && bShowSymbol && bComma){
				// A comma goes after every third digit only while higher digits remain, so 123
				// gets no leading comma.
				if(num>0){
					drawPartImage(img,img.getW()-sw,0, sw, sh, nx, posY, w, h, LT,0);
					nx -= w;
				}
			}
		} 
	}
	/**
	 * 
	 * @param img
	 * @param number  10个数字
	 * @param x
	 * @param y
	 * @param anchor
	 * @param scale
	 */
	public void drawImageNumber(Image img, int number,int x,int y,int anchor,float scale) {

		if(img==null)
			return ;
		// There are ten cells and no sign. Zero still draws a single "0" because its string has
		// length 1.
		number = Math.abs(number);

		// 每个数子的 高
		int sw = (int) ((float)img.getW() / 10); 
		int sh = img.getH();
		int w = (int) ((float)sw * scale) ; 
		int h = (int) ((float)sh * scale) ;
		// 数字的 宽
		String str = ""+number;
		int count = str.length();
	 
		int length = count * w;
		
		int posX=x;
		int posY=y;
		// 水平锚点
		if((anchor & HCENTER)!=0){
			posX -= length / 2;
		}
		else if((anchor & RIGHT)!=0){
			posX -= length;
		}
		if((anchor & VCENTER)!=0){
			posY -= h/2;
		}
		else if((anchor & BOTTOM)!=0){
			posY -= h;
		}
		 
		int nx  =posX + length-w;

		 
		for (int i = 0; i < str.length(); i++) {
			drawPartImage(img, (number % 10) *sw ,0, sw,sh, nx, posY, w, h, LT,0);
			number /= 10;
			nx -= w;
		} 
	}
	/**
	 * 
	 * @param img
	 * @param number  秒数
	 * @param x
	 * @param y
	 * @param anchor
	 * @param scale
	 */
	public void drawImageTime(Image img, int number,int x,int y,int anchor,float scale) {

		if(img==null)
			return ;
		
		int min = number/60;
		int sec = number%60;
		
		// Seconds are repacked as minutes * 100 + seconds so the digits read MMSS. 125 becomes 205
		// and is drawn as 02, separator, 05.
		number = min*100+sec;

		// 每个数子的 高
		int sw = (int) ((float)img.getW() / 11); 
		int sh = img.getH();
		int w = (int) ((float)sw * scale) ; 
		int h = (int) ((float)sh * scale) ;
		// 数字的 宽
		int count = 4;
	 
		int length = (count + 1) * w; // 4位数字加冒号
		
		int posX=x;
		int posY=y;
		// 水平锚点
		if((anchor & HCENTER)!=0){
			posX -= length / 2;
		}
		else if((anchor & RIGHT)!=0){
			posX -= length;
		}
		if((anchor & VCENTER)!=0){
			posY -= h/2;
		}
		else if((anchor & BOTTOM)!=0){
			posY -= h;
		}
		 
		int nx  =posX + length-w;

		 
		// Exactly four digits are drawn, giving leading zeros. From 100 minutes upward the higher
		// digits are dropped: 6000 seconds draws as 00, separator, 00.
		for (int i = 0; i < count; i++) {
			drawPartImage(img, (number % 10) *sw ,0, sw,sh, nx, posY, w, h, LT,0);
			number /= 10;
			nx -= w;
			if (i==1) {
				// The separator is the image's rightmost cell, placed after the two seconds
				// digits.
				drawPartImage(img, img.getW() - sw, 0, sw, sh, nx, posY, w, h, LT, 0);
				nx -= w;
			}
		} 
	}
	/**
	 * 
	 * @param img
	 * @param number   10(space) 个数字，最后一个为空格^
	 * @param x
	 * @param y
	 * @param anchor
	 * @param bShowSymbol  是否显示 + 或- 
	 * @param bComma       true为逗号格式
	 * @param bHead        符号显示在头部或尾部
	 * @param scale        图片缩放 
	 * @param nW           每个字符的间距，<=0 时用字符宽度
	 */
	public void drawImageNumber(Image img, int number ,int x,int y,int anchor, boolean bShowSymbol ,boolean bComma , boolean bHead ,float scale ,int nW) {
		
		if(img==null)
			return ;
		number = Math.abs(number);

		// 每个数子的宽高
		int sw = (int)((float)img.getW()/11);  // 10 + 空格
		int sh = img.getH() ;
		// Spacing is nW, or the cell width if nW is not positive, scaled. Cells are drawn at
		// source width sw and scaled height h, so a larger nW leaves gaps between them.
		int w =  (int)((float)(nW<=0?sw:nW) * scale ) ;
		int h = (int)((float)sh * scale) ;
		// 数字的宽
		String str = ""+number;
		int count = str.length();
		if(bShowSymbol){
			if(bComma){
				count += (count-1)/3; //加上逗号
			}else {
				count += 1;
			}
		}
		// 总数字的宽度
		int length = count*w;

		int posX=x;
		int posY=y;
		// 水平锚点
		if((anchor & HCENTER)!=0){
			posX -= length/2;
		}
		else if((anchor & RIGHT)!=0){
			posX -= length;
		}
		if((anchor & VCENTER)!=0){
			posY -= h/2;
		}
		else if((anchor & BOTTOM)!=0){
			posY -= h;
		}
		
		if(bShowSymbol){// 显示正负号
			if(!bComma){ // 非逗号样式
				if(bHead){
					drawPartImage(img, sw * 10, 0, sw, sh, posX, posY, sw, h, LT,0);
				} else{
					posX -= w;
					drawPartImage(img, sw * 10, 0, sw, sh, posX+length, posY, sw, h, LT,0);
				}
			}
		}
		int nx = posX+length-w;
		for(int i=0;i<str.length();i++){
			drawPartImage(img,(number % 10) * sw,0, sw, sh, nx, posY, sw, h, LT,0);
			number /= 10;
			nx -= w;
			// 逗号的话加逗号
			if(i%3==2 && bShowSymbol && bComma){
				if(number>0){
					drawPartImage(img,img.getW()-sw,0, sw, sh, nx, posY, sw, h, LT,0);
					nx -= w;
				}
			}
		} 
	}

 }
