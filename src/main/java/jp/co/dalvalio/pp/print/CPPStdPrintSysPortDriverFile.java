/*
 * Writes print data to a file through a buffered stream. init reads a tab-separated parameter
 * string whose first field is the file name and whose optional second field is an overwrite flag.
 * connect then opens the file, refusing when it exists and the flag is 0. The write methods fill
 * the buffer, and flush or disconnect push the data out. Writes return 0 until connect succeeds or
 * after disconnect, and I/O errors are rethrown as RuntimeException.
 */
package jp.co.dalvalio.pp.print;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.dalvalio.pp.CMyUtil;

/**
 * <p>ファイルへ出力するポートドライバクラスです。</p>
 */

public class CPPStdPrintSysPortDriverFile
    implements IPPStdPrintSysPortDriver {

  /** 出力先ファイル */
  File f = null;

  /** 出力ストリーム */
  BufferedOutputStream fos = null;

  /** 上書きフラグ */
  int m_iOverwrite = 1;


  /**
   * <p>出力データをフラッシュします。</p>
   * @return int 1：flush完了
   */
  public int flush() {
    try {
      fos.flush();
    } catch (IOException e_io) {
      e_io.printStackTrace();
      throw new RuntimeException("ポートファイルドライバにてフラッシュ時にエラー。");
    }
    return 1;
  }


  /**
   * ポートドライバの初期化をします。
   * @param szParam String ドライバーパラメータベース文字列 String パラメータ\tString パラメータ…
   * @return int 初期化の成否
   */
  public int init(String szParam) {

    // まず整合性チェック
    if ((szParam == null) || (szParam.length() == 0)) {
      return 0;
    }
    // Only tab separates fields, so "out.prn" alone yields one field and leaves the overwrite flag
    // at its default of 1.
    String[] szaParam = CMyUtil.split(szParam, '\t');
    if (szaParam.length == 0) {
      return 0;
    }

    // 第０パラメータ：ファイル名
    // 第１パラメータ：上書きフラグ（無指定時は上書きＯＫとみなす）
    f = new File(szaParam[0]);
    // A non-numeric second field such as "x" sets the flag to 0, which forbids overwriting; any
    // numeric value other than 0, such as 5, permits it, because connect only tests for 0.
    if (szaParam.length > 1) {
      try {
        int itr = Integer.valueOf(szaParam[1]).intValue();
        m_iOverwrite = itr;
      } catch (NumberFormatException nfe) {
        m_iOverwrite = 0;
      }
    }
    return 1;
  }


  /**
   * <p>ファイルをオープンします。</p>
   * @return int 1：オープン完了。0：違反
   */
  public int connect()
      throws Exception {

    // 指定されたファイルは存在するか？ 上書きフラグは？
    if (f.exists() && (m_iOverwrite == 0)) {
      // Returning 0 here leaves fos null, so later write calls also return 0 instead of writing.
      System.out.println("ファイルが既に存在しますが、上書きしない要求がなされています。" + f);
      return 0;
    }

    // 出力ファイルオープン（メモリ状況からバッファサイズを決定）
    long loAvailable = Runtime.getRuntime().freeMemory();
    long loTotal = Runtime.getRuntime().totalMemory();
    int iPoolSize = (int)(loTotal * 0.05);  // 5%をキャッシュとする

    FileOutputStream fff = null;
    // FileOutputStream truncates an existing file, which is why the overwrite check has to run
    // first.
    fff = new FileOutputStream(f);

    try {
      if (iPoolSize < loAvailable) {
        fos = new BufferedOutputStream(fff, 10 * 1024 * 1024);
      } else {
        fos = new BufferedOutputStream(fff, iPoolSize);
      }
    } catch (java.lang.OutOfMemoryError oome) {
      // If the large buffer cannot be allocated, the stream falls back to BufferedOutputStream's
      // default size so the connection still succeeds.
      fos = new BufferedOutputStream(fff); // 確保できない場合は既定サイズのバッファを使う
    }

    return 1;
  }


  /**
   * クラス消滅前に呼ばれます。
   * @throws Throwable 例外
   */
  protected void finalize()
      throws Throwable {
    if (fos != null) {
      fos.close();
      fos = null;
    }
    if (f != null) {
      f = null;
    }
  }


  /**
   * 出力ファイルを閉じます。
   * @return int 1：クローズ完了
   */
  public int disconnect()
      throws Exception {

    if (fos != null) {
      // Clearing fos and f afterwards makes both write methods return 0 until the driver is set up
      // again.
      fos.flush();
      fos.close();
      fos = null;
    }
    if (f != null) {
      f = null;
    }

    return 1;
  }


  /**
   * 出力ファイルにバイト変数を出力します。
   * @param byarBuf byte[] 書き込みバイナリデータ
   * @return 1：成功／0：違反
   */
  public int write(byte[] byarBuf) {

    // This guard catches writes made before connect has succeeded or after disconnect.
    if (fos == null || f == null) {
      return 0;
    }
    try {
      fos.write(byarBuf);
    } catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException("ファイルへの書き込み時にIOエラーが発生しました。");
    }
    return 1;
  }


  /**
   * 出力ファイルへ１バイト出力します。
   * @param byData byte 出力バイナリデータ
   * @return 1：成功／0：違反
   */
  public int write(byte byData) {

    if (fos == null || f == null) {
      return 0;
    }
    try {
      fos.write(byData);
    } catch (IOException e_io) {
      e_io.printStackTrace();
      throw new RuntimeException("ファイルへの書き込み時にIOエラーが発生しました。");
    }
    return 1;
  }


}
