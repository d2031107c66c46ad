/*
 * Checks that a GIF file exists and is a GIF, then reads its first 13 bytes: the 6-byte header and
 * the 7-byte Logical Screen Descriptor. The constructor reads both blocks in order from one stream
 * and hands each byte array to the matching create factory. The results are kept in m_hdr and
 * m_lsd, and getPixels reports the width and height held by the descriptor.
 */
package jp.co.dalvalio.pp;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * GIFファイルのヘッダーと論理画面記述子を読み込む
 */
public class CPPImageFormatGif
  extends CPPImageFormat
{
  CPPImageFormatGifHeader m_hdr = null;
  CPPImageFormatGifLogScreenDescriptor m_lsd = null;
  /**
   * データメンバ
   */
  private String m_szPath;

  /**
   * コンストラクタ
   */
  public CPPImageFormatGif(
    String szCanonicalPath)
    throws CPPExceptionFileFormatError,
           CPPExceptionFileNotFound,
           CPPExceptionProcessError
  {
    /**
     * 引数がnullだったら空文字列をセットして存在チェックに持ち込む
     */
    if (szCanonicalPath == null)
    {
      // File.exists is false for an empty path, so a null argument ends in
      // CPPExceptionFileNotFound instead of a NullPointerException.
      szCanonicalPath = "";
    }
    /**
     * ファイルオブジェクトを作り、存在チェック
     * ファイルが存在しなければ例外をスローする
     */
    File file = new File(szCanonicalPath);
    if (file.exists() == false)
    {
      throw new CPPExceptionFileNotFound("指定された場所にファイルが存在しません。");
    }
    /**
     * 形式チェック
     * GIF87a(5)、GIF89a(6)のファイルでなかったら例外をスローする
     */
    int iType = 0;
    try
    {
      // Only type codes 5 (GIF87a) and 6 (GIF89a) pass; any other value raises a format error
      // before the file is opened for parsing.
      iType = CPPImageFormatReader.getType(szCanonicalPath);
      if (iType != 6 &&
          iType != 5)
      {
        m_szPath = "";
        throw new CPPExceptionFileFormatError("指定されたファイルはGIFファイルでないか、または破損しています。");
      }
    }
    catch (CPPExceptionFileNotFound e_fnf)
    {
      // Errors from the type check itself are rethrown unchanged after clearing the path field.
      m_szPath = "";
      throw e_fnf;
    }
    catch (CPPExceptionProcessError e_pe)
    {
      m_szPath = "";
      throw e_pe;
    }
    /**
     * GIFファイルの構造に沿って解析する
     * 処理中にEOFExceptionが出たら
     * ファイルがおかしいという意味になる
     */
    FileInputStream fis = null;
    try
    {
      /**
       * ファイルを読み込むためのストリームを用意する
       */
      fis = new FileInputStream(szCanonicalPath);
      DataInputStream dis = new DataInputStream(fis);
      int iRead = 0;
      byte[] byaBuf = null;
      /**
       * GIFファイルのHeaderを取得する
       */
      byaBuf = new byte[CPPImageFormatGifHeader.LENGTH];
      // The header must be read before the descriptor, because both reads share one stream and the
      // descriptor bytes begin right after the 6 header bytes.
      dis.read(byaBuf);
      CPPImageFormatGifHeader hdr = CPPImageFormatGifHeader.create(byaBuf);
      if (hdr == null)
      {
        throw new CPPExceptionProcessError("ヘッダーの解釈に失敗しました。");
      }
      m_hdr = hdr;
      /**
       * Logical Screen Descriptorを取得する
       */
      byaBuf = new byte[CPPImageFormatGifLogScreenDescriptor.LENGTH];
      dis.read(byaBuf);
      CPPImageFormatGifLogScreenDescriptor lsd = CPPImageFormatGifLogScreenDescriptor.create(byaBuf);
      if (hdr == null)
      {
        throw new CPPExceptionProcessError("論理画面記述子の解釈に失敗しました。");
      }
      m_lsd = lsd;
      /**
       * フィールドを設定する
       */
      m_szPath = szCanonicalPath;
    }
    catch (EOFException e_eof)
    {
      /**
       * 予期せずファイルが終わった
       */
      throw new CPPExceptionProcessError("GIFフォーマットインスタンスの構築中に予期せぬファイル終了を検出しました。");
    }
    catch (IOException e_io)
    {
      /**
       * 汎用IOエラー
       */
      throw new CPPExceptionProcessError("GIフォーマットインスタンスの構築中にIO例外が発生しました。");
    }
    finally
    {
      // Closing fis also releases the file when a parse error is thrown; a failure to close is
      // ignored so it cannot replace an exception already in flight.
      if (fis != null)
      {
        try
        {
          fis.close();
        }
        catch (IOException e_close)
        {
        }
      }
    }
  }

  /**
   * 画像幅・高さを返す
   */
  public int[] getPixels()
  {
    // A new two-element array is built on each call, with the width at index 0 and the height at
    // index 1.
    int[] ia = new int[2];
    ia[0] = m_lsd.getXPixels();
    ia[1] = m_lsd.getYPixels();
    return ia;
  }
}
