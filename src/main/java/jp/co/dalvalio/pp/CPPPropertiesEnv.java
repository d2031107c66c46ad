/*
 * Holds the numeric and string option values that arithmetic and comparison code reads. It first
 * fills every field with built-in defaults, then overrides them from the printproforpdfoption
 * properties bundle. update loads the bundle and calls one private reader per key; each reader
 * passes the text through CMyUtil.removeBlanksBothSide and accepts only a fixed set of words. For
 * numeric options a reader also fills a double twin, where positive infinity marks phi and 13
 * marks 'r'. A rejected or absent word leaves the earlier value in place, and the getters return
 * the stored strings or doubles.
 */
package jp.co.dalvalio.pp;

import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
PrintProが参照するプロパティファイル（printproforpdfoption.properties)のうち数値・文字列データに関して
メモリ上での管理・設定・更新を行なう
*/
public class CPPPropertiesEnv
{
	/**
	 * Base name handed to ResourceBundle.getBundle in update, and the only name
	 * IsPropertyFileExist accepts after lowercasing its argument.
	 */
	public static final String PROPFILENAME_PRINTPROFORPDFOPTION = "printproforpdfoption";
	/** プロパティのキー名: 数値型のデフォルト値 */
	public static final String PROP_DEFAULTVALUE_FOR_TYPE_NUMBER = "defaultvalue_for_type_number";
	/** プロパティのキー名: 四則演算において、四則演算可能な解に訂正/修正できなかった時に設定される値 */
	public static final String PROP_FOURARITHMETIC_OPERATION_PHI = "fourarithmetic_operation_phi";
	/** プロパティのキー名: equal演算において、一方のパラメータが空白の時の結果(entirefalse,false,true) */
	public static final String PROP_EQUAL_OPERATION_WITH_EMPTY_PHI = "equal_operation_with_empty_phi";
	/** プロパティのキー名: notequal演算において、一方のパラメータが空白の時の結果(entirefalse,false,true）*/
	public static final String PROP_NOTEQUALOPERATION_WITH_EMPTY_PHI = "notequal_operation_with_empty_phi";
	/** プロパティのキー名: 結果がphiの時の表示方法(error,none) */
	public static final String PROP_DISPLAY_PHI = "display_phi";
	/** ゼロで割る場合の結果値 */
	public static final String PROP_DIVIDED_BY_ZERO = "divided_by_zero";

	/** Φ*Φの演算結果 */
	public static final String PORP_FOURARTHMETIC_OPRATION_RESULE_PHI_AND_PHI = "fourarithmetic_operation_result_phi_and_phi";
	/** Φ*Rの演算結果 */
	public static final String PORP_FOURARTHMETIC_OPRATION_RESULE_PHI_AND_R = "fourarithmetic_operation_result_phi_and_r";
	/** Numberと空白のequal演算結果 */
	public static final String PORP_EQUAL_OPERATION_NUMBER_WITH_EMPTY = "equal_operation_number_with_empty";
	/** Numberと空白のnot equal演算結果 */
	public static final String PORP_NOTEQUAL_OPERATION_NUMBER_WITH_EMPTY = "notequal_operation_number_with_empty";
	/** Numberと空白の大小比較演算結果 */
	public static final String PORP_COMARISON_OPERATION_NUMBER_WITH_EMPTYISNUMBER = "comarison_operation_number_with_empty_emptyisnumber";


	/** プロパティのキー値: 数値は１ */
	public static final String STR_ONE = "one";
	/** プロパティのキー値: 数値は０*/
	public static final String STR_ZERO = "zero";
	/** プロパティのキー値: 数値非数：NaN*/
	public static final String STR_NAN = "NaN";
	/** プロパティのキー値：表現としてのPHI */
	public static final String STR_PHI = "phi";
	/** プロパティのキー値: entirefalse */
	public static final String STR_ENTIREFALSE = "entirefalse";
	/** プロパティのキー値: false */
	public static final String STR_FALSE = "false";
	/** プロパティのキー値: true */
	public static final String STR_TRUE = "true";
	/** プロパティのキー値: error */
	public static final String STR_ERROR = "error";
	/** プロパティのキー値: none */
	public static final String STR_NONE = "none";
	/** プロパティのキー値: emptyisnumber */
	public static final String STR_EMPTYISNUMBER = "emptyisnumber";
	/** プロパティのキー値:　文字列'r' */
	public static final String STR_R = "r";

