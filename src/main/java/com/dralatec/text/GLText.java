/*
 * Renders strings into images: text is measured and wrapped with a cached TextPaint per size slot,
 * drawn through a DynamicLayout onto an ARGB Bitmap with an optional four-way outline and colored
 * ranges, then copied pixel by pixel into an RGBA libGDX Pixmap wrapped as an Image. Every public
 * image method ends in getBitMapForString, while splitStringByWidth runs only the measuring and
 * wrapping step. The paint caches, texts and statistic are static and shared by all calls, and
 * computeTextProperty reassigns texts each time it runs.
 */
package com.dralatec.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.badlogic.gdx.graphics.Pixmap;
import com.dralatec.pub.E;
import com.dralatec.pub.Image;
import com.dralatec.ui.tools.StrData;

import java.util.LinkedList;

import st.STA;

public class GLText {

    /**
     * Paint and metrics caches, twenty slots each, filled lazily at slot (size-10)/2: sizes 9 to
     * 49 map to slots 0 to 19, and adjacent sizes share a slot, e.g. 24 and 25 both use slot 7 and
     * get whichever paint was built first.
     */
    private static TextPaint[] paints = null;
    private static Paint.FontMetricsInt[] fms = null;
    
    /**
     * Lines from the latest computeTextProperty call, reassigned on every call.
     */
    public static String []texts = null;
    
    /**
     * Notified once at the start of each getBitMapForString call when set.
     */
    private static IGLTextStatistic statistic = null;

    // 根据String的大小和是否多行计算所需的尺寸.
    private static TextProperty computeTextProperty(String content, Paint paint,
                                                    Paint.FontMetricsInt fm, int maxWidth, int maxHeight,
                                                    boolean bMultiline) {
        int retWidth = 0;
        // ascent is negative above the baseline, so descent minus ascent is one line's height,
        // e.g. 7 - (-26) = 33.
        int retHeight = (int)Math.ceil(fm.descent - fm.ascent);
        int nLineNum = 1;
        
        texts = new String[1];
        texts[0] = content;
        
        if ( maxWidth != 0){
        	retWidth = maxWidth;
        } else {
        	retWidth = (int) Math.ceil(paint.measureText(content, 0, content.length()));
        }

        // Width grows to the widest split line if one is wider; single-line mode keeps one line of
        // height even when the content holds newlines.
        if (bMultiline) {
            String[] lines = splitString(content, maxHeight, maxWidth, paint, fm);
    		int temp = 0;
            
            for (String line : lines) {
    			temp = (int)Math.ceil(paint.measureText(line, 0, line.length()));
    			if ( temp > retWidth ){
    				retWidth = temp;
    			}
    		}
            nLineNum = lines.length;
            
            texts = lines;
            
        }

        return new TextProperty(retWidth, retHeight, nLineNum);
    }

    private static String[] splitString(String content, int maxHeight, int maxWidth, Paint paint,
                                        Paint.FontMetricsInt fm) {
        // String.split drops trailing empty strings, so trailing newlines add no lines.
        String[] lines = content.split("\n"); // 先按照\n来区分每行.
        String[] ret = lines;
        int heightPerLine = (int)Math.ceil(fm.descent - fm.ascent);
        // How many whole lines fit, e.g. 100 / 33 = 3; a maxHeight of 0 gives 0, which the width
        // branch treats as no limit.
        int maxLines = maxHeight / heightPerLine;

        // 我们再考虑应不应该把过长的行再劈成不同的行.
        if (maxWidth != 0) { // 当有范围宽度限制时我们需要这么做.
            LinkedList<String> strList = new LinkedList<String>();
            for (String line : lines) {
                int lineWidth =(int)Math.ceil(paint.measureText(line));
                if (lineWidth > maxWidth) {
                    strList.addAll(divideStringWithMaxWidth(paint, line, maxWidth));
                } else {
                    strList.add(line);
                }
                
                // A wrapped line can add several lines at once and overshoot maxLines; the trim
                // below removes the excess from the end.
                if (maxLines > 0 && strList.size() >= maxLines) {
                    break;
                }
            }
            
            if (maxLines > 0 && strList.size() > maxLines) {
                while (strList.size() > maxLines){
                    strList.removeLast();
                }
            }

            ret = new String[strList.size()];
            strList.toArray(ret);
        } else {
            // Without a width, a nonzero height keeps the first maxLines lines; a height below one
            // line gives maxLines 0 and an empty result.
            if (maxHeight != 0) {
                if (lines.length > maxLines) {
                    LinkedList<String> strList = new LinkedList<String>();
                    for (int i = 0; i < maxLines; ++i) {
                        strList.add(lines[i]);
                    }
                    ret = new String[strList.size()];
                    strList.toArray(ret);
                }
            }
        }
        
        return ret;
    }
    
