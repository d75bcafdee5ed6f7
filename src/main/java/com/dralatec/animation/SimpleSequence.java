/*
 * Plays one frame sequence read from a binary record, where each frame names a group in a shared
 * SimpleGroups and adds an interval, an rf value and an x/y shift. load fills the parallel
 * per-frame arrays. reset and the nextSequence methods move count and seqindex through the frames,
 * wrapping to frame 0 after the last. draw and the size getters first load the current frame's
 * group into the shared SimpleGroups and then use its size and offsets. Because that SimpleGroups
 * is shared, every draw or size query changes which group it currently holds.
 */
package com.dralatec.animation;

import com.dralatec.pub.DCGraphics;
import com.dralatec.pub.Debug;

public class SimpleSequence {
   
    /**
     * Read from the record header by load; draw does not use them and takes the offsets from the
     * loaded group instead.
     */
    public int offsetX;   // 偏移值，同SimpleGroups
    public int offsetY;
    public int posX;
    public int posY;
    /**
     * Copied from the shared SimpleGroups in load and refreshed on each draw, so they hold the
     * size of whichever group was loaded last.
     */
    protected int width;     // 图像宽，同SimpleGroups
    protected int height;    // 图像高，同SimpleGroups
    /**
     * Must stay below interval.length, since draw and getMaxindex index the per-frame arrays with
     * it directly.
     */
    public int seqindex;    // 设置序列要播放第几组组图,默认是0
    /**
     * SimpleSequences compares this with a requested index to decide whether the sequence it
     * already holds can be reused.
     */
    protected int GroupIndex = 0;   // 标识这组Sequence在SimpleSequences中的编号
    /**
     * Example: a frame with group ID 5 and an offset of 100 loads group 105.
     */
    public int groupIDOffset = 0;   // 加到每帧组图编号上的偏移
    
    /**
     * Parallel per-frame arrays, all of length frameCount after load: group ID, interval in ticks,
     * rf value, and x and y shift.
     */
    public int[] groupIDs;
    protected int[] interval;
    protected int[] x;
    protected int[] y;
    protected int[] rf;
    /**
     * Ticks spent on the current frame. countMax is the interval of the frame last switched to by
     * reset or a nextSequence call, and both nextSequence methods skip their work while it equals
     * -1.
     */
    private int count = 0;
    private int countMax = 0;
    /**
     * Only the no-argument nextSequence reads it; isEnd still compares with countMax.
     */
    private int MaxCount = -1;   // 大于0时代替每帧的间隔

    private SimpleGroups simple;

    /**
     * Stores the shared group set, record index and group-ID offset. load must be called before
     * reset, draw or any nextSequence call, since the per-frame arrays stay null until then.
     */
    public SimpleSequence(SimpleGroups s,int index, int offset) {

        if(simple == null){
            simple = s;
        }

        seqindex = 0;
        GroupIndex = index;
        groupIDOffset = offset;
    }

    /**
     * 读取N组原始图片编号和坐标信息
     * @param raw
     * @param classbegin
     */
    public void load(byte[] raw, int classbegin) {
        try {
            // Record layout from classbegin: unsigned 16-bit offsetX and offsetY, 6 skipped bytes,
            // an unsigned 16-bit frame count, then 8 bytes per frame. Example: 3 frames take 12 +
            // 3 × 8 = 36 bytes.
            int index = classbegin;
            offsetX = SimpleGroup.readUnsignedShort(raw, index);
            index += 2;
            offsetY = SimpleGroup.readUnsignedShort(raw, index);
            index += 2;
            // The size comes from whatever group the shared SimpleGroups holds at this moment, not
            // from this sequence's frames.
            width = simple.getWidth();
            height = simple.getHeight();
            index+=6;

            int frameCount = SimpleGroup.readUnsignedShort(raw, index);
            index += 2;

            groupIDs = new int[frameCount];
            interval = new int[frameCount];
            x = new int[frameCount];
            y = new int[frameCount];
            rf = new int[frameCount];
            for (int i = 0; i < frameCount; ++i) {
                // Per frame: unsigned 16-bit group ID, unsigned byte interval, signed byte rf,
                // then signed 16-bit x and y shifts, so shifts may be negative.
                groupIDs[i] = SimpleGroup.readUnsignedShort(raw, index);
                index += 2;
                interval[i] = SimpleGroup.readUnsignedByte(raw, index);
                index += 1;
                rf[i] = SimpleGroup.readByte(raw,index);//读取旋转值
                index++;
                 x[i] = SimpleGroup.readShort(raw, index);
                index += 2;
                y[i] = SimpleGroup.readShort(raw, index);
                index += 2;

            }
        } catch (Exception err) {
            // Errors are logged and not rethrown. Frames not yet read keep their default zeros,
            // and arrays not yet created stay null.
            Debug.print("load simpleSequence");
            err.printStackTrace();
        }
    }
    /**
     * Returns to frame 0 with a zero tick count and takes countMax from frame 0's interval; it
     * needs a loaded, non-empty sequence.
     */
    public void reset(){
        seqindex = 0;
        count = 0;
        countMax = interval[seqindex];
    }