	/** プロパティ値'r'の代わりに内部で使用する数値 */
	public static final double PROPERTIESVALUE_R = 13;

	/** 数値型のデフォルト値, 数値型の変数、定数が初期化された際に設定される値 */
	private String m_strDefaultValueForTypeNumber;

	/** 数値型のデフォルト値(double版), 数値型の変数、定数が初期化された際に設定される値 */
	private double m_dblDefaultValueForTypeNumber;

	/** 四則演算にて計算結果が四則演算として成立しない時のリターン値(phi値,Phi値へ訂正できない場合) */
	private String m_strFourArithmeticOperationPhi;
	/** 同上(double 版) */
	private double m_dblFourArithmeticOperationPhi;


	/** equal演算にて、どちらかの引数が'PHI'の時にtrue,falseどちらを返すべきか */
	private String m_strEqualOperationWithEmptyPhi;
	/** not equal演算にて、どちらかの引数が'PHI'の時にtrue,falseどちらを返すべきか */
	private String m_strNotEqualOpeationWithEmptyPhi;

	/** 値がphiとなった場合にどのように表示させるべきか(none/error) */
	private String m_strDisplayPhi;

	/** ゼロで割った場合のリターン値 */
	private String m_strDividedByZero;
	/** ゼロで割った場合のリターン値(double版) */
	private double m_dblDividedByZero;

	/** Φ*Φの演算結果(NaN/phi/zero) */
	private String m_strFourArithmeticOperationResultPhiandphi;
	/** Φ*Φの演算結果(double) */
	private double m_dblFourArithmeticOperationResultPhiandphi;
	/** Φ*rの演算結果(NaN/phi/r)、rの場合はΦでない方の値を返す */
	private String m_strFourArithmeticOperationResultPhiandr;
	/** Φ*rの演算結果(double) */
	private double m_dblFourArithmeticOperationResultPhiandr;

	/** Numberと空白の equal演算結果 */
	private String m_strEqualOperationNumberWithEmpty;
	/** Numberと空白のnotequal演算結果 */
	private String m_strNotequalOperationNumberWithEmpty;
	/** Numberと空白の数値的な大小比較演算結果 */
	private String m_strComarisonOperationNumberWithEmptyisnumber;
	/**  数値的なNumberと空白の数値的な大小比較演算結果(double) */
	private double m_dblComarisonOperationNumberWithEmptyisnumber;

	/**
	 * Null until update finds the bundle, or again after a failed load; every private reader
	 * returns 0 at once while it is null, so a non-null value is what marks the file as loaded.
	 */
	private PropertyResourceBundle m_propresourcebandle;

	/**
	 * setDefault must run before update, so that a missing file, a missing key or a rejected value
	 * still leaves each field with a usable default.
	 */
	public CPPPropertiesEnv()
	{
		setDefault();
		update();
	}

