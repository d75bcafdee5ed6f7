/*
 * Decodes one packed group record of image elements and draws it. Each element names a Bin through
 * the static BinPic4Animation set by init, an image id with a 3-bit transform code, and an offset
 * inside the group's width-by-height box. Drawing passes each element either to a ReplaceElement
 * or to drawGroupRotate. drawGroupRotate composes the element's transform with the group's rf
 * through AddRF and mirrors or swaps the element's offset inside the box. getVertexs turns
 * attribute-3 elements into a point list.
 */
package com.dralatec.animation;

import com.badlogic.gdx.math.Vector2;
import com.dralatec.bin.Bin;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Image;

import st.Tool;

public class SimpleGroup
{
  /**
   * Per element, the low 12 bits are the image id within its Bin and bits 12 to 14 are the
   * element's transform code, 0..7.
   */
  private int[] pic;
  public Vector2[] vertexs;
  /**
   * Per-element id passed to binPic.getBinPicByID to find the Bin that holds its image.
   */
  private int[] picBin;
  /**
   * Signed attribute byte: -1 means no value bytes follow in the record, and 3 marks an element
   * used by getVertexs.
   */
  private int[] picAttr;
  /**
   * Stays -1 when there is no attribute; for attribute 3 it is the sort key in getVertexs.
   */
  private int[] picAttrValue;
  private int[] picAttrValue1;
  private int vertexNum;
  private int length;
  private int[] X;
  private int[] Y;
  /**
   * Group box size, passed as W and H when drawGroupRotate mirrors element offsets.
   */
  protected int width;
  protected int height;
  protected int offsetX;
  protected int offsetY;
  protected int GroupIndex = 0;
  /**
   * The last Bin fetched by draw; clearCacheBinIndex clears only this one.
   */
  private Bin BinIndex = null;
  /**
   * Shared by every group; init must run before any draw that has no ReplaceElement.
   */
  private static BinPic4Animation binPic;

  protected SimpleGroup(int index)
  {
    GroupIndex = index;
  }

  protected void close()
  {
    length = 0;
    width = 0;
    height = 0;
    pic = null;
    X = null;
    Y = null;
    BinIndex = null;
    picBin = null;
  }

  protected void draw(int x, int y, int rf)
  {
    draw(x, y, rf, -1, 100);
  }

  protected void draw(int x, int y, int rf, int PltIndex, int alpha)
  {
    draw(x, y, rf, 1.0F, 1.0F, PltIndex, alpha, null);
  }

  protected void draw(int x, int y, int rf, float scaleX, float scaleY, int PltIndex, int alpha, ReplaceElement replaceElement)
  {
    // Goes back to front, so element 0 is painted last, over the others.
    for (int i = this.length - 1; i >= 0; i--)
    {
      int k = this.pic[i] & 0xFFF;
      if (replaceElement != null) {
        // The replacer gets the bin id, image id and transform code, and does its own loading and
        // drawing.
        replaceElement.draw(this.picBin[i], k, this.X[i], this.Y[i], x, y, this.width, this.height, scaleX, scaleY, (this.pic[i] >> 12 & 0x7), rf, PltIndex, alpha, 
          this.picAttr[i], 
          this.picAttrValue[i]);
      }
      else
      {
        this.BinIndex = binPic.getBinPicByID(this.picBin[i]);
        if (this.BinIndex != null)
        {
          // PltIndex -127 selects the gray copy of the image.
          if (PltIndex == -127) this.BinIndex.loadGrayTemp(k); else {
            this.BinIndex.loadRawTemp(k);
          }
          drawGroupRotate(this.BinIndex, k, this.X[i], this.Y[i], x, y, this.width, this.height, scaleX, scaleY, PltIndex, alpha, this.pic[i] >> 12 & 0x7, rf);
        }
      }
    }
  }