    // 把很长的一行content按width宽度分成几行.
    private static LinkedList<String> divideStringWithMaxWidth(Paint paint,
                                                               String content, int width) {
    	int charLength = content.length();
        int start = 0;
        int tempWidth = 0;
        LinkedList<String> strList = new LinkedList<String>();
        for (int i = 1; i <= charLength; ++i){
        	// Measures content[start, i) one character longer each pass. E.g. width 100, 30-pixel
        	// characters, "abcd": i = 4 measures 120 with no space, so "abc" is cut, i steps back
        	// to 3, and "d" is left for the remainder after the loop.
        	tempWidth = (int)Math.ceil(paint.measureText(content, start, i));
            if (tempWidth >= width) {
                // The prefix searched starts at 0, so the space must lie past start; a space at
                // start, which opens a continued line, would otherwise give an empty cut at the
                // same place without end.
                int lastIndexOfSpace = content.substring(0, i).lastIndexOf(" ");
                if (lastIndexOfSpace != -1 && lastIndexOfSpace > start) {
                    strList.add(content.substring(start, lastIndexOfSpace));
                    i = lastIndexOfSpace;
                } else {
                    // Without a space, a line that overflows is cut before the last character, and
                    // i steps back so that character opens the next line. A line that fits exactly,
                    // or a single character wider than the width, keeps it.
                    if (tempWidth > width && i - 1 > start) {
                        strList.add(content.substring(start, i - 1));
                        i = i -1;
                    }else{
                        strList.add(content.substring(start, i));
                    }
                }

                start = i;
            }
        }
        
        if (start < charLength) {
            strList.add(content.substring(start));
        }
        
        return strList;
    }
   
    private static String refactorString(String content) {
        // Non-empty text comes back unchanged, as the loop only steps past newlines with indexOf;
        // empty text becomes one space, giving one measurable line.
        if (content.compareTo("") != 0){
            StringBuilder strBuilder = new StringBuilder(content);

            int indexCr = strBuilder.indexOf("\n");
            while(indexCr != -1) {
                indexCr += 1;
                if (indexCr > strBuilder.length()){
                    break;
                }
                if (indexCr == strBuilder.length()) {
                    break;
                }
                
                indexCr = strBuilder.indexOf("\n", indexCr);
            }
            return strBuilder.toString();
        }
        else{
            return " ";
        }
    }

    private static Paint newPaint(String fontName, int textSize) {
        Paint paint = new Paint();
        paint.setColor(0xffffffff); // 白色.
        try {
            // An exception while loading the typeface leaves the default one.
            paint.setTypeface(Typeface.createFromAsset(STA.activity.getAssets(), fontName));
        } catch (Exception e) {
            // 找不到字体时使用默认字体.
        }
        paint.setTextSize(textSize);
        return paint;
    }
    
    public static void setStatistic(IGLTextStatistic s) {
        statistic = s;
    }
    
    private static class TextProperty {
        int maxWidth;
        int totalHeight;

        TextProperty(int w, int h, int lineCount) {
            maxWidth = w;
            totalHeight = h * lineCount;
        }
    }

    private static void init() {
        // 初始化笔刷.
        paints = new TextPaint[20];
        fms = new Paint.FontMetricsInt[20];
    }
    
    public static String[] splitStringByWidth(String content, int w, int size) {
        boolean bMultiline = true;
        boolean haveEndline = false;
        String []s;
        

        if (haveEndline) {
            content = new StringBuilder(content).append(" ").toString();
        }

        // 初始化Paint.
        if(paints == null) {
            init();
        }
        // Same slot and size rule as getBitMapForString, so both share cached paints; text size is
        // size * 1.41 truncated, e.g. 24 gives 33.
        int index = (size-10)/2;

        if (paints[index] == null) {
            paints[index] = new TextPaint(newPaint(null,(int)(size*1.41f)));
            fms[index] = paints[index].getFontMetricsInt();
        }

        if (bMultiline) {
            content = refactorString(content);
        } else if (content.compareTo("") == 0){
            content = " ";
        }

        computeTextProperty(content, paints[index], fms[index],w,
                             0, bMultiline);

        if (haveEndline) {
            StringBuilder sb = new StringBuilder();
            for(int i =0;i<texts.length;i++){
                sb.append(new StringBuilder(texts[i].substring(0,texts[i].length()-1)).append("\n").toString());
            }
            sb.toString();
        }

        // Returns a copy, not the public static array that later calls reassign.
        s = new String[texts.length];
        for (int i = 0 ; i < s.length ; i++) {
            s[i] = texts[i];
        }

         return s;
    }
    
