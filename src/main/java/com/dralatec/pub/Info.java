/*
 * Shows one modal popup at a time for a libGDX game. Callers choose its kind with a setInfo
 * overload: a timed or OK message, a yes/no confirm, an option list or a number chooser.
 * setMultiInfo instead queues a series of messages. paint must be called every frame: it grows the
 * box open, draws the content, reads Key input and shrinks the box closed. All state is static and
 * shared, so each setInfo call replaces whatever dialog is current. Results are read back through
 * isKeyYes, isKeyNo, getSelOption and getCurNum. When a box with an id other than -1 closes after
 * a yes, the IInfo listener's keyOK is called. Init sets that listener, the styling and the
 * buttons that paint relies on.
 */
package com.dralatec.pub;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.dralatec.text.ScrollBar;
import com.dralatec.text.TextContainer;
import com.dralatec.text.TextPainter;
import com.dralatec.text.TextUtil;

import component.ButtonAction;
import component.ButtonDraw;
import component.XPButton;

import java.util.ArrayList;

import st.BinManager;
import st.Config;
import st.Graphics;
import st.Particle;
import st.Res;
import st.Tool;

public class Info {
	private static XPButton yesButton;// 确定按钮
	private static XPButton noButton;// 否定按钮
	private static XPButton okButton;// 确定按钮
	private static Image imgButton;// 按钮图片
	private static int borderW = //边框宽度
			30;
	private static int borderH =//边框高度
			10;
	/**
	 * Added into every wrap width given to splitByRect; at 0 it changes nothing.
	 */
	private static final int StrollBarW = 0;

	/**
	 * Id of the current dialog; -1 means keyOK is not called when the box closes after a yes.
	 */
	private static int id = -1;// 查询参数
	/**
	 * Id of the current message series; -1 means endMultiInfo is not called when the series ends.
	 */
	private static int multiId = -1;
	public static final byte TYPE_INFO = 0;    //普通提示框
	public static final byte TYPE_CONFIRM = 1; //两个按钮提示框
	public static final byte TYPE_OPTION = 2;  //选择框
    public static final byte TYPE_CHOOSE_NUMBER = 3;//选择数量框

	public static final int ID_ARENA_FAILED = 71;
	public  static final int ID_BUY_0K= 72;

	private static TextContainer text = //文本容器
			new TextContainer();
	private static TextPainter painter = new TextPainter();

	private static byte type;          //类型
	private static int w, h;           //框体宽,高

	private static boolean isForced = false;//是否强制
	private static boolean isBoxOK;    //框体是否已完
	private static int index;
	private static boolean keyYes;     // 按了确定键
	private static boolean keyNo;      // 按了否定键
	public static int anchor;//框体定位

	private static String strYes;
	private static String strNo;

	private static String[] strOption;
	private static int iSel;
	private static int colorConfirm;
	private static int colorOption;
	private static int colorSelOption;
	/**
	 * Frames counted after the box is fully open; countMax of -1 means the box waits for the OK
	 * button instead of timing out.
	 */
	private static int count;
	private static int countMax;
	private static int minNum;
	private static int maxNum;
	private static int curNum;
	private static boolean hasTitle;

	private static String colorSplitStr;
	private static String lineSplitStr;
	private static boolean usePalette;
	private static int lineMargin;

	private static int maxW = //最大宽度
			800;
	private static int maxH = //最大高度
			480;

	private static final int COLOR_NORMAL = 0xffffff;

	public static int colorTextBox = 0x000000;
	public static int alpha = 70;             //透明度
	/**
	 * Set by setInfo and cleared by paint when the grow animation ends; closing is set by
	 * clearInfo and cleared when the shrink animation ends.
	 */
	private static boolean opening;
	private static boolean closing;//是否关闭中

	/**
	 * Stays true for the whole message series, so isShown reports busy even in the frames between
	 * two messages.
	 */
	private static boolean bMulti = false;

