/*
 * Holds the runtime parameters for PDF output. The constructor fills every parameter field with a
 * default through initialize. getRuntimeParamsInDefFile can then overwrite a fixed set of those
 * fields from a form definition file, but only when that file's flag is 1. dispRuntimeParams
 * prints the resulting values to the console. The fields fis and dis are shared between the
 * reading method and its finally block, and each is nulled once it is closed normally.
 */
package jp.co.dalvalio.pp.pdf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import jp.co.dalvalio.pp.CMyUtil;

class CPPFPRuntimeParams {
	// 接続アプレットオプション
	private String	m_szTitle;			// アプレットタイトル
	private int		m_iFormCheck;		// 使用する帳票定義パス・ファイル名の指定
	private int		m_iDefPrinter;		// ﾌﾟﾘﾝﾀ設定で印刷直接出力
	private int		m_iPreviewMode;		// プレビューモード
	private int		m_iMethodMode;
	private int		m_iImageMode;

	// PDF関連
	int		m_iFontSizeMagnification = 100;		// フォントの基本サイズの倍率
	byte	m_bEncryptionLV;			// 暗号化レベル
	String	m_szOwnerPassword;			// オーナーパスワード
	String	m_szUserPassword;			// ユーザパスワード
	byte	m_bPrintPermission;			// 印刷許可
	byte	m_bChangePermission;		// 文書変換許可
	byte	m_bCopyPermission;			// コピー許可
	ByteArrayOutputStream	m_baos;		// 出力領域（バイト配列）
	byte	m_bOutputStyle;				// 出力形式
	String	m_szDefFileName;			// 定義ファイルフルパス
	int		m_iNumPage;					// 印字枚数
	String	m_szPrintData;				// スレッド化用のデータバイナリ
	String	m_szPDFFileName;			// PDF保存ファイル名フルパス
	String	m_DefDatStrage;			// usueloginフォルダ用サービス識別キー
	String	m_szPDFFileTitle;		// PDF作成者情報のタイトル
	String	m_szReserved1;
	String	m_szReserved2;
	/**
	 * Read from the definition file on every call to getRuntimeParamsInDefFile. Only the value 1
	 * lets that file's values replace the current ones.
	 */
	private int     	m_iUseRuntimeParams;
	int		m_iPDFLog;
	int		m_iReserved1;
	int		m_iReserved2;
	byte	m_bVSign;					// VSignの有無Flag。
	String	m_szVSignPassword;			// VSign用パスワード
	String	m_szVSignPKCS12FileName;	// VSign用3Rd party SMC ファイル指定
	String	m_szVSignX509iFileName;		// VSign用提供限定版 SMC ファイル指定
	String	m_szVSignX509FileName;		// VSign用全機能版 SMC ファイル指定

	//通常パラメータ
	int		m_iDataType;				// データタイプ １：固定長  ２：CSV  ３：８バイトIMAGE用
	int		m_iFormLinkItem;			// フォーム連結指定（フィールド指定）
	int		m_iKeyBreak;				// 中断モード
	int		m_iSelectForm;				// 使用フォームNO
	int		m_iFormSetMode;				// フォームセットモード
	double	m_dAdjustX;					// 印字位置微調整値ｘ
	double	m_dAdjustY;					// 印字位置微調整値ｙ
	int		m_iMagnification;			// 倍率
	int		m_iStartLabel;				// ラベル業務開始位置（ラベル業務のみ有効）
	String	m_szDataFileName;			// データファイル名（データフォルダからの相対パス）
	int		m_iFieldConversion;			// フィールドがNullの時に半角空白に変換しない
	private String	m_szReserve2;		// リザーブ
	