  /**
   * Reads big-endian data. The 9-byte header is an unsigned count, unsigned width and height, and
   * signed offsetX and offsetY. Each element is then an unsigned pic, a bin byte, a signed
   * attribute, two signed value bytes only when the attribute is not -1, and signed X and Y. An
   * element takes 8 bytes, or 10 with values, so two plain elements span 9 + 16 = 25 bytes.
   */
  protected void load(byte[] array, int dataPos)
  {
    try {
      this.length = readUnsignedByte(array, dataPos++);
      this.width = readUnsignedShort(array, dataPos);
      dataPos += 2;
      this.height = readUnsignedShort(array, dataPos);
      dataPos += 2;
      this.offsetX = readShort(array, dataPos);
      dataPos += 2;
      this.offsetY = readShort(array, dataPos);
      dataPos += 2;
      this.pic = new int[this.length];
      this.X = new int[this.length];
      this.Y = new int[this.length];
      this.picBin = new int[this.length];
      this.picAttr = new int[this.length];
      this.picAttrValue = new int[this.length];
      this.picAttrValue1 = new int[this.length];
      this.vertexNum = 0;
      for (int i = 0; i < this.length; i++) {
        this.pic[i] = readUnsignedShort(array, dataPos);
        dataPos += 2;
        this.picBin[i] = readUnsignedByte(array, dataPos++);
        this.picAttr[i] = readByte(array, dataPos++);
        this.picAttrValue[i] = -1;
        if (this.picAttr[i] != -1) {
          this.picAttrValue[i] = readByte(array, dataPos++);
          this.picAttrValue1[i] = readByte(array, dataPos++);
          if (this.picAttr[i] == 3) this.vertexNum += 1;

        }

        this.X[i] = readShort(array, dataPos);
        dataPos += 2;
        this.Y[i] = readShort(array, dataPos);
        dataPos += 2;
      }
    } catch (Exception err) {
      // A read past the end of the array is printed and swallowed, leaving the remaining entries
      // zero.
      err.printStackTrace(); }
  }

  /**
   * Built once, then cached. Each attribute-3 element yields the point (X + 35, Y + 70), and
   * Tool.bubbleSort reorders the points using each element's picAttrValue as its key.
   */
  public Vector2[] getVertexs()
  {
    if (this.vertexs == null) {
      int t = 0;
      this.vertexs = new Vector2[this.vertexNum];
      int[] k = new int[this.vertexNum];
      for (int i = 0; i < this.picAttrValue1.length; i++) {
        if (this.picAttr[i] == 3) {
          this.vertexs[t] = new Vector2(this.X[i] + 35, this.Y[i] + 70);
          k[t] = this.picAttrValue[i];
          t++;
        }
      }
      this.vertexs = (Vector2[])Tool.bubbleSort(this.vertexs, k);
    }
    return this.vertexs;
  }

  public static int readUnsignedByte(byte[] barr, int dataPos)
  {
    return barr[dataPos] & 0xFF;
  }

  /**
   * The high byte is shifted by 8 and ORed with the low byte masked to 0..255. The cast drops the
   * sign-extended bits, so bytes 0xFF 0x38 give -200.
   */
  public static short readShort(byte[] barr, int dataPos)
  {
    return (short)(barr[dataPos] << 8 | barr[(dataPos + 1)] & 0xFF);
  }

  /**
   * Reads the same bytes unsigned, so 0xFF 0x38 gives 65336.
   */
  public static int readUnsignedShort(byte[] barr, int dataPos)
  {
    short i = readShort(barr, dataPos);
    return i & 0xFFFF;
  }

  public static int readInt(byte[] bb, int dataPos)
  {
    int b0 = bb[(dataPos + 0)] & 0xFF;
    int b1 = bb[(dataPos + 1)] & 0xFF;
    int b2 = bb[(dataPos + 2)] & 0xFF;
    int b3 = bb[(dataPos + 3)] & 0xFF;

    return b0 << 24 | b1 << 16 | b2 << 8 | b3;
  }

  /**
   * Signed, -128..127, so a stored 0xFF reads as -1, the no-attribute marker in load.
   */
  public static int readByte(byte[] barr, int dataPos)
  {
    return barr[dataPos];
  }

  public void clearCacheBinIndex()
  {
    if (this.BinIndex != null) this.BinIndex.clearCache();
  }

  public static void init(BinPic4Animation binPic4Animation) {
    binPic = binPic4Animation;
  }

