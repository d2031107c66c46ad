package jp.co.dalvalio.pp.print;

import java.awt.Color;

/**
 * プラットフォーム側から見たプリンタドライバのインターフェースです。これにより、全ドライバが共通の方法でアクセスすることが出来ます。<br>
 * ドライバは、必ずこのインターフェースを実装するか、又はCDriverBaseから派生して作成されます。<br>
 * テスト部（アプリケーション）で直接利用するではなく、ドライバ作成時にみ必要なインターフェースです。<br>
 *
 */
public interface IPPStdPrintSysPrinterDriver
{

/**
 * プリンタの解像度と印刷サイズの設定をします。
 */
  public static final int ATTR_RESOLUTION        = 1;
/**
 * 用紙サイズの設定をします。
 */
  public static final int ATTR_PAPERSIZE         = 2;
/**
 * 印刷エリアサイズの設定をします。
 */
  public static final int ATTR_PRINTABLESIZE     = 3;
/**
 * 印刷エリアの設定をします。
 */
  public static final int ATTR_PRINTABLEOFFSET   = 4;

//
//プリンタドライバのライフタイムに関する関数
// 
  /**
   * ドライバの初期化を行います。 *　使用しないでください
   * @param printSys プリンタ統合IOドライバ(CPPStdPrintSys)
   * @param printerName プリンタ名
   * @return  ERROR/OK
   */
  public abstract int init(CPPStdPrintSys printSys,String printerName);

// 
//印刷に関する関数
// 

  /**
   * ドキュメントの印刷を開始します。 *　使用しないでください
   * @param docName ドキュメント名点
   * @param printerDirection プリンタ方向
   * @return 処理結果（OK/ERROR）
   */
  public abstract int startDoc(String docName,int printerDirection);

  /**
   * ドキュメントの印刷を終了します。
   * @return 処理結果（OK/ERROR）
   */
  public abstract int  endDoc();

  /**
   * 新しいページの印刷を開始します。 *　使用しないでください
   * @return 処理結果（OK/ERROR）
   */
  public abstract int  startPage();

  /**
   * 現在のページを終了します。 *　使用しないでください 
   * @return 処理結果（OK/ERROR）
   */
  public abstract int  endPage();

// 
//プリンタ属性に関する関数
// 
  /**
   * プリンタの統合IO属性を取得します。
   * @param attributeName  ATTR_RESOLUTION プリンタの解像度  ATTR_PAPERSIZE 用紙サイズ  ATTR_PRINTABLESIZE 印刷範囲  ATTR_PRINTABLEOFFSET 印刷位置
   * @param value 各プリンタ設定値
   * @return 処理結果(OK/ERROR)
   */
  public abstract int  getAttribute(int attributeName, int[] value);

  /**
   * プリンタの統合IO属性を設定します。 *　使用しないでください 
   * @param attributeName  ATTR_RESOLUTION プリンタの解像度  ATTR_PAPERSIZE 用紙サイズ  ATTR_PRINTABLESIZE 印刷範囲  ATTR_PRINTABLEOFFSET 印刷位置
   * @param value 各プリンタ設定値
   * @return 処理結果(OK/ERROR)
   */
  public abstract int  setAttribute(int attributeName, int[] value);

// 
//描画に関する関数
// 

  /**
   * 画像を出力します。<br>
   * 此処での画像の処理はなしで情報パラメータとして作成してください。<br>
   * Javaの場合Graphicsイメージ等からのデータ生成を行い印刷データを作成しプリンタへ送信します。
   * @param imageX X画像データ
   * @param imageY Y画像データ
   * @param imageWidth イメージの幅
   * @param imageHeight イメージの高さ
   * @param nLineWidth 印刷可能データ幅
   * @param pImageData 画像データ
   * @param nDataLen 画像データサイズ
   * @param nStep ステップ
   * @param nBPP  画像BPP
   * @param nType 画像種類
   * @param extent 拡張子
   * @param sUser ユーザーパラメータ
   * @param sUserLen ユーザーパラメータ長
   * @return 処理結果(OK/ERROR)
*/
  public abstract int  outImage(int imageX, int imageY, int imageWidth,int imageHeight, int nLineWidth, byte[] pImageData, int nDataLen, int nStep, int nBPP, int nType, String extent, int sUser, String sUserLen);

  /**
   * 長方体を出力します。
   * @param rectX X座標位置
   * @param rectY Y座標位置
   * @param rectWidth 長方体サイズ(幅)
   * @param rectHeight 長方体サイズ(高さ)
   * @param nCornerX コーナー位置(X)
   * @param nCornerY コーナー位置(Y)
   * @param uAction 印刷(BY_PRINT)、回転(BY_ROTATE)
   * @param pen  CPPStdPrintSysDataPen クラスを渡してください
   * @param brush  CPPStdPrintSysDataBrush クラスを渡してください
   * @return 処理結果(OK/ERROR)
   */
  public abstract int  outRectangle(int rectX, int rectY, int rectWidth,int rectHeight, int nCornerX, int nCornerY,byte uAction, CPPStdPrintSysDataPen pen, CPPStdPrintSysDataBrush brush);

  /**
   * テキストを出力します。<br>
   * TrueTypeも回転指定があります。
   * @param TextX X座標位置
   * @param TextY Y座標位置
   * @param TextWidth テキスト幅
   * @param TextHeight テキスト高さ
   * @param font CPPStdPrintSysDataFont クラスイメージ LOGFONT→PStdPrintSysLogfont圧縮構造体
   * @param text  テキスト文字列
   * @param flag 処理フラグ　小問指定かWUPコード指定かテキストの回転コード
   * @param color 色
   * @param option  CPPStdPrintSysDataTextControlOption クラス (文字スペース、文字倍率、テキスト回転ブロック単位、ＢＯＸ回転のタイプ用途未定)
   * @return 処理結果(OK/ERROR)
   */
  public abstract int  outText(int TextX, int TextY, int TextWidth,int TextHeight, CPPStdPrintSysDataFont font, String text,int flag, Color color,CPPStdPrintSysDataTextControlOption option);

  /**
   * ラインを出力します。 *　使用しないでください 
   * @param startX 始点X座標
   * @param startY 始点Y座標
   * @param endX 終点X座標
   * @param endY 終点Y座標
   * @param pen CPPStdPrintSysDataPen クラスを渡してください。
   * @param color ペンの色
   * @param nRasterOp ラスタオペレーション
   * @param nType 種類
   * @param nRepeat リピート回数
   * @return 処理結果(OK/ERROR)
   */
  public abstract int  outLine(int startX, int startY, int endX, int endY, CPPStdPrintSysDataPen pen, int color, int nRasterOp, int nType, int nRepeat);

  /**
   * 楕円・円弧を出力します。 *　使用しないでください 
   * @param rectX X座標位置
   * @param rectY Y座標位置
   * @param rectWidth  長方体サイズ(幅)
   * @param rectHeight 長方体サイズ(高さ)
   * @param pen ペンのデータを指定します CPPStdPrintSysDataPen クラスを渡してください。
   * @param brush ブラシのデータを指定します CPPStdPrintSysDataBrush クラスを渡してください。
   * @return 処理結果(OK/ERROR)
   */
  public abstract int  outEllipse(int rectX, int rectY, int rectWidth,int rectHeight, CPPStdPrintSysDataPen pen, CPPStdPrintSysDataBrush brush);
}
