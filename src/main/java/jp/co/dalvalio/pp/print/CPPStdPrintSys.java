/*
 * Runs a form print job: it reads a DEF form definition, can remap the input data columns through
 * a TBL file, builds and rasterizes a job, creates a printer driver and a port driver from a
 * parameter string, and prints. Each instance keeps a list of registered printer entries. The
 * drawing, page and document methods look the printer up in that list and forward the call to its
 * printer driver, while write and flush route a printer driver's bytes to the port driver paired
 * with it. breakdownJobObject turns job objects into driver output parameters, scaling
 * coordinates, pens and fonts by the job's scale clamped to 10–400 percent. A printer entry exists
 * only inside formPrintOutTbl: it is registered once both drivers have initialized, and in the
 * finally block it is disconnected, stripped of its drivers and unregistered.
 */
package jp.co.dalvalio.pp.print;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import jp.co.dalvalio.pp.CFileTbl;
import jp.co.dalvalio.pp.CMyUtil;
import jp.co.dalvalio.pp.CPPDDV3Exception;
import jp.co.dalvalio.pp.CPPRuntimeData;
import jp.co.dalvalio.pp.CPPRuntimeEnv;
import jp.co.dalvalio.pp.def.CPPDDV3;
import jp.co.dalvalio.pp.def.CPPDDV3FormDataBrush;
import jp.co.dalvalio.pp.def.CPPDDV3FormDataFont;
import jp.co.dalvalio.pp.def.CPPDDV3FormDataPen;
import jp.co.dalvalio.pp.def.CPPDDV3FormObjCharData;
import jp.co.dalvalio.pp.def.CPPDDV3NewFuncParams;

public class CPPStdPrintSys implements IPPPrintSystem
{
	/**
	 * Passed to every CPPDDV3 constructor in formPrintOutTbl. It stays null until setNewFuncParams
	 * stores a value, and a new value affects only DEF files read afterwards.
	 */
	CPPDDV3NewFuncParams		m_newFunc				= null;			// DEFEdit3連携領域
	
	
	/**
	 * Overwritten each time formPrintOutTbl parses a DEF file successfully. It stays 0 until the
	 * first successful parse, because int fields start at 0.
	 */
	int m_iDefFileVersion;		// 扱ったDEFファイルのバージョンを保持する
	
	// コンストラクタ
	public CPPStdPrintSys()
	{
		// The registry has to exist before any printer is registered or looked up, since every
		// per-printer method reads it.
		vcPrinters = new Vector();
	}

	int getAttribute(CPPStdPrintSysPrinter	ippPrinter,		// 操作するプリンターオブジェクトへの参照
							int 					iFlag,			// 取得する属性
							int[]					iaValue)		// 返すデータ
	{
		return 1;
	}

	/**
	 * Resolves the argument to its registered entry in vcPrinters, so the printer must still be
	 * registered, that is, between getPrinterInstance and byePrinterInstance. The driver's own
	 * result is ignored: the method returns 1 once the request is forwarded and 0 when the stored
	 * entry is null or either driver is missing.
	 */
	int setAttribute(CPPStdPrintSysPrinter	ippPrinter,		// 操作するプリンターオブジェクトへの参照
							int 					iFlag,			// 変更する属性
							int[]					iaValue)		// データ
	{
		CPPStdPrintSysPrinter	ppssPrinter;	// 内部プリンタ管理配列からのCPPStdPrintSysPrinterへの参照
		
		// 引き数チェック
		if( (ppssPrinter = (CPPStdPrintSysPrinter)vcPrinters.get(vcPrinters.indexOf(ippPrinter))) == null )
		{
			return 0;
		}

		// ドライバのインスタンスが両方生成されているかチェック
		if( !(ppssPrinter.m_ppssPrinterDriver != null && ppssPrinter.m_ppssPortDriver != null))
		{
			return 0;
		}

		// ドライバへ処理を依頼する
		ppssPrinter.m_ppssPrinterDriver.setAttribute(iFlag, iaValue);

		// 終了
		return 1;
	}
	