	private static String[] InfoStrs = null;
	private static IInfo iInfo = null;
	private static int InfoStrsCount = 0;
	private static int MultiMax = 0;

	private static int arrowCount;
    private static int keyDelay;

	/**
	 * Particle list drawn over a plain message box; clearInfo empties it and sets it back to null.
	 */
	private static ArrayList<Particle> topP;

	/**
	 * Call this before any other method: it stores the listener, applies the default fonts,
	 * separators, colors, size limits and style, then builds the OK and No buttons.
	 */
	public static void Init(IInfo iif) {
		iInfo = iif;
		setUsePicFont(true);//采用图片字体
		setLineMargin(0);   //行间距
		setSplitSign("\\", "|", true, false);//‘\'用来识别颜色代码，'|'用来分行
		setColor(0x000000, 0x000000, 0x0000ff, 0xff0000);//字体颜色：普通字符，确认按钮字符，选项字符，选中字符
		setTextBoxMaxWH(460, 480, true);//提示框的最大宽高
		setTextBoxStyle(null, 0x000000, 130, 130, 0);//提示框图片，背景色，背景色透明度，宽度增量，高度增量
		setScrollBar(null);//滚动条
		anchor = 17;
		initButton();
	}

	/**
	 * 设置窗口示例
	 */
	public static void Example(){
		// Returns early while a dialog is up, so key handling here only runs when no popup is
		// showing.
		if(isShown() == false){}else{return;}
		if(isKeyYes()){
			clearKey();
		}
		int icommand = Key.iKeyPress;
	}
	public static void ExampleUseID(){
		// Each key code opens one demo dialog with ids 0 to 3, or a timed message with id -1 and
		// no timeout.
		String[] str = new String[]{"000","111","222",};
		if(isShown() == false){}else{return;}
		switch (Key.iKeyPress) {
			case 50:
				//提示窗口
				Info.setInfo(0, "是否返回主菜单？", "是", "否");
				break;
			case 60:
				//显示选项框
				Info.setInfo(1, "以下选项：", str);
				break;
			case 59:
				//选择数量框
				Info.setInfo(2, "数量", 0, 100);
				break;
			case 57:
				//多文本框
				Info.setMultiInfo(3, str, 20);
				break;
			case 61:
				//提示窗口
				Info.setInfo("提示信息。按5返回", -1);
				break;
		}
	}
	
	/**
	 * Returns the id passed to the most recent setInfo call.
	 */
	public static int getID() {
		return id;
	}
	public static int getMultiID() {
		return multiId;
	}
	/** 是否采用图片字体 */
	public static void setUsePicFont(boolean usePicFont) {
		Info.usePicFont = usePicFont;
	}
	
	/** 设置行间距 */
	public static void setLineMargin(int lineMargin) {
		Info.lineMargin = lineMargin;
	}
	/** 
	 * 设置颜色、折行符号；并指明是否采用色彩变动功能，是否保持源文件的回车
	 * @param colorSplitStr 颜色标签，在文本中用该符号标识的地方是颜色变动处
	 * @param lineSplitStr 换行标签，在文本中用该符号标识的地方是换行处
	 * @param usePalette 是否采用色彩变动功能
	 * @param keepStructure 是否保持源文件的回车
	 */
	public static void setSplitSign(String colorSplitStr, String lineSplitStr, boolean usePalette, boolean keepStructure) {
		Info.colorSplitStr = colorSplitStr;
		Info.lineSplitStr = lineSplitStr;
		Info.usePalette = usePalette;
		Info.keepStructure = keepStructure;
	}
	/**
	 * 设置文本颜色
	 * @param colorNormal  一般选项的颜色
	 * @param colorConfirm 确认按钮的颜色
	 * @param colorOption  选项的颜色
	 * @param colorSelOption  选中项的颜色
	 */
	public static void setColor(int colorNormal, int colorConfirm, int colorOption, int colorSelOption) {
		text.setColor(colorNormal);
		Info.colorConfirm = colorConfirm;
		Info.colorOption = colorOption;
		Info.colorSelOption = colorSelOption;
	}
	/** 设置文本颜色 */
	public static void setColor(int color) {
		text.setColor(color);
	}
	private static ScrollBar bar;
	/** 设置滚动条 */
	public static void setScrollBar(ScrollBar bar) {
		Info.bar = bar;
	}
	/** 设置文本框的最大宽度 */
	public static void setTextBoxMaxWH(int maxW, int maxH, boolean isForced) {
		// Both limits are capped to the 800 by 480 area that paint centers on. For example, (900,
		// 300) gives maxW 800 and maxH 300.
		Info.maxW = Math.min(800, maxW);
		Info.maxH = Math.min(480, maxH);
		Info.isForced = isForced;
	}