	/**
	 * Also clears the bundle reference; the values set here are exactly what the getters report
	 * when no properties file is found.
	 */
	private void setDefault()
	{
		m_propresourcebandle = null;

		/*	数値型のデフォルト値	*/
		m_strDefaultValueForTypeNumber = STR_NAN;
		// String and double twins are kept in step; the numeric readers always replace both
		// together, so a new default must change both here.
		m_dblDefaultValueForTypeNumber = Double.NaN;

		/*	四則演算の結果がphiの場合に置き換える値	*/
		m_strFourArithmeticOperationPhi = STR_NAN;
		m_dblFourArithmeticOperationPhi = Double.NaN;

		/*
		どちらかの引数が空白になっている状態でequal演算をした際のリターン値。
		'entirefalse','false','true'のいずれかが指定される
		*/
		m_strEqualOperationWithEmptyPhi = "true";

		/*
		どちらかの引数が空白になっている状態でnotequal演算をした際のリターン値。
		'entirefalse','false','true'のいずれかが指定される
		*/
		m_strNotEqualOpeationWithEmptyPhi = STR_FALSE;

		/*	結果がphiの場合の表示方法('error','none'のいずれか)	*/
		m_strDisplayPhi = STR_NONE;

		/*	ゼロ除算の場合のリターン値	*/
		m_strDividedByZero = STR_NAN;
		/*	同上(double) */
		m_dblDividedByZero = Double.NaN;

		/*	Φ*Φの演算結果   NaNかphiかzeroのどれか        */
		m_strFourArithmeticOperationResultPhiandphi = "NaN";
		/*	同上(double) */
		m_dblFourArithmeticOperationResultPhiandphi = Double.NaN;

		/*	Φ*Rの演算結果   NaNかphiかrのどれか        */
		m_strFourArithmeticOperationResultPhiandr = "NaN";
		/*	同上(double) */
		m_dblFourArithmeticOperationResultPhiandr = Double.NaN;

		/*	equal演算:Numberと空白の比較処理の結果   'entirefalse'か'false'か'true'のどれか        */
		m_strEqualOperationNumberWithEmpty = STR_ENTIREFALSE;
		/*	notequal演算:Numberと空白の比較処理の結果   'entirefalse'か'false'か'true'のどれか        */
		m_strNotequalOperationNumberWithEmpty = STR_ENTIREFALSE;

		/*	大小比較演算(数値的な):   Numberと空白の大小比較処理で空白とみなす値   'zero'か'one'のどれか	*/
		m_strComarisonOperationNumberWithEmptyisnumber = "zero";
		// 0 matches the "zero" word above; a setting of "one" would make this 1.
		m_dblComarisonOperationNumberWithEmptyisnumber = 0;
	}

	/**
	 * Returns -1 when the name is not the bundle name, 0 when it is but no file was loaded, and 1
	 * when loaded. For example, "PrintProForPdfOption" lowercases to a match, while a null
	 * argument throws NullPointerException at toLowerCase.
	 */
	public int IsPropertyFileExist(String strPropFileName)
	{
		if(!strPropFileName.toLowerCase().equals(PROPFILENAME_PRINTPROFORPDFOPTION))
		{
			return -1;
		}
		if(this.m_propresourcebandle == null)
		{
			return 0;
		}
		return 1;
	}

	public String getDefaultValueForTypeNumber()
	{
		// Stored strings are already passed through removeBlanksBothSide by the reader; defaults
		// are constants, so this call mostly guards against future setters.
		return CMyUtil.removeBlanksBothSide(this.m_strDefaultValueForTypeNumber);
	}

	public double getDefaultValueForTypeNumberAsdouble()
	{
		return this.m_dblDefaultValueForTypeNumber;
	}

	public String getFourArithmeticOperationPhi()
	{
		return CMyUtil.removeBlanksBothSide(this.m_strFourArithmeticOperationPhi);
	}

	public double getFourArithmeticOperationPhiAsdouble()
	{
		return this.m_dblFourArithmeticOperationPhi;
	}

	/**
	 * Swaps the phi marker for the configured replacement, e.g. with
	 * fourarithmetic_operation_phi=zero, +Infinity becomes 0.0 while 5.0 stays 5.0.
	 */
	public double getFourArithmeticOperationPhiReplacedAsdouble(double dbValueBefore)
	{
		double dbAfter = 0;

		// Only an exact positive infinity is treated as phi; NaN and negative infinity pass
		// through unchanged.
		if(dbValueBefore == Double.POSITIVE_INFINITY)
		{
			dbAfter = getFourArithmeticOperationPhiAsdouble();
		}
		else
		{
			dbAfter = dbValueBefore;
		}

		return dbAfter;
	}

	public String getEqualOperationWithEmptyPhi()
	{
		return CMyUtil.removeBlanksBothSide(this.m_strEqualOperationWithEmptyPhi);
	}

	public String getNotEqualOperationWithEmptyPhi()
	{
		return CMyUtil.removeBlanksBothSide(this.m_strNotEqualOpeationWithEmptyPhi);
	}

