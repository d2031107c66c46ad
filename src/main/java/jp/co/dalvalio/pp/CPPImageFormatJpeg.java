/*
 * Scans a JPEG file marker by marker until the first SOF0 to SOF3 frame header, so that getPixels
 * can report the image width and height. The constructor first requires
 * CPPImageFormatReader.getType to return 1. It then walks the bytes looking for 0xFF followed by a
 * marker code, and tracks the order of SOI and EOI in m_fSOI and m_fEOI. Length-prefixed segments
 * are read whole: APPn and COM are parsed and kept, DQT is parsed, and DRI, DHT and SOS are
 * skipped. A frame header is stored and ends the scan through an EOFException, which the
 * constructor catches as a normal finish; a scan that ends without a frame header is a format
 * error.
 */
package jp.co.dalvalio.pp;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * JPEGファイルのマーカーを解析し、SOFnセグメントまで読み込む
 */
public class CPPImageFormatJpeg
  extends CPPImageFormat
{
  /**
   * マーカー定数
   */
  public static int MARKER_STARTTAG     = 0xff;
  /**
   * MARKER_BEGIN and MARKER_END bound the codes treated as real markers, 0xC0 to 0xFE inclusive.
   * Codes in that range with no branch of their own, such as 0xC5 to 0xCF, are passed over as
   * unknown.
   */
  public static int MARKER_BEGIN        = 0xC0;
  public static int MARKER_END          = 0xFE;
  /*
   * 補助情報系
   */
  public static int MARKER_SOI          = 0xD8;
  public static int MARKER_APP0         = 0xE0;
  public static int MARKER_APP1         = 0xE1;
  public static int MARKER_APP2         = 0xE2;
  public static int MARKER_APP3         = 0xE3;
  public static int MARKER_APP4         = 0xE4;
  public static int MARKER_APP5         = 0xE5;
  public static int MARKER_APP6         = 0xE6;
  public static int MARKER_APP7         = 0xE7;
  public static int MARKER_APP8         = 0xE8;
  public static int MARKER_APP9         = 0xE9;
  public static int MARKER_APP10        = 0xEA;
  public static int MARKER_APP11        = 0xEB;
  public static int MARKER_APP12        = 0xEC;
  public static int MARKER_APP13        = 0xED;
  public static int MARKER_APP14        = 0xEE;
  public static int MARKER_APP15        = 0xEF;
  /**
   * COM shares the value 0xFE with MARKER_END, so it is the highest code the scanner acts on.
   */
  public static int MARKER_COM          = 0xFE;
  /*
   * テーブル系
   */
  public static int MARKER_DNL          = 0xDC;
  public static int MARKER_DQT          = 0xDB;
  /*
   * 画像フレーム系
   */
  public static int MARKER_SOF0         = 0xC0;
  public static int MARKER_SOF1         = 0xC1;
  public static int MARKER_SOF2         = 0xC2;
  public static int MARKER_SOF3         = 0xC3;
  /*
   * 制御系
   */
  public static int MARKER_DRI          = 0xDD;
  public static int MARKER_DHT          = 0xC4;
  public static int MARKER_SOS          = 0xDA;
  public static int MARKER_RST0         = 0xD0;
  public static int MARKER_RST1         = 0xD1;
  public static int MARKER_RST2         = 0xD2;
  public static int MARKER_RST3         = 0xD3;
  public static int MARKER_RST4         = 0xD4;
  public static int MARKER_RST5         = 0xD5;
  public static int MARKER_RST6         = 0xD6;
  public static int MARKER_RST7         = 0xD7;
  public static int MARKER_EOI          = 0xD9;
  /**
   * データメンバ
   */
  private String m_szPath;
  /**
   * Set by SOI. While it is false, every recognised marker other than SOI is a format error.
   */
  private boolean m_fSOI = false;
  /**
   * Collects each parsed APPn segment in file order; several segments with the same n are all
   * kept.
   */
  private Vector m_vSetAPPn = new Vector();
  /**
   * Only the last COM segment before the frame header is kept, since each new one replaces the
   * previous.
   */
  private CPPImageFormatJpegSegCOM  m_segCOM = null;
  private CPPImageFormatJpegSegDQT  m_segDQT = null;
  private CPPImageFormatJpegSegSOFn m_segSOFn = null;
  private CPPImageFormatJpegSegSOS[] m_segSOSs = null;
  /**
   * Set by EOI. Once it is true a later SOI is a format error, but scanning still continues past
   * EOI.
   */
  private boolean   m_fEOI = false;

  /**
   * コンストラクタ
   */
  public CPPImageFormatJpeg(
    String szCanonicalPath)
    throws CPPExceptionFileNotFound,
           CPPExceptionFileFormatError,
           CPPExceptionProcessError
  {
    /**
     * 形式チェック
     * JPEG(1)のファイルでなかったら例外をスローする
     */
    int iType = 0;
    try
    {
      // Any type code other than 1 is a format error; errors from the type check itself are
      // rethrown after clearing the path.
      iType = CPPImageFormatReader.getType(szCanonicalPath);
      if (iType != 1)
      {
        m_szPath = "";
        throw new CPPExceptionFileFormatError("指定されたJPEGファイルが存在しないか、または指定されたファイルが破損しています。");
      }
    }
    catch (CPPExceptionFileNotFound e_fnf)
    {
      m_szPath = "";
      throw e_fnf;
    }
    catch (CPPExceptionProcessError e_pe)
    {
      m_szPath = "";
      throw e_pe;
    }
    /**
     * JPEGファイルの構造に沿って解析する
     */
    try
    {
      /**
       * ファイルを読み込むためのストリームを用意する
       */
      FileInputStream fis = new FileInputStream(szCanonicalPath);
      // dis wraps fis directly with no buffer, so the mixed fis.read and dis.read calls below
      // consume one byte sequence in order.
      DataInputStream dis = new DataInputStream(fis);
      int iRead = 0;
      byte[] byaBuf = null;
      /**
       * ファイルからバイトを読み込む
       */
      iRead = dis.read();
      /**
       * 処理すべきタグを検出するまで繰り返す
       */
      int iSOFN = 0;
      // Every branch must consume at least one byte before the next pass. Otherwise the same byte would be
      // examined forever.
      while (iRead != -1)
      {
        // A marker is 0xFF followed by a code byte; every other byte, such as entropy-coded data,
        // is passed over one at a time.
        if (iRead == MARKER_STARTTAG)
        {
          /**
           * マーカー開始バイトを検出した
           * 次の1バイトのマーカータグを取得し処理に回す
           */
          iRead = fis.read();
          /**
           * ファイル終了チェック
           * ファイルが終わってたらループ脱出
           */
          if (iRead == -1)
          {
            break;
          }
          /**
           * 0xC0未満はマーカーではない(0xFF00など)ので読み飛ばす
           */
          if (0x00 <= iRead &&
              iRead <= MARKER_BEGIN-1)
          {
            // This branch covers the stuffed pair 0xFF00 in scan data and any code below 0xC0.
            // Both bytes are dropped and scanning resumes at the next byte.
            iRead = dis.read();
          }
          /**
           * 0xFFの連続は読み飛ばす
           */
          else if(0xff == iRead)
          {
            // The second 0xFF has already been consumed and becomes the new start byte, so fill
            // bytes such as 0xFF 0xFF 0xD8 still decode as SOI.
            iRead = MARKER_STARTTAG;
          }
          /**
           * 本格的なマーカーのチェック
           */
          else if(MARKER_BEGIN <= iRead &&
                  iRead <= MARKER_END)
          {
            /**
             * SOIを検出した
             * 既にEOIに出会っていたらファイルの構造構文エラー
             * そうでなければ印を覚えて次のマーカー検索に移る
             */
            if (iRead == MARKER_SOI)
            {
              if (m_fEOI)
              {
                dis.close();
                fis.close();
                throw new CPPExceptionFileFormatError("EOIマーカーの後にSOIマーカーを検出しました。");
              }
              // A repeated SOI before any EOI is accepted and simply sets the flag again.
              m_fSOI = true;
              /**
               * 次のマーカーを検索
               */
              iRead = dis.read();
            }
            /**
             * EOIを検出した
             * まだSOIに出会っていなければファイルの構造構文エラー
             * そうでなければ印を覚えて次のマーカー検索に入る
             */
            else if (iRead == MARKER_EOI)
            {
              if (!m_fSOI)
              {
                dis.close();
                fis.close();
                throw new CPPExceptionFileFormatError("SOIマーカーの検出なしに、EOIマーカーに遭遇しました。");
              }
              m_fEOI = true;
              /**
               * 次のマーカーを検索
               */
              iRead = dis.read();
            }
            /**
             * APPnマーカーが検出された
             * 事前にSOI部が検出されていることを確認しなければいけない
             * そうでなければファイル形式エラー
             */
            else if (iRead == MARKER_APP0  ||
                     iRead == MARKER_APP1  ||
                     iRead == MARKER_APP2  ||
                     iRead == MARKER_APP3  ||
                     iRead == MARKER_APP4  ||
                     iRead == MARKER_APP5  ||
                     iRead == MARKER_APP6  ||
                     iRead == MARKER_APP7  ||
                     iRead == MARKER_APP8  ||
                     iRead == MARKER_APP9  ||
                     iRead == MARKER_APP10 ||
                     iRead == MARKER_APP11 ||
                     iRead == MARKER_APP12 ||
                     iRead == MARKER_APP13 ||
                     iRead == MARKER_APP14 ||
                     iRead == MARKER_APP15)
            {
              if (m_fSOI == false)
              {
                dis.close();
                fis.close();
                throw new CPPExceptionFileFormatError("SOIマーカーの検出なしに、APPnマーカーに遭遇しました。");
              }
              /**
               * APPnが何番かチェック
               */
              int iCount = iRead - MARKER_APP0;
              /**
               * セグメント長(2バイト)を符号なしで読み込み、
               * 残りのセグメントデータを読み込む
               */
              iRead = 0xFFFF & dis.readShort();
              // Values below 2 are rejected because they would give a negative buffer size.
              if (iRead < 2)
              {
                dis.close();
                fis.close();
                throw new CPPExceptionFileFormatError("セグメント長が不正です。");
              }
              byaBuf = new byte[iRead-2];
              dis.read(byaBuf);
              /**
               * 読み込まれたバイト列をAPPn固有の
               * 構文解釈プログラムに渡して解析してもらう
               */
              CPPImageFormatJpegSegAPPn appn = CPPImageFormatJpegSegAPPn.create(iCount, byaBuf);
              // A null from the APPn factory counts as a processing error, not a format error, and
              // aborts the whole construction.
              if (appn == null)
              {
                dis.close();
                fis.close();
                throw new CPPExceptionProcessError((new StringBuffer("APP")).append(iCount).append("の解釈中にエラーが発生しました。").toString());
              }
              /**
               * APPn処理部分から正常にオブジェクトが生成された
               * APPnをフィールドに追加する
               */
              m_vSetAPPn.add(appn);
              /**
               * これでまたマーカーを検索に戻る
               */
              iRead = dis.read();
            }
            /**
             * COMマーカーが検出された
             * 事前にSOI部が検出されていることを確認しなければいけない
             * そうでなければファイル形式エラー
             */
            else if (iRead == MARKER_COM)
            {
              if (m_fSOI == false)
              {
                dis.close();
                fis.close();
                throw new CPPExceptionFileFormatError("SOIマーカーの検出なしに、COMマーカーに遭遇しました。");
              }
              /**
               * セグメント長(2バイト)を符号なしで読み込み、
               * 残りのセグメントデータを読み込む
               */
              iRead = 0xFFFF & dis.readShort();
              if (iRead < 2)
              {
                dis.close();
                fis.close();
                throw new CPPExceptionFileFormatError("セグメント長が不正です。");
              }
              byaBuf = new byte[iRead-2];
              dis.read(byaBuf);
              /**
               * 読み込まれたバイト列をCOM固有の
               * 構文解釈プログラムに渡して解析してもらう
               */
              CPPImageFormatJpegSegCOM segCOM = CPPImageFormatJpegSegCOM.create(byaBuf);
              if (segCOM == null)
              {
                dis.close();
                fis.close();
                throw new CPPExceptionProcessError("COMセグメントの解釈中にエラーが発生しました。");
              }
              /**
               * COM処理部分から正常にオブジェクトが生成された
               * COMセグメントをフィールドに保持する
               */
              m_segCOM = segCOM;
              /**
               * これでまたマーカーを検索
               */
              iRead = dis.read();
            }
            /**
             * DQTマーカーが検出された
             * 事前にSOI部が検出されていることを確認しなければいけない
             * そうでなければファイル形式エラー
             */
            else if (iRead == MARKER_DQT)
            {
              if (m_fSOI == false)
              {
                dis.close();
                fis.close();
                throw new CPPExceptionFileFormatError("SOIマーカーの検出なしに、DQTマーカーに遭遇しました。");
              }
              /**
               * セグメント長(2バイト)を符号なしで読み込み、
               * 残りのセグメントデータを読み込む
               */
              iRead = 0xFFFF & dis.readShort();
              if (iRead < 2)
              {
                dis.close();
                fis.close();
                throw new CPPExceptionFileFormatError("セグメント長が不正です。");
              }
              byaBuf = new byte[iRead-2];
              dis.read(byaBuf);
              /**
               * 読み込まれたバイト列をDQT固有の
               * 構文解釈プログラムに渡して解析してもらう
               */
              CPPImageFormatJpegSegDQT dqt = CPPImageFormatJpegSegDQT.create(byaBuf);
              if (dqt == null)
              {
                dis.close();
                fis.close();
                throw new CPPExceptionProcessError("DQT(量子化定義テーブル)の解釈中にエラーが発生しました。");
              }
              /**
               * これでまたマーカーを検索
               */
              iRead = dis.read();
            }
            /**
             * SOFマーカーが検出された
             * 事前にSOI部が検出されていることを確認しなければいけない
             * そうでなければファイル形式エラー
             */
            else if (iRead == MARKER_SOF0  ||
                     iRead == MARKER_SOF1  ||
                     iRead == MARKER_SOF2  ||
                     iRead == MARKER_SOF3)
            {
              if (m_fSOI == false)
              {
                dis.close();
                fis.close();
                throw new CPPExceptionFileFormatError("SOIマーカーの検出なしに、SOFマーカーに遭遇しました。");
              }
              iSOFN = ++iSOFN;
              /**
               * 添え字を計算しておく
               */
              int iCount = iRead - MARKER_SOF0;
              /**
               * セグメント長(2バイト)を符号なしで読み込み、
               * 残りのセグメントデータを読み込む
               */
              iRead = 0xFFFF & dis.readShort();
              if (iRead < 2)
              {
                dis.close();
                fis.close();
                throw new CPPExceptionFileFormatError("セグメント長が不正です。");
              }
              byaBuf = new byte[iRead-2];
              dis.read(byaBuf);
              /**
               * 読み込まれたバイト列をSOFn固有の
               * 構文解釈プログラムに渡して解析してもらう
               */
              CPPImageFormatJpegSegSOFn sofn = CPPImageFormatJpegSegSOFn.create(iCount, byaBuf);
              // The factory receives the frame index taken from the marker (0xC2 gives 2) together
              // with the payload; a null result aborts with a processing error.
              if (sofn == null)
              {
                dis.close();
                fis.close();
                throw new CPPExceptionProcessError("SOFnセグメントの解釈中にエラーが発生しました。");
              }
              /**
               * SOFnを保持し、以降の解析は打ち切る
               */
              m_segSOFn = sofn;
              // Both streams are closed before the EOFException is thrown, because its catch block
              // does no cleanup. Apart from end of file and the error throws, this is the only way
              // out of the loop.
              dis.close();
              fis.close();
              throw new EOFException();
            }
            /**
             * DRIマーカーが検出された
             * 事前にSOI部が検出されていることを確認しなければいけない
             * そうでなければファイル形式エラー
             */
            else if (iRead == MARKER_DRI)
            {
              if (m_fSOI == false)
              {
                dis.close();
                fis.close();
                throw new CPPExceptionFileFormatError("SOIマーカーの検出なしに、DRIマーカーに遭遇しました。");
              }
              /**
               * セグメント長(2バイト)を符号なしで読み込み、
               * 残りのセグメントデータを読み飛ばす
               */
              iRead = 0xFFFF & dis.readShort();
              if (iRead < 2)
              {
                dis.close();
                fis.close();
                throw new CPPExceptionFileFormatError("セグメント長が不正です。");
              }
              // DRI and DHT payloads are read into a buffer only to move past them; their contents
              // are not interpreted.
              byaBuf = new byte[iRead-2];
              dis.read(byaBuf);
              /**
               * これでまたマーカーを検索
               */
              iRead = dis.read();
            }
            /**
             * DHTマーカーが検出された
             * 事前にSOI部が検出されていることを確認しなければいけない
             * そうでなければファイル形式エラー
             */
            else if (iRead == MARKER_DHT)
            {
              if (m_fSOI == false)
              {
                dis.close();
                fis.close();
                throw new CPPExceptionFileFormatError("SOIマーカーの検出なしに、DHTマーカーに遭遇しました。");
              }
              /**
               * セグメント長(2バイト)を符号なしで読み込み、
               * 残りのセグメントデータを読み飛ばす
               */
              iRead = 0xFFFF & dis.readShort();
              if (iRead < 2)
              {
                dis.close();
                fis.close();
                throw new CPPExceptionFileFormatError("セグメント長が不正です。");
              }
              byaBuf = new byte[iRead-2];
              dis.read(byaBuf);
              /**
               * これでまたマーカーを検索
               */
              iRead = dis.read();
            }
            /**
             * SOSマーカーが検出された
             * 事前にSOI部が検出されていることを確認しなければいけない
             * そうでなければファイル形式エラー
             */
            else if (iRead == MARKER_SOS)
            {
              if (m_fSOI == false)
              {
                dis.close();
                fis.close();
                throw new CPPExceptionFileFormatError("SOIマーカーの検出なしに、APP0マーカーに遭遇しました。");
              }
              /**
               * 事前にSOFnを検出していなければエラー
               */
              if (m_segSOFn == null)
              {
                dis.close();
                fis.close();
                throw new CPPExceptionFileFormatError("SOFnマーカーの検出なしに、APP0マーカーに遭遇しました。");
              }
              /**
               * セグメント長(2バイト)を符号なしで読み込み、
               * 残りのセグメントデータを読み飛ばす
               */
              iRead = 0xFFFF & dis.readShort();
              if (iRead < 2)
              {
                dis.close();
                fis.close();
                throw new CPPExceptionFileFormatError("セグメント長が不正です。");
              }
              byaBuf = new byte[iRead-2];
              dis.read(byaBuf);
              /**
               * これでまたマーカーを検索
               */
              iRead = dis.read();
            }
            /**
             * RSTマーカーが検出された
             * 事前にSOI部が検出されていることを確認しなければいけない
             * そうでなければファイル形式エラー
             */
            else if (iRead == MARKER_RST0 ||
                     iRead == MARKER_RST1 ||
                     iRead == MARKER_RST2 ||
                     iRead == MARKER_RST3 ||
                     iRead == MARKER_RST4 ||
                     iRead == MARKER_RST5 ||
                     iRead == MARKER_RST6 ||
                     iRead == MARKER_RST7)
            {
              if (m_fSOI == false)
              {
                dis.close();
                fis.close();
                throw new CPPExceptionFileFormatError("SOIマーカーの検出なしに、RSTマーカーに遭遇しました。");
              }
              int iCount = iRead - MARKER_RST0;
              // RST markers have no length field, so only the marker itself is consumed.
              iRead = dis.read();
            }
            /**
             * 未知マーカーは無視して次のマーカーを検索
             */
            else
            {
              // Unknown codes are consumed without reading a length, so any payload they carry is
              // then scanned byte by byte for the next 0xFF.
              iRead = dis.read();
            }
          }
          /**
           * 上記のいずれにも当てはまらないバイトは読み飛ばす
           */
          else
          {
            iRead = dis.read();
          }
        } /* End of if */
        else
        {
          /**
           * マーカー以外のバイトは読み飛ばす
           */
          iRead = dis.read();
        }
      } /* End of while */
      /**
       * JPEGデーターの終わりに到達した
       */
      if (iRead == -1)
      {
        /**
         * ストリームを閉じる
         */
        dis.close();
        fis.close();
      }
    } /* End of block */
    /**
     * SOFn検出による打ち切り、またはファイル終端
     */
    catch (EOFException e_eof)
    {
    }
    /**
     * 汎用IOエラー
     */
    catch (IOException e_io)
    {
      // Other IOExceptions are reported as a processing error, and the path field stays unset.
      throw new CPPExceptionProcessError("JPEG(JFIF)フォーマットの解釈中にエラーが発生しました。");
    }
    // This check covers every path that reaches it. The EOFException thrown after storing a frame
    // header leaves m_segSOFn set, while an end-of-file from a truncated length field, or a plain
    // end of file, leaves it null and gives this format error.
    if (m_segSOFn == null)
    {
        throw new CPPExceptionFileFormatError("有効なJPEGファイルではありません。SOFnマーカーが発見できませんでした。");
    }
    // The path is recorded only after a frame header has been found, so every constructed instance
    // has m_segSOFn set.
    m_szPath = szCanonicalPath;
  }

  /**
   * 画像幅・高さを返す
   */
  public int[] getPixels()
  {
    int[] ia = new int[2];
    // The width is the SOFn samples-per-line field and the height is its number-of-lines field,
    // both read directly from the segment object.
    ia[0] = m_segSOFn.m_iNumOfSamplesPerLine;
    ia[1] = m_segSOFn.m_iNumOfLines;
    return ia;
  }
}