    /**
     * 按外部保存的计数(x)和帧序号(y)推进一帧，并把新值写回cnt
     */
    public Point nextSequence(Point cnt) {
        // Uses cnt's x as the tick count and y as the frame index, so several callers can each
        // keep their own position on one sequence object. The object's count and seqindex are
        // overwritten with these values, and the new values are written back into cnt.
        if (countMax == -1) {
            cnt.setX(0);
            cnt.setY(0);
        } else {
            setCount(cnt.getX());
            seqindex = cnt.getY();
            // The frame advances only once the count exceeds countMax, so with countMax 3 a frame
            // spans counts 0 through 4, five calls. countMax is the interval of the frame this
            // object last switched to, not necessarily of cnt's frame.
            if (getCount() > countMax) {
                setCount(0);
                seqindex++;
                if (seqindex >= interval.length) {
                    seqindex = 0;
                }
                countMax = interval[seqindex];
            } else {
                setCount(getCount() + 1);
            }
            cnt.setX(getCount());
            cnt.setY(seqindex);
        }
        return cnt;
    }

    public void nextSequence() {
        // Increments first and then compares, so with interval 3 and no MaxCount the counts go 1,
        // 2, 3 and the third call moves to the next frame. Intervals 0 and 1 both advance on every
        // call, and after the last frame the index wraps to 0.
        if (countMax == -1) {
        } else {
            setCount(getCount() + 1);
            if (getCount() >= (MaxCount > 0 ? MaxCount : interval[seqindex])) {
                setCount(0);
                seqindex++;
                if (seqindex >= interval.length) {
                    seqindex = 0;
                }
                countMax = interval[seqindex];
            }
        }
    }
    /**
     * True only on the last frame once count has reached countMax - 1; for example, a last
     * interval of 4 gives true from count 3 on. Since the Point form of nextSequence stores cnt's
     * values into count and seqindex, isEnd also reflects the last Point passed.
     */
    public boolean isEnd() {
        if (getCount() >= countMax-1) {
            if (seqindex >= interval.length - 1) {
                return true;
            } else {
                return false;
            }
        }else{
            return false;
        }
    }
    public int getSeqindex() {
        return this.seqindex;
    }
    /**
     * Returns the current frame's interval, not an index.
     */
    public int getMaxindex() {
        return interval[seqindex];
    }

    public int getTotalSeq(){
        return interval.length;
    }

    /**
     * Combines the caller's rf value with a frame's. A 0 on either side leaves the other value
     * unchanged, each pair within 1..7 maps through the table, and any other pair falls through to
     * rf1 + rf2. Order matters: AddRF(1, 4) is 5 but AddRF(4, 1) is 6. Values 1, 2, 3, 4 and 7
     * combined with themselves give 0, while 5 with 5 and 6 with 6 both give 3.
     */
    public static int AddRF(int rf1, int rf2) {
        if (rf1 == 0) {
            return rf2;
        }
        if (rf2 == 0) {
            return rf1;
        }
        switch (rf1) {
            case 1: {
                switch (rf2) {
                    case 1: {
                        return 0;
                    }
                    case 2: {
                        return 3;
                    }
                    case 3: {
                        return 2;
                    }
                    case 4: {
                        return 5;
                    }
                    case 5: {
                        return 4;
                    }
                    case 6: {
                        return 7;
                    }
                    case 7: {
                        return 6;
                    }
                }
                // Reached only when rf2 lies outside 1..7, which leads to the rf1 + rf2 result.
                break;
            }
            case 2: {
                switch (rf2) {
                    case 1: {
                        return 3;
                    }
                    case 2: {
                        return 0;
                    }
                    case 3: {
                        return 1;
                    }
                    case 4: {
                        return 6;
                    }
                    case 5: {
                        return 7;
                    }
                    case 6: {
                        return 4;
                    }
                    case 7:{
                        return 5;
                    }
                }

                break;
            }
            case 3: {
                switch (rf2) {
                    case 1: {
                        return 2;
                    }
                    case 2: {
                        return 1;
                    }
                    case 3: {
                        return 0;
                    }
                    case 4: {
                        return 7;
                    }
                    case 5: {
                        return 6;
                    }
                    case 6: {
                        return 5;
                    }
                    case 7: {
                        return 4;
                    }
                }

                break;
            }
            case 4: {
                switch (rf2) {
                    case 1: {
                        return 6;
                    }
                    case 2: {
                        return 5;
                    }
                    case 3: {
                        return 7;
                    }
                    case 4: {
                        return 0;
                    }
                    case 5: {
                        return 2;
                    }
                    case 6: {
                        return 1;
                    }
                    case 7:{
                        return 3;
                    }
                }
                break;
            }
            case 5: {
                switch (rf2) {
                    case 1: {
                        return 7;
                    }
                    case 2: {
                        return 4;
                    }
                    case 3: {
                        return 6;
                    }
                    case 4: {
                        return 1;
                    }
                    case 5: {
                        return 3;
                    }
                    case 6: {
                        return 0;
                    }
                    case 7:{
                        return 2;
                    }
                }

                break;
            }
            case 6: {
                switch (rf2) {
                    case 1: {
                        return 4;
                    }
                    case 2: {
                        return 7;
                    }
                    case 3: {
                        return 5;
                    }
                    case 4: {
                        return 2;
                    }
                    case 5: {
                        return 0;
                    }
                    case 6: {
                        return 3;
                    }
                    case 7: {
                        return 1;
                    }
                }
                break;
            }
            case 7: {
                switch (rf2) {
                    case 1: {
                        return 5;
                    }
                    case 2: {
                        return 6;
                    }
                    case 3: {
                        return 4;
                    }
                    case 4: {
                        return 3;
                    }
                    case 5: {
                        return 1;
                    }
                    case 6: {
                        return 2;
                    }
                    case 7: {
                        return 0;
                    }
                }
                break;
            }
        }
        return rf1 + rf2;
    }