    public static Bitmap getBitMapForString(String content, int w, int h, int size,
    		int dColor, int sColor, boolean bBold, 
            boolean bUnderline, boolean bUseColor, int cNums,int []cS, int []cL, int []cColor,
            E.AnchorH anchor,boolean bMultiline) {
    	Bitmap bitmap;
    	content.indexOf("\n");
        boolean haveEndline = false;

        if (haveEndline) {
            content = new StringBuilder(content).append(" ").toString();
        }
        
        if (statistic != null )
            statistic.createStringImage();

        // 初始化Paint.
        if(paints == null) {
            init();
        }

        if (paints[(size-10)/2] == null) {
            paints[(size-10)/2] = new TextPaint(newPaint(null,(int)(size*1.41f)));
            fms[(size-10)/2] = paints[(size-10)/2].getFontMetricsInt();
        }

        if (bMultiline) {
            content = refactorString(content);
        } else if (content.compareTo("") == 0){
            content = " ";
        }

        // Passing h lets splitString drop lines that do not fit; the result sizes the bitmap.
        TextProperty tp = computeTextProperty(content, paints[(size-10)/2], fms[(size-10)/2],w,
                h, bMultiline);
        
		int maxheight;
		
		if ( h == 0 ){
			maxheight = tp.totalHeight;
		} else {
			maxheight = h;
		}

        // Single-line bitmaps get 6 extra pixels, matching the 3-pixel divX shift below, room for
        // the one-pixel outline offsets at both edges.
        bitmap = Bitmap.createBitmap(tp.maxWidth + ((bMultiline) ? 0 : 6),
                                     maxheight, Bitmap.Config.ARGB_8888);
        
        Canvas canvas = new Canvas(bitmap);

        if (haveEndline) {
            StringBuilder sb = new StringBuilder();
            for(int i =0;i<texts.length;i++){
                sb.append(new StringBuilder(texts[i].substring(0,texts[i].length()-1)).append("\n").toString());
            }
                content = sb.toString();
       }
               
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        SpannableStringBuilder style2 = new SpannableStringBuilder(content);

        // Colors are packed ARGB with alpha in the top byte; unpacking and repacking through
        // Color.argb gives the same value.
        int dArgb = Color.argb((dColor>>24 & 0xff),(dColor>>16 & 0xff),(dColor>>8 & 0xff),(dColor>>0 & 0xff));
        style.setSpan(new ForegroundColorSpan(dArgb), 0,content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int sArgb = Color.argb((sColor>>24 & 0xff),(sColor>>16 & 0xff),(sColor>>8 & 0xff),(sColor>>0 & 0xff));
        // The outline copy gets only the stroke color; the colored ranges below apply to the fill
        // alone.
        style2.setSpan(new ForegroundColorSpan(sArgb), 0,content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if(bBold) {
            style.setSpan(new StyleSpan(Typeface.BOLD),0,content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style2.setSpan(new StyleSpan(Typeface.BOLD),0,content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if(bUnderline) {
            style.setSpan(new UnderlineSpan(),0,content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style2.setSpan(new UnderlineSpan(),0,content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Range i spans cS[i] to cS[i]+cL[i] and must lie inside content; each array needs cNums
        // entries. A zero color or length skips the range.
        if (bUseColor&&cNums>0){
            for(int i=0;i<cNums;i++){
                int spanColor = 0;
                if(cColor[i]==0){
                    continue;
                }
                if ( cL[i] == 0 ){
                    continue;
                }
                spanColor = cColor[i];
                style.setSpan(new ForegroundColorSpan(spanColor),cS[i],cS[i]+cL[i],
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        paints[(size-10)/2].setAntiAlias(true);
		Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
		
		switch (anchor) {
		case Left:
			align = Layout.Alignment.ALIGN_NORMAL;
			break;
		case Middle:
			align = Layout.Alignment.ALIGN_CENTER;
			break;
		case Right:
			align = Layout.Alignment.ALIGN_OPPOSITE;
			break;
		}
		
        // The layout rewraps the whole content at tp.maxWidth itself; the split lines only sized
        // the bitmap, and drawing past its edges is clipped.
        DynamicLayout dl = new DynamicLayout(style, paints[(size-10)/2], tp.maxWidth,
        		align, 1, 0, false);

        int divX = (bMultiline) ? 0 : 3;

        // 描边: 先在四个对角方向各画一次描边色.
        if(((sColor>>24)&0xff)>0) {
            DynamicLayout dl2 = new DynamicLayout(style2, paints[(size-10)/2], tp.maxWidth,
            		align, 1, 0, false);

            // Each offset is undone before the next, so the passes land at (divX±1, ±1) and the
            // canvas ends back at the origin.
            canvas.translate(divX, 0);
            canvas.translate(1,1);
            dl2.draw(canvas);
            canvas.translate(-1,-1);
            canvas.translate(1,-1);
            dl2.draw(canvas);
            canvas.translate(-1,1);
            canvas.translate(-1,1);
            dl2.draw(canvas);
            canvas.translate(1,-1);
            canvas.translate(-1,-1);
            dl2.draw(canvas);
            canvas.translate(1,1);
            canvas.translate(-divX, 0);
        }

        canvas.translate(divX, 0);
        // The fill goes over the outline; the second identical pass composites the text over
        // itself, raising the alpha of partly transparent edge pixels.
        dl.draw(canvas);
        dl.draw(canvas);
        
		return bitmap;
	}

   
    /**
     * Width and height 0 mean measured size and one line high; a stroke color of 0 has zero alpha,
     * so no outline is drawn.
     */
    public static Image getStringImage(String str,int size,int color) {
    		return getStringImage(str, 0, 0, size, color, 0, false, false, false, 0, null, null, null
    				, E.AnchorH.Left, false);
    }
    
    /**
     * StrData.setText yields the text to draw and parallel lists of range starts, colors and
     * lengths, copied here into arrays indexed together; the offsets refer to strdata.text, which
     * replaces the argument.
     */
    public static Image getStringColorImage(String text,int width,int size,int color,int sColor
    		,boolean bBold,boolean bUnderline,boolean bUseColor,E.AnchorH anchor,boolean bMultiline){
    	StrData strdata = new StrData();
    	strdata.setText(text, color);
    	text = strdata.text;
        int[] strStart = new int[strdata.starts.size()];
        for ( int i = 0 ; i < strdata.starts.size() ; i++ ) {
           strStart[i] = strdata.starts.get(i);
        }
    	int[] strColor = new int[strdata.starts.size()];
    	for ( int i = 0 ; i < strdata.starts.size() ; i++ ) {
    		strColor[i] = strdata.colors.get(i);
    	}
    	int[] strLength = new int[strdata.starts.size()];
    	for ( int i = 0 ; i < strdata.starts.size() ; i++ ) {
    		strLength[i] = strdata.length.get(i);
    	}
    	int strCount = strStart.length;
    	return getStringImage(text, width, 0, size, color, sColor, bBold, bUnderline, bUseColor, strCount, strStart, strLength, strColor, anchor, bMultiline);
    }
    
    public static Image getStringImage(String str, int width, int height, int size, int dColor, int sColor, boolean bBold,
                    boolean bUnderline, boolean bUseColor, int cNums,int []cS, int []cL, int []cColor
                    ,E.AnchorH anchor,boolean bMultiline){
    	Bitmap img = getBitMapForString(str, width, height, size, dColor, sColor, bBold, bUnderline, bUseColor, cNums, 
    			cS, cL, cColor, anchor, bMultiline);
    	int w = img.getWidth();
    	int h = img.getHeight();
    	Pixmap newmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
    	// libGDX takes r, g, b, a floats, so the fill is fully transparent; pixels with zero alpha
    	// in the bitmap keep it.
    	newmap.setColor(1,0,0,0);
    	newmap.fill();
    	
    	// ARGB转为RGBA.
    	for ( int i = 0 ; i < w ; i++ ) {
    		for ( int j = 0 ; j < h ; j++ ) {
    			int color = img.getPixel(i, j);
    			if ( ((color>>24)&0xff) > 0 ) {
    				// Moves alpha from the top byte to the bottom: ARGB 0x80FF0000 shifted left 8
    				// is 0xFF000000, and or-ing 0x80 gives RGBA 0xFF000080.
    				newmap.drawPixel(i, j, color<<8 | ((color>>24)&0xff) );
    			}
    		}
    	}
    	return Image.createImage(newmap);
    }
    
}