	public String getDisplayPhi()
	{
		return CMyUtil.removeBlanksBothSide(this.m_strDisplayPhi);
	}

	public String getDividedByZero()
	{
		return CMyUtil.removeBlanksBothSide(this.m_strDividedByZero);
	}

	public double getDivdedByZeroAsdouble()
	{
		return this.m_dblDividedByZero;
	}


	/** 		equal演算:Numberと空白の比較処理の結果   'entirefalse'か'false'か'true'のどれか 	 */
	public String getEqualOperationNumberWithEmpty()
	{
		// Unlike the other string getters this returns the field without removeBlanksBothSide,
		// relying on the reader having already done it.
		return this.m_strEqualOperationNumberWithEmpty;
	}

	/** 		notequal演算:Numberと空白の比較処理の結果   'entirefalse'か'false'か'true'のどれか 	 */
	public String getNotequalOperationNumberWithEmpty()
	{
		return this.m_strNotequalOperationNumberWithEmpty;
	}

	/** 大小比較演算:Numberと空白の比較処理で空白とみなす数値(0か1) */
	public double getComarisonOperationNumberWithEmptyisnumber()
	{
		// Yields 0.0 by default and 1.0 when the property says "one"; callers use it as the number
		// an empty operand stands for in numeric comparisons.
		return this.m_dblComarisonOperationNumberWithEmptyisnumber;
	}

	/**
	*
	* @param dA double
	* @param dB double
	*
	* @return double Φ*Φ または Φ*r の演算結果
	*/
	public double getFourArithmeticOperationResultPhiandphiOrR(double dA,double dB)
	{
		// Operands arrive as doubles where positive infinity is the phi marker; the checks below
		// run in order: negative infinity, +Infinity paired with NaN, both phi, then the Φ*r
		// setting.
		double dReturnValue = 0.0;
		// Either operand being negative infinity ends the call with NaN before any setting is
		// consulted, and a line is printed to standard output.
		if ((dA == Double.NEGATIVE_INFINITY)||(dB == Double.NEGATIVE_INFINITY))
		{
			System.out.println("NegativeInfの場合");
			// マイナスの無限大で無限同士の四則演算は行わない
			return Double.NaN;
		}
		// Negative infinity is already excluded, so dA + dB is NaN here only when the other
		// operand is NaN: (+Inf, NaN) gives NaN, while (+Inf, 3) sums to +Inf and continues.
		if ((dA == Double.POSITIVE_INFINITY)||(dB == Double.POSITIVE_INFINITY))
		{
			/*
			プラスの無限大で、もう一方がNaNの場合は演算しない
			*/
			if (!Double.isNaN(dA + dB))
			{
				;
			}
			else
			{
				return Double.NaN;
			}
		}

		// Both phi: the configured Φ*Φ double is returned, e.g. "zero" gives 0.0 and "phi" gives
		// +Infinity.
		if ((dA == Double.POSITIVE_INFINITY)&&(dB == Double.POSITIVE_INFINITY))
		{
			dReturnValue = this.m_dblFourArithmeticOperationResultPhiandphi;
			return dReturnValue;
		}

		/*
		'r'指定の場合は無限大でない方の値を返す
		*/
		if (this.m_dblFourArithmeticOperationResultPhiandr == PROPERTIESVALUE_R)
		{
			// Setting 'r' (stored as 13): the operand that is not +Infinity is returned, so (+Inf,
			// 4.5) gives 4.5 and (2, +Inf) gives 2.
			if (dA != Double.POSITIVE_INFINITY)
			{
				return dA;
			}
			else
			{
				return dB;
			}
		}
		else
		{
			// A NaN setting never equals 13, so "NaN" and "phi" both land here and return NaN or
			// +Infinity respectively.
			dReturnValue = this.m_dblFourArithmeticOperationResultPhiandr;
			return dReturnValue;
		}
	}