	private static Image img;      //框体图
	/** 设置框体样式 */
	public static void setTextBoxStyle(Image img, int color, int alpha, int width, int height) {
		Info.img = img;
		Info.colorTextBox = color;
		Info.alpha = alpha;
		Info.borderW = width;
		Info.borderH = height;
	}
	/** 设置按钮图片 */
	public static void setBottonImage(Image img) {
		imgButton = img;
	}
	private static boolean isShown;//是否显示
	public static boolean isShown() {
		// True while a box is shown and also between messages of a series.
		return isShown || bMulti;
	}
	/** 获得选中项的索引 */
	public static int getSelOption() {
		return iSel;
	}
	public static boolean isKeyYes() {
		return keyYes;
	}
	public static boolean isKeyNo() {
		return keyNo;
	}
	/** 清除键盘标志 */
	public static void clearKey() {
		keyYes = false;
		keyNo = false;
	}

	private static boolean keepStructure;
	private static int contentH;// 内容的高度
	private static boolean usePicFont;//是否采用图片字体

	/**
	 * Builds the OK button under key code 55 and the No button under -7. Each paint re-registers
	 * the button's rectangle with Key under that code, so taps land where the button was last
	 * drawn. Each draws at 1.3 scale while its key is held down.
	 */
	public static void initButton()
	{
		//确定按钮
		okButton = new XPButton(
				new ButtonDraw() {
					@Override
					public void paint(Graphics g) {
						Key.AddBtnAndRemoveOld(55,
								(int)okButton.getRect().x,(int)okButton.getRect().y,
								(int)okButton.getRect().width,(int)okButton.getRect().height);
						float scale = 1;
						if(Key.iKeyDown == 55){
							scale = 1.3f;
						}
						BinManager.getBin(15).loadRawTemp(3);
						g.drawImage(BinManager.getBin(4).imgImageTemp,
								(int)(okButton.getRect().x + okButton.getRect().width/2),
								(int)(okButton.getRect().y + okButton.getRect().height/2),
								scale,3);
						// A second image from bin 15 is drawn over the first, at the same center
						// and scale.
						BinManager.getBin(15).loadRawTemp(12);
				        g.drawImage(BinManager.getBin(15).imgImageTemp,
				        		(int)(okButton.getRect().x + okButton.getRect().width/2),
								(int)(okButton.getRect().y + okButton.getRect().height/2),
								scale, 3);
					}

				},
				new Rectangle(0, 0, BinManager.getBin(15).getWidth(3), BinManager.getBin(15).getHeight(3)),
				55);
		okButton.setVisible(true);
		okButton.setCanpress(true);
		okButton.setAction(new ButtonAction() {
			@Override
			public void action(int button) {
				// Only starts the closing animation; keyOK fires from paint once the box has
				// finished shrinking.
				keyYes = true;
				keyNo = false;
				clearInfo();
			}
		});
		okButton.canPressWhenInfoShow = true;

		noButton = new XPButton(
				new ButtonDraw() {
					@Override
					public void paint(Graphics g) {
						Key.AddBtnAndRemoveOld(-7,
								(int)noButton.getRect().x,(int)noButton.getRect().y,
								(int)noButton.getRect().width,(int)noButton.getRect().height);
						float scale = 1;
						if(Key.iKeyDown == -7){
							scale = 1.3f;
						}
						BinManager.getBin(15).loadRawTemp(2);
				        g.drawImage(BinManager.getBin(15).imgImageTemp,
								(int)(noButton.getRect().x + noButton.getRect().width/2),
								(int)(noButton.getRect().y + noButton.getRect().height/2),
								scale,3);
					}

				},
				new Rectangle(0, 0, BinManager.getBin(15).getWidth(2), BinManager.getBin(15).getHeight(2)),
				-7);
		noButton.setVisible(true);
		noButton.setCanpress(true);
		noButton.canPressWhenInfoShow = true;
		noButton.setAction(new ButtonAction() {
			@Override
			public void action(int button) {
				// Reacts only when the button code matches the key just released.
				if(button==Key.iKeyUp){
				keyNo = true;
				clearInfo();
				// A selection of -1 marks a refusal for callers reading getSelOption.
				iSel = -1;//否定类型
				}
			}
		});

	}