    /**
     * Loads the current frame's group into the shared SimpleGroups first, so width and height
     * below belong to the frame being drawn.
     */
    public void draw(int x, int y, int anchor, int rf, int grayIndex) {
        simple.loadRawGroup(groupIDs[seqindex] + groupIDOffset);
        width = simple.getWidth();
        height = simple.getHeight();
        int mwidth = width;
        int mheight = height;
        // Anchor bits move the point to the image's left or top edge. RIGHT takes off the full
        // width and HCENTER half of it, so width 40 with HCENTER moves x left by 20; BOTTOM and
        // VCENTER do the same with the height.
        if ((anchor & DCGraphics.RIGHT) == DCGraphics.RIGHT) {
            x -= mwidth;
        }
        if ((anchor & DCGraphics.HCENTER) == DCGraphics.HCENTER) {
            x -= (mwidth >> 1);
        }
        if ((anchor & DCGraphics.BOTTOM) == DCGraphics.BOTTOM) {
            y -= mheight;
        }
        if ((anchor & DCGraphics.VCENTER) == DCGraphics.VCENTER) {
            y -= (mheight >> 1);
        }
        // The group's own offset is subtracted and the frame's shift added, and the caller's rf is
        // combined with the frame's through AddRF, caller first.
        simple.draw(x - simple.getOffsetX() + this.x[seqindex], y - simple.getOffsetY() + this.y[seqindex], AddRF(rf, this.rf[seqindex]), 1.0f, 1.0f,grayIndex,255,null);
    }
    /**
     * Both single-scale overloads pass one factor as sx and sy to the full form; this one also
     * passes no ReplaceElement.
     */
    public void draw(int x, int y, int anchor, int rf, int grayIndex,float scafe) {
        draw(x, y, anchor, rf,  grayIndex, scafe,null);
    }

    public void draw(int x, int y, int anchor, int rf, int grayIndex,float scafe, ReplaceElement re) {
        draw(x, y, anchor, rf,  grayIndex, scafe,scafe,re);
    }


    public void draw(int x, int y, int anchor, int rf, int grayIndex,float sx,float sy, ReplaceElement re) {
        simple.loadRawGroup(groupIDs[seqindex] + groupIDOffset);
        width = simple.getWidth();
        height = simple.getHeight();
        // Anchor shifts use the scaled size truncated to int: width 30 at sx 1.5 gives 45, so
        // HCENTER moves x by 22. Each offset and shift term in the draw call is truncated
        // separately.
        int mwidth = (int) (width * sx);
        int mheight = (int) (height * sy);
        if ((anchor & DCGraphics.RIGHT) == DCGraphics.RIGHT) {
            x -= mwidth;
        }
        if ((anchor & DCGraphics.HCENTER) == DCGraphics.HCENTER) {
            x -= (mwidth >> 1);
        }
        if ((anchor & DCGraphics.BOTTOM) == DCGraphics.BOTTOM) {
            y -= mheight;
        }
        if ((anchor & DCGraphics.VCENTER) == DCGraphics.VCENTER) {
            y -= (mheight >> 1);
        }

        // The group offsets and the frame shifts are scaled.
        simple.draw(x - (int)(simple.getOffsetX()*sx)+ (int)(this.x[seqindex]*sx), y - (int)(simple.getOffsetY()*sy)+ (int)(this.y[seqindex]*sy), AddRF(rf, this.rf[seqindex]), sx,sy,grayIndex, 255, re);
    }

    /**
     * Loads the current frame's group into the shared SimpleGroups as a side effect, then returns
     * its unscaled width; getRealHeight works the same way.
     */
    public int getRealWidth() {
        simple.loadRawGroup(groupIDs[seqindex] + groupIDOffset);
        return simple.getWidth();
    }
    public int getRealHeight() {
        simple.loadRawGroup(groupIDs[seqindex] + groupIDOffset);
        return simple.getHeight();
    }
    public int getCount() {
        return count;
    }
    public void setCount(int count) {
        this.count = count;
    }
    /**
     * A value above 0 replaces every frame's interval in the no-argument nextSequence; 0 or below
     * goes back to the per-frame intervals.
     */
    public void setMaxCount(int count) {
        MaxCount = count;
    }
}