	/**
	*
	* @return int 0はプロパティ未読込または不正な値、1はそれ以外(キーがない場合も含む)
	*/
	private int updateDividedByZero()
	{
		// Returns 0 when no bundle is loaded or the value is rejected, and 1 when a value is
		// stored or the key is absent; update ignores these results.
		if(this.m_propresourcebandle == null)
		{
			return 0;
		}

		// The key is a literal with the same text as PROP_DIVIDED_BY_ZERO, so renaming that
		// constant would not change this lookup.
		String strKeyName = "divided_by_zero";
		String strValidated = "";

		try
		{
			 String strValue = m_propresourcebandle.getString(strKeyName);
			 strValidated = CMyUtil.removeBlanksBothSide(strValue);

			// Matching uses String.equals and is case-sensitive: "Zero" is rejected, returns 0 and
			// keeps the NaN default; only "NaN", "phi" and "zero" pass.
			if (strValidated.equals(STR_NAN))
			{
				;
			}
			else if(strValidated.equals(STR_PHI))
			{
				;
			}
			else if(strValidated.equals(STR_ZERO))
			{
				;
			}
			else
			{
				return 0;
			}
		}
		catch(MissingResourceException mre)
		{
			// A missing key counts as success and leaves the current value untouched.
			return 1;
		}

		// Fields change only after the word has passed validation, so a bad value never
		// half-updates the string and double pair.
		this.m_strDividedByZero = strValidated;

			if (strValidated.equals(STR_NAN))
			{
				this.m_dblDividedByZero = Double.NaN;
			}
			else if(strValidated.equals(STR_ZERO))
			{
				this.m_dblDividedByZero = 0.0;
			}
			else if(strValidated.equals(STR_PHI))
			{
				// "phi" is stored as positive infinity, the phi marker.
				this.m_dblDividedByZero = Double.POSITIVE_INFINITY;
			}
			else
			{
				this.m_dblDividedByZero = Double.NaN;
			}

		return 1;
	}


	private int updateDisplayPhi()
	{
		if(this.m_propresourcebandle == null)
		{
			return 0;
		}

		String strKeyName = "display_phi";
		String strValidated = "";

		try
		{
			 String strValue = m_propresourcebandle.getString(strKeyName);
			 strValidated = CMyUtil.removeBlanksBothSide(strValue);

			// Only "error" and "none" are accepted; this option has no double twin.
			if (strValidated.equals(STR_ERROR))
			{
				;
			}
			else if(strValidated.equals(STR_NONE))
			{
				;
			}
			else
			{
				return 0;
			}
		}
		catch(MissingResourceException mre)
		{
			return 1;
		}

		this.m_strDisplayPhi = strValidated;

		return 1;
	}

	private int updateNotEqualOperationWithEmptyPhi()
	{
		if(this.m_propresourcebandle == null)
		{
			return 0;
		}

		String strKeyName = "notequal_operation_with_empty_phi";
		String strValidated = "";

		try
		{
			 String strValue = m_propresourcebandle.getString(strKeyName);
			 strValidated = CMyUtil.removeBlanksBothSide(strValue);

			// Accepts "entirefalse", "false" or "true" and stores only the string; callers
			// interpret the word themselves.
			if (strValidated.equals(STR_ENTIREFALSE))
			{
				;
			}
			else if(strValidated.equals(STR_FALSE))
			{
				;
			}
			else if(strValidated.equals(STR_TRUE))
			{
				;
			}
			else
			{
				return 0;
			}
		}
		catch(MissingResourceException mre)
		{
			return 1;
		}

		this.m_strNotEqualOpeationWithEmptyPhi = strValidated;

		return 1;
	}

	private int updateEqualOperationWithEmptyPhi()
	{
		if(this.m_propresourcebandle == null)
		{
			return 0;
		}

		String strKeyName = "equal_operation_with_empty_phi";
		String strValidated = "";

		try
		{
			 String strValue = m_propresourcebandle.getString(strKeyName);
			 strValidated = CMyUtil.removeBlanksBothSide(strValue);

			// Same three accepted words as the notequal reader, stored into the equal-with-empty
			// field.
			if (strValidated.equals(STR_ENTIREFALSE))
			{
				;
			}
			else if(strValidated.equals(STR_FALSE))
			{
				;
			}
			else if(strValidated.equals(STR_TRUE))
			{
				;
			}
			else
			{
				return 0;
			}
		}
		catch(MissingResourceException mre)
		{
			return 1;
		}

		this.m_strEqualOperationWithEmptyPhi = strValidated;

		return 1;
	}