	/**
	 * When nothing is shown, this moves a message series on to its next text; otherwise it
	 * animates and draws the current box.
	 */
	public static void paint(Graphics g) {

		if (!isShown) {
			paintMultiInfo();

		} else {
		int _w, _h;        //框的尺寸
		if(bCoverBg) {
			g.setColor(0, 0, 0, 125);
			g.fillRect(0, 0,800,480);
		}
		g.setFont(Res.getFont(6));
		//框体尺寸控制
			_w = maxW;
			_h = maxH;
		// The box height is min(maxH, contentH + 2*borderH), but at least 120. With maxH 480 and
		// borderH 10, a contentH of 100 gives 120, and a contentH of 50 gives 70, which is raised
		// to 120.
		if (_h > contentH + borderH * 2) {//当maxH > 当前高度
			_h = contentH + borderH * 2;
		}
		if (_h < 120) {//最小为120
			_h = 120;
		}


		// Each frame adds a seventh of the target size. Width is clamped, but the box counts as
		// ready only once the height reaches its target; for example, a target height of 140 takes
		// 7 frames.
		if (opening) {
			isBoxOK = false;
			w += _w / 7;
			if (w > _w) {
				w = _w;
			}
			h += _h / 7;
			if (h > _h) {
				h = _h;
				isBoxOK = true;
				opening = false;
			}
		} else if (closing) {
			isBoxOK = false;
			w -= _w / 7;
			if (w < 120) {
				w = 0;
			}
			h -= _h / 7;
			if (h < 120) {
				h = 0;
				closing = false;
				isShown = false;
				showType = 0;
				offsetY = 0;

				if (keyYes) {
					clearKey();
					if(id != -1) {
						iInfo.keyOK();
					}
				}
				// Drops all button rectangles registered with Key while the box was open.
				Key.ClearBtn();
			}
		}

		//框的坐标适应
        int bx = (800 - w) / 2;
        // The box is centered in the 800 by 480 area, then moved down by offsetY.
        int tipY =  (480 - h) / 2 + offsetY;

        drawTipBox(g, img, colorTextBox, alpha, bx, tipY, w, h);//整个框体

        if (isBoxOK) {
            //文字
            int txtY = tipY+ borderH;
                // When the content is shorter than the box, the text is centered vertically on
                // screen instead; for example, a contentH of 60 gives 210.
                if (contentH + borderH * 2 < _h) {
                    txtY = (480 - contentH) / 2;
                }
			switch (type) {
			case TYPE_INFO:
				int ofx=0;
				// The 25-pixel indent for the full-screen style matches the 25 that setInfo takes
				// off the wrap width for that style.
				if(showType==1) ofx=25;
				//文字在背景上
				if(text.getLines()<=1){
					// A single line is centered at x 400; more lines start at the box's inner left
					// edge.
					drawText(text, 400, txtY + 60 , 17, lineMargin, false, true, 2, bar);
				}else
				drawText(text, bx + borderW + ofx, txtY + 60, 20, lineMargin, false, true, 2, bar);

				// A countMax of -1 shows the OK button; any other value closes the box once count
				// reaches it. For example, a countMax of 20 closes on the 20th frame after opening
				// ends.
				if(countMax==-1){
					okButton.setXY(bx + (w / 2) -(int)(okButton.getRect().width/2),
							tipY +  h - 15 - (int)okButton.getRect().height);
					okButton._paint(g);
					okButton.touchUp();

					if (playNum > 0){
						float x_01 = MathUtils.random(bx, bx + w);
						float y_01 = MathUtils.random(tipY, tipY + h/2);

						if (Config.StrongPhone) {//高端机
							if (topP == null) {
								topP = new ArrayList<Particle>();
							}
						}
						playNum--;
					}
					// Particles are drawn and then advanced by the frame delta; finished ones are
					// skipped, not removed.
					if(topP != null){
						g.batchBegin();
						for (int i = 0; i < topP.size(); i++) {
							if(!topP.get(i).isComplete()){
								topP.get(i).draw(g.batch);
								topP.get(i).update(Gdx.graphics.getDeltaTime());
							}
						}
						g.batchEnd();
					}
					// This early return skips the font reset at the end of paint in the OK-button
					// case.
					return;
				}else{
					count++;
					if (count>=countMax) {
						clearInfo();
					}
				}
				 break;
			case TYPE_CONFIRM:
				//文本
				drawText(text, text.getLines()==1 ? 400 : bx + borderW, txtY - 50,
						text.getLines()==1 ? 17 : 20, lineMargin, true, true, 2, bar);
				g.setColor(colorConfirm);
				int x_4 = bx+borderW +35,x_5 = bx+_w - borderW -(104 + 14)- 35;

				// The No button sits just above the top edge of the box, 10 pixels in from its
				// right side.
				noButton.getRect().setX((bx + w - noButton.getRect().getWidth()) - 10);
				noButton.getRect().setY(tipY - noButton.getRect().getHeight());
				noButton._paint(g);
				noButton.touchUp();
				okButton.setXY(bx + (w / 2) -(int)(okButton.getRect().width/2), tipY + h - 50);
				okButton._paint(g);
				okButton.touchUp();

				break;
			case TYPE_OPTION:
				int y = txtY;
				if (hasTitle) {
					drawText(text, text.getLines() == 1 ? 400 : bx + borderW, txtY + 60,
							text.getLines()==1 ? 17 : 20,  lineMargin, true, true, 2, bar);
					// Options start below the title; the 60 matches the title's own offset above.
					y += text.getLines() * lineHeight() + 5 + 60;
				}
				for (int i = 0; i < strOption.length; i++) {
					g.setColor(i == iSel? colorSelOption: colorOption);
					TextUtil.drawString(strOption[i], 400, y + 0, 17);
					// Each option registers tap code 1000+i over its text, padded by 10 pixels on
					// each side and centered on x 400.
					Key.AddBtnAndRemoveOld(1000 + i,
							400 - (int) GCanvas.g.font.stringWidth(strOption[i])/2 - 10,
							(lineHeight()-13)/2 + y,
							(int) GCanvas.g.font.stringWidth(strOption[i]) + 20,lineHeight());
					y+=lineHeight();
				}
				// The first tap on an option selects it, and a second tap on the same option
				// confirms it.
				if (Key.iKeyPress >= 1000 && Key.iKeyPress < strOption.length + 1000) {
					if(iSel!=Key.iKeyPress-1000) {
						iSel=Key.iKeyPress-1000;
					}else {
						keyYes = true;
						clearInfo();
					}
				}

				// Keys -5 and 55 confirm, and -7 refuses. Keys -2 and 58 move down, -1 and 52 move
				// up, and both wrap: with 3 options, moving down from 2 gives 0.
				switch (Key.iKeyPress) {
				case -5:
				case 55:
					keyYes = true;
					clearInfo();
					break;
				case -7:
					keyNo = true;
					clearInfo();
					break;
				case -2:
				case 58:
					iSel++;
					if (iSel > strOption.length - 1) {
						iSel = 0;
					}
					break;
				case -1:
				case 52:
					iSel--;
					if (iSel < 0) {
						iSel = strOption.length - 1;
					}
					break;
				}
				break;
			case TYPE_CHOOSE_NUMBER:
				int y2 = txtY;
				if (hasTitle) {
					drawText(text, text.getLines() == 1 ? 400 : bx + borderW,txtY,
							text.getLines()==1 ? 17 : 20,  lineMargin, true, true, 2, bar);
					y2 += text.getLines() * lineHeight() + 5;
				}
				//数量
				g.setColor(0xff00ff);
				TextUtil.drawString(""+curNum, 400, y2 + 0, 17);
				//加减符号
				int h=lineHeight();
				if (curNum > minNum){
					Key.AddBtnAndRemoveOld(54, 400-w/2, y2, w/2-1, h);
				}
				if (curNum < maxNum){
					Key.AddBtnAndRemoveOld(56, 401, y2, w/2-1, h);
				}

				// Cycles through 0 to 3, one step each frame.
				arrowCount=(arrowCount+1)%4;

				g.setColor(colorConfirm);
				int x_7 = bx + borderW;
				int x_8 = bx + _w - borderW;
				if(Key.iKeyUp != UI.KEY_NONE){
					keyDelay = 0;
				}
					// After more than 5 repeats, the held key is read every frame so holding keeps
					// stepping; before that, only a fresh press counts.
					switch (Key.iKeyRepeat>5?Key.iKeyDown:Key.iKeyPress) {
						case -3:
						case 54:
							if (curNum > minNum){
								curNum --;
							}
							break;
						case -4:
						case 56:
							if (curNum < maxNum){
								curNum ++;
							}
							break;
						case -6:
						case -5:
						case 55:
							keyYes = true;
							clearInfo();
							break;

						// Closes without setting keyYes or keyNo, so keyOK is not called.
						case -7:
							clearInfo();
							break;
					}

				break;
			}
			// Puts back font 0, which the setInfo overloads also restore after measuring text with
			// font 6.
			GCanvas.g.setFont(Res.getFont(0));
		}
			}

	}

