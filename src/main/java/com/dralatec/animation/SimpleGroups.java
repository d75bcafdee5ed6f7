/*
 * Keeps a fixed-size cache of SimpleGroup records decoded from one Bin, plus a current group that
 * the draw methods and size getters act on. loadRawGroup selects the current group by index: it
 * reuses the current or a cached group, fills an empty slot, or evicts slots in round-robin order.
 * The draw methods do nothing until a group is selected; the three-argument one only logs.
 */
package com.dralatec.animation;

import com.badlogic.gdx.Gdx;
import com.dralatec.bin.Bin;

public class SimpleGroups
{
  private int CacheSize = 0;
  private SimpleGroup[] groups;
  private SimpleGroup group;
  private Bin binData;
  public int x;
  public int y;
  private int newestIndex = 0;

  public SimpleGroups(Bin bin, int cachesize)
  {
    this.binData = bin;
    this.CacheSize = cachesize;
    this.groups = new SimpleGroup[this.CacheSize];
    this.group = null;
  }

  public SimpleGroups(String bin, int cachesize)
  {
    try
    {
      // On failure the error is printed and binData stays null.
      this.binData = Bin.getBin(bin);
    } catch (Exception err) {
      err.printStackTrace();
    }
    this.CacheSize = cachesize;
    this.groups = new SimpleGroup[this.CacheSize];
    this.group = null;
  }

  public void close()
  {
    for (int i = 0; i < this.groups.length; i++) {
      if (this.groups[i] != null) {
        this.groups[i].close();
        this.groups[i] = null;
      }
    }
    if (this.group != null) {
      this.group.close();
      this.group = null;
    }
    this.groups = null;
  }

  public void draw(int x, int y, int rf)
  {
    if (this.group == null)
    {
      Gdx.app.log("xgp", "group is null");
    }
    else
    {
      this.group.draw(x, y, rf);
    }
  }

  public void draw(int x, int y, int rf, int PltIndex, int alpha)
  {
    if (this.group != null)
    {
      this.group.draw(x, y, rf, 1.0F, 1.0F, PltIndex, alpha, null);
    }
  }

  public void draw(int x, int y, int rf, float scaleX, float scaleY, int PltIndex, int alpha, ReplaceElement replaceElement)
  {
    if (this.group != null)
    {
      this.group.draw(x, y, rf, scaleX, scaleY, PltIndex, alpha, replaceElement);
    }
  }

  /**
   * A width or height of -1, and offsets of 0, mean no group is selected yet.
   */
  public int getWidth()
  {
    return this.group != null ? this.group.width : -1;
  }

  public int getHeight() {
    return this.group != null ? this.group.height : -1;
  }

  public int getOffsetX() {
    return this.group != null ? this.group.offsetX : 0;
  }

  public int getOffsetY() {
    return this.group != null ? this.group.offsetY : 0;
  }

  /**
   * With CacheSize 2, loading 5 then 7 fills slots 0 and 1. Loading 9 then evicts slot 0 and
   * newestIndex becomes 1, and loading 11 evicts slot 1 and newestIndex wraps to 0. Eviction
   * ignores recent use, and CacheSize must be at least 1.
   */
  public SimpleGroup loadRawGroup(int index)
  {
    if ((this.group == null) || (this.group.GroupIndex != index))
    {
      for (int i = 0; i < this.CacheSize; i++) {
        if ((this.groups[i] != null) && (this.groups[i].GroupIndex == index)) {
          this.group = this.groups[i];
          return this.group;
        }
      }
      for (int i = 0; i < this.CacheSize; i++) {
        if (this.groups[i] == null) {
          this.groups[i] = new SimpleGroup(index);
          this.groups[i].load(this.binData.getBinaryArray(), this.binData.loadBinaryData(index));
          this.group = this.groups[i];
          return this.group;
        }
      }
      this.group = null;
      this.group = new SimpleGroup(index);
      this.group.load(this.binData.getBinaryArray(), this.binData.loadBinaryData(index));
      // The evicted group is closed before its slot is reused.
      this.groups[this.newestIndex].close();
      this.groups[this.newestIndex] = null;
      this.groups[this.newestIndex] = this.group;
      this.newestIndex += 1;
      this.newestIndex %= this.CacheSize;
      return this.group;
    }
    return this.group;
  }

  public void clearCache()
  {
    if (this.groups != null) {
      for (int i = 0; i < this.groups.length; i++)
        if (this.groups[i] != null)
          this.groups[i].clearCacheBinIndex();
    }
  }
}