	private int updateFourArithmeticOperationPhi()
	{
		if(this.m_propresourcebandle == null)
		{
			return 0;
		}

		String strKeyName = "fourarithmetic_operation_phi";
		String strValidated = "";

		try
		{
			 String strValue = m_propresourcebandle.getString(strKeyName);
			 strValidated = CMyUtil.removeBlanksBothSide(strValue);

			// Four words are accepted here, one more than the divided-by-zero reader: "NaN",
			// "zero", "one" and "phi".
			if (strValidated.equals(STR_NAN))
			{
				;
			}
			else if(strValidated.equals(STR_ZERO))
			{
				;
			}
			else if(strValidated.equals(STR_ONE))
			{
				;
			}
			else if(strValidated.equals(STR_PHI))
			{
				;
			}
			else
			{
				return 0;
			}
		}
		catch(MissingResourceException mre)
		{
			return 1;
		}

		this.m_strFourArithmeticOperationPhi = strValidated;

			if (strValidated.equals(STR_NAN))
			{
				this.m_dblFourArithmeticOperationPhi = Double.NaN;
			}
			else if(strValidated.equals(STR_ZERO))
			{
				this.m_dblFourArithmeticOperationPhi = 0.0;
			}
			else if(strValidated.equals(STR_ONE))
			{
				this.m_dblFourArithmeticOperationPhi = 1.0;
			}
			else if(strValidated.equals(STR_PHI))
			{
				// With "phi", getFourArithmeticOperationPhiReplacedAsdouble hands +Infinity back
				// unchanged, since the replacement equals the marker.
				this.m_dblFourArithmeticOperationPhi = Double.POSITIVE_INFINITY;
			}
			else
			{
				// ここにはこない予定
				this.m_dblFourArithmeticOperationPhi = Double.NaN;
			}

		return 1;
	}

	private int updateDefaultValueForTypeNumber()
	{
		if(this.m_propresourcebandle == null)
		{
			return 0;
		}

		String strKeyName = "defaultvalue_for_type_number";
		String strValidated = "";

		try
		{
			 String strValue = m_propresourcebandle.getString(strKeyName);
			 strValidated = CMyUtil.removeBlanksBothSide(strValue);

			// Accepts "NaN", "phi", "zero" or "one"; anything else returns 0 and keeps the earlier
			// default.
			if (strValidated.equals(STR_NAN))
			{
				;
			}
			else if(strValidated.equals(STR_PHI))
			{
				;
			}
			else if(strValidated.equals(STR_ZERO))
			{
				;
			}
			else if(strValidated.equals(STR_ONE))
			{
				;
			}
			else
			{
				return 0;
			}
		}
		catch(MissingResourceException mre)
		{
			return 1;
		}

		this.m_strDefaultValueForTypeNumber = strValidated;

			if (strValidated.equals(STR_NAN))
			{
				this.m_dblDefaultValueForTypeNumber = Double.NaN;
			}
			else if(strValidated.equals(STR_PHI))
			{
				// 初期値をPhi値[無限大]で初期化
				this.m_dblDefaultValueForTypeNumber = Double.POSITIVE_INFINITY;
			}
			else if(strValidated.equals(STR_ZERO))
			{
				this.m_dblDefaultValueForTypeNumber = (double)0;
			}
			else if(strValidated.equals(STR_ONE))
			{
				this.m_dblDefaultValueForTypeNumber = 1.0;
			}
			else
			{
				// ここにはこない予定
				this.m_dblDefaultValueForTypeNumber = Double.NaN;
			}

		return 1;
	}