	private static int playNum = 0;
	public static void setShowParticle(int playNum){
		Info.playNum = playNum;
	}

	public static void setInfo(String str,int max) {
		setInfo(-1, str, max);
	}
	/**
	 * A maxcount of -1 keeps the box until OK is pressed. The wrap height rounds down to whole
	 * lines: with maxH 480, borderH 10 and a line height of 30, 460/30 = 15 gives 450.
	 */
	public static void setInfo(int id, String str, int maxcount) {
		GCanvas.g.setFont(Res.getFont(6));
		type = TYPE_INFO;
		Info.id = id;
		index++;

		count = 0;      //消息显示计时
		countMax = maxcount;
		opening = true; //是否在弹出
		closing = false;//是否在关闭
		isBoxOK = false;
		isShown = true;
		if(showType==1)
        splitByRect(str, maxW - borderW * 2 + StrollBarW - 25 - 35, (maxH - borderH*2 )/lineHeight() * lineHeight());
		else
			splitByRect(str, maxW - borderW * 2 + StrollBarW, (maxH - borderH*2 )/lineHeight() * lineHeight());

	    // The 10 is padding; with an OK button, its height plus 120 is added so the box grows to
	    // fit the button.
	    contentH = text.getLines() * lineHeight() + 10;
	    Gdx.app.log("contentH ",""+contentH);
	    if(maxcount == -1) {
	    	if(okButton != null){
				contentH += okButton.getRect().getHeight() + 120;
			}
	    }
	    Gdx.app.log("contentH ",""+contentH);

		Key.ClearBtn();
		anchor = 20;
		GCanvas.g.setFont(Res.getFont(0));
	}
	public static void setInfo(String str, String okString, String noString) {
		setInfo(-1, str, okString, noString);
	}
	public static void setInfo(int id, String str, String okString, String noString) {
		GCanvas.g.setFont(Res.getFont(6));
		type = TYPE_CONFIRM;
		Info.id = id;
		index++;
		opening = true;
		closing = false;
		isBoxOK = false;
		isShown = true;
		strYes = okString;

		strNo = noString;
        // A confirm box wraps 20 pixels wider than the other kinds.
        splitByRect(str, maxW - borderW * 2 + StrollBarW + 20, (maxH - borderH*2 )/lineHeight() * lineHeight());
        contentH = text.getLines() * lineHeight();
		if(yesButton != null){
			contentH += yesButton.getRect().getHeight() + 120;
		}

		Key.ClearBtn();
		GCanvas.g.setFont(Res.getFont(0));
	}
	public static void setInfo(String str,  String[] option) {
		setInfo(-1, str, option);
	}

