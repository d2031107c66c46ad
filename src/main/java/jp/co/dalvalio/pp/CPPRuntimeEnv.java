/*
 * Holds the settings of one print job, copied unchanged from the constructor into fields, along
 * with a properties environment that each instance creates and updates itself. Cloning goes back
 * through the constructor, so a copy gets its own freshly updated properties environment instead
 * of sharing the original's.
 */
package jp.co.dalvalio.pp;

public class CPPRuntimeEnv implements Cloneable
{

	/**
	 * Only the constructor sets it, and clone copies it into a new String.
	 */
	String m_szJobName;			// ジョブ名

	public	CPPPropertiesEnv m_pppropertiesenv;	// プロパティ環境（生成時にupdateする）

	/**
	 * 各初期化設定用の変数（プリントシステムからユーザーが指定する）
	 */
	public int		m_iUseDefPrinter			;	///< 既定プリンタを使うかどうか
	public int		m_iFormSelectMode			;///< フォーム設定モード
	public int		m_iBaseFormID				;	///< ベースフォーム番号
	public int		m_iFormSelectFieldID		;///< レコード中、フォームを選択するキーとなるフィールド番号
	public int		m_iPageBreakFieldID			;///< レコード中、ページブレイクフィールド番号
	public int		m_iStartPageNumber			;	///< 印刷開始ページ番号
	public int		m_iEndPageNumber			;	///< 印刷終了ページ番号
	public int		m_iAdjustX					;///< 印刷位置補正、水平
	public int		m_iAdjustY					;	///< 印刷位置補正、垂直
	public int		m_iScale					;///< 印刷倍率
	public int		m_iNumCopy					;///< 複写枚数
	public int		m_iLabelStartPos			;///< ラベルモードの時、はじめの開始位置

	public static final int FORMSELMODE_USEBASE         = 0;	///< ベースのフォームを使う
    public static final int FORMSELMODE_FIELDSPECIFY    = 1;	///< フォーム選択フィールドを利用
	public static final int FORMSELMODE_BASEINC_RENBANRESET = 2; ///< ベースIDから一つずつ増やす連番モード（リセット）
	public static final int FORMSELMODE_BASEINC_RENBANCONT = 3; ///< ベースIDから一つずつ増やす連番モード（継続）

	public static final int FORMSELMODE_FIELDSPECIFY_WITHDEFAULT = 11;	///< フォーム選択フィールドを利用（デフォルト付き）


	/**
	 * The base form ID comes before the form select mode here, the reverse of the field order
	 * above, and no value is range-checked.
	 */
	public CPPRuntimeEnv(String szJobName
		,int iUseDefPrinter
		,int iBaseFormID
		,int iFormSelectMode
		,int iFormSelectFieldID
		,int iPageBreakFieldID
		,int iStartPageNumber
		,int iEndPageNumber
		,int iAdjustX
		,int iAdjustY
		,int iScale
		,int iNumCopy
		,int iLabelStartPos)

	{
		m_szJobName		= szJobName;
		m_iUseDefPrinter			= iUseDefPrinter;
		m_iFormSelectMode			= iFormSelectMode;
		m_iBaseFormID	= iBaseFormID;
		m_iFormSelectFieldID		= iFormSelectFieldID;
		m_iPageBreakFieldID			= iPageBreakFieldID;
		m_iStartPageNumber			= iStartPageNumber;
		m_iEndPageNumber			= iEndPageNumber;

		m_iAdjustX		= iAdjustX;				// 印刷位置補正
		m_iAdjustY		= iAdjustY;

		m_iScale			= iScale;				// 印刷倍率
		m_iNumCopy		= iNumCopy;
		m_iLabelStartPos 	= iLabelStartPos;			// 第iLabelStartPosラベルから印刷する


		// --- プロファイル初期化
		m_pppropertiesenv	= new CPPPropertiesEnv();
		m_pppropertiesenv.update();
	}


	protected Object clone()
	{
		// The arguments follow the constructor order, not the field order. new String throws
		// NullPointerException when m_szJobName is null.
		return new CPPRuntimeEnv
			(
			new String(m_szJobName),
			m_iUseDefPrinter,
			m_iBaseFormID,
			m_iFormSelectMode,
			m_iFormSelectFieldID,
			m_iPageBreakFieldID,
			m_iStartPageNumber,
			m_iEndPageNumber,
			m_iAdjustX,
			m_iAdjustY,
			m_iScale,
			m_iNumCopy,
			m_iLabelStartPos
			);
	}

}