	public void update()
	{
		// Can be called again after construction to reload the bundle; setDefault is not rerun, so
		// values from an earlier load persist unless overwritten.
		PropertyResourceBundle prBundle = null;
		try
		{
			/*
			 ・propertiesファイルをバンドルクラスにマッピングする
			*/
			prBundle = (PropertyResourceBundle) ResourceBundle.getBundle(PROPFILENAME_PRINTPROFORPDFOPTION);
		}
		catch(MissingResourceException mre)
		{
			// プロパティファイルがない場合はデフォルト値が適用される
			this.m_propresourcebandle = null;
			// Returns without calling any reader, so every field keeps its current value: the
			// defaults on the first call, or previously loaded values on a later one.
			return;
		}
		// Must be set before the readers run, because each reader returns 0 immediately while the
		// reference is null.
		this.m_propresourcebandle = prBundle;

		// Each reader writes only its own fields, so their order does not affect the results.
		updateDefaultValueForTypeNumber();
		updateFourArithmeticOperationPhi();
		updateEqualOperationWithEmptyPhi();
		updateNotEqualOperationWithEmptyPhi();
		updateDisplayPhi();
		updateDividedByZero();
		updateFourArithmeticOperationResultPhiandphi();
		updateFourarithmeticOperationResultPhiandr();
		updateEqualOperationNumberWithEmpty();
		updateNotequalOperationNumberWithEmpty();
		updateComarisonOperationNumberWithEmptyisnumber();
	}

	/**
	 * Accepts "NaN", "phi" or "zero" for the Φ*Φ case read by
	 * getFourArithmeticOperationResultPhiandphiOrR.
	 */
	private int updateFourArithmeticOperationResultPhiandphi()
	{
		if(this.m_propresourcebandle == null)
		{
			return 0;
		}

		String strKeyName = PORP_FOURARTHMETIC_OPRATION_RESULE_PHI_AND_PHI;
		String strValidated = "";

		try
		{
			 String strValue = m_propresourcebandle.getString(strKeyName);
			 strValidated = CMyUtil.removeBlanksBothSide(strValue);
			if (strValidated.equals(STR_NAN))
			{
				;
			}
			else if(strValidated.equals(STR_PHI))
			{
				;
			}
			else if(strValidated.equals(STR_ZERO))
			{
				;
			}
			else
			{
				return 0;
			}
		}
		catch(MissingResourceException mre)
		{
			return 1;
		}

		this.m_strFourArithmeticOperationResultPhiandphi = strValidated;

		if (strValidated.equals(STR_NAN))
		{
			this.m_dblFourArithmeticOperationResultPhiandphi = Double.NaN;
		}
		else if(strValidated.equals(STR_PHI))
		{
			// Stored as the phi marker, so a Φ*Φ operation then yields phi again.
			this.m_dblFourArithmeticOperationResultPhiandphi = Double.POSITIVE_INFINITY;
		}
		else if(strValidated.equals(STR_ZERO))
		{
			this.m_dblFourArithmeticOperationResultPhiandphi = 0.0;
		}
		else
		{
			// ここにはこない予定
			this.m_dblFourArithmeticOperationResultPhiandphi = Double.NaN;
		}

		return 1;
	}

	/**
	 * Accepts "NaN", "phi" or "r"; the "r" word is checked against STR_R, which is lowercase.
	 */
	private int updateFourarithmeticOperationResultPhiandr()
	{
		if(this.m_propresourcebandle == null)
		{
			return 0;
		}

		String strKeyName = PORP_FOURARTHMETIC_OPRATION_RESULE_PHI_AND_R;
		String strValidated = "";

		try
		{
			 String strValue = m_propresourcebandle.getString(strKeyName);
			 strValidated = CMyUtil.removeBlanksBothSide(strValue);
			if (strValidated.equals(STR_NAN))
			{
				;
			}
			else if(strValidated.equals(STR_PHI))
			{
				;
			}
			else if(strValidated.equals(STR_R))
			{
				;
			}
			else
			{
				return 0;
			}
		}
		catch(MissingResourceException mre)
		{
			return 1;
		}

		this.m_strFourArithmeticOperationResultPhiandr = strValidated;

		if (strValidated.equals(STR_NAN))
		{
			this.m_dblFourArithmeticOperationResultPhiandr = Double.NaN;
		}
		else if(strValidated.equals(STR_PHI))
		{
			this.m_dblFourArithmeticOperationResultPhiandr = Double.POSITIVE_INFINITY;
		}
		else if(strValidated.equals(STR_R))
		{
			this.m_dblFourArithmeticOperationResultPhiandr = PROPERTIESVALUE_R;
		}
		else
		{
			// ここにはこない予定
			this.m_dblFourArithmeticOperationResultPhiandr = Double.NaN;
		}

		return 1;
	}