	public static void setInfo(int id, String str,  String[] option) {
		type = TYPE_OPTION;
		Info.id = id;
		index++;
		iSel = 0;
		opening = true;
		closing = false;
		isBoxOK = false;
		isShown = true;
		contentH = 0;
		hasTitle = false;
		// A null or empty title skips wrapping, and paint draws no title while hasTitle is false.
		if (str != null&&!str.equals("")) {
			hasTitle = true;
			splitByRect(str, maxW - borderW * 2 + StrollBarW, (maxH - borderH*2 )/lineHeight() * lineHeight());
            contentH = text.getLines() * lineHeight() + 5;
		}
		strOption = option;
		// option must not be null; each entry adds one line height.
		contentH += option.length * lineHeight();
		Key.ClearBtn();
	}

	public static void setInfo(String t, int min, int max) {
		setInfo(-1, t, min, max);
	}
	public static void setInfo(int id, String t, int min, int max) {
		type = TYPE_CHOOSE_NUMBER;
		Info.id = id;
		index++;
		opening = true;
		closing = false;
		isBoxOK = false;
		isShown = true;
		contentH = 0;
		hasTitle = false;
		if (t != null&&!t.equals("")) {
			hasTitle = true;
			splitByRect(t, maxW - borderW * 2 + StrollBarW, (maxH - borderH*2 )/lineHeight() * lineHeight());
            contentH = text.getLines() * lineHeight() + 5;
		}
		// Adds room for the number line plus two more line heights.
		contentH += lineHeight() + 5 + lineHeight()*2;//当前数字 + 上下两个按钮;
		minNum = min;
		maxNum = max;
		// The chooser starts at min; no check is made that min is at most max.
		curNum = minNum;
		Key.ClearBtn();
	}

