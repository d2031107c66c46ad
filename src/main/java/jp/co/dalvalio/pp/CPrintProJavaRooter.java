package jp.co.dalvalio.pp;

import jp.co.dalvalio.pp.def.CPPDDV3NewFuncParams;
import jp.co.dalvalio.pp.print.IPPPrintSystem;

/**
 * Loads a print system class by name and forwards the print call to it.
 */
public class CPrintProJavaRooter
{
	private CPPDDV3NewFuncParams m_newFunc = null;

	// -------------------------------------------------------------
	//	プリントシステムを使って印刷処理を行います。
	// -------------------------------------------------------------
	/**
	* @param	szJobName ジョブ名
	* @param	szDataDefPath　定義ファイルのパス
	* @param	iDataType　読み込ませるデータの形式（CPPRuntimeDataのDATATYPE定数を使って下さい）
	* @param	byaData 	データを読み込んだByte配列
	* @param	iDefaultFormIndex　デフォルトの初期フォーム番号
	* @param	iUseDefPrinter　既定プリンタを使うかどうか
	* @param	iFormSelectMode	フォームを選択するモード（CPPRuntimeEnv.FORMSELMODE_*）
	* @param	iFieldIndexSpecifyForm フォーム選択フィールドIDを指定して下さい。これは、各レコードの、何フィールド目なのかを指定します。
	* @param	iKeyBreakMode　キーブレイクモード
	* @param	iStartPageNumber 印刷開始ページ
	* @param	iEndPageNumber 印刷終了ページ
	* @param	iAdjustX 印刷位置調整横
	* @param	iAdjustY 印刷位置調整縦
	* @param	iScale 印刷の拡大縮小率
	* @param	iNumCopy 複写枚数
	* @param	iLabelStartPos ラベルモードの時の開始位置
	* @param	szTargetPrintSystemName 該当するプリントシステムのJavaクラス名をパッケージ名から記述してください。
	* @param	szPrinterInstanceParam	プリントシステムに渡すパラメータ
	* @return	成功時1、失敗時0
	* @see		#FormPrintOutTbl
	*
	*/
	public int FormPrintOut(
		 String szJobName
		,String szDataDefPath
		,int iDataType
		,byte[] byaData
		,int iDefaultFormIndex
		,int iUseDefPrinter
		,int iFormSelectMode
		,int iFieldIndexSpecifyForm
		,int iKeyBreakMode
		,int iStartPageNumber
		,int iEndPageNumber
		,int iAdjustX
		,int iAdjustY
		,int iScale
		,int iNumCopy
		,int iLabelStartPos
		,String szTargetPrintSystemName	// 該当するプリントシステムのJavaクラス名
		,String szPrinterInstanceParam // プリントシステムに渡すパラメータ
	)
	{
		// Same as FormPrintOutTbl with iUseTblFile fixed at 0.
		return FormPrintOutTbl(
			szJobName 
			,szDataDefPath 
			,iDataType 
			,byaData 
			,iDefaultFormIndex 
			,iUseDefPrinter 
			,iFormSelectMode 
			,iFieldIndexSpecifyForm 
			,iKeyBreakMode 
			,iStartPageNumber 
			,iEndPageNumber 
			,iAdjustX 
			,iAdjustY 
			,iScale 
			,iNumCopy 
			,iLabelStartPos 
			,0 
			,szTargetPrintSystemName
			,szPrinterInstanceParam
		);

	}