  /**
   * elemTransform is the element's transform code and rf the group's, both 0..7. This method loads the
   * image itself, gray when paintIndex is -127.
   */
  public static void drawGroupRotate(Bin bin, int id, int x1, int y1, int x, int y, int W, int H, float scaleX, float scaleY, int paintIndex, int alpha, int elemTransform, int rf)
  {
    if (paintIndex == -127) bin.loadGrayTemp(id); else {
      bin.loadRawTemp(id);
    }
    int d_x = x1; int d_y = y1;

    int w = bin.imgImageTemp.getW();
    int h = bin.imgImageTemp.getH();
    // Codes 4 to 7 swap the footprint's width and height, so w and h match the element as placed
    // in the group box.
    switch (elemTransform)
    {
    case 4:
    case 5:
    case 6:
    case 7:
      int t = w; w = h; h = t;
    }

    int transform = AddRF(elemTransform, rf);
    // Remaps the element's top-left offset for the group transform: 1 mirrors in H, 2 mirrors in
    // W, 3 does both, and 4 to 7 swap the axes. For example, rf 2 with W 100, x1 10 and w 30 gives
    // d_x = 100 - 10 - 30 = 60.
    switch (rf)
    {
    case 1:
      d_y = H - y1 - h;
      break;
    case 2:
      d_x = W - x1 - w;
      break;
    case 3:
      d_x = W - x1 - w;
      d_y = H - y1 - h;
      break;
    case 4:
      d_x = y1;
      d_y = x1;
      break;
    case 5:
      d_x = H - y1 - h;
      d_y = x1;
      break;
    case 6:
      d_x = y1;
      d_y = W - w - x1;
      break;
    case 7:
      d_x = H - y1 - h;
      d_y = W - x1 - w;
    }

    int width = (int)(w * scaleX);
    int height = (int)(h * scaleY);
    // For codes 4 to 7 the sizes return to the image's own axes, each scaled by the factor of the
    // axis it lands on.
    switch (elemTransform) {
    case 4:
    case 5:
    case 6:
    case 7:
      width = (int)(h * scaleY);
      height = (int)(w * scaleX);
    }

    // A negative paintIndex, such as -1 or the gray case -127, skips setColor.
    if (paintIndex >= 0)
      bin.imgImageTemp.setColor(paintIndex);
    bin.imgImageTemp.setAlpha(alpha);
    GCanvas.g.drawImage(bin.imgImageTemp, (int)(x + d_x * scaleX), (int)(y + d_y * scaleY), width, height, 20, transform);
  }

  /**
   * Same placement as drawGroupRotate but for a given Image. It always calls setColor and shrinks
   * the drawn size by scale about the footprint's centre.
   */
  public static void drawGroupRotateImage(Image img, int x1, int y1, int x, int y, int W, int H, float scaleX, float scaleY, int paintIndex, int alpha, int elemTransform, int rf, float scale)
  {
    int d_x = x1; int d_y = y1;

    int w = img.getW();
    int h = img.getH();
    switch (elemTransform) {
    case 4:
    case 5:
    case 6:
    case 7:
      int t = w; w = h; h = t;
    }

    int transform = AddRF(elemTransform, rf);
    switch (rf) {
    case 1:
      d_y = H - y1 - h;
      break;
    case 2:
      d_x = W - x1 - w;
      break;
    case 3:
      d_x = W - x1 - w;
      d_y = H - y1 - h;
      break;
    case 4:
      d_x = y1;
      d_y = x1;
      break;
    case 5:
      d_x = H - y1 - h;
      d_y = x1;
      break;
    case 6:
      d_x = y1;
      d_y = W - w - x1;
      break;
    case 7:
      d_x = H - y1 - h;
      d_y = W - x1 - w;
    }

    int width = (int)(w * scaleX);
    int height = (int)(h * scaleY);
    switch (elemTransform) {
    case 4:
    case 5:
    case 6:
    case 7:
      width = (int)(h * scaleY);
      height = (int)(w * scaleX);
    }

    img.setColor(paintIndex);
    img.setAlpha(alpha);
    // Centring offset: (width - width * scale) / 2, so width 40 at scale 0.5 shifts by 10 and
    // draws 20 wide.
    GCanvas.g.drawImage(img, (int)(x + d_x * scaleX + (width - width * scale) / 2.0F), 
      (int)(y + d_y * scaleY + (height - height * scale) / 2.0F), 
      (int)(width * scale), 
      (int)(height * scale), 
      20, transform);
  }