	public static int getCurNum() {

		return curNum;
	}

	/** 清空输入框 */
	public static void clearInfo() {
		// Starts the closing animation but leaves isShown set; paint clears it when shrinking
		// ends. It also resets per-dialog styling: the background cover is switched off, alpha
		// goes back to 70 and borderH to 0. Later boxes keep those values until setCoverBg or
		// setTextBoxStyle is called again.
		index--;
		count = 0;
		closing = true;
		isBoxOK = false;
		tsimg= null;
		tsimgScale = 1;
		bCoverBg = false;
		bShowTitle = false;

		offsetY=0;
		alpha=70;
		borderH = 0;

		anchor = 17;
		if(topP != null){
			topP.clear();
			topP = null;
		}
	}

	/**
	 * Draws with Tool.drawTip using only position, size and alpha/100; for example, an alpha of 70
	 * gives 0.7.
	 */
	public static void drawTipBox(Graphics g, Image img, int color, int alpha, int x, int y, int w, int h) {
		Tool.drawTip(x, y, w, h, alpha/100f);

	}

	/** 按矩形来区分 */
	
	private static void splitByRect(String str, int w, int h) {
		text.setText(str);
		// Wraps the text into the given width and height, using the line and color separators set
		// by setSplitSign.
		text.splitByRect(w, h, lineSplitStr, colorSplitStr, usePalette, keepStructure);
	}

