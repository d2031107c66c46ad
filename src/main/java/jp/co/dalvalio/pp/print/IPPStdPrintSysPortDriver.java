package jp.co.dalvalio.pp.print;

/**
 * ポートドライバのインターフェースで、個別仕様ドライバの作成時に必要となります。<br>
 * 新しいポートドライバを作成する場合このインターフェースを実装するように作成します。<br>
 *
 */
public interface IPPStdPrintSysPortDriver 
{

//初期化、プリンタ接続切断
  /**
   * ドライバの初期化を行います。
   * @param printDeviceName プリンタデバイス名
   * @return Constants.OK 処理成功
   * @return Constants.ERR 処理失敗
   */
  public abstract int init(String printDeviceName);
  
  /**
   * プリンタ接続します。
   * @return Constants.OK 処理成功
   * @return Constants.ERR 処理失敗
   * @throws Exception 予期せぬエラーが発生した場合
   */
  public abstract int connect() throws Exception;

  /**
   * プリンタ切断します。
   * @return Constants.OK 処理成功
   * @return Constants.ERR 処理失敗
   * @throws Exception 予期せぬエラーが発生した場合
   */
  public abstract int disconnect() throws Exception;


  //プリンタ出力
  /**
   * プリンタに書き込みます。
   * @param data 書き込むデータ
   * @return 書き込んだバイト数
   * @throws Exception 予期せぬエラーが発生した場合
   */
  public abstract int write(byte[] data) throws Exception;

  /**
   * プリンタに書き込みます。
   * @param data 書き込むデータ
   * @return 書き込んだバイト数
   * @throws Exception 予期せぬエラーが発生した場合
   */
  public abstract int write(byte data) throws Exception;
  
  /**
   * プリンタにフラッシュします。
   * @return フラッシュしたバイト数
   * @throws Exception 予期せぬエラーが発生した場合
   */
  public abstract int flush() throws Exception;
}
