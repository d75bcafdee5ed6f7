/*
 * Keeps one SimpleSequence per record of a Bin, created and loaded on first request and reused
 * after that. It also tracks one current sequence, which the draw and size methods act on.
 * loadSequence picks or builds the current sequence, and createSequence builds one that is not
 * cached. close drops all of them and clears the bin's cache. All sequences share the same
 * SimpleGroups.
 */
package com.dralatec.animation;

import com.badlogic.gdx.Gdx;
import com.dralatec.bin.Bin;
import com.dralatec.bin.BinDataFullCache;
import com.dralatec.pub.Debug;

/**
 * 可根据多组Sequence编号和坐标信息整体绘制SpriteImage图片
 */
public class SimpleSequences {
    private Bin binData;// bin文件实例
    private SimpleSequence seq;
    private SimpleGroups simple;
    private SimpleSequence[] seqs;
    private int CacheSize = 0;

    public SimpleSequences(Bin bin, SimpleGroups s) {
        try {
            binData = bin;
            simple = s;

        } catch (Exception err) {
            Debug.print("error when new SimpleSequences's binData!" + err.getMessage());
        }

        // The cache has one slot per resource in the bin, so loadSequence indexes must lie in 0 to
        // getResCount() - 1; the other constructor does the same.
        CacheSize = binData.getResCount();
        seqs = new SimpleSequence[CacheSize];
        seq = null;
    }

    public SimpleSequences(String bin, SimpleGroups s) {
        try {
            binData = Bin.getBin(bin);
            simple = s;

        } catch (Exception err) {
            Gdx.app.log("","error when new SimpleSequences's binData!" + err.getMessage());
        }

        CacheSize = binData.getResCount();
        seqs = new SimpleSequence[CacheSize];
        seq = null;
    }

    /**
     * After close, the cache array and bin reference are null, so loadSequence and createSequence
     * can no longer be used.
     */
    public void close() {
        for (int i = 0; i < seqs.length; i++) {
            seqs[i] = null;
        }
        seqs = null;
        seq = null;
        binData.clearCache();
        binData = null;
    }

    /**
     * Does nothing until loadSequence has set a current sequence, and passes grayIndex -1.
     */
    public void draw(int x, int y, int rf) {
        if (seq != null) {
            seq.draw(x, y, 20, rf, -1);
        }
    }

    /**
     * 绘制选定的那一组SimpleSequence的动画
     * @param x
     * @param y
     * @param anchor 锚点
     * @param rf
     * @param grayIndex 小于0时按-1处理
     */
    public void draw(int x, int y, int anchor, int rf,int grayIndex) {
        if (seq != null) {
            if(grayIndex<0){
                seq.draw(x, y, anchor, rf, -1);
            }else{
                seq.draw(x, y, anchor, rf, grayIndex);
            }
        }
    }

    /**
     * These getters read the current sequence and need a prior loadSequence call. getWidth and
     * getHeight return the size stored at its last load or draw, while getRealWidth and
     * getRealHeight load the current frame's group first.
     */
    public int getOffsetX() {
        return seq.offsetX;
    }

    public int getOffsetY() {
        return seq.offsetY;
    }

    public int getWidth() {
        return seq.width;
    }

    public int getHeight() {
        return seq.height;
    }
    public int getRealWidth() {
       return seq.getRealWidth();
    }
    public int getRealHeight() {
        return seq.getRealHeight();
    }
    /**
     * 根据index参数读取bin文件内部保存的N组SimpleSequence内容信息以及*.spr图片文件信息
     * @param index 选择读取bin文件内部保存的N组SimpleSequence中的第几组SimpleSequence信息
     * @param startIndex 组图编号偏移
     * @return
     */
    public SimpleSequence loadSequence(int index, int startIndex) {
        // Reuses the current sequence when its GroupIndex matches, otherwise a cached one.
        // startIndex only takes effect when the sequence is created, so later calls with another
        // offset still get the first one.
        if (this.seq != null && this.seq.GroupIndex == index) {

        } else {
            if(seqs[index] != null){
                this.seq = seqs[index];
                return seqs[index];
            }
            seqs[index] = new SimpleSequence(simple,index,startIndex);
            // Needs binData to be a BinDataFullCache. The value from loadBinaryData(index) is used
            // as the record's start position within the shared byte array.
            seqs[index].load(((BinDataFullCache) binData).getBinaryArray(), ((BinDataFullCache) binData).loadBinaryData(index));
            this.seq = seqs[index];
        }
        return this.seq;
    }

    /**
     * 新建一组不缓存的SimpleSequence
     */
    public SimpleSequence createSequence(int index, int startIndex) {
        // The result is neither stored in the cache nor made current, so the caller keeps the only
        // reference.
        SimpleSequence ss = new SimpleSequence(simple, index, startIndex);
        ss.load(((BinDataFullCache) binData).getBinaryArray(), ((BinDataFullCache) binData).loadBinaryData(index));
        return ss;
    }
}