	/**
	 * Validates "entirefalse", "false" or "true" and stores only the string, later returned
	 * untouched by getEqualOperationNumberWithEmpty.
	 */
	private int updateEqualOperationNumberWithEmpty()
	{
		if(this.m_propresourcebandle == null)
		{
			return 0;
		}

		String strKeyName = PORP_EQUAL_OPERATION_NUMBER_WITH_EMPTY;
		String strValidated = "";

		try
		{
			 String strValue = m_propresourcebandle.getString(strKeyName);
			 strValidated = CMyUtil.removeBlanksBothSide(strValue);
			if (strValidated.equals(STR_ENTIREFALSE))
			{
				;
			}
			else if(strValidated.equals(STR_FALSE))
			{
				;
			}
			else if(strValidated.equals(STR_TRUE))
			{
				;
			}
			else
			{
				return 0;
			}
		}
		catch(MissingResourceException mre)
		{
			return 1;
		}

		this.m_strEqualOperationNumberWithEmpty = strValidated;

		return 1;
	}

	/**
	 * Same validation as the equal reader, feeding getNotequalOperationNumberWithEmpty.
	 */
	private int updateNotequalOperationNumberWithEmpty()
	{
		if(this.m_propresourcebandle == null)
		{
			return 0;
		}

		String strKeyName = PORP_NOTEQUAL_OPERATION_NUMBER_WITH_EMPTY;
		String strValidated = "";

		try
		{
			 String strValue = m_propresourcebandle.getString(strKeyName);
			 strValidated = CMyUtil.removeBlanksBothSide(strValue);
			if (strValidated.equals(STR_ENTIREFALSE))
			{
				;
			}
			else if(strValidated.equals(STR_FALSE))
			{
				;
			}
			else if(strValidated.equals(STR_TRUE))
			{
				;
			}
			else
			{
				return 0;
			}
		}
		catch(MissingResourceException mre)
		{
			return 1;
		}

		this.m_strNotequalOperationNumberWithEmpty = strValidated;

		return 1;
	}

	/**
	 * Only "zero" and "one" are accepted, since the value stands for the number an empty operand
	 * takes in comparisons.
	 */
	private int updateComarisonOperationNumberWithEmptyisnumber()
	{
		if(this.m_propresourcebandle == null)
		{
			return 0;
		}

		String strKeyName = PORP_COMARISON_OPERATION_NUMBER_WITH_EMPTYISNUMBER;
		String strValidated = "";

		try
		{
			String strValue = m_propresourcebandle.getString(strKeyName);
			strValidated = CMyUtil.removeBlanksBothSide(strValue);
			if (strValidated.equals(STR_ZERO))
			{
				;
			}
			else if(strValidated.equals(STR_ONE))
			{
				;
			}
			else
			{
				return 0;
			}
		}
		catch(MissingResourceException mre)
		{
			return 1;
		}

		this.m_strComarisonOperationNumberWithEmptyisnumber = strValidated;

		if (strValidated.equals(STR_ZERO))
		{
			this.m_dblComarisonOperationNumberWithEmptyisnumber = (double)0;
		}
		else if(strValidated.equals(STR_ONE))
		{
			// "one" makes getComarisonOperationNumberWithEmptyisnumber return 1.0 instead of the
			// default 0.0.
			this.m_dblComarisonOperationNumberWithEmptyisnumber = (double)1;
		}
		else
		{
			// ここにはこない予定
			this.m_dblComarisonOperationNumberWithEmptyisnumber = Double.NaN;
		}

		return 1;
	}

}
