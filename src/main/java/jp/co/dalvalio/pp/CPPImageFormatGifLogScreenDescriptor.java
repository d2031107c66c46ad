/*
 * Decodes the 7-byte Logical Screen Descriptor that follows the GIF header: the screen size, the
 * packed flag fields, the background color index and the pixel aspect ratio. create fills a fresh
 * instance from a byte array through a DataInputStream and returns null on bad input; the getters
 * and toString only read the stored values.
 */
package jp.co.dalvalio.pp;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * GIFのLogical Screen Descriptorを取り扱う
 */
class CPPImageFormatGifLogScreenDescriptor
{
  /**
   * Logical Screen Descriptorのバイト長
   */
  static final int LENGTH = 7;
  /**
   * データメンバ
   */
  private int     m_iWidth;
  private int     m_iHeight;
  private boolean m_fGCT;
  private int     m_iColorResolution;
  private boolean m_fGCTSort;
  private int     m_iGCTSize;
  private int     m_iBgColorIndex;
  private int     m_iPixAspectRatio;
  /**
   * 画像幅・高さ、Global Color Tableの有無を返す
   */
  int getXPixels()
  {
    return m_iWidth;
  }
  int getYPixels()
  {
    return m_iHeight;
  }
  boolean isGlobalColorTalbeExist()
  {
    return m_fGCT;
  }
  /**
   * 引数で指定されたバイナリを解析し、インスタンスを生成する
   */
  static CPPImageFormatGifLogScreenDescriptor create(byte[] byaSrc)
  {
    // The exact-length check guarantees that every read below has data.
    if (byaSrc == null ||
        byaSrc.length != LENGTH)
    {
      return null;
    }
    CPPImageFormatGifLogScreenDescriptor lsd = new CPPImageFormatGifLogScreenDescriptor();
    try
    {
      ByteArrayInputStream bais = new ByteArrayInputStream(byaSrc);
      DataInputStream      dis = new DataInputStream(bais);
      /**
       * Screen Width,Height 2BYTE*2
       */
      lsd.m_iWidth = 0xFFFF & CMyUtil.swapEndian(dis.readShort());
      lsd.m_iHeight = 0xFFFF & CMyUtil.swapEndian(dis.readShort());
      /**
       * 1BYTEを読み込んで各フィールドに代入する
       */
      int iRead = dis.readUnsignedByte();
      // Packed byte layout: bit 7 is the Global Color Table flag, bits 6-4 the color resolution,
      // bit 3 the sort flag and bits 2-0 the table size. For 0xF7 this gives true, 7, false, 7.
      lsd.m_fGCT = (0x80 & iRead) > 0;
      lsd.m_iColorResolution = (0x70 & iRead) >>> 4;
      lsd.m_fGCTSort = (0x08 & iRead) > 0;
      lsd.m_iGCTSize = 0x07 & iRead;
      /**
       * その他フィールド
       */
      lsd.m_iBgColorIndex = dis.readByte();
      lsd.m_iPixAspectRatio = dis.readByte();
      /**
       * ストリームを閉じる
       */
      dis.close();
      bais.close();
    }
    catch (EOFException e_eof)
    {
      /**
       * ここで例外が出る場合は絶対的におかしい
       */
      return null;
    }
    catch (IOException e_io)
    {
      /**
       * 汎用IOエラー
       */
      return null;
    }
    return lsd;
  }
  /**
   * objectの情報文字列化
   */
  public String toString()
  {
    // The output looks like "[GIFLSD](640,480)||true|7|false|7||0,0".
    return (new StringBuffer("[GIFLSD](").append(m_iWidth).append(",").append(m_iHeight).append(")"))
      .append("||")
      .append(m_fGCT).append("|")
      .append(m_iColorResolution).append("|")
      .append(m_fGCTSort).append("|")
      .append(m_iGCTSize).append("||")
      .append(m_iBgColorIndex).append(",")
      .append(m_iPixAspectRatio)
      .toString();
  }
}