	/**
	* プリントシステムを使って印刷処理を行います。
	* @param	szJobName ジョブ名
	* @param	szDataDefPath　定義ファイルのパス
	* @param	iDataType　読み込ませるデータの形式（CPPRuntimeDataのDATATYPE定数を使って下さい）
	* @param	byaData 	データを読み込んだByte配列
	* @param	iDefaultFormNo　デフォルトの初期フォーム番号
	* @param	iUseDefPrinter　既定プリンタを使うかどうか
	* @param	iFormSelectMode	フォームを選択するモード（CPPRuntimeEnv.FORMSELMODE_*）
	* @param	iFormSelectKeyFieldID フォーム選択フィールドIDを指定して下さい。これは、各レコードの、何フィールド目なのかを指定します。
	* @param	iKeyBreakMode　キーブレイクモード
	* @param	iStartPageNumber 印刷開始ページ
	* @param	iEndPageNumber 印刷終了ページ
	* @param	iAdjustX 印刷位置調整横
	* @param	iAdjustY 印刷位置調整縦
	* @param	iScale 印刷の拡大縮小率
	* @param	iNumCopy 複写枚数
	* @param	iLabelStartPos ラベルモードの時の開始位置
	* @param	iUseTblFile テーブルファイルを使うかどうか
	* @param	szTargetPrintSystemName 該当するプリントシステムのJavaクラス名をパッケージ名から記述してください。
	* @param	szPrinterInstanceParam	プリントシステムに渡すパラメータ
	* @return	成功時1、失敗時0
	* @see		#FormPrintOut
	* 
	*/
	public int FormPrintOutTbl(
		 String szJobName
		,String szDataDefPath
		,int iDataType
		,byte[] byaData
		,int iDefaultFormNo
		,int iUseDefPrinter
		,int iFormSelectMode
		,int iFormSelectKeyFieldID
		,int iKeyBreakMode
		,int iStartPageNumber
		,int iEndPageNumber
		,int iAdjustX
		,int iAdjustY
		,int iScale
		,int iNumCopy
		,int iLabelStartPos
		,int iUseTblFile
		,String szTargetPrintSystemName	// 該当するプリントシステムのJavaクラス名
		,String szPrinterInstanceParam // プリントシステムに渡すパラメータ
	)
	{
		CMyUtil.getClassPackageNameDot(this);

		// -------------------------------------------------------------
		// クラス名からプリントシステムのクラスを取得
		// -------------------------------------------------------------
		Class clsPrintSystem = null;
		try{
			// The name must be fully qualified with its package. A missing class, a null name or a
			// load error all end with a return of 0.
			clsPrintSystem = Class.forName(szTargetPrintSystemName);
		}catch(Exception e_nsc){
			System.out.println("[PPJ_ROOTER]プリントシステムのクラス情報が取得できません。");
			return 0;
		}

		if( clsPrintSystem==null )
		{
			return 0;
		}

		else
		{
			// -------------------------------------------------------------
			//	インスタンスの取得、初期化
			// -------------------------------------------------------------
			IPPPrintSystem ippps = null;

			int		iRet	= 0;

			try
			{
				// The class needs an accessible no-argument constructor and must implement
				// IPPPrintSystem. A ClassCastException is caught here and gives 0.
				ippps = (IPPPrintSystem)clsPrintSystem.newInstance();
			}
			catch(Exception e_nsc)
			{
				System.out.println("[PPJ_ROOTER]プリントシステムのインスタンシエイトに失敗しました。");
				return 0;
			}

			try
			{
				// If setNewFuncParams was never called, or was called with null, a default
				// CPPDDV3NewFuncParams is passed. This means the print system always receives
				// parameters before formPrintOutTbl.
				if( m_newFunc!=null )
				{
					ippps.setNewFuncParams( m_newFunc );
				}
				else
				{
					ippps.setNewFuncParams(new CPPDDV3NewFuncParams());
				}

				iRet	= ippps.formPrintOutTbl(
					 szJobName
					,szDataDefPath
					,iDataType 
					,byaData 
					,iDefaultFormNo
					,iUseDefPrinter
					,iFormSelectMode
					,iFormSelectKeyFieldID
					,iKeyBreakMode
					,iStartPageNumber
					,iEndPageNumber
					,iAdjustX
					,iAdjustY
					,iScale 
					,iNumCopy 
					,iLabelStartPos 
					,iUseTblFile 
					,szPrinterInstanceParam
				);

				// The version is recorded whenever formPrintOutTbl returns normally, even when it
				// returns 0. If an exception is thrown, the previous value is kept.
				m_iDefFileVersion	= ippps.getDefFileVersion();
			}
			catch(Exception e_nsc)
			{
				e_nsc.printStackTrace();
				return 0;
			}

			// 0, or -100 when the definition file can't be read, is a failure and is reported as 0.
			if( iRet<=0 )
			{
				return 0;
			}
		}


		// 成功
		return 1;
	}


	/**
	 * 前回の印刷で使用した定義ファイルのバージョンを取得します。
	 * @return	定義ファイルのバージョンを返します。
	 * @see		#FormPrintOutTbl
	 * @see		#FormPrintOut
	 */
	public int getDefFileVersion()
	{
		return m_iDefFileVersion;
	}
	/**
	 * Stays 0 until a print call reaches getDefFileVersion.
	 */
	int m_iDefFileVersion;


	/**
	 * Passing null restores the default parameters for later prints. Always returns 0.
	 */
	public int setNewFuncParams( CPPDDV3NewFuncParams out_newFunc )
	{
		m_newFunc	= out_newFunc;
		return 0;
	}
}