  /**
   * Unlike the overload above, this one does not load the image, so bin.imgImageTemp must already
   * hold the wanted image. It also calls setColor even for a negative paintIndex.
   */
  public static void drawGroupRotate(Bin bin, int id, int x1, int y1, int x, int y, int W, int H, float scaleX, float scaleY, int paintIndex, int alpha, int elemTransform, int rf, float scale)
  {
    int d_x = x1; int d_y = y1;

    int w = bin.imgImageTemp.getW();
    int h = bin.imgImageTemp.getH();
    switch (elemTransform)
    {
    case 4:
    case 5:
    case 6:
    case 7:
      int t = w; w = h; h = t;
    }

    int transform = AddRF(elemTransform, rf);
    switch (rf)
    {
    case 1:
      d_y = H - y1 - h;
      break;
    case 2:
      d_x = W - x1 - w;
      break;
    case 3:
      d_x = W - x1 - w;
      d_y = H - y1 - h;
      break;
    case 4:
      d_x = y1;
      d_y = x1;
      break;
    case 5:
      d_x = H - y1 - h;
      d_y = x1;
      break;
    case 6:
      d_x = y1;
      d_y = W - w - x1;
      break;
    case 7:
      d_x = H - y1 - h;
      d_y = W - x1 - w;
    }

    int width = (int)(w * scaleX);
    int height = (int)(h * scaleY);
    switch (elemTransform) {
    case 4:
    case 5:
    case 6:
    case 7:
      width = (int)(h * scaleY);
      height = (int)(w * scaleX);
    }

    bin.imgImageTemp.setColor(paintIndex);
    bin.imgImageTemp.setAlpha(alpha);
    GCanvas.g.drawImage(bin.imgImageTemp, (int)(x + d_x * scaleX + (width - width * scale) / 2.0F), 
      (int)(y + d_y * scaleY + (height - height * scale) / 2.0F), 
      (int)(width * scale), 
      (int)(height * scale), 
      20, transform);
  }

  /**
   * Composes two transform codes 0..7, with 0 as the identity. Order matters: AddRF(1, 4) = 5 but
   * AddRF(4, 1) = 6. Codes 5 and 6 cancel each other, while 5 applied twice gives 3.
   */
  public static int AddRF(int rf1, int rf2)
  {
    if (rf1 == 0) return rf2;
    if (rf2 == 0) return rf1;
    switch (rf1)
    {
    case 1:
      switch (rf2) {
      case 1:
        return 0;
      case 2:
        return 3;
      case 3:
        return 2;
      case 4:
        return 5;
      case 5:
        return 4;
      case 6:
        return 7;
      case 7:
        return 6;
      }
    case 2:
      switch (rf2) {
      case 1:
        return 3;
      case 2:
        return 0;
      case 3:
        return 1;
      case 4:
        return 6;
      case 5:
        return 7;
      case 6:
        return 4;
      case 7:
        return 5;
      }
    case 3:
      switch (rf2) {
      case 1:
        return 2;
      case 2:
        return 1;
      case 3:
        return 0;
      case 4:
        return 7;
      case 5:
        return 6;
      case 6:
        return 5;
      case 7:
        return 4;
      }
    case 4:
      switch (rf2) {
      case 1:
        return 6;
      case 2:
        return 5;
      case 3:
        return 7;
      case 4:
        return 0;
      case 5:
        return 2;
      case 6:
        return 1;
      case 7:
        return 3;
      }
    case 5:
      switch (rf2) {
      case 1:
        return 7;
      case 2:
        return 4;
      case 3:
        return 6;
      case 4:
        return 1;
      case 5:
        return 3;
      case 6:
        return 0;
      case 7:
        return 2;
      }
    case 6:
      switch (rf2) {
      case 1:
        return 4;
      case 2:
        return 7;
      case 3:
        return 5;
      case 4:
        return 2;
      case 5:
        return 0;
      case 6:
        return 3;
      case 7:
        return 1;
      }
    case 7:
      switch (rf2) {
      case 1:
        return 5;
      case 2:
        return 6;
      case 3:
        return 4;
      case 4:
        return 3;
      case 5:
        return 1;
      case 6:
        return 2;
      case 7:
        return 0;
      }
    }
    // Reached when rf1 is outside 1..7, returning the plain sum. An rf2 outside 1..7 falls through
    // every later case and ends here too.
    return rf2 + rf1;
  }
}