	/**
	* Rectangleの描画を行う
	*
	* @param ppPrinter このプリンターの識別用オブジェクト
	* @param iLeft ドット単位で指定された詳細 Rectangle の左上隅の x 座標。
	* @param iTop	ドット単位で指定された詳細 Rectangle の左上隅の y 座標。
	* @param iRight ドット単位で指定された詳細 Rectangle の右下隅の x 座標。
	* @param iBottom ドット単位で指定された詳細 Rectangle の右下隅の y 座標。
	* @param iRX ドット単位で指定された角丸部分の　X　半径。
	* @param iRY ドット単位で指定された角丸部分の　Y　半径。
	* @param byRoundPos 角丸部分を適用する位置。
	* @param pendef ペンの設定情報が指定されたペン情報テーブルへの参照
	* @param brushdef ブラシの設定情報が指定されたブラシ情報テーブルへの参照
	* @return ドライバの戻り値、プリンタが無効な場合は 0 (int) が返る
	*
	* ドライバ処理中にExceptionが発生した場合はスタックトレースを出力し 0 を返す。
	*/
	int outRectangle(CPPStdPrintSysPrinter ppPrinter, int iLeft, int iTop, int iRight, int iBottom, int iRX, int iRY, byte byRoundPos, CPPStdPrintSysDataPen pendef, CPPStdPrintSysDataBrush brushdef )
	{

		// Stays 0 if the driver throws, so the caller gets 0 in that case rather than a driver
		// value.
		int		iRet		= 0;				// 戻り値

		// Rectangle描画処理本体
		{
			// 処理用変数
			CPPStdPrintSysPrinter	ppssPrinter;

			// 引き数チェック
			if( (ppssPrinter = (CPPStdPrintSysPrinter)vcPrinters.get(vcPrinters.indexOf(ppPrinter))) == null )
			{
				return 0;
			}
			// ドライバのインスタンスが両方生成されているかチェック
			if( !(ppssPrinter.m_ppssPrinterDriver != null && ppssPrinter.m_ppssPortDriver != null))
			{
				return 0;
			}
			// Rectangle描画処理をドライバへ依頼する
			{
				try
				{
					// Unlike outLine, outText and outImage, this method returns the driver's own
					// result.
					iRet = ppssPrinter.m_ppssPrinterDriver.outRectangle(iLeft, iTop, iRight, iBottom, iRX, iRY, byRoundPos, pendef, brushdef);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			// 終了
			return iRet;
		}
	}

	/**
	* Ellipseの描画を行う
	*
	* @param ppPrinter このプリンターの識別用オブジェクト
	* @param iLeft ドット単位で指定された詳細 Ellipse の左上隅の x 座標。
	* @param iTop	ドット単位で指定された詳細 Ellipse の左上隅の y 座標。
	* @param iRight ドット単位で指定された詳細 Ellipse の右下隅の x 座標。
	* @param iBottom ドット単位で指定された詳細 Ellipse の右下隅の y 座標。
	* @param pendef ペンの設定情報が指定されたペン情報テーブルへの参照
	* @param brushdef ブラシの設定情報が指定されたブラシ情報テーブルへの参照
	* @return ドライバの戻り値、プリンタが無効な場合は 0 (int) が返る
	*
	* ドライバ処理中にExceptionが発生した場合はスタックトレースを出力し 0 を返す。
	*/
	int outEllipse(CPPStdPrintSysPrinter ppPrinter, int iLeft, int iTop, int iRight, int iBottom, CPPStdPrintSysDataPen pendef, CPPStdPrintSysDataBrush brushdef )
	{
		// As in outRectangle, this keeps 0 when the driver throws; otherwise it carries the
		// driver's return value out unchanged.
		int		iRet		= 0;				// 戻り値

		// Ellipse描画処理本体
		{
			// 処理用変数
			CPPStdPrintSysPrinter	ppssPrinter;

			// 引き数チェック
			if( (ppssPrinter = (CPPStdPrintSysPrinter)vcPrinters.get(vcPrinters.indexOf(ppPrinter))) == null )
			{
				return 0;
			}
			// ドライバのインスタンスが両方生成されているかチェック
			if( !(ppssPrinter.m_ppssPrinterDriver != null && ppssPrinter.m_ppssPortDriver != null))
			{
				return 0;
			}

			// Ellipse描画処理をドライバへ依頼する
			{
				try
				{
					iRet = ppssPrinter.m_ppssPrinterDriver.outEllipse(iLeft, iTop, iRight, iBottom, pendef, brushdef);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			// 終了
			return iRet;
		}
	}

	/**
	* 線を出力系メソッドの呼び出しを行う
	*
	* @param ippPrinter このプリンターの識別用オブジェクト
	* @param x1 開始点の座標指定
	* @param y1 開始点の座標指定
	* @param x2 終点の座標指定
	* @param y2 終点の座標指定
	* @param pendef ペンの設定情報が指定されたペン情報テーブルへの参照
	* @return 処理を依頼した場合は 1（int）が返る
	*
	* プリンタが無効な場合は 0（int）が返る
	*/
	int outLine(CPPStdPrintSysPrinter ippPrinter, int x1, int y1, int x2, int y2, CPPStdPrintSysDataPen pendef, int iArrowDir, int iArrowType , int iArrowAngle , int iArrowLen )
	{

		// 線情報出力処理本体
		{
			// 処理用変数
			CPPStdPrintSysPrinter	ppssPrinter;

			// 引き数チェック
			if( (ppssPrinter = (CPPStdPrintSysPrinter)vcPrinters.get(vcPrinters.indexOf(ippPrinter))) == null )
			{
				return 0;
			}

			// ドライバのインスタンスが両方生成されているかチェック
			if( !(ppssPrinter.m_ppssPrinterDriver != null && ppssPrinter.m_ppssPortDriver != null))
			{
				return 0;
			}

			// 線出力を依頼する
			{
				try
				{
					// Coordinates, pen width and arrow length arrive already scaled from
					// breakdownJobObject, so they are passed through as is. The driver's result is
					// not used, and the method returns 1 once the request is made.
					ppssPrinter.m_ppssPrinterDriver.outLine(x1, y1, x2, y2, pendef, iArrowDir, iArrowType, iArrowAngle, iArrowLen);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			// 終了
			return 1;
		}
	}

	/**
	* プリンターオブジェクトにTextによる文字列出力要求する
	*
	* @param ippPrinter このプリンターの識別用オブジェクト
	* @param x1 開始点の座標指定
	* @param y1 開始点の座標指定
	* @param x2 終了点の座標指定
	* @param y2 終了点の座標指定
	* @param fontdef フォント情報テーブルへの参照
	* @param szText 出力する文字列
	* @param iDataIs 文字列の種別
	* @param color 色指定
	* @return 処理を依頼した場合は 1（int）が返る
	*
	* プリンタが無効な場合は 0（int）が返る
	*/
	int outText(CPPStdPrintSysPrinter ippPrinter, int x1, int y1, int x2, int y2, CPPStdPrintSysDataFont fontdef, String szText, int iDataIs, java.awt.Color color , CPPStdPrintSysDataTextControlOption opt)
	{
		// 文字列出力処理本体
		{
			// 処理用変数
			CPPStdPrintSysPrinter	ppssPrinter;

			// 引き数チェック
			if( (ppssPrinter = (CPPStdPrintSysPrinter)vcPrinters.get(vcPrinters.indexOf(ippPrinter))) == null )
			{
				return 0;
			}
			// ドライバのインスタンスが両方生成されているかチェック
			if( !(ppssPrinter.m_ppssPrinterDriver != null && ppssPrinter.m_ppssPortDriver != null))
			{
				return 0;
			}
			// 文字列出力処理をドライバへ依頼する
			{
				try
				{
					// Font sizes and text pitches have already been scaled in breakdownJobObject.
					// The driver's return value is ignored here too.
					ppssPrinter.m_ppssPrinterDriver.outText(x1, y1, x2, y2, fontdef, szText, iDataIs, color, opt);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			// 終了
			return 1;
		}
	}

	/**
	* プリンターオブジェクトに画像出力要求する
	*
	* @param ippPrinter このプリンターの識別用オブジェクト
	* @param x1 開始点の座標指定
	* @param y1 開始点の座標指定
	* @param x2 終点の座標指定
	* @param y2 終点の座標指定
	* @param iType 画像の種類
	* @param byaData イメージデータ（BMPファイルのように画像ファイルの実体を指定）
	* @param iWidth 画像の横方向のドット数（幅）を指定
	* @param iHeight 画像の縦方向のドット数（高さ）を指定
	* @param iAdjustX X方向の補正
	* @param iAdjustY Y方向の補正
	* @param szOption 画像ファイルのオプション
	* @param iOption 追加情報
	* @param szInternalOption 内部処理用文字列
	* @return 処理を依頼した場合は 1（int）が返る
	*
	* プリンタが無効な場合は 0（int）が返る
	*/
	int outImage(CPPStdPrintSysPrinter ippPrinter, int x1, int y1, int x2, int y2, int iType, byte[] byaData, int iWidth, int iHeight, int iAdjustX, int iAdjustY, String szOption, int iOption, String szInternalOption)
	{
		// 画像出力処理本体
		{
			// 処理用変数
			CPPStdPrintSysPrinter	ppssPrinter;

			// 引き数チェック
			if( (ppssPrinter = (CPPStdPrintSysPrinter)vcPrinters.get(vcPrinters.indexOf(ippPrinter))) == null )
			{
				return 0;
			}
			// ドライバのインスタンスが両方生成されているかチェック
			if( !(ppssPrinter.m_ppssPrinterDriver != null && ppssPrinter.m_ppssPortDriver != null))
			{
				return 0;
			}

			// 画像出力を依頼する
			{
				try
				{
					// For job images built by breakdownJobObject, byaData is null and the image
					// file name travels in szInternalOption.
					ppssPrinter.m_ppssPrinterDriver.outImage(x1, y1, x2, y2, iType, byaData, iWidth, iHeight, iAdjustX, iAdjustY, szOption, iOption, szInternalOption);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			// 終了
			return 1;
		}
	}

	/**
	* プリンタドライバに対応するポートへデータを書き込む
	*
	* @param ppssPrinterDriver 書き込みを要求するプリンタドライバ
	* @param bya 書き込むデータ
	* @return ポートドライバの戻り値、ポートが見つからないかExceptionが発生した場合は 0（int）が返る
	*/
	public int write( IPPStdPrintSysPrinterDriver ppssPrinterDriver, byte[] bya )
	{

		// 書き込み処理本体
		{
			// 処理用変数
			IPPStdPrintSysPortDriver	ppssPortDriver	= null;
			// Printer drivers receive this object in init (see getPrinterInstance), which is how
			// their output bytes reach this method and then the matching port.
			CPPStdPrintSysPrinter		ppssPrinter;		// 内部プリンタ管理配列からのCPPStdPrintSysPrinterへの参照
			int 						i;

			// 引き数チェック
			for( i=0; i<vcPrinters.size(); i++ )
			{
				ppssPrinter = (CPPStdPrintSysPrinter)vcPrinters.get(i);
				if( ppssPrinter != null && ppssPrinter.m_ppssPrinterDriver == ppssPrinterDriver )
				{
					ppssPortDriver = ppssPrinter.m_ppssPortDriver;
					break;
				}
			}

			// No registered entry owns this driver, so nothing is written.
			if( ppssPortDriver == null )
			{
				return 0;
			}

			// 書き込み処理をドライバへ依頼する
			int iRet = 0;
			// A result of 0 can mean no matching port, an exception, or a port that itself
			// returned 0.
			try
			{
				iRet = ppssPortDriver.write(bya);
			}
			catch( Exception e )
			{
				e.printStackTrace();
				return 0;
			}
			return iRet;
		}
	}

	/**
	* プリンタドライバに対応するポートのフラッシュを行う
	*
	* @param ppssPrinterDriver
	* @return ポートドライバの戻り値、ポートが見つからないかExceptionが発生した場合は 0 (int) が返る
	*/
	public int flush( IPPStdPrintSysPrinterDriver ppssPrinterDriver )
	{

		// フラッシュ処理本体
		{
			// 処理用変数
			IPPStdPrintSysPortDriver	ppssPortDriver	= null;
			CPPStdPrintSysPrinter		ppssPrinter;		// 内部プリンタ管理配列からのCPPStdPrintSysPrinterへの参照
			int 						i;

			// 引き数チェック
			for( i=0; i<vcPrinters.size(); i++ )
			{
				ppssPrinter = (CPPStdPrintSysPrinter)vcPrinters.get(i);
				if( ppssPrinter != null && ppssPrinter.m_ppssPrinterDriver == ppssPrinterDriver )
				{
					ppssPortDriver = ppssPrinter.m_ppssPortDriver;
					break;
				}
			}

			if( ppssPortDriver == null )
			{
				return 0;
			}

			// フラッシュ処理をドライバへ依頼する
			int iRet = 0;
			try
			{
				// Returns the port driver's result. An exception is printed and reported as 0.
				iRet = ppssPortDriver.flush();
			}
			catch( Exception e )
			{
				e.printStackTrace();
				return 0;
			}
			return iRet;
		}
	}

	// 関数名 : formPrintOut
	// 機能 : フォーム印字を行う。(追加印字機能用)
	// 引数List : フォーム印字のオプション等すべての条件、フォント読み込み情報など
	// 戻り値 : 正常に終わった場合 1 (int) 失敗の場合 0 (int)、DEFファイルの読み込みに失敗した場合 -100 (int) が返る
	public int formPrintOut(
		String				szJobName							// ジョブ名称文字列
	,	String				szDataDefPath						// DEFファイル名
	,	int 				iDataType							// 印字データの形式（CSV or DAT or TAB、キャラクタコード、1レコード目の扱い）
	,	byte[]				byaData								// 印字データ本体
	,	int 				iTargetFormID						// 印字に使用するフォーム番号
	,	int 				iUseDefPrinter						// デフォルトプリンタを使用して印字するフラグ
	,	int 				iFormChangeMode						// 伝票切り替えを行う伝票名フィールドがあれば1を指定、無ければ0を指定する
	,	int 				iFieldIDFormChange					// 伝票切り替え位置
	,	int 				iFieldIDPageBreak					// 改頁位置
	,	int 				iStartPageNumber					// 全ページの中での印字するページの開始位置
	,	int 				iEndPageNumber						// 全ページの中での印字するページの終了位置
	,	int 				iAdjustX							// X方向へのずれ補正
	,	int 				iAdjustY							// Y方向へのずれ補正
	,	int 				iScale								// スケール、プリンタ特性の調整
	,	int 				iNumCopy							// 印字部数
	,	int 				iLabelStartPos						// 印字開始位置
	,	String				szPrinterInstanceParam				// 利用するプリンタインスタンス識別文字列
	)
	{
		// Passes 0 as iUseTblFile, so this entry point never reads a TBL file and prints the data
		// as given.
		return formPrintOutTbl(
			szJobName
		,	szDataDefPath
		,	iDataType
		,	byaData
		,	iTargetFormID
		,	iUseDefPrinter
		,	iFormChangeMode
		,	iFieldIDFormChange
		,	iFieldIDPageBreak
		,	iStartPageNumber
		,	iEndPageNumber
		,	iAdjustX
		,	iAdjustY
		,	iScale
		,	iNumCopy
		,	iLabelStartPos
		,	0
		,	szPrinterInstanceParam
		);
	}	// public int formPrintOut(...)
	
	// 関数名 : formPrintOutTbl(TBLファイル使用可)
	// 機能 : フォーム印字を行う。(追加印字機能用)
	// 引数List : フォーム印字のオプション等すべての条件、フォント読み込み情報など
	// 戻り値 : 正常に終わった場合 1 (int) 失敗の場合 0 (int)、DEFファイルの読み込みに失敗した場合 -100 (int) が返る
	public int formPrintOutTbl(
		String				szJobName							// ジョブ名称文字列
	,	String				szDataDefPath						// DEFファイル名
	,	int 				iDataType							// 印字データの形式（CSV or DAT or TAB、キャラクタコード、1レコード目の扱い）
	,	byte[]				byaData								// 印字データ本体
	,	int 				iTargetFormID						// 印字に使用するフォーム番号
	,	int 				iUseDefPrinter						// デフォルトプリンタを使用して印字するフラグ
	,	int 				iFormChangeMode						// 伝票切り替えを行う伝票名フィールドがあれば1を指定、無ければ0を指定する
	,	int 				iFieldIDFormChange					// 伝票切り替え位置
	,	int 				iFieldIDPageBreak					// 改頁位置
	,	int 				iStartPageNumber					// 全ページの中での印字するページの開始位置
	,	int 				iEndPageNumber						// 全ページの中での印字するページの終了位置
	,	int 				iAdjustX							// X方向へのずれ補正
	,	int 				iAdjustY							// Y方向へのずれ補正
	,	int 				iScale								// スケール、プリンタ特性の調整
	,	int 				iNumCopy							// 印字部数
	,	int 				iLabelStartPos						// 印字開始位置
	,	int					iUseTblFile							// TBLファイルの利用フラグ 0より大きい値が指定された場合、TBLを利用する
	,	String				szPrinterInstanceParam				// 利用するプリンタインスタンス識別文字列
	)
	{
		// 変数定義
		CPPDDV3				ddv3			= null;
		CPPRuntimeData		data			= null;
		CPPRuntimeEnv		ppJobEnv		= null;
		CPPStdPrintSysJob2	ppJob2			= null;
		CPPStdPrintSysPrinter		ppPrinter		= null;
		
		// try-finallyで囲う
		try
		{
			// Stays null unless a TBL file is requested. Later code reads it only when iUseTblFile
			// is positive.
			HashMap hmTbl = null;
			if (iUseTblFile > 0)
			{
				// TBLファイルの利用が指定されている場合
				// TBLファイル名生成(DEF➨TBLへ)
				if (szDataDefPath.length() < 4)
				{
					// アンダーフロー確認
					System.out.println("TBLファイルの利用が指定されていますが、DEFファイル名が短すぎます。");
					// Returns before any DEF read. The length check also keeps substring(length -
					// 4) from getting a negative index.
					return 0;			
				}	// if (szDataDefPath.length() < 4)

				// The extension test ignores case. For example, "a.DEF" passes and gives the TBL
				// path "a.tbl" in the same directory, because only the last four characters are
				// replaced.
				String strExt = szDataDefPath.substring(szDataDefPath.length() - 4);
				if (strExt.compareToIgnoreCase(".def") != 0)
				{
					// 拡張子が.defでない場合
					System.out.println("TBLファイルの利用が指定されていますが、DEFファイルが見つかりません。");
					return 0;
				}	// if (strExt.compareToIgnoreCase(".def") != 0)
						
				// ファイル名生成
				String strTblFilePath = szDataDefPath.substring(0, szDataDefPath.length() - 4) + ".tbl";
					
				// ハッシュ読み込み
				hmTbl = CFileTbl.GetTblMap(strTblFilePath);
				// A null map marks an unusable TBL file. The casts below require Integer keys
				// (field numbers) mapped to Integer values (data column numbers), both counted
				// from 1.
				if (hmTbl == null)
				{
					// ハッシュ生成失敗
					System.out.println("TBLファイルの利用が指定されていますが、有効なファイルではありませんでした。");
					return 0;
				}	//  (hmTbl == null)
			}

			// クラスインスタンス生成(DEFファイル読み込み)
			try
			{
				// Parses the DEF file with the current m_newFunc. On failure the reason code is
				// returned directly, and the finally block has no printer to release yet.
				ddv3			= new CPPDDV3(szDataDefPath, m_newFunc);
			}
			catch( CPPDDV3Exception e_ppddv3 )
			{
				e_ppddv3.printStackTrace();
				return CPPDDV3Exception.REASON_FAIL_TO_MAKE_DDV3;
			}
			// Recorded only after a successful parse, so a failed call leaves the previous version
			// in place.
			m_iDefFileVersion = ddv3.getDefFileVersion();		// 本バージョンを既知にする

			// 印字データの準備
			
			{	// ノーマル
				data = new CPPRuntimeData();
				
				// These one-element arrays act as out-parameters: parseDataType decodes iDataType
				// into an encoding name, a field delimiter and a title-row flag, and data.set uses
				// them to load byaData.
				String[] szaEncode = new String[1];
				char[] chaDelimiter = new char[1];
				boolean[] faTitle = new boolean[1];
				szaEncode[0] = "";
				CPPRuntimeData.parseDataType( iDataType, szaEncode, chaDelimiter, faTitle, null );
				data.set( byaData, szaEncode[0], chaDelimiter[0], faTitle[0] );
				
				if( iUseTblFile > 0 )
				{
					// An empty TBL map discards the loaded records: the data becomes exactly one
					// record with no fields, so one form is printed with the form's initial
					// values.
					if( hmTbl.size() == 0 )
					{
						// フィールド対応MapのSizeが0の場合、受け取ったCSV、DAT、TABデータは無視され、フォームの初期化値で印字を行う
						Vector vR = new Vector();	// Record用の器
						Vector vD = new Vector();	// Data用の器
						vD.add( vR );				// 空のレコードを1件用意する
						data.ReplaceDirect(vD);		// 器を入れ替える
					}	// if( hmTbl.size() == 0 )
					else
					{
						// フィールド対応MapのSizeが0以外の場合、TBLファイルに定義されている情報に従い、フィールドの印字を行う。
						// まず、data器作成
						Vector vD = new Vector();
						// Builds a fresh table with the same record count as the loaded data, each
						// record pre-filled with one empty string per DEF field so every field
						// index exists before values are set. Fields that no TBL entry names stay
						// empty.
						int iNumFields = ddv3.getNumOfFields();		// フィールドの数
						int iNumOfRecords = data.getNumOfRecords();	// レコードの数
						for( int i=0; i< iNumOfRecords; i++)
						{
							Vector vR = new Vector();				// 0オリジンのレコードのデータが入る配列(これをnumFields分生成)
							for( int j=0; j<iNumFields; j++)
							{
								vR.add("");							// 空文字を予め入れておく
							}
							vD.add(vR);
						}	// for( int i=0; i< iNumOfRecords; i++)
		
						Set setKeys = hmTbl.keySet();				// ハッシュの全Keyを取得
						Iterator itr = setKeys.iterator();			// Iteratorを取得
						
						Vector vRsrc = null;		// ソース側、レコード1件のフィールドデータのvector
						Vector vRdst = null;		// DST側、レコード1件のフィールドデータのvector
						
						int iFieldNumber;			// 印字フィールド番号
						int iDataNumber;			// 有効変数番号
						String strDataSrc;			// ソースデータ(有効データ)
						// Copies source columns into field positions. Example: with the map {3=1,
						// 1=2}, a record ["A","B"] and 4 fields, the result is ["B","","A",""]. A
						// source column beyond a record's length gives "". Keys must lie between 1
						// and the field count, and values must be at least 1.
						while(itr.hasNext()) 
						{
							Integer itgrFieldNumber = (Integer)itr.next();			// Key
							iFieldNumber = itgrFieldNumber.intValue();				// フィールド番号
							iDataNumber = ((Integer)hmTbl.get(itgrFieldNumber)).intValue();		// 有効データ番号
							for( int i=0; i< iNumOfRecords; i++)
							{
								vRsrc = data.getRecord(i);								// 有効データのレコード1件を取得
								strDataSrc = (iDataNumber - 1 < vRsrc.size()) ? (String)vRsrc.get(iDataNumber - 1) : "";		// レコード内の有効データを取得
								vRdst = (Vector)vD.get(i);								// ベースとなっているData上のレコード
								vRdst.set(iFieldNumber - 1, strDataSrc);				// ベースデータ中に対応するフィールド番号の地点に有効データをセット
							}	// for( int i=0; i< iNumOfRecords; i++)
						}	// while(itr.hasNext()) 
						
						// dataメンバ中に新規vectorをセットする
						data.ReplaceDirect(vD);		// 器を入れ替える
						
					}	// if( hmTbl.size() == 0 ) else						
				}	// if( iUseTblFile > 0 )
			}	// ノーマル
			
			// ユーザーの引数を保持する
			ppJobEnv = new CPPRuntimeEnv(szJobName, iUseDefPrinter, iTargetFormID, iFormChangeMode, iFieldIDFormChange, iFieldIDPageBreak, iStartPageNumber, iEndPageNumber, iAdjustX, iAdjustY, iScale, iNumCopy, iLabelStartPos);
			
			// ジョブの生成
			ppJob2	= generateJob2(ddv3, data, ppJobEnv);

			// プリンタの接続
			ppPrinter	= getPrinterInstance(szPrinterInstanceParam);
			// The job is generated before any printer exists, so a printer that cannot be created
			// still costs a full job build and then yields 0.
			if( ppPrinter == null )
			{
				// Returning here still runs the finally block. Because ppPrinter is null, nothing
				// is released there.
				return 0;		// ここで抜ける
			}
			
			// ドライバ系のメソッドを呼び出す
			ppPrinter.print(ppJob2);
		}	// try
		finally
		{
			// 各変数をNULL化
			if (byaData != null)	byaData	= null;
			// Clearing these locals only drops this method's references. byaData is a parameter,
			// so the caller's array is untouched.
			if (ddv3 != null)		ddv3	= null;
			if (data != null)		data	= null;
			if (ppJobEnv != null)	ppJobEnv= null;
			if (ppJob2 != null)		ppJob2	= null;
			
			// プリンタオブジェクトの開放
			if( ppPrinter != null )
			{
				// 切断処理呼び出し
				try
				{
					// The port is disconnected after every printed job. An exception is printed so
					// that the remaining release steps still run. Exceptions thrown by job
					// generation or printing are not caught in this method; they leave it after
					// this block has released the printer.
					ppPrinter.m_ppssPortDriver.disconnect();
				}
				catch( Exception e )
				{
					e.printStackTrace();
				}
				// 本クラスのインスタンス解放
				if( ppPrinter.m_ppssPrinterDriver != null )
				{
					// Clearing both drivers makes any later lookup of this entry fail the driver
					// check, and byePrinterInstance then removes it from the registry.
					ppPrinter.m_ppssPrinterDriver = null;
				}
				if( ppPrinter.m_ppssPortDriver != null )
				{
					ppPrinter.m_ppssPortDriver = null;
				}
				byePrinterInstance(ppPrinter);
				ppPrinter = null;
			}
		}	// finally

		// 終了
		return 1;
	}	// public int formPrintOutTbl(...)

	/**
	 * Reports the DEF version stored by the most recent successful parse in formPrintOutTbl, or 0
	 * if none has happened.
	 */
	public int getDefFileVersion()
	{
		return m_iDefFileVersion;
	}

	/**
	 * Always returns 0. The stored value is used only by DEF files read after this call.
	 */
	public int setNewFuncParams(CPPDDV3NewFuncParams out_newFunc)
	{
		m_newFunc = out_newFunc;
		return 0;
	}
	
	//------------- private 関数群
	
	private CPPStdPrintSysPrinter getPrinterInstance(String szParam) 		// プリンタ情報など接続に必要な情報を文字列で渡す(インタフェース指定など)
	{
		String	strPrinterInfo	= szParam;
		String[]	szaParam1;

		String	szPrinterDriverClassName;	// プリンタドライバのクラス名
		String	szPrinterDriverParam;		// プリンタドライバへの初期化パラメータ
		String	szPortClassName;			// ポートドライバのクラス名
		String	szPortParam;				// ポートドライバへの初期化パラメータ

		String						szPackageName;
		IPPStdPrintSysPortDriver 			ppssPortDriver;
		IPPStdPrintSysPrinterDriver		ppssPrinterDriver;

		CPPStdPrintSysPrinter		ppssPrinter;

		int i;

		// szParamを'\0'でプリンタドライバ指定とポートドライバ指定に分ける
		{
			// The string carries two '\0'-separated specs: the printer driver first, the port
			// driver second. For example, "DrvA\tp1" + '\0' + "PortB\tp2". Only the first two
			// parts are used, and both must be non-empty or null is returned.
			szaParam1 = CMyUtil.split(strPrinterInfo, '\0');
			if( szaParam1 == null || szaParam1.length < 2 )
			{
				return null;
			}

			if( szaParam1[0].length() == 0 || szaParam1[1].length() == 0 )
			{
				return null;
			}
		}

		// ポートドライバのインスタンス生成 & 初期化
		{
			// Only the port class name gets this package-name prefix. The printer driver class
			// name below is used exactly as given.
			szPackageName			= CMyUtil.getClassPackageNameDot(this);
			szPortClassName			= null;
			szPortParam				= null;
			ppssPortDriver	= null;

			// クラス名とパラメータはタブで区切られる
			if( ( i = szaParam1[1].indexOf("\t")) == -1 )
			{
				// With no tab, the whole spec is the class name and the driver is initialized with
				// an empty parameter string.
				szPortClassName		= szaParam1[1];
				szPortParam			= "";
			}
			else
			{
				// Splits at the first tab only, so any later tabs remain part of the parameter
				// passed to init.
				szPortClassName		= szaParam1[1].substring(0,i);
				szPortParam			= szaParam1[1].substring(i+1);
			}
			try
			{
				// The port driver is created and initialized before the printer driver. If init
				// returns 0, the method gives up and returns null.
				ppssPortDriver = (IPPStdPrintSysPortDriver)Class.forName(szPackageName + szPortClassName).newInstance();
				if( ppssPortDriver.init(szPortParam) == 0 )
				{
					return null;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Any failure in class loading, instantiation, the interface cast or init produces
				// null.
				return null;
			}
		}

		// プリンタドライバのインスタンス生成 & 初期化
		{
			szPrinterDriverClassName		= null;
			szPrinterDriverParam			= null;
			ppssPrinterDriver			= null;

			if( ( i = szaParam1[0].indexOf("\t")) == -1 )
			{
				szPrinterDriverClassName	= szaParam1[0];
				szPrinterDriverParam		= "";
			}
			else
			{
				// The printer driver spec follows the same name/parameter split as the port spec.
				szPrinterDriverClassName	= szaParam1[0].substring(0,i);
				szPrinterDriverParam		= szaParam1[0].substring(i+1);
			}
			try
			{
				// The class name must be fully qualified. init receives this object so the driver
				// can later call write and flush for its own port.
				ppssPrinterDriver= (IPPStdPrintSysPrinterDriver)Class.forName(szPrinterDriverClassName).newInstance();
				if( ppssPrinterDriver.init(this, szPrinterDriverParam) == 0 )
				{
					return null;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return null;
			}
		}

		// ippPrinterの生成
		{
			// Pairs the two initialized drivers with this print system in a new entry.
			ppssPrinter = new CPPStdPrintSysPrinter(this, ppssPrinterDriver, ppssPortDriver);

			if( ppssPrinter == null )
			{
				return null;
			}
			// Only after this registration do the lookups in startDoc, outText and the other
			// per-printer methods succeed for this entry.
			vcPrinters.add(ppssPrinter);
			return ppssPrinter;
		}
	}

	/**
	 * Removes the first entry found by indexOf. It returns 1 whether or not the printer was
	 * registered.
	 */
	private int byePrinterInstance(CPPStdPrintSysPrinter	ppPrinter)				// 解放するプリンターオブジェクトの参照
	{
		// 管理配列から情報を削除
		{
			int iIndex;
			iIndex = vcPrinters.indexOf(ppPrinter);
			if( iIndex == -1 )
			{
				//指定された参照なし。
				return 1;
			}
			vcPrinters.remove(iIndex);

			return 1;
		}
	}
	
	/**
	* 各オブジェクトの情報を、プリンタドライバが扱う情報に分解する
	* あらかじめ、指定されたプリンタドライバがCPPStdPrintSysJobOutParamのそれぞれ
	* に対応したメソッドをもっていなければならない
	*
	* @param jobObj 分解対象の描画オブジェクト（必ずnull以外が渡される前提）
	* @param ppJob 倍率設定を持つジョブへの参照
	* @return 分解された描画オブジェクトの配列が返る
	*/
	CPPStdPrintSysJobOutParam[] breakdownJobObject(CPPStdPrintSysJob2Obj jobObj, CPPStdPrintSysJob2 ppJob)
	{
		// Each instanceof check below runs independently and appends to this vector. The result is
		// null only when a string object has no font; otherwise an array is returned, possibly
		// empty.
		Vector	vOutParams;
		CPPStdPrintSysJobOutParam[]	opa;

		long	loScaleRate;

		CPPDDV3FormDataFont		fofd;
		CPPDDV3FormDataPen		fdPen;

		// 変換された出力パラメータを保持
		vOutParams = new Vector();

		//用紙倍率変更処理用変数の初期化
		loScaleRate			= ppJob.getPPRuntimeEnv().m_iScale;
		// Clamps the scale in percent: 5 becomes 10 and 1000 becomes 400. Every coordinate below
		// is value × rate / 100 in long arithmetic, truncated; for example, x = 15 at 250% gives
		// 37.
		loScaleRate			= loScaleRate > 400 ? 400 :		loScaleRate;			//上限400%
		loScaleRate			= loScaleRate <  10 ? 10 :		loScaleRate;			//下限10%

		// 描画処理
		if( jobObj instanceof CPPStdPrintSysJob2ObjFigure )
		{
			CPPStdPrintSysJob2ObjFigure	joFigure	=	(CPPStdPrintSysJob2ObjFigure)jobObj;
			switch( joFigure.getType() )
			{
				// Type 0 is a line. Its end point is the far corner of the object box, and a
				// zero-length line is not widened.
				case 0:		// 線
				{
					CPPStdPrintSysJobOutParamLine olp = new CPPStdPrintSysJobOutParamLine();
					//オブジェクト枠の補正、用紙倍率変更処理
					olp.m_ix1 = (int)(joFigure.m_rc.x * loScaleRate / 100);
					olp.m_iy1 = (int)(joFigure.m_rc.y * loScaleRate / 100);
					olp.m_ix2 = (int)((joFigure.m_rc.x + joFigure.m_rc.width) * loScaleRate / 100);
					olp.m_iy2 = (int)((joFigure.m_rc.y + joFigure.m_rc.height) * loScaleRate / 100);
					//ペンの補正、用紙倍率変更処理
					fdPen = joFigure.getPen();
					// A pen that scales down to 0 dots is raised to 1, so a scaled-down form keeps
					// thin lines visible.
					olp.m_pendef.m_iWidth = (int)(fdPen.m_sWidth * loScaleRate / 100);
					if( olp.m_pendef.m_iWidth == 0 )	olp.m_pendef.m_iWidth = 1;			//太さが0ドットになる場合は、1ドットに補正
					// 定義ファイルの線種をドライバの線種に変換
					switch( fdPen.m_sStyle )
					{
						// Maps DEF pen styles to driver styles: 1 to 5 become 2, 3, 4, 5, 0, and
						// any other value becomes 1. The ellipse and rectangle branches repeat
						// this mapping.
						case 1:		olp.m_pendef.m_iStyle = 2;	break;
						case 2:		olp.m_pendef.m_iStyle = 3;	break;
						case 3:		olp.m_pendef.m_iStyle = 4;	break;
						case 4:		olp.m_pendef.m_iStyle = 5;	break;
						case 5:		olp.m_pendef.m_iStyle = 0;	break;
						default:	olp.m_pendef.m_iStyle = 1;	break;
					}
					olp.m_pendef.m_color = fdPen.m_color;
					// Angle, type and direction are copied unchanged. Only the arrow length is
					// scaled, with a minimum of 1 dot.
					olp.m_iArrowAngle	=	joFigure.getLineArrowAngle();		// 線の形状に対して変換が必要ない項目
					olp.m_iArrowType	=	joFigure.getLineArrowType();		// 線の形状に対して変換が必要ない項目
					olp.m_iArrowDir		=	joFigure.getLineArrowDir();			// 線の形状に対して変換が必要ない項目
					olp.m_iArrowLen		=	(int)(joFigure.getLineArrowLen() * loScaleRate / 100);
					if( olp.m_iArrowLen == 0 )	olp.m_iArrowLen = 1;		// 矢印の長さが0ドットになる場合は、1ドットに補正
					//配列に追加
					vOutParams.add(olp);
				}
				break;
				case 1:		// 楕円
				{
					CPPStdPrintSysJobOutParamEllipse oep = new CPPStdPrintSysJobOutParamEllipse();
					//オブジェクト枠の補正、用紙倍率変更処理
					oep.m_ix1 = (int)(joFigure.m_rc.x * loScaleRate / 100);
					oep.m_iy1 = (int)(joFigure.m_rc.y * loScaleRate / 100);
					oep.m_ix2 = (int)((joFigure.m_rc.x + joFigure.m_rc.width) * loScaleRate / 100);
					oep.m_iy2 = (int)((joFigure.m_rc.y + joFigure.m_rc.height) * loScaleRate / 100);
					// A degenerate box gets one dot of extent. For example, x = 10 with width 0
					// gives x1 = 10 and x2 = 11.
					if( oep.m_ix1 == oep.m_ix2 )	oep.m_ix2 = oep.m_ix1 + 1;
					if( oep.m_iy1 == oep.m_iy2 )	oep.m_iy2 = oep.m_iy1 + 1;
					//ペン及びブラシ取得
					CPPDDV3FormDataPen pen = joFigure.getPen();
					CPPDDV3FormDataBrush brush = joFigure.getBrush();
					//ペンの補正、用紙倍率変更処理
					oep.m_pendef.m_color	=	pen.m_color;
					oep.m_pendef.m_iWidth	=	(int)(pen.m_sWidth * loScaleRate / 100);
					if( oep.m_pendef.m_iWidth == 0 )	oep.m_pendef.m_iWidth = 1;			//太さが0ドットになる場合は、1ドットに補正
					switch( pen.m_sStyle )
					{
						case 1:		oep.m_pendef.m_iStyle = 2;			break;
						case 2:		oep.m_pendef.m_iStyle = 3;			break;
						case 3:		oep.m_pendef.m_iStyle = 4;			break;
						case 4:		oep.m_pendef.m_iStyle = 5;			break;
						case 5:		oep.m_pendef.m_iStyle = 0;			break;
						default:	oep.m_pendef.m_iStyle = 1;			break;	
					}
					//ブラシの補正、用紙倍率変更処理（変換が必要ない為、直値代入)
					oep.m_brushdef.m_color	=	brush.m_color;
					// Brush color and style are copied without scaling.
					oep.m_brushdef.m_sStyle	=	brush.m_sStyle;
					//配列に追加
					vOutParams.add(oep);
				}
				break;
				case 2:		// 矩形
				{
					CPPStdPrintSysJobOutParamRectangle orp = new CPPStdPrintSysJobOutParamRectangle();
					//オブジェクト枠の補正、用紙倍率変更処理
					orp.m_ix1 = (int)(joFigure.m_rc.x * loScaleRate / 100);
					orp.m_iy1 = (int)(joFigure.m_rc.y * loScaleRate / 100);
					orp.m_ix2 = (int)((joFigure.m_rc.x + joFigure.m_rc.width) * loScaleRate / 100);
					orp.m_iy2 = (int)((joFigure.m_rc.y + joFigure.m_rc.height) * loScaleRate / 100);
					if( orp.m_ix1 == orp.m_ix2 )	orp.m_ix2 = orp.m_ix1 + 1;
					if( orp.m_iy1 == orp.m_iy2 )	orp.m_iy2 = orp.m_iy1 + 1;
					//角丸の補正、用紙倍率変更処理
					orp.m_iRX = (int)(joFigure.getRectRoundCornerRadiusX() * loScaleRate / 100);
					orp.m_iRY = (int)(joFigure.getRectRoundCornerRadisuY() * loScaleRate / 100);
					if( orp.m_iRX == 0 )
						orp.m_iRX = 1;
					if( orp.m_iRY == 0 )
						orp.m_iRY = 1;
					orp.m_byRoundPos = joFigure.getRectRoundCornerApply();
					//ペンの補正、用紙倍率変更処理
					CPPDDV3FormDataPen pen = joFigure.getPen();
					orp.m_pendef.m_color	=	pen.m_color;
					orp.m_pendef.m_iWidth	=	(int)(pen.m_sWidth * loScaleRate / 100);
					if( orp.m_pendef.m_iWidth == 0 )
						orp.m_pendef.m_iWidth = 1;			//太さが0ドットになる場合は、1ドットに補正
					switch( pen.m_sStyle )
					{
						case 1:		orp.m_pendef.m_iStyle = 2;			break;
						case 2:		orp.m_pendef.m_iStyle = 3;			break;
						case 3:		orp.m_pendef.m_iStyle = 4;			break;
						case 4:		orp.m_pendef.m_iStyle = 5;			break;
						case 5:		orp.m_pendef.m_iStyle = 0;			break;
						default:	orp.m_pendef.m_iStyle = 1;			break;
					}
					//ブラシの補正、用紙倍率変更処理（変換が必要ない為、直値代入）
					CPPDDV3FormDataBrush brush = joFigure.getBrush();
					orp.m_brushdef.m_color	=	brush.m_color;
					orp.m_brushdef.m_sStyle	=	brush.m_sStyle;
					//配列に追加
					vOutParams.add(orp);
				}
				break;
				// Any other figure type throws, and this method does not catch it, so the
				// exception reaches its caller.
				default:
				{
					//エラー
					throw new RuntimeException("図形として認められないデータタイプ");
				}
			}	// switch( joFigure.getType() )
		}	// if( jobObj instanceof CPPStdPrintSysJob2ObjFigure )

		// 数値=>文字として解釈する
		if( jobObj instanceof CPPStdPrintSysJob2ObjNumber )
		{
			// The cast selects the private Number overload at compile time. The null guard is
			// needed because that overload returns null when the number has no font.
			CPPStdPrintSysJobOutParam[] joaNumber = breakdownJobObject( (CPPStdPrintSysJob2ObjNumber)jobObj, ppJob );
			for( int i = 0; joaNumber != null && i < joaNumber.length; i++ )
			{
				vOutParams.add( joaNumber[ i ] );
			}	// for( int i = 0; i < joaNumber.length; i++ )
		}	// if( jobObj instanceof CPPStdPrintSysJob2ObjNumber )

		// シンボル文字列の生成、ドット数の変換はこの関数内でおこなわれる
		if( jobObj instanceof CPPStdPrintSysJob2ObjSymbol )
		{
			// The Symbol overload always returns an array, empty when encoding yields nothing, so
			// no null guard is needed here.
			CPPStdPrintSysJobOutParam[] joaSym = breakdownJobObject( (CPPStdPrintSysJob2ObjSymbol)jobObj, ppJob );
			for( int i = 0; i < joaSym.length; i++ )
			{
				vOutParams.add( joaSym[ i ] );
			}	// for( int i = 0; i < joaSym.length; i++ )
		}	// if( jobObj instanceof CPPStdPrintSysJob2ObjSymbol )

		// 外部イメージファイルの対応、データの引き渡しはこの関数内でおこなわれる
		if( jobObj instanceof CPPStdPrintSysJob2ObjImage )
		{
			// The Image overload always returns exactly one image parameter.
			CPPStdPrintSysJobOutParam[] joaSym = breakdownJobObject( (CPPStdPrintSysJob2ObjImage)jobObj, ppJob );
			for( int i = 0; i < joaSym.length; i++ )
			{
				vOutParams.add( joaSym[ i ] );
			}	// for( int i = 0; i < joaSym.length; i++ )
		}	// if( jobObj instanceof CPPStdPrintSysJob2ObjImage )


		// 文字列
		if( jobObj instanceof CPPStdPrintSysJob2ObjString )
		{
			CPPStdPrintSysJob2ObjString	joString	=	(CPPStdPrintSysJob2ObjString)jobObj;
			CPPStdPrintSysJobOutParamText	otp = new CPPStdPrintSysJobOutParamText();
			if( otp == null )	return null;
			//オブジェクト枠の補正、用紙倍率変更処理
			otp.m_ix1 = (int)(jobObj.m_rc.x * loScaleRate / 100);
			otp.m_iy1 = (int)(jobObj.m_rc.y * loScaleRate / 100);
			otp.m_ix2 = (int)((jobObj.m_rc.x + jobObj.m_rc.width) * loScaleRate / 100);
			otp.m_iy2 = (int)((jobObj.m_rc.y + jobObj.m_rc.height) * loScaleRate / 100);
			if( otp.m_ix1 == otp.m_ix2 )	otp.m_ix2 = otp.m_ix1 + 1;
			if( otp.m_iy1 == otp.m_iy2 )	otp.m_iy2 = otp.m_iy1 + 1;
			//フォントの補正、用紙倍率変更処理
			//フォントに対する倍率変化補正処理
			fofd = joString.getFont();
			// A missing font makes the whole method return null instead of an array.
			if( fofd == null )		return null;
			// Escapement, orientation and weight are copied unchanged, while height and width are
			// scaled with a minimum of 1. The clip precision, output precision and quality fields
			// are forced to 0.
			otp.m_font.iEscapement		=	fofd.m_sEscapement;
			otp.m_font.iHeight			=	(int)(fofd.m_sHeight * loScaleRate / 100);
			if( otp.m_font.iHeight == 0 )
				otp.m_font.iHeight = 1;					//文字のドット数が0ドットになる場合は、1ドットに補正
			otp.m_font.iOrientation		=	fofd.m_sOrientation;
			otp.m_font.iWeight			=	fofd.m_sWeight;
			otp.m_font.iWidth			=	(int)(fofd.m_sWidth * loScaleRate / 100);
			if( otp.m_font.iWidth == 0 )
				otp.m_font.iWidth = 1;					//文字の幅ドット数が0ドットになる場合は、1ドットに補正
			otp.m_font.sCharSet			=	fofd.m_sCharSet;
			otp.m_font.sClipPrecision	=	0;
			otp.m_font.sItalic			=	fofd.m_sItalic;
			otp.m_font.sOutPrecision	=	0;
			otp.m_font.sPitchAndFamily	=	fofd.m_sPitchAndFamily;
			otp.m_font.sQuality			=	0;
			otp.m_font.sStrikeOut		=	fofd.m_sStrikeOut;
			otp.m_font.sUnderline		=	fofd.m_sUnderLine;
			otp.m_font.sWidthScale		=	fofd.m_sWidthPercent;
			otp.m_font.szFaceName		=	fofd.m_szFaceName;
			otp.m_color					=	joString.getColor();
			otp.m_tco1					=	joString.getTextControlOption();
			// Character and line pitch are scaled and narrowed to short. For example, 30 at 150%
			// gives 45.
			otp.m_tco1.sCharPitch		=	(short)((int)(otp.m_tco1.sCharPitch * loScaleRate / 100));
			otp.m_tco1.sLinePitch		=	(short)((int)(otp.m_tco1.sLinePitch * loScaleRate / 100));
			otp.m_szStr					=	joString.getDisplayString();
			// 配列に追加
			vOutParams.add(otp);
		}	// if( jobObj instanceof CPPStdPrintSysJob2ObjString )

		// 配列に変換して返す
		{
			// Copies the vector into a typed array in insertion order.
			opa = new CPPStdPrintSysJobOutParam[vOutParams.size()];
			for( int i=0; i<vOutParams.size(); i++)
			{
				opa[i] = (CPPStdPrintSysJobOutParam)vOutParams.get(i);
			}
			return	opa;
		}
	}
	
	/**
	* 描画オブジェクトの細分化のための関数
	*
	* @param jobObjNumber 分解対象のオブジェクト
	* @param ppJob 倍率設定を持つジョブへの参照
	* @return 分解された配列が返る
	*/
	private CPPStdPrintSysJobOutParam[] breakdownJobObject( CPPStdPrintSysJob2ObjNumber jobObjNumber, CPPStdPrintSysJob2 ppJob )
	{

		CPPStdPrintSysJobOutParam[] opa;
		long	loScaleRate;
		Vector	vOutParams;				// 変換された出力パラメータを保持
		CPPStdPrintSysJobOutParamText	otp;

		//オブジェクト枠の補正、用紙倍率変更処理用変数の初期化
		vOutParams	=	new Vector();
		// Applies the same 10–400 percent clamp as breakdownJobObject for CPPStdPrintSysJob2Obj.
		loScaleRate		=	ppJob.getPPRuntimeEnv().m_iScale;
		loScaleRate		=	loScaleRate > 400 ? 400 :	loScaleRate;	//上限400%
		loScaleRate		=	loScaleRate <  10 ? 10 :		loScaleRate;	//下限10%

		// 数値
		{
			otp = new CPPStdPrintSysJobOutParamText();
			if( otp == null )	return null;
			//オブジェクト枠の補正、用紙倍率変更処理
			otp.m_ix1 = (int)(jobObjNumber.m_rc.x * loScaleRate / 100);
			otp.m_iy1 = (int)(jobObjNumber.m_rc.y * loScaleRate / 100);
			otp.m_ix2 = (int)((jobObjNumber.m_rc.x + jobObjNumber.m_rc.width) * loScaleRate / 100);
			otp.m_iy2 = (int)((jobObjNumber.m_rc.y + jobObjNumber.m_rc.height) * loScaleRate / 100);
			if( otp.m_ix1 == otp.m_ix2 )	otp.m_ix2 = otp.m_ix1 + 1;
			if( otp.m_iy1 == otp.m_iy2 )	otp.m_iy2 = otp.m_iy1 + 1;
			//フォントの補正、用紙倍率変更処理
			//フォントに対する倍率変化補正処理
			CPPDDV3FormDataFont	fofd	=	jobObjNumber.getFont();
			// A missing font returns null. The general overload skips that null, so the number
			// simply produces no output.
			if( fofd == null )		return null;
			otp.m_font.iEscapement		=	fofd.m_sEscapement;
			otp.m_font.iHeight			=	(int)(fofd.m_sHeight * loScaleRate / 100);
			if( otp.m_font.iHeight == 0 )
				otp.m_font.iHeight = 1;					//文字のドット数が0ドットになる場合は、1ドットに補正
			otp.m_font.iOrientation		=	fofd.m_sOrientation;
			otp.m_font.iWeight			=	fofd.m_sWeight;
			otp.m_font.iWidth			=	(int)(fofd.m_sWidth * loScaleRate / 100);
			if( otp.m_font.iWidth == 0 )
				otp.m_font.iWidth = 1;					//文字の幅ドット数が0ドットになる場合は、1ドットに補正
			otp.m_font.sCharSet			=	fofd.m_sCharSet;
			otp.m_font.sClipPrecision	=	0;
			otp.m_font.sItalic			=	fofd.m_sItalic;
			otp.m_font.sOutPrecision	=	0;
			otp.m_font.sPitchAndFamily	=	fofd.m_sPitchAndFamily;
			otp.m_font.sQuality			=	0;
			otp.m_font.sStrikeOut		=	fofd.m_sStrikeOut;
			otp.m_font.sUnderline		=	fofd.m_sUnderLine;
			otp.m_font.sWidthScale		=	fofd.m_sWidthPercent;
			otp.m_font.szFaceName		=	fofd.m_szFaceName;
			otp.m_color					=	jobObjNumber.getColor();
			otp.m_tco1					=	jobObjNumber.getTextControlOption();
			//座標に対する変換
			otp.m_tco1.sCharPitch		=	(short)((int)(otp.m_tco1.sCharPitch * loScaleRate / 100));
			otp.m_tco1.sLinePitch		=	(short)((int)(otp.m_tco1.sLinePitch * loScaleRate / 100));
			// Unlike the string branch, the text comes from getDisplayStringEx, which receives the
			// job's properties environment from the runtime env.
			otp.m_szStr					=	jobObjNumber.getDisplayStringEx( ppJob.getPPRuntimeEnv().m_pppropertiesenv );
			vOutParams.add(otp);
		}	// 数値

		// 配列に変換して返す
		{
			opa = new CPPStdPrintSysJobOutParam[vOutParams.size()];
			for( int i=0; i<vOutParams.size(); i++)
			{
				opa[i] = (CPPStdPrintSysJobOutParam)vOutParams.get(i);
			}
			return	opa;
		}

	}	// private CPPStdPrintSysJobOutParam[] breakdownJobObject( CPPStdPrintSysJob2ObjNumber jobObjNumber, CPPStdPrintSysJob2 ppJob )

	/**
	* 描画オブジェクトの細分化のための関数
	*
	* @param jobObjSym 分解対象のオブジェクト
	* @param ppJob 倍率設定を持つジョブへの参照
	* @return 分解された配列が返る
	*/
	private CPPStdPrintSysJobOutParam[] breakdownJobObject( CPPStdPrintSysJob2ObjSymbol jobObjSym, CPPStdPrintSysJob2 ppJob )
	{

		CPPStdPrintSysJobOutParam[] opa;
		long	loScaleRate;
		Vector	vOutParams;
		Vector	vKeepJobOutParam;
		CPPStdPrintSysJobOutParamText	otp;

		//オブジェクト枠の補正、用紙倍率変更処理用変数の初期化
		vOutParams	=	new Vector();
		loScaleRate		=	ppJob.getPPRuntimeEnv().m_iScale;
		loScaleRate		=	loScaleRate > 400 ? 400 :	loScaleRate;	//上限400%
		// Clamps the scale the same way. Symbol geometry is produced unscaled and scaled
		// afterwards.
		loScaleRate		=	loScaleRate <  10 ? 10 :		loScaleRate;	//下限10%

		// シンボル
		if( ( otp = new CPPStdPrintSysJobOutParamText() ) == null )		return null;
		CPPDDV3FormObjCharData focd = jobObjSym.getFomObjCharData();
		CPPStdPrintSysSymbol symbol = new CPPStdPrintSysSymbol();
		// Encodes the symbol in the object's unscaled box. The escape character is narrowed to a
		// byte. The bars and texts it returns are scaled below.
		CSymbol sym = symbol.encodeSymbol( jobObjSym.m_rc.x, jobObjSym.m_rc.y, jobObjSym.m_rc.width, jobObjSym.m_rc.height, focd, jobObjSym.getRawData(), (byte)jobObjSym.getEscapeChar() );
		vKeepJobOutParam = new Vector();
		// ヌルが返った場合は空の配列を返す
		if( sym != null )
		{
			if( sym.vRectBar != null )
			{
				// Each bar Rectangle becomes a rectangle parameter drawn in black, with the same
				// one-dot widening for degenerate boxes.
				for( int k = 0; k < sym.vRectBar.size(); k++ )
				{
					CPPStdPrintSysJobOutParamRectangle orp = new CPPStdPrintSysJobOutParamRectangle();
					//オブジェクト枠の補正、用紙倍率変更処理
					orp.m_ix1 = (int)( ( (Rectangle)sym.vRectBar.get( k ) ).x * loScaleRate / 100 );
					orp.m_iy1 = (int)( ( (Rectangle)sym.vRectBar.get( k ) ).y * loScaleRate / 100 );
					orp.m_ix2 = (int)( ( ( (Rectangle)sym.vRectBar.get( k ) ).x + ( (Rectangle)sym.vRectBar.get( k ) ).width )  * loScaleRate / 100 );
					orp.m_iy2 = (int)( ( ( (Rectangle)sym.vRectBar.get( k ) ).y + ( (Rectangle)sym.vRectBar.get( k ) ).height ) * loScaleRate / 100 );
					if( orp.m_ix1 == orp.m_ix2 )	orp.m_ix2 = orp.m_ix1 + 1;
					if( orp.m_iy1 == orp.m_iy2 )	orp.m_iy2 = orp.m_iy1 + 1;
					//とりあえず黒べた
					orp.m_pendef.m_color	=	new java.awt.Color( 0, 0, 0 );
					// Bars keep pen width 0, unlike figure pens, which are raised to at least 1.
					orp.m_pendef.m_iWidth	=	0;
					orp.m_pendef.m_iStyle	=	1;
					orp.m_brushdef.m_color	=	new java.awt.Color( 0, 0, 0 );
					orp.m_brushdef.m_sStyle	=	1;
					// 配列に追加
					vKeepJobOutParam.add( orp );
				}	// for( int k = 0; k < sym.vRectBar.size(); k++ )
			}	// if( sym.vRectBar != null )

			if( sym.rectText != null )
			{
				// stText, iFontHeight, stFontFaceName and iTextPosition, and sCharPitch when
				// present, are read in parallel with rectText by index k, so each needs at least
				// rectText.length entries.
				for( int k = 0; k < sym.rectText.length; k++ )
				{
					CPPStdPrintSysJobOutParamText otp2 = new CPPStdPrintSysJobOutParamText();
					otp2.m_szStr = sym.stText[k];
					//オブジェクト枠の補正、用紙倍率変更処理
					otp2.m_ix1 = (int)( sym.rectText[k].x * loScaleRate / 100 );
					otp2.m_iy1 = (int)( sym.rectText[k].y * loScaleRate / 100 );
					otp2.m_ix2 = (int)( ( sym.rectText[k].x + sym.rectText[k].width )  * loScaleRate / 100 );
					otp2.m_iy2 = (int)( ( sym.rectText[k].y + sym.rectText[k].height ) * loScaleRate / 100 );
					if( otp2.m_ix1 == otp2.m_ix2 )	otp2.m_ix2 = otp2.m_ix1 + 1;
					if( otp2.m_iy1 == otp2.m_iy2 )	otp2.m_iy2 = otp2.m_iy1 + 1;
					//フォントの補正、用紙倍率変更処理
					//文字の向きに応じて回転角を設定
					switch( focd.m_sOrientation )
					{
						// Orientations 1, 2 and 3 map to escapements 900, 1800 and 2700; any other
						// value maps to 0.
						case 1:		otp2.m_font.iEscapement	=	900;	break;
						case 2:		otp2.m_font.iEscapement	=	1800;	break;
						case 3:		otp2.m_font.iEscapement	=	2700;	break;
						default:	otp2.m_font.iEscapement	=	0;		break;
					}
					//文字サイズに対する倍率変化補正処理
					otp2.m_font.iHeight	=	(int)( sym.iFontHeight[k] * loScaleRate / 100 );
					if( otp2.m_font.iHeight == 0 )		otp2.m_font.iHeight = 1;
					//デフォルトの値で補正
					otp2.m_font.iOrientation	=	0;
					otp2.m_font.iWeight			=	0;
					otp2.m_font.iWidth			=	0;
					otp2.m_font.sCharSet		=	1;
					otp2.m_font.sClipPrecision  =   2;
					otp2.m_font.sItalic			=	0;
					otp2.m_font.sOutPrecision	=	3;
					// Evaluates to 32 | 2 = 34.
					otp2.m_font.sPitchAndFamily =	1 << 5 | 2;
					otp2.m_font.sQuality	   =    1;
					otp2.m_font.sStrikeOut	  =	 0;
					otp2.m_font.sUnderline	   =    0;
					otp2.m_font.sWidthScale	  =	 0;
					otp2.m_font.szFaceName	   =	sym.stFontFaceName[k];
					otp2.m_color					=	focd.m_color;
					if( sym.sCharPitch != null )
					{
						// Pitch is scaled per text entry when the symbol supplies pitches;
						// otherwise it is 0.
						otp2.m_tco1.sCharPitch		=	(short)((int)( sym.sCharPitch[k] * loScaleRate / 100 ) );
					}
					else
					{
						otp2.m_tco1.sCharPitch		=	0;
					}
					otp2.m_tco1.sItemize			=	(short)( focd.m_fItemize ? 1 : 0 );
					otp2.m_tco1.sLinePitch		=	(short)( focd.m_sLinePitch * loScaleRate / 100 );
					otp2.m_tco1.sMultiLine		=	focd.m_sMultiLine;
					// Flags are ORed onto the DEF multi-line value. For example, 1 with both
					// hyphenation and word wrap set becomes 1 | 0x40 | 0x80 = 193.
					if( focd.m_fJpnHyphenation )		otp2.m_tco1.sMultiLine	|=	0x40;		//ハイフネーション指定
					if( focd.m_fWordWrap )			otp2.m_tco1.sMultiLine	|=	0x80;		//ワードラップ指定
					// The grid count is passed on only when the grid is enabled; otherwise it is
					// 0.
					otp2.m_tco1.sNumGrid			=	(short)( focd.m_fUseGrid ? focd.m_iNumGrid : 0 );
					otp2.m_tco1.sOrientation		=	focd.m_sOrientation;
					// Horizontal placement comes from the symbol encoder per text, and vertical
					// placement from the character data.
					otp2.m_tco1.sPosH				=	(short)sym.iTextPosition[k];
					otp2.m_tco1.sPosV				=	focd.m_sPosV;
					otp2.m_tco1.sUseCRLF			=	(short)( focd.m_fUseCRLF ? 1 : 0 );
					otp2.m_tco1.sUseMinus			=	focd.m_sMinusSignLtr;
					otp2.m_tco1.szItemHeader		=	focd.m_szBuf;

					// 配列に追加
					vKeepJobOutParam.add( otp2 );
				}	// for( int k = 0; k < sym.rectText.length; k++ )
			}	// if( sym.rectText != null )
		}	// if( sym != null )


		// 配列に変換して返す
		{
			// Empty when encodeSymbol returned null or supplied neither bars nor texts.
			opa = new CPPStdPrintSysJobOutParam[vKeepJobOutParam.size()];
			for( int i=0; i<vKeepJobOutParam.size(); i++)
			{
				opa[i] = (CPPStdPrintSysJobOutParam)vKeepJobOutParam.get(i);
			}
			return	opa;
		}
	}	// private CPPStdPrintSysJobOutParam[] breakdownJobObject( CPPStdPrintSysJob2ObjSymbol jobObjSym, CPPStdPrintSysJob2 ppJob )

	/**
	* 描画オブジェクトの細分化のための関数
	*
	* @param jo2Image 分解対象のオブジェクト
	* @param ppJob 倍率設定を持つジョブへの参照
	* @return 分解された配列が返る
	*/
	private CPPStdPrintSysJobOutParam[] breakdownJobObject( CPPStdPrintSysJob2ObjImage jo2Image, CPPStdPrintSysJob2 ppJob )
	{

		Vector	vOutParams;				// 変換された出力パラメータを保持
		CPPStdPrintSysJobOutParamImage	oip;
		long	loScaleRate;
		CPPStdPrintSysJobOutParam[]	oia;

		//オブジェクト枠の補正、用紙倍率変更処理用変数の初期化
		vOutParams	=	new Vector();
		loScaleRate		=	ppJob.getPPRuntimeEnv().m_iScale;
		loScaleRate		=	loScaleRate > 400 ? 400 :	loScaleRate;	//上限400%
		// Applies the same scale clamp as the other overloads.
		loScaleRate		=	loScaleRate <  10 ? 10 :		loScaleRate;	//下限10%

		// イメージデータ
		{
			oip = new CPPStdPrintSysJobOutParamImage();
			//オブジェクト枠の補正、用紙倍率変更処理
			oip.m_ix1 = (int)( jo2Image.m_rc.x * loScaleRate / 100 );
			oip.m_iy1 = (int)( jo2Image.m_rc.y * loScaleRate / 100 );
			oip.m_ix2 = (int)( ( jo2Image.m_rc.x + jo2Image.m_rc.width )   * loScaleRate / 100 );
			oip.m_iy2 = (int)( ( jo2Image.m_rc.y + jo2Image.m_rc.height )  * loScaleRate / 100 );
			if( oip.m_ix1 == oip.m_ix2 )	oip.m_ix2 = oip.m_ix1 + 1;
			if( oip.m_iy1 == oip.m_iy2 )	oip.m_iy2 = oip.m_iy1 + 1;
			// Type 0 with null data: the image is identified only by its file name, carried in
			// m_szInternalOption, for the driver to load.
			oip.m_iType = 0;
			oip.m_byaData = null;
			oip.m_iWidth = (int)( jo2Image.m_rc.width * loScaleRate / 100 );
			oip.m_iHeight = (int)( jo2Image.m_rc.height * loScaleRate / 100 );
			// Width and height are the scaled box size, raised to 1 when they truncate to 0. For
			// example, width 3 at 10% gives 0, which becomes 1.
			if( oip.m_iWidth == 0 )		oip.m_iWidth = 1;
			if( oip.m_iHeight == 0 )	oip.m_iHeight = 1;
			oip.m_iAdjustX = 0;
			oip.m_iAdjustY = 0;
			oip.m_szInternalOption = jo2Image.getFileName();
			oip.m_iOption = 0;
			vOutParams.add(oip);
		}
		// 配列に変換して返す
		{
			oia = new CPPStdPrintSysJobOutParam[vOutParams.size()];
			for( int i=0; i<vOutParams.size(); i++)
			{
				oia[i] = (CPPStdPrintSysJobOutParam)vOutParams.get(i);
			}
			return	oia;
		}
	}	// private CPPStdPrintSysJobOutParam[] breakdownJobObject( CPPStdPrintSysJob2ObjImage jo2Image, CPPStdPrintSysJob2 ppJob )

	// 内部関数
	private CPPStdPrintSysJob2 generateJob2(CPPDDV3 ppddv3, CPPRuntimeData pprtd, CPPRuntimeEnv pprte )
	{
		// The order is fill data, preprocess, link pages, then rasterize. Each page gets its
		// back-reference to the job before rasterlizeJob runs.
		CPPStdPrintSysJob2 ppJob2 = new CPPStdPrintSysJob2(ppddv3, pprtd, pprte);
		ppJob2.fillData();					// データの埋め込み
		ppJob2.preprocessJob2();				// ジョブの前処理
		//ページデータにJob2の情報を設定
		for(int i = 0; i < ppJob2.getNumOfTotalPages(); i++ )	{
			// Every page from 0 to getNumOfTotalPages() - 1 is linked to this job.
			ppJob2.getPage(i).m_ppJob = ppJob2;
		}
		//Jobのラスタライズ化
		ppJob2.rasterlizeJob();

		return ppJob2;
	}

	// ドキュメントを開始する
	int startDoc(CPPStdPrintSysPrinter	ippPrinter, String szJobName, int iNumOfPage)
	{
		CPPStdPrintSysPrinter ppssPrinter;	// 内部プリンタ管理配列からのCPPStdPrintSysPrinterへの参照

		// 引き数チェック
		if( (ppssPrinter = (CPPStdPrintSysPrinter)vcPrinters.get(vcPrinters.indexOf(ippPrinter))) == null )
		{
			return 0;
		}
		// ドライバのインスタンスが両方生成されているかチェック
		if( !(ppssPrinter.m_ppssPrinterDriver != null && ppssPrinter.m_ppssPortDriver != null) )
		{
			return 0;
		}
		// Connects the port first. If the driver's startDoc then returns 0, the port is
		// disconnected again so it is not left open, and 0 is returned.
		try
		{
			// 接続処理をドライバへ依頼する
			if( ppssPrinter.m_ppssPortDriver.connect() == 0 )
			{
				return 0;
			}
			else
			{
				// ドキュメント開始処理をドライバへ依頼する
				if( ppssPrinter.m_ppssPrinterDriver.startDoc(szJobName, iNumOfPage) == 0 )
				{
					// 切断処理をドライバへ依頼する
					ppssPrinter.m_ppssPortDriver.disconnect();
					
					return 0;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// 終了
		return 1;
	}
	
	// ドキュメントを終了する
	int endDoc(CPPStdPrintSysPrinter	ippPrinter)
	{
		CPPStdPrintSysPrinter	ppssPrinter;		// 内部プリンタ管理配列からの参照
		
		// 引き数チェック
		if( (ppssPrinter = (CPPStdPrintSysPrinter)vcPrinters.get(vcPrinters.indexOf(ippPrinter))) == null )
		{
			return 0;
		}
		// ドライバのインスタンスが両方生成されているかチェック
		if( !(ppssPrinter.m_ppssPrinterDriver != null && ppssPrinter.m_ppssPortDriver != null) )
		{
			return 0;
		}
		// endDoc runs before flush, and flush before disconnect, so bytes the driver emits while
		// ending the document are pushed out before the port closes.
		try
		{
			// ドキュメント終了処理をドライバへ依頼する
			ppssPrinter.m_ppssPrinterDriver.endDoc();
			// フラッシュ処理をドライバへ依頼する
			ppssPrinter.m_ppssPortDriver.flush();
			// 切断処理をドライバへ依頼する
			ppssPrinter.m_ppssPortDriver.disconnect();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// 終了
		return 1;
	}
	
	// ページ開始
	int startPage(CPPStdPrintSysPrinter	ippPrinter)
	{
		CPPStdPrintSysPrinter	ppssPrinter;		// 内部プリンタ管理配列からの参照
		// 引き数チェック
		if( (ppssPrinter = (CPPStdPrintSysPrinter)vcPrinters.get(vcPrinters.indexOf(ippPrinter))) == null )
		{
			return 0;
		}
		// ドライバのインスタンスが両方生成されているかチェック
		if( !(ppssPrinter.m_ppssPrinterDriver != null && ppssPrinter.m_ppssPortDriver != null) )
		{
			return 0;
		}
		// Forwards to the driver. A thrown exception is printed, and the method returns 1 after
		// forwarding.
		try
		{
			// startPageをドライバへ依頼する
			ppssPrinter.m_ppssPrinterDriver.startPage();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// 終了
		return 1;
	}
	
	// ページ終了
	int endPage(CPPStdPrintSysPrinter	ippPrinter)
	{
		CPPStdPrintSysPrinter	ppssPrinter;		// 内部プリンタ管理配列からの参照
		
		// 引き数チェック
		if( (ppssPrinter = (CPPStdPrintSysPrinter)vcPrinters.get(vcPrinters.indexOf(ippPrinter))) == null )
		{
			return 0;
		}
		// ドライバのインスタンスが両方生成されているかチェック
		if( !(ppssPrinter.m_ppssPrinterDriver != null && ppssPrinter.m_ppssPortDriver != null) )
		{
			return 0;
		}
		
		// Forwards the page end to the printer driver only. The port is flushed in endDoc, not per
		// page.
		try
		{
			// ページ終了処理をドライバへ依頼する
			ppssPrinter.m_ppssPrinterDriver.endPage();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// 終了
		return 1;
	}

	
	/**
	 * Registry of live printer entries: getPrinterInstance adds them, byePrinterInstance removes
	 * them, and every per-printer method, write and flush search it.
	 */
	Vector					vcPrinters;					// CPPStdPrintSysPrinterへの参照を保持
}