	/**
	 * Calling initialize here means every parameter already holds its default before a definition
	 * file is read. Fields the file does not supply keep those defaults.
	 */
	CPPFPRuntimeParams() {
		initialize();
	}
	/**
	 * Resets every parameter field, but not the stream fields fis and dis. Defaults include data
	 * type 2, magnification 100, page count 1, start label 1 and key break 1. Calling it again
	 * discards any values loaded from a definition file.
	 */
	void initialize() {
		// PDF関連の初期化
		m_bEncryptionLV    = 0;
		m_szOwnerPassword  = "";
		m_szUserPassword   = "";
		m_bPrintPermission = 0;
		m_bChangePermission= 0;
		m_bCopyPermission = 0;
		m_szPrintData = "";
		m_szPDFFileTitle = "";
		m_szReserved1 = "";
		m_szReserved2 = "";
		m_iPDFLog = 0;
		m_iReserved1 = 0;
		m_iReserved2 = 0;

		m_baos             = null;
		m_szDefFileName    = "";
		m_szDataFileName   = "";
		m_DefDatStrage   = "";
		m_szPDFFileName    = "";
		m_bOutputStyle     = 0;
		m_bVSign 		   = 0;
		m_szVSignPassword  = "";
		m_szVSignPKCS12FileName   = "";
		m_szVSignX509iFileName    = "";
		m_szVSignX509FileName     = "";

		// その他の初期化
		m_iDataType = 2;
		m_iSelectForm = 0;
		m_iFormSetMode = 0;
		m_iFormLinkItem = 0;							// フォーム連結フィールド
		m_iKeyBreak = 1;	// デフォルトはEscキー有効
		
		m_dAdjustX = 0;
		m_dAdjustY = 0;
		m_iMagnification = 100;
		m_iNumPage = 1;
		m_iStartLabel = 1;
		
		m_iFieldConversion = 0;
		// 接続アプレットで使用のパラメータ
		m_iUseRuntimeParams = 0;
		m_iFormCheck = 0;
		m_iDefPrinter = 1;
		m_szTitle = "PrintPro for Web";
		m_iPreviewMode = 0;
		m_iMethodMode = 2;
		m_iImageMode = 0;
		m_szReserve2 = "";
		m_iFontSizeMagnification = 100;
	}
	/**
	 * Parses a fixed byte layout. It skips 28 bytes, reads a 258-byte file name, skips 129 bytes,
	 * reads a 64-byte title and skips 93 bytes. That places the 16-bit flag at offset 572
	 * (28+258+129+64+93). Success is reported by the return value 0, and every failure is thrown
	 * as a CPPFPException carrying a code from CPPFPReturnValueDef.
	 */
	int getRuntimeParamsInDefFile(String szDefFileName) throws CPPFPException {
		try {
			int iFileSize;
			File fDefFile = new File( szDefFileName );
			String szDataFileName = "", szTitle = "";
			byte[] byFileData;
			byte[] byData;
		
			//帳票定義ファイルから読み込む
			//帳票定義ファイルの存在確認
			if (!fDefFile.exists()) {
				//帳票定義ファイルが存在しない場合
				throw new CPPFPException(CPPFPReturnValueDef.PPFP_Env_DefFileName_Error);
			}
			// ファイルサイズ分のバッファを確保する。
			iFileSize = (int)fDefFile.length();
			// The long file length is cast to int, and the whole file is loaded into memory before
			// any parsing starts.
			byFileData = new byte[iFileSize];
	
			// 帳票定義ファイルの内容を読み込む
			fis = new FileInputStream(szDefFileName);
			// The file stream is closed and nulled right after the read, so the finally block does
			// not close it a second time.
			fis.read(byFileData);
			fis.close();
			fis = null;
			// All later reads and skips work on the in-memory copy rather than on the file.
			dis = new DataInputStream(new ByteArrayInputStream(byFileData));
			
			// ExeHead読み飛ばし
			dis.skipBytes(28);
			
			// データファイル名取得
			byData = new byte[258];
			// The name field has a fixed width of 258 bytes. CMyUtil decodes it as null-terminated
			// Shift_JIS text, so bytes after the terminator do not belong to the name.
			dis.read(byData);
			szDataFileName = CMyUtil.toUnicodeStrFromNullTermShiftJisStr(byData);

			// Def Header読み飛ばし(129Byte)
			dis.skip(129);
	
			// アプレットタイトル取得
			byData = new byte[64];
			dis.read(byData);
			szTitle = CMyUtil.toUnicodeStrFromNullTermShiftJisStr(byData);
	
			// 余分な部分は読み飛ばす。
			dis.skip(93);
	
			// ランタイムパラメータを使用するか否か取得
			m_iUseRuntimeParams = CMyUtil.swapEndian(dis.readShort());
	
			// The file name and title were held in locals until now, so they reach the members
			// only when the flag is 1. In that case 16 shorts follow in a fixed order, each read
			// by readShort and passed through CMyUtil.swapEndian. The two adjust values are stored
			// in tenths: a stored 15 becomes 1.5. Reordering these reads would shift every later
			// field.
			if (m_iUseRuntimeParams == 1) {
			
				// メンバ変数へ格納
				m_szDataFileName = szDataFileName;
				m_szTitle = szTitle;
		
				// 中断モード取得
				m_iKeyBreak = CMyUtil.swapEndian(dis.readShort());
		
				// フォーム印刷方法取得
				m_iFormSetMode = CMyUtil.swapEndian(dis.readShort());
		
				// 印刷フォーム取得
				m_iSelectForm = CMyUtil.swapEndian(dis.readShort());
			
				// フォーム連結フィールド取得
				m_iFormLinkItem = CMyUtil.swapEndian(dis.readShort());
				
				// 使用する帳票定義パスの復元
				m_iFormCheck = CMyUtil.swapEndian(dis.readShort());
		
				// プリンタ設定を直接反映フラグ
				m_iDefPrinter = CMyUtil.swapEndian(dis.readShort());
		
				// 印刷位置補正値（Ｘ方向）を取得
				m_dAdjustX = CMyUtil.swapEndian(dis.readShort()) * 0.1d;
		
				// 印刷位置補正値（Ｙ方向）を取得
				m_dAdjustY = CMyUtil.swapEndian(dis.readShort()) * 0.1d;
		
				// 印字枚数を取得
				m_iNumPage = CMyUtil.swapEndian(dis.readShort());
		
				// ラベル業務開始位置取得
				m_iStartLabel = CMyUtil.swapEndian(dis.readShort());
		
				// 拡大率を取得
				m_iMagnification = CMyUtil.swapEndian(dis.readShort());
		
				// データタイプ取得
				m_iDataType = CMyUtil.swapEndian(dis.readShort());
		
				// These two shorts follow data type directly in the layout. They are read even
				// though nothing in this class uses them beyond printing.
				m_iFieldConversion = CMyUtil.swapEndian(dis.readShort());
				m_iImageMode = CMyUtil.swapEndian(dis.readShort());
		
				// プレビューモード取得
				m_iPreviewMode = CMyUtil.swapEndian(dis.readShort());
				// Last of the 16 shorts. After it come the 29 reserve bytes.
				m_iMethodMode = CMyUtil.swapEndian(dis.readShort());
		
				//リザーブを取得
				byData = new byte[29];
				// The 29 reserve bytes are decoded as text the same way as the name and title.
				dis.read(byData);
				m_szReserve2 = CMyUtil.toUnicodeStrFromNullTermShiftJisStr(byData);
			}
			// Nulling dis after closing it keeps the finally block from closing it again.
			dis.close();
			dis = null;
		} catch (IOException ioe) {
			// Any IOException from reading, skipping or closing is reported only as the generic
			// code PPFP_System_IOException.
			throw new CPPFPException(CPPFPReturnValueDef.PPFP_System_IOException);
		} finally {
			// Closes only the streams that are still non-null, which happens when an exception
			// skipped the normal close. A failure while closing is also reported as
			// PPFP_System_IOException.
			try {
				if (fis != null) {
					fis.close();
				}
				if (dis != null) {
					dis.close();
				}
			} catch (IOException fin_ioe) {
				throw new CPPFPException(CPPFPReturnValueDef.PPFP_System_IOException);
			}
		}
		// Reached only when no exception was thrown, whether or not the flag was 1.
		return CPPFPReturnValueDef.PPFP_System_CorrectOperation;
	}
	/**
	 * Passwords are shown as a fixed row of asterisks whatever their length. Lines drawn with □
	 * are labelled as not used by PPFP.
	 */
	void dispRuntimeParams() {
		// メッセージをコンソールに表示（パスワードは伏せ字で出力）
		System.out.println( "■■■■■■ 最終的に使用されるパラメータ ■■■■■■■■■■■■■■■");
		System.out.println( "   * m_bEncryptionLV        * " + m_bEncryptionLV + " *" );
		System.out.println( "   * m_szOwnerPassword      * " + "********" + " *" );
		System.out.println( "   * m_szUserPassword       * " + "********" + " *" );
		System.out.println( "   * m_bPrintPermission     * " + m_bPrintPermission + " *" );
		System.out.println( "   * m_bChangePermission    * " + m_bChangePermission + " *" );
		System.out.println( "   * m_bCopyPermission      * " + m_bCopyPermission + " *" );
		System.out.println( "   * m_bOutputStyle         * " + m_bOutputStyle + " *" );
		System.out.println( "   * m_szDefFileName        * " + m_szDefFileName + " *" );
		System.out.println( "   * m_iDataType            * " + m_iDataType + " *" );
		System.out.println( "   * m_szPrintData          * " + m_szPrintData + " *" );
		System.out.println( "   * m_szDataFileName       * " + m_szDataFileName + " *" );
		System.out.println( "   * m_szPDFFileName        * " + m_szPDFFileName + " *" );
		// String concatenation prints "null" when m_baos was never set. Otherwise it prints the
		// buffer contents through ByteArrayOutputStream.toString.
		System.out.println( "   * m_baos                 * " + m_baos + " *" );
		System.out.println( "   * m_DefDatStrage         * " + m_DefDatStrage + " *" );
		System.out.println( "   * m_bVSign               * " + m_bVSign + " *" );
		System.out.println( "   * m_szVSignPassword      * " + "********" + " *" );
		System.out.println( "   * m_szVSignPKCS12FileName* " + m_szVSignPKCS12FileName + " *" );
		System.out.println( "   * m_szVSignX509iFileName * " + m_szVSignX509iFileName + " *" );
		System.out.println( "   * m_szVSignX509FileName  * " + m_szVSignX509FileName + " *" );
		System.out.println( "   * m_szPDFFileTitle       * " + m_szPDFFileTitle + " *" );
		System.out.println( "   * m_iPDFLog              * " + m_iPDFLog + " *" );
	
		System.out.println( "   * KeyBreak               * " + m_iKeyBreak + " *" );
		System.out.println( "   * FormSetMode            * " + m_iFormSetMode + " *" );
		System.out.println( "   * SelectForm             * " + m_iSelectForm + " *" );
		System.out.println( "   * FormLinkItem           * " + m_iFormLinkItem + " *" );
		System.out.println( "   □FormCheck □□□□□□□ " + m_iFormCheck + " □□□ (PPFPでは使用しない)" );
		System.out.println( "   □DefPrinter□□□□□□□ " + m_iDefPrinter + " □□□ (PPFPでは使用しない)" );
		System.out.println( "   * Adjust X               * " + m_dAdjustX + " *" );
		System.out.println( "   * Adjust Y               * " + m_dAdjustY + " *" );
		System.out.println( "   * NumPage                * " + m_iNumPage + " *" );
		System.out.println( "   * Magnification          * " + m_iMagnification + " *" );
		System.out.println( "   * StartLabel             * " + m_iStartLabel + " *" );
		System.out.println( "   □Title □□□□□□□□□ " + m_szTitle + " □□□ (PPFPでは使用しない)" );
		System.out.println( "   * FieldConversion        * " + m_iFieldConversion + " *" );
		System.out.println( "   □PreviewMode □□□□□□ " + m_iPreviewMode + " □□□ (PPFPでは使用しない)" );
		System.out.println( "   □ImageMode □□□□□□□ " + m_iImageMode + " □□□ (PPFPでは使用しない)" );
		System.out.println( "   □MethodMode□□□□□□□ " + m_iMethodMode + " □□□ (PPFPでは使用しない)" );
		System.out.println( "   □reserve2  □□□□□□□ " + m_szReserve2 + " □□□ (PPFPでは使用しない)" );
		System.out.println( "   * m_iFontSizeMagnification* " + m_iFontSizeMagnification + " *" );
		System.out.println( "■■■■■■  最終的に使用されるパラメータ ■■■■■■■■■■■■■■■");
	}
	/**
	 * These are fields rather than locals so that the finally block in getRuntimeParamsInDefFile
	 * can reach them. They hold state only during that call.
	 */
	FileInputStream fis;
	DataInputStream dis;
}