	//多条提示框
	public static void setMultiInfo(String[] str, int count){
		multiId = -1;
		InfoStrs = str;
		bMulti = true;
		InfoStrsCount = 0;
		MultiMax = count;
		setInfo(InfoStrs[InfoStrsCount], count);
		InfoStrsCount++;
	}
	public static void setMultiInfo(int id, String[] str, int count){
		multiId = id;
		InfoStrs = str;
		bMulti = true;
		InfoStrsCount = 0;
		MultiMax = count;
		setInfo(InfoStrs[InfoStrsCount], count);
		InfoStrsCount++;
	}

	private static void paintMultiInfo(){
		if (bMulti) {
			// After the last string, the series is cleared and endMultiInfo is called only when an
			// id was given.
			if(InfoStrsCount < InfoStrs.length){
				setInfo(InfoStrs[InfoStrsCount], MultiMax);
				InfoStrsCount++;
			}
			else{
				InfoStrs = null;
				InfoStrsCount = 0;
				bMulti = false;
				if (multiId != -1) {
					iInfo.endMultiInfo();
					Debug.print("endMultiInfo");
				}
			}
		}
	}

	private static int lineHeight(){
		// The height of font 6, which is also used for wrapping, plus the line margin.
		return Res.getFont(6).getHeight() + lineMargin;
	}

	public static void setAnchor(int t){
		anchor = t;
	}

	private static void drawText(TextContainer text, int x, int y, int anchor, int lineMargin,
								 boolean absoluteY, boolean enableChangeColor, int highLightType, ScrollBar bar){
		// Overrides the setColor text color on every draw: white for style 0, 0 for the
		// full-screen style.
		text.setColor(showType == 0?Info.COLOR_NORMAL:0);
		painter.drawText(text, x, y, anchor, lineMargin, absoluteY, enableChangeColor, highLightType, bar);
	}

	public static void drawTip(Graphics g, int _x, int _y, int _w, int _h) {
	}

	public static void drawTip2(Graphics g, int _x, int _y, int _w, int _h) {
	}

	/**
	 * Starts true; clearInfo switches it off after each dialog.
	 */
	private static boolean bCoverBg = true;
	public static void setCoverBg(boolean b) {
		bCoverBg = b;
	}

	private static boolean bShowTitle = false;
	public static void setShowTitle(boolean bShow) {
		bShowTitle = bShow;
	}

	public static void setShowType(int showType) {
		Info.showType = showType;
	}

	public static int offsetY=0;//整个弹窗坐标的偏移
	public static float tsimgScale = 1;

	public static Image tsimg;
	/**
	 * Also sets showType, which changes text color, indent and wrap width, and whether the
	 * background is dimmed.
	 */
	public static void setTsImg(Image img, float scale, int showType, boolean bCoverBg) {
		tsimg = img;
		tsimgScale = scale;
		Info.showType = showType;
		Info.bCoverBg = bCoverBg;
	}
	private static int showType=0;//0：默认样式框，1:全屏背景样式框

	public static final int[] STEP = {0,1,  2,1};// 跳点距离,振幅,跳点次数,波长

}
