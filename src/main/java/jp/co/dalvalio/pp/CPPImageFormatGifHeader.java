/*
 * Checks the six signature-and-version bytes that open a GIF file and records the version as 5 for
 * 87a or 6 for 89a. The create factory returns null rather than throwing for any input it does not
 * recognise.
 */
package jp.co.dalvalio.pp;

/**
 * GIFファイルのHeader(シグネチャとバージョン)を取り扱う
 */
class CPPImageFormatGifHeader
{
  /**
   * 定数
   */
  static final int SIGNATURE_LEN = 3;
  static final int VERSION_LEN = 3;
  static final int LENGTH = SIGNATURE_LEN+VERSION_LEN;
  /**
   * 検証用テーブル及び定数
   */
  static final byte[]        GIF_SIGNATURE    =
  {
    (byte)'G',(byte)'I',(byte)'F'
  };
  static final byte[]        GIF_VERSION_87A  =
  {
    (byte)'8',(byte)'7',(byte)'a'
  };
  static final byte[]        GIF_VERSION_89A  =
  {
    (byte)'8',(byte)'9',(byte)'a'
  };
  private static final byte[][] GIF_VERSION_TABLE =
  {
    GIF_VERSION_87A, GIF_VERSION_89A
  };
  /**
   * データメンバ
   */
  private int m_iVersion;
  /**
   * バージョン(GIF87aは5、GIF89aは6)を返す
   */
  int getVersion()
  {
    return m_iVersion;
  }
  /**
   * 引数で指定された認識用バイナリを解析し、判別する
   */
  static CPPImageFormatGifHeader create(byte[] byaSrc)
  {
    // Input must be exactly LENGTH (6) bytes; null or any other length is rejected.
    if (byaSrc == null ||
        byaSrc.length != LENGTH)
    {
      return null;
    }
    // The first three bytes must be 'G', 'I', 'F' exactly, and case matters.
    for (int i=0; i< SIGNATURE_LEN; i++)
    {
      if (byaSrc[i] != GIF_SIGNATURE[i])
      {
        return null;
      }
    }
    CPPImageFormatGifHeader hdr = new CPPImageFormatGifHeader();
    boolean fMissMatch = false;
    // Each table entry is compared against bytes 3 to 5. For "GIF89a" the 87a entry mismatches at
    // byte 4 ('7' against '9'), the 89a entry matches, and the version becomes 6.
    for (int iIndex=0; iIndex < GIF_VERSION_TABLE.length; iIndex++)
    {
      fMissMatch = false;
      for (int i=0; i < GIF_VERSION_TABLE[iIndex].length; i++)
      {
        if (GIF_VERSION_TABLE[iIndex][i] != byaSrc[i+SIGNATURE_LEN])
        {
          fMissMatch = true;
          break;
        }
      }
      if (fMissMatch == false)
      {
        if (iIndex == 0)
        {
          hdr.m_iVersion = 5;
          break;
        }
        else if (iIndex == 1)
        {
          hdr.m_iVersion = 6;
          break;
        }
        else
        {
          return null;
        }
      }
    }
    // fMissMatch holds the result of the last entry tried, so it is true only when no entry
    // matched, as for "GIF88a".
    if (fMissMatch)
    {
      return null;
    }
    else
    {
      return hdr;
    }
  }
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("[GIFHDR]|");
    if (m_iVersion == 5)
    {
      sb.append("GIF87a|");
    }
    else if (m_iVersion == 6)
    {
      sb.append("GIF89a|");
    }
    return sb.toString();
  }

}
