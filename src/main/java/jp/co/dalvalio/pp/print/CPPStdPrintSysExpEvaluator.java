/*
 * Evaluates the expressions of a print definition for one page and record of a CPPStdPrintSysJob2.
 * Composition expressions join keyword, field, literal and hex-escape operands into one string.
 * Arithmetic, condition and total expressions go to CPPOPOperationMain. Sequence-number
 * expressions give numbers that count pages or records back to the last page with a given break
 * reason, or across an interval found by getNumOfTotalRecord4. Every entry point is static and
 * reads pages, records and the data definition from the job passed in. Syntax errors throw
 * RuntimeException, while arithmetic and condition failures become NaN or false.
 */
package jp.co.dalvalio.pp.print;

import java.util.Calendar;
import java.util.Vector;

import jp.co.dalvalio.pp.CMyUtil;
import jp.co.dalvalio.pp.CPPOPOperationMain;
import jp.co.dalvalio.pp.CPPPropertiesEnv;
import jp.co.dalvalio.pp.def.CPPDDV3;
import jp.co.dalvalio.pp.def.CPPDDV3Field;
import jp.co.dalvalio.pp.def.CPPDDV3Form;

/**
 * Every member is static and the only fields are constants, so no state is kept between calls;
 * each result depends only on the job, the indexes and the current clock.
 */
public class CPPStdPrintSysExpEvaluator {
	private static final int OPTYPE_UNKNOWN = 0;
	private static final int OPTYPE_KEYWORD = 1;
	private static final int OPTYPE_FIELDDATA = 2;
	private static final int OPTYPE_HEX = 3;
	private static final int OPTYPE_STRING = 4;

    /**
     * Trim modes set by the T, TL and TR modifiers in evaExpComposition2; applyTrim acts only on
     * LEFT, RIGHT and BOTH, and the composition parser uses -1 to mean no trim is pending.
     */
    private static final int TRIM_NONE = 0;
    private static final int TRIM_LEFT = 1;
    private static final int TRIM_RIGHT = 2;
    private static final int TRIM_BOTH = 3;
    

	/**
	 * 予約語オペランドを評価する。
	 * @param szOp 予約語。
	 * @return 予約語に対するデータ。
	 * @concurrency N/A
	 */
	private static String evaOpKeyword(CPPStdPrintSysJob2 ppJob
			, int iPageIndex
			, int iRecIndex
			, String szOp) {
		// Accepts a keyword with or without surrounding braces, then sends it to a helper chosen
		// by its first character. Page and record helpers return ints, which are turned into
		// decimal strings here.
		if ((szOp == null) || (szOp.length() == 0) ) {
			throw new RuntimeException("予約語オペランドとして空文字が指定されました。");
		}
		
		String szKeyword = szOp;
		// Braces are removed only when both ends carry them: "{ページ}" becomes "ページ", "{}" throws,
		// and "{ページ" is passed on unchanged.
		if ((szOp.charAt(0) == '{') && (szOp.charAt(szOp.length()-1) == '}')) {
			szKeyword = szOp.substring(1, szOp.length()-1);
			if (szKeyword.length()==0) {
				throw new RuntimeException("予約語オペランドとして空オペランドが指定されています。");
			}
		}
		szKeyword = CMyUtil.removeBlanksBothSide(szKeyword);

		String szRet = null;

		// Both the full-width and the half-width kana first character lead to the same helper, and
		// each helper accepts both spellings of its header.
		char ch = szKeyword.charAt(0);
		switch (ch) {
		case 'ﾍ':	// 半角カナでも機能させるための措置
		case 'ペ':
			int iRet = evaOpPageN(ppJob, iPageIndex, iRecIndex, szKeyword);
			szRet = Integer.toString(iRet);
			break;
		case 'ﾚ':	// 半角カナでも機能させるための措置
		case 'レ':
			iRet = evaOpRecordN(ppJob, iPageIndex, iRecIndex, szKeyword);
			szRet = Integer.toString(iRet);
			break;
		case '日':
			szRet = evaOpDateX(szKeyword);
			break;
		case '時':
			szRet = evaOpTimeX(szKeyword);
			break;
		// Keywords starting with '総' must match one of eight spellings exactly; a suffix other
		// than nothing or "4" throws here rather than in the helper.
		case '総':
			if (   (szKeyword.equals("総ページ"))
				|| (szKeyword.equals("総ﾍﾟｰｼﾞ")) ) {
				szRet = "" + evaOpTotalPage(ppJob, szKeyword);
			} else if (   (szKeyword.equals("総レコード"))
					   || (szKeyword.equals("総ﾚｺｰﾄﾞ")) ) {
				szRet = evaOpTotalRecord(ppJob, szKeyword);
			} else if (   (szKeyword.equals("総ページ4"))
					   || (szKeyword.equals("総ﾍﾟｰｼﾞ4")) ) {
				szRet = "" + evaOpTotalPage4(ppJob, iPageIndex, iRecIndex, szKeyword);
			} else if (   (szKeyword.equals("総レコード4"))
					   || (szKeyword.equals("総ﾚｺｰﾄﾞ4")) ) {
				szRet = "" + evaOpTotalRecord4(ppJob, iPageIndex, iRecIndex, szKeyword);
			} else {
				throw new RuntimeException("未知の予約語/" + szKeyword);
			}
			break;
		default:
			throw new RuntimeException("未知の予約語/" + szKeyword);
		}
		return szRet;
	}

	/**
	 * 日付系予約語を評価する。
	 * @param szOp 予約語。
	 * @return 日付に対するデータ。
	 * @concurrency N/A
	 */
	private static String evaOpDateX(String szOp) {
		// Handles "日付", "日付()" and "日付(expr)", where expr is y, yy, m, d or an integer, joined by
		// '-' and evaluated left to right as plain integer subtraction.
		if ((szOp == null) || (szOp.length() == 0) ) {
			throw new RuntimeException("予約語オペランドとして空文字が指定されました。");
		}
		
		String szKeyword = szOp;
		if ((szOp.charAt(0) == '{') && (szOp.charAt(szOp.length()-1) == '}')) {
			szKeyword = szOp.substring(1, szOp.length()-1);
			if (szKeyword.length()==0) {
				throw new RuntimeException("予約語オペランドとして空オペランドが指定されています。");
			}
		}
		szKeyword = CMyUtil.removeBlanksBothSide(szKeyword);
		
		StringBuffer sbResult = new StringBuffer();
		
		// 予約語の名称部分を取得する。
		int iIndexOpenParenthesis = szKeyword.indexOf('(');
		// With no '(' the whole keyword is the name, and the later test against the full length
		// tells the no-parenthesis case apart.
		if (iIndexOpenParenthesis == -1) {
			iIndexOpenParenthesis = szKeyword.length();
		}
		String szToken = szKeyword.substring(0, iIndexOpenParenthesis);
		szToken = CMyUtil.removeBlanksBothSide(szToken);
		
		// 予約語の名称部分が日付以外だとエラーとする。
		if (!szToken.equals("日付")) {
			throw new RuntimeException("未知の予約語/" + szKeyword);
		}
		
		// A single Calendar snapshot in the default zone is used for every part, so y, m and d
		// within one call all come from the same instant.
		Calendar cl = Calendar.getInstance();
		
		if (iIndexOpenParenthesis == szKeyword.length()) {
			// 丸カッコが一つも指定されていない場合。
			sbResult.append(cl.get(Calendar.YEAR));	// 日本の元号にしていない
			sbResult.append("/");
			sbResult.append(cl.get(Calendar.MONTH)+1);
			sbResult.append("/");
			sbResult.append(cl.get(Calendar.DATE));
			return sbResult.toString();
		} else {
			// 丸カッコがあるからカッコ内の文字に従って評価する。
			
			// カッコ終端を探す。
			int iIndexCloseParenthesis
						= szKeyword.indexOf(')', iIndexOpenParenthesis); 
			// Only the text between '(' and the first ')' is read; anything after ')' is ignored.
			if (iIndexCloseParenthesis == -1) {
				throw new RuntimeException("予約語の文法間違い/" + szKeyword);
			}
			
			// 丸カッコ内を取り出す。
			szToken = szKeyword.substring(iIndexOpenParenthesis+1
										  , iIndexCloseParenthesis);
			szToken = CMyUtil.removeBlanksBothSide(szToken);
			if (szToken.equals("")) {
				// カッコ内が空。
				sbResult.append(cl.get(Calendar.YEAR));	// 日本の元号にしていない
				sbResult.append("/");
				sbResult.append(cl.get(Calendar.MONTH)+1);
				sbResult.append("/");
				sbResult.append(cl.get(Calendar.DATE));
				return sbResult.toString();
			}
			
			// カッコ内が空ではないのでフォーマット要素だと解釈し、減算する。
			int iOpLeft = 0;
			String szOpLeft = null;
			String szOpRight;
			char chOpr;
			char[] chaOprs = new char[] {'-'};
			int[] iIndexNext = new int[chaOprs.length];
			int iPrevIndex;

			// The code reads element 0 of the returned array as the position of the next '-' (-1
			// if none) and element 1 as the index into chaOprs of the operator found.
			iIndexNext = CMyUtil.indexOf(szToken, 0, chaOprs);
			if (iIndexNext[0] == -1) {
				// 演算子が一つもない。
				iIndexNext[0] = szToken.length();
			}
			szOpLeft = szToken.substring(0, iIndexNext[0]);
			szOpLeft = CMyUtil.removeBlanksBothSide(szOpLeft);
			// An operand is y (full year), yy (last two digits), m (1-12), d (day of month) or a
			// decimal integer; anything else throws.
			if (szOpLeft.equals("y")) {
				iOpLeft = cl.get(Calendar.YEAR);	// 日本の元号にしていない
			} else if (szOpLeft.equals("yy")) {
				// The last two digits are found by subtracting the whole hundreds, so a year
				// ending in 07 gives 7, not "07".
				iOpLeft = cl.get(Calendar.YEAR);
				// [yy]といわれたらthisYearの下2桁の意味にする。
				int iTop2 = ((iOpLeft/100)*100);
				iOpLeft -= iTop2;
			} else if (szOpLeft.equals("m")) {
				iOpLeft = cl.get(Calendar.MONTH)+1;
			} else if (szOpLeft.equals("d")) {
				iOpLeft = cl.get(Calendar.DATE);
			} else {
				try {
					int iEvd = Integer.parseInt(szOpLeft);
					iOpLeft = iEvd;
				} catch (NumberFormatException e_nf) {
					throw new RuntimeException("予約語の書式が不正です。:" + szKeyword);
				}
			}

			// The loop folds the operands left to right. On day 10, "d-1-2" gives 7. The result is
			// not turned back into a date, so "d-15" on day 10 gives -5.
			while (true) {
				if (iIndexNext[1] == -1) {
					// 演算子がもう一つも存在しない場合。
					sbResult.append(iOpLeft);
					break;
				}
	
				// A '-' as the last character has no right operand and is rejected.
				if (iIndexNext[0] == szToken.length() - 1) {
					// 演算子が文字列終端にあったらエラーにする。
					throw new RuntimeException("予約語の書式が不正です。:" + szKeyword);
				}
	
				// 演算子を処理して演算を実行する。
				chOpr = chaOprs[iIndexNext[1]];
				iPrevIndex = iIndexNext[0];
				// The next search starts just after the current operator, and the text between the
				// two operators becomes the right operand.
				iIndexNext = CMyUtil.indexOf(
										szToken, iIndexNext[0]+1, chaOprs);
				if (iIndexNext[0] == -1) {
					// もう演算子が存在しない場合。
					// 文字列終端までを右オペランドにして演算する。
					iIndexNext[0] = szToken.length();
				}
				szOpRight = szToken.substring(iPrevIndex+1
											  , iIndexNext[0]);
				szOpRight = CMyUtil.removeBlanksBothSide(szOpRight);

				int iOpRight; 
				if (szOpRight.equals("y")) {
					iOpRight = cl.get(Calendar.YEAR);	// 日本の元号にしていない
				} else if (szOpRight.equals("yy")) {
					iOpRight = cl.get(Calendar.YEAR);
					// [yy]といわれたらthisYearの下2桁の意味にする。
					int iTop2 = ((iOpRight/100)*100);
					iOpRight -= iTop2;
				} else if (szOpRight.equals("m")) {
					iOpRight = cl.get(Calendar.MONTH)+1;
				} else if (szOpRight.equals("d")) {
					iOpRight = cl.get(Calendar.DATE);
				} else {
					try {
						int iEvd = Integer.parseInt(szOpRight);
						iOpRight = iEvd;
					} catch (NumberFormatException e_nf) {
						throw new RuntimeException("予約語の書式が不正です。:" + szKeyword);
					}
				}

				// Only '-' is in chaOprs, so the default branch is reached only if that array is
				// extended without adding a case here.
				switch (chOpr) {
				case '-':
					iOpLeft -= iOpRight;
					break;
				default:
					throw new RuntimeException("予期せぬ予約語内のオペランド:" + chOpr);
				}
			}

			return sbResult.toString();
		}
	}
	
	/**
	 * 時間系予約語を評価する。
	 * @param szOp 予約語。
	 * @return 時間に対するデータ。
	 * @concurrency N/A
	 */
	private static String evaOpTimeX(String szOp) {
		// Only four exact keywords are accepted. Only the combined form is zero-padded; the
		// single-part forms return the bare number.
		if ((szOp == null) || (szOp.length() == 0) ) {
			throw new RuntimeException("予約語オペランドとして空文字が指定されました。");
		}
		
		String szKeyword = szOp;
		if ((szOp.charAt(0) == '{') && (szOp.charAt(szOp.length()-1) == '}')) {
			szKeyword = szOp.substring(1, szOp.length()-1);
			if (szKeyword.length()==0) {
				throw new RuntimeException("予約語オペランドとして空オペランドが指定されています。");
			}
		}
		szKeyword = CMyUtil.removeBlanksBothSide(szKeyword);
		
		
		StringBuffer sbResult = new StringBuffer();

		// 予約語は、'時間', '時間(h)', '時間(m)', '時間(s)'のどれか。

		// if - else if文で一々予約語が全く一致するか否かを見る。
		Calendar cl = Calendar.getInstance();

		// Uses the 24-hour field with two-digit padding, so 9:05 in the evening gives "21:05" and
		// in the morning "09:05".
		if (szKeyword.equals("時間")) {
			int iHour = cl.get(Calendar.HOUR_OF_DAY); 
			int iMin = cl.get(Calendar.MINUTE);
			if (iHour < 10) {
				sbResult.append('0');
			}
			sbResult.append(iHour);
			sbResult.append(':');
			if (iMin < 10) {
				sbResult.append('0');
			}
			sbResult.append(iMin);
		} else if (szKeyword.equals("時間(h)")) {
			// No padding here: minute 5 gives "5", which a following Z2 modifier in the
			// composition can turn into "05".
			sbResult.append(cl.get(Calendar.HOUR_OF_DAY));
		} else if (szKeyword.equals("時間(m)")) {
			sbResult.append(cl.get(Calendar.MINUTE));
		} else if (szKeyword.equals("時間(s)")) {
			sbResult.append(cl.get(Calendar.SECOND));
		} else {
			throw new RuntimeException("時間Xでない予約語/" + szKeyword);
		}
		
		return sbResult.toString();
	}
	
	/**
	 * 16進エスケープを評価する。
	 * @param szOp 16進数(%FF等)を表す文字列(%等のエスケープ記号は除いてよい。
	 * @param chEsc 使用されているエスケープ記号。
	 * @return 1文字からなる文字列(Stringインスタンス)。
	 * @concurrency N/A
	 */
	private static String evaOpHex(String szOp, char chEsc) {
		// Takes two hex digits, optionally preceded by the escape character, and returns the
		// single char with that code, 0 to 255.
		if ((szOp == null) || (szOp.length() == 0) ) {
			throw new RuntimeException("16進エスケープオペランドの書式が不正です。");
		}
		
		szOp = CMyUtil.removeBlanksBothSide(szOp);
		if (szOp.length() == 0) {
			return null;
		}
		
		
		String szPureOp = szOp;
		int iValue;
		
		
		// With '%' as escape, "%41" and "41" both become "41", which gives 'A'.
		if (szOp.charAt(0) == chEsc) {
			szPureOp = szPureOp.substring(1);
		}
		
		
		// After the escape is dropped, exactly two characters must remain: "4" and "412" both
		// throw.
		if (szPureOp.length() != 2) {
			throw new RuntimeException("16進エスケープオペランドの書式が不正です。/" + szOp);
		}

		iValue = 0;
		try {
			iValue = Integer.parseInt(szPureOp, 16);
			// Integer.parseInt accepts a leading sign, so "-1" would parse; negative values are
			// turned into the same format error.
			if (iValue < 0) {
				throw new NumberFormatException();
			}
		} catch (NumberFormatException e_nf) {
			throw new RuntimeException("16進エスケープオペランドの書式が不正です。/" + szOp);
		}
		
		StringBuffer sb = new StringBuffer();
		sb.append((char)iValue);
		return sb.toString();
	}

	/**
	 * 演算型の評価式を評価する。
	 * @param szExp 演算型評価式。
	 * @return 計算結果を格納するダブル型のインスタンス。
	 * @concurrency N/A
	 */
	public static Double evaExpOperationEx(CPPStdPrintSysJob2 ppJob
			, int iPageIndex
			, int iRecIndex
			, String szExp
			, CPPPropertiesEnv ppprop) {
		// Only the text before the first colon is evaluated, so "[3]*2:xyz" is evaluated as
		// "[3]*2".
		String szExp2 = szExp;
		int iIndexColon = szExp.indexOf(':');
		if (iIndexColon != -1) {
			// コロン有。
			// コロン以前のみを評価対象とする。
			szExp2 = szExp.substring(0, iIndexColon);
		}
		szExp2 = CMyUtil.removeBlanksBothSide(szExp2);
		
		// The evaluated record is fetched even when the expression turns out empty.
		Object[] obaRec = ppJob.getEvdRecord(iRecIndex);
		Double dbl;
		if (szExp2.length() == 0) {
			dbl = new Double(Double.NaN);
		} else {
			try {
				// Properties come from the job's runtime environment. A result that is not a
				// Double raises ClassCastException, which is a RuntimeException and so also ends
				// in NaN.
				dbl = (Double) CPPOPOperationMain.evaluateEx(szExp2, obaRec, ppJob.getPPRuntimeEnv().m_pppropertiesenv);
			} catch (RuntimeException e_re) {
				// Evaluation errors are not rethrown: a line goes to standard output and NaN is
				// returned.
				System.out.println("演算型の評価式の評価中にエラーが発生しています。このデータおよび関連する数値は*になります。");
				dbl = new Double(Double.NaN);
			}
		}
		return dbl;
	}

	/**
	 * 演算型の評価式を評価する。
	 * @param szExp 演算型評価式。
	 * @return 計算結果を格納するダブル型のインスタンス。
	 * @concurrency N/A
	 */
	public static Double evaExpOperation(CPPStdPrintSysJob2 ppJob
			, int iPageIndex
			, int iRecIndex
			, String szExp
			) {
		// evaExpOperationEx takes its properties from the job, so passing null here changes
		// nothing.
		return evaExpOperationEx(ppJob, iPageIndex, iRecIndex, szExp, null);
	}

	/**
	 * コンディション型の評価式を評価する。
	 * @param szExp コンディション型評価式。
	 * @return コンディション型が成立すればtrue。
	 * @concurrency N/A
	 */
	public static boolean evaExpConditionEx(CPPStdPrintSysJob2 ppJob
			, int iPageIndex
			, int iRecIndex
			, String szExp
			, CPPPropertiesEnv ppprop)  {
		// A missing condition means no filter, so the caller treats the item as always applicable.
		if ((szExp == null) || (szExp.equals(""))) {
			return true;
		}
		
    	Object[] oba = ppJob.getEvdRecord(iRecIndex);

		Object obResult;
		try {
			// An evaluation failure counts as false, but a successful evaluation that yields a
			// non-String still throws below.
			obResult = CPPOPOperationMain.evaluateEx(szExp, oba, ppprop);
		} catch (RuntimeException e_re) {
			obResult = "false";
		}

		if ((obResult instanceof String) == false) {
			throw new RuntimeException("条件式の評価結果としてString型以外のデータが返されています。/" + obResult.getClass());
		}

		boolean fRet = false;
		// Only the exact lower-case string "true" counts; "TRUE" or any other value gives false.
		if (((String)obResult).equals("true")) {
			fRet = true;
		}

		return fRet;
	}

	/**
	 * コンディション型の評価式を評価する。
	 * @param szExp コンディション型評価式。
	 * @return コンディション型が成立すればtrue。
	 * @concurrency N/A
	 */
	public static boolean evaExpCondition(CPPStdPrintSysJob2 ppJob
			, int iPageIndex
			, int iRecIndex
			, String szExp
			)  {
		// Unlike the arithmetic wrapper, this null reaches CPPOPOperationMain.evaluateEx as its
		// properties argument.
		return evaExpConditionEx(ppJob, iPageIndex, iRecIndex, szExp, null);
	}

	/**
	 * 集計型評価式の集計を実行する。
	 * @param ppJob 処理中のCPPStdPrintSysJob2インスタンス。
	 * @param iPageIndex 処理対象のページインデックス。0-tdl。
	 * @param iRecIndex 処理対象の規則落ちを起こしたレコードのインデックス。
	 * @param szExp 集計式。
	 *        [fieldno]で指定されたデータが集計される。
	 *            指定がない場合は項目指定なしとなり、レコード数をカウントする。
	 *        ]に続けて総計を指定すると全レコードを対象に集計する。
	 *        ]に続けて総計4を指定すると4規則落ち区間を対象に集計する。
	 *        (指定されない場合はページブレイク区間の処理だけが対象となる)
	 *        例) [6]で帳票フィールドの6番目の値を集計する。
	 *            総計 項目指定なしで全レコード数をカウントする。
	 *            [6]総計 全レコードを対象に6番目のフィールドの値を集計する。
	 * @param szConditionExp 集計対象にするためのコンデション型評価式
	 * @return 集計式を評価した結果。
	 * @concurrency N/A
	 */
	public static Double evaExpTotalEx(CPPStdPrintSysJob2 ppJob
			, int iPageIndex
			, int iRecIndex
			, String szExp
			, String szConditionExp
			, CPPPropertiesEnv ppprop){
		// Null is treated like an empty expression and an empty condition, so callers may omit
		// either.
		if (szExp ==null) {
			szExp = "";
		}
		if (szConditionExp == null) {
			szConditionExp = "";
		}
		
		String szExpTotal = szExp;
		String szFieldNo = null;
		int iFieldIndex = -1;
		int iIndexOpenBracket, iIndexCloseBracket;
		boolean fAllTotal = false;
		
		// One-element arrays act as output parameters for getNumOfTotalRecord4; -1 marks that no
		// interval was requested or found.
		int[] iNumOfTotalRecord4 = new int[1];
		int[] iStartRecIndex = new int[1];
		iNumOfTotalRecord4[0] = -1;
		iStartRecIndex[0] = -1;
		
		// Accepted forms are "", "総計", "[n]", "[n]総計" and "[n]総計4". "総計4" without a field number
		// falls to the final else and throws.
		if (szExpTotal.length() == 0) {
			// 集計式の指定なし。ページブレイク区間をすべて採用とする。
		} else if (szExpTotal.equals("総計")) {
			// 総計だけ指定されている。
			// ページブレイクにかかわらず全レコードが対象になる。
			fAllTotal = true;
		} else if (szExpTotal.charAt(0) == '[') {
			// フィールド番号を取り出す
			iIndexOpenBracket = 0;
			// The first character is known to be '[', so the close index cannot be 0; "[]" passes
			// this test but then fails the number parse below.
			iIndexCloseBracket = szExpTotal.indexOf(']', iIndexOpenBracket);
			if ((iIndexCloseBracket == -1) || (iIndexCloseBracket == 0)){
				throw new RuntimeException("集計型に与えられた式の書式が間違っています。/" + szExp);
			} else {
				szFieldNo = szExp.substring(iIndexOpenBracket+1, iIndexCloseBracket);
				szFieldNo = CMyUtil.removeBlanksBothSide(szFieldNo);
				try {
					// The 1-based field number becomes a 0-based index that must be below the data
					// definition's field count: "[6]" gives 5 and needs at least 6 fields.
					iFieldIndex = Integer.parseInt(szFieldNo) - 1;
					if ((iFieldIndex < 0) || (ppJob.getPPDDV3().getNumOfFields() <= iFieldIndex)){
						throw new NumberFormatException();
					}
				} catch (NumberFormatException e_nf) {
					throw new RuntimeException("集計型に与えられた式の書式が間違っています。/" + szExp);
				}
				
				// Text after ']' picks the range. Nothing or blanks keep the page range, "総計"
				// takes all records, "総計4" takes the interval, and anything else throws.
				if (iIndexCloseBracket != szExpTotal.length() - 1) {
					String szRemain = szExpTotal.substring(iIndexCloseBracket + 1);
					szRemain = CMyUtil.removeBlanksBothSide(szRemain);
					if (szRemain.equals("総計")) {
						fAllTotal = true;
					} else if (szRemain.equals("")) {
						// 問題なし
					}
					else if (szRemain.equals("総計4")) {
						// 4規則落ち区間を見る
						int[] iNumOfTotalPage4 = new int[1];
						int[] iEndRecIndex = new int[1];
						getNumOfTotalRecord4(ppJob, iPageIndex, iRecIndex, iNumOfTotalRecord4,
								iNumOfTotalPage4, iStartRecIndex, iEndRecIndex);
					} else {
						throw new RuntimeException("集計型に与えられた式の書式が間違っています。/" + szExp);
					}
				}
			}
		} else {
			// おかしい。
			throw new RuntimeException("集計型に与えられた式の書式が間違っています。/" + szExp);
		}
		
		// The default range is the records this page processed, starting at its first record
		// index.
		int iIndexS = ppJob.getPage(iPageIndex).m_iIndexStartRecord;
		int iNumRec = ppJob.getPage(iPageIndex).m_iNumRecordProcessed;
		if (fAllTotal) {
			iIndexS = 0;
			iNumRec = ppJob.getPPRuntimeData().getNumOfRecords();
		}
		// The interval replaces the range only when a start record was found. If the start was
		// found but not the end, the count stays 0 and nothing is totalled.
		if (iStartRecIndex[0] != -1 && iNumOfTotalRecord4[0] != -1) {
			// 4規則落ち区間が見つかった場合の処理
			iIndexS = iStartRecIndex[0];
			iNumRec = iNumOfTotalRecord4[0];
		}
		// Records are fetched in evaluated form, indexes iIndexS to iIndexS+iNumRec-1, before any
		// filtering.
		Object[][] obaaRecords = new Object[iNumRec][];
		for (int i = 0; i < iNumRec; i++) {
			obaaRecords[i] = ppJob.getEvdRecord(iIndexS + i);
		}
		
		Object obResult = null;
		// With no field, the result is a record count. A condition result that is null or not a
		// String skips the record, and "true" counts it.
		if (iFieldIndex == -1) {
			// 項目指定はない。カウントのみ。条件式は有効か?
			// 有効なら条件式を評価しその結果がtrueの場合のみをカウント、
			// 無効ならフィルタリング結果そのものをカウント。
			int iTotal = 0;
			for (int i = 0; i < obaaRecords.length; i++) {
				if (szConditionExp.equals("") == false) {
					obResult = CPPOPOperationMain.evaluateEx(szConditionExp, obaaRecords[i], ppprop);
					if (obResult == null) {
					} else if ((obResult instanceof String) == false) {
						// 条件式の評価値が文字列型ではないのでカウントしない
					} else if (obResult.equals("true")) {
						// オブジェクトが文字列型で"true"だったらカウント
						iTotal++;
					}
				} else {
					iTotal++;
				}
			}
			obResult = new Double(iTotal);
		} else {
			// The field reference is rebuilt from the parsed index, so "[ 6 ]" reaches the
			// evaluator as "[6]". Filtering by the condition is left to that evaluateEx overload.
			obResult = CPPOPOperationMain.evaluateEx("["+(iFieldIndex+1)+"]", obaaRecords, szConditionExp
					, ppprop);
		}
		
		// Any non-Double result, including null, becomes NaN.
		if ((obResult instanceof Double) == false) {
			obResult = new Double(Double.NaN);
		}
		
		return (Double) obResult;
	}

	/**
	 * 集計型評価式の集計を実行する。
	 * @param ppJob 処理中のCPPStdPrintSysJob2インスタンス。
	 * @param iPageIndex 処理対象のページインデックス。0-tdl。
	 * @param iRecIndex 処理対象の規則落ちを起こしたレコードのインデックス。
	 * @param szExp 集計式。evaExpTotalExと同じ。
	 * @param szConditionExp 集計対象にするためのコンデション型評価式
	 * @return 集計式を評価した結果。
	 * @concurrency N/A
	 */
	public static Double evaExpTotal(CPPStdPrintSysJob2 ppJob
			, int iPageIndex
			, int iRecIndex
			, String szExp
			, String szConditionExp
			) {
		return evaExpTotalEx(ppJob, iPageIndex, iRecIndex, szExp, szConditionExp, null);
	}

	/**
	 * 指定されたデータに指定された区切り文字を施す。
	 * @param szData 区切り文字を施すべきデータ。例) 20020226
	 * @param iDataType 区切り文字を施すべきデータの型。2=日付,11=時間。
	 * @param szDateDelimiter 区切り文字。
	 * @return 区切り文字が施された文字列。例)2002/02/26(日付)、12:34(時間)
	 * @concurrency N/A
	 */
	private static String applyDateDelimiter(String szData,
			int iDataType, String szDateDelimiter) {
		// Rewrites a date (type 2) or time (type 11) value with the given delimiter. Other types,
		// or an empty delimiter, return the data unchanged.
		if (szData == null) {
			szData = "";
		}
		if ( (szDateDelimiter == null) || szDateDelimiter.equals("") ) {
			// 区切り文字施しの措置が全く無い場合
			return szData;
		} else {
			// 区切り文字施しの措置が在る場合
			if (    (iDataType != 2)
				 && (iDataType != 11) ) {
				// 区切りを施すことを示す文字列はあるが、区切りを打つべきデータではない
				// のでスキップする。
				return szData;
			} else {
				// 区切りを打つべき日付か時間データである場合。
				String szBase = szData;
				String szRet = null;
				if (iDataType == 2) {
					// 日付データの補正を行う。
					// 年月日の区切り記号が見つかるごとに、
					// 区切り文字に変えるという処理を繰り返す。
					char[] cha = szBase.toCharArray();
					// The date is cut into at most three parts. The first stops at '-', '/', '年'
					// or '.', the second at '-', '/', '月' or '.', the third at '-', '/' or '日'.
					StringBuffer s1 = new StringBuffer("");
					StringBuffer s2 = new StringBuffer("");
					StringBuffer s3 = new StringBuffer("");
					int i = 0;
					for (i = 0; i < cha.length; i++) {
						if (   (cha[i] != '-')
							&& (cha[i] != '/')
							&& (cha[i] != '年')
							&& (cha[i] != '.') ) {
							s1.append(cha[i]);
						} else {
							break;
						}
					}
					// Skips the separator that ended the previous part; once past the end, the
					// following loops simply do not run.
					i++;
					for (; i < cha.length; i++) {
						if (   (cha[i] != '-')
							&& (cha[i] != '/')
							&& (cha[i] != '月')
							&& (cha[i] != '.') ) {
							s2.append(cha[i]);
						} else {
							break;
						}
					}
					i++;
					for (; i < cha.length; i++) {
						if (   (cha[i] != '-')
							&& (cha[i] != '/')
							&& (cha[i] != '日') ) {
							s3.append(cha[i]);
						} else {
							break;
						}
					}
					
					// If the first part is shorter than the input, separators were present and the
					// parts are rejoined. With "/", "99.1.2" and "99年1月2日" both give "99/1/2".
					// Empty parts are dropped.
					if (s1.length() < szBase.length()) {
						// 区切り記号が含まれていたので処理する。
						// すでにきちんと区切ってあるとしキレイにする。
						if (s2.length() != 0) {
							s1.append(szDateDelimiter);
							s1.append(s2);
						}
						if (s3.length() != 0) {
							s1.append(szDateDelimiter);
							s1.append(s3);
						}
						szRet = s1.toString();
						return szRet;
					} else {
						// 区切りはまったくないようだ。
						// yyyy?MM?ddと区切る。?は指定された区切り文字
						switch (s1.length()) {
						case 8:
							s1.insert(4, szDateDelimiter);
							// The second offset adds the delimiter's length: with "--", "12345678"
							// becomes "1234--5678" and then "1234--56--78".
							s1.insert(4+2+szDateDelimiter.length(), szDateDelimiter);
							szRet = s1.toString();
							return szRet;
						case 6:
							s1.insert(2, szDateDelimiter);
							s1.insert(2+2+szDateDelimiter.length(), szDateDelimiter);
							szRet = s1.toString();
							return szRet;
						case 4:
							s1.insert(2, szDateDelimiter);
							szRet = s1.toString();
							return szRet;
						default:
							szRet = s1.toString();
							return szRet;
						}
					}
				} else {
					// 時間データの補正を行う。
					boolean fColonFound = false;
					// For a time value, every ':' is replaced by the delimiter; other characters
					// are copied unchanged.
					StringBuffer sb = new StringBuffer();

					char ch0 = 0;
					for (int i = 0; i < szBase.length(); i++) {
						ch0 = szBase.charAt(i);
						if (ch0 == ':') {
							fColonFound = true;

							// 指定されたデリミタ文字列で:記号に代用する
							sb.append(szDateDelimiter);
						} else {
							sb.append(ch0);
						}
					}
					
					// If a colon was found, the replacement is the whole result and no positions
					// are inserted.
					if (fColonFound) {
						// 区切り記号が含まれていたので処理する。
						// すでにきちんと区切られているとしキレイにする。
						szRet = sb.toString();
						return szRet;
					} else {
						// 区切りはまったくないようだ。
						// HH?mm?SSと区切る。?は指定された区切り文字
						switch (sb.length()) {
						case 8:
							sb.insert(4, szDateDelimiter);
							sb.insert(4+2+szDateDelimiter.length(), szDateDelimiter);
							szRet = sb.toString();
							break;
						case 6:
							sb.insert(2, szDateDelimiter);
							sb.insert(2+2+szDateDelimiter.length(), szDateDelimiter);
							szRet = sb.toString();
							break;
						case 4:
							sb.insert(2, szDateDelimiter);
							szRet = sb.toString();
							break;
						default:
							szRet = sb.toString();
							break;
						}
					}
				}
				
				return szRet;
			}
		}
	}

	/**
	 * 指定されたデータに指定されたゼロ詰めを施す。
	 * @param szData ゼロ詰めを施すべきデータ。
	 * @param iNumDigits Znで与えられる桁数。この長さ未満の場合ゼロ詰めを施す。
	 * @return ゼロ詰めを施された文字列。
	 * @concurrency N/A
	 */
	private static String applyZeroPadding(String szData, int iNumDigits) {
		// The length compared with iNumDigits comes from CMyUtil.getByteLenInMS932. If it is 3 and
		// iNumDigits is 5, two '0's are prepended. Longer data is never cut, and a count of 0 or
		// less adds nothing.
		if (szData == null) {
			szData = "";
		}
		StringBuffer sb = new StringBuffer(szData);
		
		if (iNumDigits > 0) {
			// ゼロ詰めする。
			int iNumDataKeta = CMyUtil.getByteLenInMS932(szData);
			for (int i = 0; i < iNumDigits - iNumDataKeta; i++) {
				sb.insert(0, '0');
			}
		}
		
		return sb.toString();
	}

	/**
	 * 指定されたデータに指定されたトリム操作を施す。
	 * @param szData トリムすべきデータ。
	 * @param iMode トリムモードを指定する。
	 * @return トリムを施された文字列。
	 * @concurrency N/A
	 */
	private static String applyTrim(String szData, int iMode) {
		if (szData == null) {
			szData = "";
		}
		// Any mode other than the three trim constants, including the -1 "none" marker, returns
		// the data untouched.
		if (  (iMode != TRIM_BOTH)
			&&(iMode != TRIM_LEFT)
			&&(iMode != TRIM_RIGHT) ) {
			return szData;
		}
		StringBuffer sb = new StringBuffer(szData);

		char chCheck;
		
		// Only the ASCII space is removed; other blank characters stay. A string of spaces only
		// becomes "".
		if (    (iMode == TRIM_LEFT)
			 || (iMode == TRIM_BOTH) ) {
			while (sb.length() > 0) {
				chCheck = sb.charAt(0);
				if (chCheck == ' ') {
					sb.deleteCharAt(0);
				} else {
					break;
				}
			}
		}
		if (    (iMode == TRIM_RIGHT)
			 || (iMode == TRIM_BOTH) ) {
			while (sb.length() > 0) {
				chCheck = sb.charAt(sb.length()-1);
				if (chCheck == ' ') {
					sb.deleteCharAt(sb.length()-1);
				} else {
					break;
				}
			}
		}
		return sb.toString();
	}
	
	/**
	 * コンポジット型の評価式を評価する。
	 * @param ppJob 処理中のCPPStdPrintSysJob2インスタンス。
	 * @param iPageIndex 処理対象のページインデックス。0-tdl。
	 * @param iFormIndexInPage 処理対象のフォーム領域インデックス。
	 * @param iRecIndex 処理対象の規則落ちを起こしたレコードのインデックス。
	 * @param szExp コンポジット型評価式。未評価のものを渡すこと。
	 * @return 計算結果を格納するStringのインスタンス。
	 * @concurrency N/A
	 */
	public static String evaExpComposition2(CPPStdPrintSysJob2 ppJob
			, int iPageIndex
			, int iFormIndexInPage
			, int iRecIndex
			, String szExp) {
		/*
		 * オペランドは+で連結する。
		 *   {keyword}      予約語。
		 *   [fno]          フィールドデータ。
		 *   "ABC"          リテラル指定。
		 *   <esc>XX        16進エスケープ。
		 * 直後のオペランドに対して以下の修飾を指定できる。
		 *   FI<区切り>     日付・時間データに区切り文字を施す。
		 *   Zn             n桁になるよう左にゼロを詰める。
		 *   T, TL, TR      両側、左、右のトリム。
		 */
		if (szExp == null) {
			// Null returns null and an empty string returns "", before the page or form is looked
			// up.
			return null;
		}
		if (szExp.equals("")) {
			return "";
		}
		
		// A modifier's argument (FI delimiter, Z digits, T mode) runs up to the next of these
		// characters, so no argument can contain them.
		char[] chaTopDelimiters = new char[] {'{','"','[','$'};
		int iCheckIndex = 0;
		char ch = 0;
		StringBuffer sbResult = new StringBuffer();
		String szElementEvaluated;
		int iFormIndex = -1;
		boolean fOperatorPlus = true;
		String szPureOp16;
		String szOp, szDelim;
		int[] ia;
		
		String szMode;
		
		// Pending modifiers apply to the next operand only and are reset after every operand,
		// including hex escapes, which ignore them.
		int iZeroPadDigits = 0;	// Znのnを設定する。
		int iTrimMode = -1;		// 正の値にするとトリムの評価ロジックが実行される。
		
		// The escape character comes from the form definition used by this form area, so it can
		// differ between forms.
		CPPStdPrintSysJob2Page ppPage = ppJob.getPage(iPageIndex);
		CPPStdPrintSysJob2PageForm formInstance
			= ppPage.getFormInstance(iFormIndexInPage);
		iFormIndex = formInstance.m_iFormIndex;

		char chEsc = ppJob.getPPDDV3().getForm(iFormIndex).getEscapeChar();

		String szDateDelimiter = "";
		
		// fOperatorPlus is true while an operand is expected: at the start and after each '+'.
		// Operands set it to false; modifiers and spaces leave it unchanged.
		while (true) {
			if (iCheckIndex >= szExp.length()) {
				return sbResult.toString();
			}
			ch = szExp.charAt(iCheckIndex);

			// Spaces between tokens are skipped, but a space inside a Z or T argument makes that
			// argument invalid.
			if (ch == ' ') {
				// スペースなのでスキップ
				iCheckIndex++;
			} else if (ch == '+') {
				// A '+' is allowed only after an operand, so a leading "+" or "++" throws. A
				// trailing '+' simply ends the loop.
				if (fOperatorPlus) {
					throw new RuntimeException("評価式が不正です。オペランドが存在せず、演算子が連続しました。/" + szExp);
				}
				fOperatorPlus = true;

				iCheckIndex++;
			} else if (ch == chEsc) {	// 16進エスケープの処理
				if (fOperatorPlus == false) {
					throw new RuntimeException("評価式が不正です。オペランドが連続しています。/" + szExp);
				}

				// At least two characters must follow the escape; an escape in the last or
				// next-to-last position throws.
				if ((iCheckIndex+2) > (szExp.length()-1)) {
					throw new RuntimeException("評価式が不正です。/" + szExp);
				}
				szPureOp16 = szExp.substring(iCheckIndex+1, iCheckIndex+1+2);
				szOp = evaOpHex(szPureOp16, chEsc);
				iCheckIndex = iCheckIndex+3;
				iZeroPadDigits = 0;
				iTrimMode = -1;
				szDateDelimiter = "";
				sbResult.append(szOp);
				fOperatorPlus = false;
			} else if (ch == '{') {
				if (fOperatorPlus == false) {
					throw new RuntimeException("評価式が不正です。オペランドが連続しています。/" + szExp);
				}
				
				if (iCheckIndex == (szExp.length()-1)) {
					throw new RuntimeException("評価式が不正です。/" + szExp);
				} else {
					int iIndex = szExp.indexOf('}', iCheckIndex+1);
					if (iIndex == -1) {
						throw new RuntimeException("評価式が不正。予約語おオペランドが } で終了していません。");
					}
					szOp = szExp.substring(iCheckIndex+1, iIndex);
					// Moves past '{', the keyword text and '}'.
					iCheckIndex++; iCheckIndex += szOp.length(); iCheckIndex++;

					szElementEvaluated = evaOpKeyword(ppJob, iPageIndex, iRecIndex, szOp);

					// Only one modifier is applied: zero padding first, then trim, then the date
					// delimiter.
					if (iZeroPadDigits > 0) {
						szElementEvaluated = applyZeroPadding(szElementEvaluated, iZeroPadDigits);
					} else if (iTrimMode > 0) {
						szElementEvaluated = applyTrim(szElementEvaluated, iTrimMode);
					} else {
						// The delimiter is applied only when the text in the braces starts exactly
						// with 日付 or 時間. "FI-{日付}" formats the date with "-", while FI on {ページ} is
						// dropped.
						if (szDateDelimiter.equals("") == false) {
							if (szOp.startsWith("日付")) {
								szElementEvaluated = applyDateDelimiter(szElementEvaluated
										, 2, szDateDelimiter);
							} else if (szOp.startsWith("時間")) {
								szElementEvaluated = applyDateDelimiter(szElementEvaluated
										, 11, szDateDelimiter);
							}
						}
					}
					iZeroPadDigits = 0;
					iTrimMode = -1;
					szDateDelimiter = "";
					
					sbResult.append(szElementEvaluated);
				}
				fOperatorPlus = false;
			} else if (ch == '[') {
				if (fOperatorPlus == false) {
					throw new RuntimeException("評価式が不正です。オペランドが連続しています。/" + szExp);
				}
				
				if (iCheckIndex == (szExp.length()-1)) {
					throw new RuntimeException("評価式が不正です。/" + szExp);
				} else {
					int iIndex = szExp.indexOf(']', iCheckIndex+1);
					if (iIndex == -1) {
						throw new RuntimeException("評価式が不正。フィールドオペランドが ] で終了していません。");
					}
					szOp = szExp.substring(iCheckIndex+1, iIndex);
					iCheckIndex++;	iCheckIndex += szOp.length();	iCheckIndex++;
					int iFieldIndex;
					CPPDDV3 ppDDV3 = ppJob.getPPDDV3();
					// The bracket text is resolved by the data definition's getFieldIndex. An
					// index of -1 or past the field count throws below.
					iFieldIndex = ppDDV3.getFieldIndex(szOp);
					if ( (iFieldIndex != -1) && (ppDDV3.getNumOfFields() > iFieldIndex) ) {
						CPPDDV3Field field = ppDDV3.getField(iFieldIndex);
						// The filled record's value must be a String; any other type stops
						// evaluation.
						Object ob = ppJob.getFilledRecord(iRecIndex).get(iFieldIndex);
						String szRet = null;
						if (ob instanceof String) {
							szRet = ((String) ob).toString();
						} else {
							throw new RuntimeException("想定外のオブジェクトが評価済み配列に含まれています。");
						}
						if (iZeroPadDigits > 0) {
							szRet = applyZeroPadding(szRet, iZeroPadDigits);
						} else if (iTrimMode > 0) {
							szRet = applyTrim(szRet, iTrimMode);
						} else if (    (szDateDelimiter.equals("") == false)
								 && (    (field.m_sDataType == 2)
									  || (field.m_sDataType == 11) ) ) {
							// The delimiter is applied to the evaluated field data, not to the
							// filled value just read, and only for fields of type 2 or 11.
							String szBase = (String) ppJob.getEvdFieldData(iRecIndex, iFieldIndex);
							szRet = applyDateDelimiter(szBase, field.m_sDataType, szDateDelimiter);
						}
						sbResult.append(szRet);
						iZeroPadDigits = 0;
						iTrimMode = -1;
						szDateDelimiter = "";
					} else {
						throw new RuntimeException("指定されたフィールドデータがデータ定義内に見つかりません。/" + szOp);
					}
				}
				fOperatorPlus = false;
			} else if (ch == '"') {
				if (fOperatorPlus == false) {
					throw new RuntimeException("評価式が不正です。オペランドが連続しています。/" + szExp);
				}
				
				if (iCheckIndex == (szExp.length()-1)) {
					throw new RuntimeException("評価式が不正です。/" + szExp);
				} else {
					// A literal ends at the next '"', so it cannot contain a quote but may contain
					// '+', brackets or braces.
					int iIndex = szExp.indexOf('"', iCheckIndex+1);
					if (iIndex == -1) {
						throw new RuntimeException("評価式が不正。文字列オペランドがダブルクォーテーションで終了していません。");
					}
					szOp = szExp.substring(iCheckIndex+1, iIndex);
					iCheckIndex++;
					iCheckIndex += szOp.length();
					iCheckIndex++;
					
					if (iZeroPadDigits > 0) {
						szOp = applyZeroPadding(szOp, iZeroPadDigits);
					} else if (iTrimMode > 0) {
						szOp = applyTrim(szOp, iTrimMode);
					} else {
						// 文字列リテラルにはデリミタ施しは出来ない。
					}
					sbResult.append(szOp);
					iZeroPadDigits = 0;
					iTrimMode = -1;
					szDateDelimiter = "";
				}
				fOperatorPlus = false;
			} else if (ch == 'F') {
				if (iCheckIndex+1 > szExp.length()-1) {
					throw new RuntimeException("日付区切り指定の式が不正です。/" + szExp);
				}
				if (szExp.charAt(iCheckIndex+1) != 'I') {
					throw new RuntimeException("日付区切り指定の式が不正です。/" + szExp);
				}
				// The delimiter stays pending across spaces and '+'. Because the argument ends
				// only at an operand start, any space before the operand becomes part of the
				// delimiter.
				ia = CMyUtil.indexOf(szExp, iCheckIndex+2, chaTopDelimiters);
				if (ia[0] == -1) {
					throw new RuntimeException("評価式が不正です。日付区切りのためのオペランドがみあたりません。/" + szExp);
				}
				szDelim = szExp.substring(iCheckIndex+2, ia[0]);
				iCheckIndex = iCheckIndex+2;
				iCheckIndex += szDelim.length();
				szDateDelimiter = szDelim;
			} else if (ch == 'Z') {
				// Z takes the digits up to the operand start: "Z5[2]" pads field 2 to 5. In "Z5
				// [2]" the text "5 " fails to parse and throws.
				if (iCheckIndex == (szExp.length()-1)) {
					throw new RuntimeException("評価式が不正です。/" + szExp);
				} else {
					ia = CMyUtil.indexOf(szExp, iCheckIndex+1, chaTopDelimiters);
					if (ia[0] == -1) {
						throw new RuntimeException("評価式が不正です。/" + szExp);
					}
					
					String szNumber = szExp.substring(iCheckIndex+1, ia[0]);
					iZeroPadDigits = 0;
					try {
						iZeroPadDigits = Integer.parseInt(szNumber);
					} catch (NumberFormatException e_nf) {
						throw new RuntimeException("評価式が不正です。/" + szExp);
					}
					// Moves past the digits and the 'Z' to the operand start.
					iCheckIndex = iCheckIndex+szNumber.length();
					iCheckIndex++;
					
				}
			} else if (ch == 'T') {
				if (iCheckIndex == (szExp.length()-1)) {
					throw new RuntimeException("評価式が不正です。/" + szExp);
				} else {
					ia = CMyUtil.indexOf(szExp, iCheckIndex+1, chaTopDelimiters);
					if (ia[0] == -1) {
						throw new RuntimeException("評価式が不正です。/" + szExp);
					}


					// An empty mode means both sides; "L" and "R" mean left and right. Any other
					// text, including a space as in "T [1]", throws.
					szMode = szExp.substring(iCheckIndex+1, ia[0]);
					iTrimMode = -1;
					if (szMode.equals("")) {
						iTrimMode = TRIM_BOTH;
					} else if (szMode.equals("L")) {
						iTrimMode = TRIM_LEFT;
						// L and R need one extra step to pass the mode letter; the common step
						// below passes the 'T'.
						iCheckIndex++;
					} else if (szMode.equals("R")) {
						iTrimMode = TRIM_RIGHT;
						iCheckIndex++;
					} else {
						throw new RuntimeException("トリムモードの指定が不正です。/" + szMode);
					}
					iCheckIndex++;
				}
			} else {
				// Any other character ends parsing with an error. The message depends on whether
				// an operand or an operator was expected at that point.
				break;
			}
		}
		
		String szMsg = null;
		if (fOperatorPlus) {
			szMsg = "未知のオペランドを検出しました。処理を停止します。" + szExp;
		} else {
			szMsg = "未知の演算子を検出しました。処理を停止します。" + szExp;
		}
		throw new RuntimeException(szMsg);
	}

	/**
	 * 評価式中の[n]で指定されたフィールドのインデックス(0起点)を取得する。
	 * @param szExp 評価式。
	 * @return フィールドインデックスの配列。
	 */
	public static int[] getResouceFieldIndexes(String szExp) {
		// Collects the numbers inside outermost [ ] pairs and returns them as 0-based indexes.
		// Null input gives null and empty input gives an empty array.
		if (szExp == null) {
			return null;
		}
		if (szExp.equals("")) {
			return new int[0];
		}

		Vector vIndexes = new Vector();
		int iOpenCounter = 0;
		int iOpenIndex = -1;
		for (int i = 0; i < szExp.length(); i++) {
			char ch = szExp.charAt(i);
			// The counter tracks nesting so only outermost pairs are read; a ']' with no open '['
			// is ignored.
			if (ch == '[') {
				iOpenCounter++;
				if (iOpenCounter == 1) {
					iOpenIndex = i;
				}
			} else if (ch == ']') {
				if (iOpenCounter > 0) {
					iOpenCounter--;
					
					if (iOpenCounter == 0) {
						// ｶｯｺが閉じた。取得開始。
						if (iOpenIndex + 1 < i) {
							// Empty brackets add nothing, while non-numeric text such as "[a]" or
							// the nested "[[1]]" makes new Integer throw NumberFormatException.
							String szNo = szExp.substring(iOpenIndex + 1, i);
							szNo = CMyUtil.removeBlanksBothSide(szNo);
							Integer igrValue = new Integer(szNo);
							vIndexes.add(igrValue);
						}
						iOpenIndex = -1;
					}
				}
			}
		}
		
		if (vIndexes.size() == 0) {
			return new int[0];
		} else {
			int[] iaRet = new int[vIndexes.size()];
			for (int i = 0; i < iaRet.length; i++) {
				// Numbers are converted from 1-based to 0-based: "[3]+[12]" gives {2, 11}.
				iaRet[i] = ((Integer) vIndexes.get(i)).intValue() - 1;
			}
			return iaRet;
		}
	}

	/**
	 * 連番型の評価式を評価する。
	 * @param ppJob 処理中のCPPStdPrintSysJob2インスタンス。
	 * @param iPageIndex 処理対象のページインデックス。0-tdl。
	 * @param iRecIndex 処理対象の規則落ちを起こしたレコードのインデックス。
	 * @param iFieldIndex 連番の初期値を持つフィールドインデックス。0-tdl。
	 * @param szExp 連番型評価式。未評価のものを渡すこと。
	 * @return 計算結果。
	 * @concurrency N/A
	 */
	public static int evaExpRenban(CPPStdPrintSysJob2 ppJob, int iPageIndex, int iFormIndexInPage, int iRecIndex, int iNumberInCopy, int iFieldIndex, String szExp) {
		// A blank expression means "P1". P forms go to an evaOpPN overload chosen by form type;
		// ページ, 総ページ and 総ページ4 forms go to their helpers.
		if (szExp == null) {
			throw new RuntimeException("引数へのポインタがNULLです。/evaExpRenban");
		}

		CPPStdPrintSysJob2Page ppPage = ppJob.getPage(iPageIndex);

		int iFormIndex = ppPage.getFormInstance(iFormIndexInPage).m_iFormIndex;
		CPPDDV3Form form = ppJob.getPPDDV3().getForm(iFormIndex);

		String szExpUpdate = CMyUtil.removeBlanksBothSide(szExp);
		if (szExpUpdate.equals("")) {
			szExpUpdate = "P1";
		}
		
		int iRet =  -1;
		// Label forms use the overload that counts by copy number; other forms count pages.
		if (szExpUpdate.startsWith("P")) {
			if (form.isLabelForm() == false) {	// キー場帳票
				iRet = evaOpPN(ppJob, iPageIndex, iRecIndex, iFieldIndex, szExpUpdate);
			} else {
				iRet = evaOpPN(ppJob, iPageIndex, iFormIndexInPage, iRecIndex, iNumberInCopy, iFieldIndex, szExpUpdate);
				
			}
		} else if (   (szExpUpdate.startsWith("ページ"))
				   || szExpUpdate.startsWith("ﾍﾟｰｼﾞ") ) {
			iRet = evaOpPageN(ppJob, iPageIndex, iRecIndex, szExpUpdate);
		} else if (   (szExpUpdate.equals("総ページ"))
				   || szExpUpdate.endsWith("総ﾍﾟｰｼﾞ") ) {
			iRet = evaOpTotalPage(ppJob, szExpUpdate);
		} else if (   (szExpUpdate.equals("総ページ4"))
				   || szExpUpdate.endsWith("総ﾍﾟｰｼﾞ4") ) {
			iRet = evaOpTotalPage4(ppJob, iPageIndex, iRecIndex, szExpUpdate);
		} else {
			// Any unrecognised expression is evaluated as "P1" instead of throwing.
			szExpUpdate = "P1";	// 評価式が不明な場合。
			iRet = evaOpPN(ppJob, iPageIndex, iRecIndex, iFieldIndex, szExpUpdate);
		}
		
		return iRet;
	}

	/**
	 * Sequence number for "Pn". A non-label form adds n per page since the last page whose break
	 * reason is 01, 03 or 72. A label form adds n per copy. The start value in both cases is read
	 * from the first record of this form area.
	 */
	static int evaOpPN(CPPStdPrintSysJob2 ppJob, int iPageIndex, int iFormIndexInPage, int iRecIndex, int iNumberInCopy, int iFieldIndex, String szExp) {
		CPPStdPrintSysJob2Page ppPage = ppJob.getPage(iPageIndex);

		CPPDDV3Form form = null;
		CPPStdPrintSysJob2PageForm formInstance = null;
		formInstance = ppPage.getFormInstance(iFormIndexInPage);
		form = ppJob.getPPDDV3().getForm(formInstance.m_iFormIndex);

		if (szExp == null) {
			throw new RuntimeException("引数へのポインタがNULLです。/evaOpPN");
		}
		if (szExp.equals("")) {
			szExp = "P1";
		}
		String szExpUpdate = CMyUtil.removeBlanksBothSide(szExp);
		if (szExpUpdate.length() >= 2) {
			if    (szExpUpdate.charAt(0) == '{')   {
				if (szExpUpdate.charAt(szExpUpdate.length()-1) == '}') {
					szExpUpdate = szExpUpdate.substring(1, szExpUpdate.length()-1);
					szExpUpdate = CMyUtil.removeBlanksBothSide(szExpUpdate);
				}
			}
		}
		if (szExpUpdate.startsWith("P") == false) {
			throw new RuntimeException("このオペランドはPNではない/evaOpPN");
		}
		int iN = 1;
		// n follows the 'P': "P" gives 1, "P3" gives 3, and text that does not parse, such as
		// "Px", falls back to 1.
		if (szExpUpdate.length() > 1) {
			String szN = szExpUpdate.substring(1);
			if (szN.equals("") == false) {
				try {
					iN = Integer.parseInt(szN);
				} catch (NumberFormatException e_nf) {
					iN = 1;	// 本当はエラー
				}
			}
		}


		// 直前で改頁理由が01,03,72となったページを探し、
		// その次のページから数える。
		int iLastKBIndex = -1;
		// Scans backward for the nearest earlier page with break reason 01, 03 or 72. Counting
		// starts on the page after it, or on page 0 if there is none.
		for (int i = iPageIndex - 1; i >= 0; i--) {
			if (   (ppJob.getPage(i).m_iFFReason == 01)
				|| (ppJob.getPage(i).m_iFFReason == 03)
				|| (ppJob.getPage(i).m_iFFReason == 72) ) {
				iLastKBIndex = i;
				break;
			}
		}
		int iStartPageIndex = (    (iLastKBIndex < 0)
								 ? 0
								 : iLastKBIndex + 1);
		
		// With form select mode 03 the count always starts at page 0, whatever break reasons
		// earlier pages have.
		if (ppJob.getPPRuntimeEnv().m_iFormSelectMode == 03) {
			// フォーム選択モードが3の場合は先頭ページから数える。
			iStartPageIndex = 0;
		}


		// フォーム領域の先頭レコードのiFieldIndex番目のデータを取得して
		// データ型をチェックして、開始Nを決める。
		int iInitValue = 1;
		Object obValue = null;
		// The start value comes from the given field of this form area's first record. A String is
		// parsed as a double and truncated ("12.7" gives 12); a Double is truncated; anything else
		// gives 1.
		obValue = ppJob.getEvdFieldData(formInstance.m_iFormRecStartIndex, iFieldIndex);

		if (obValue instanceof String) {
			try {
				double db = Double.parseDouble((String) obValue);
				iInitValue = (int) db;
			} catch (NumberFormatException e_nf) {
				iInitValue = 1;
			}
		} else if (obValue instanceof Double) {
			try {
				iInitValue = ((Double)obValue).intValue();
			} catch (NumberFormatException e_nf) {
				iInitValue = 1;
			}
		} else {
			iInitValue = 1;
		}


		// 初期状態を取得する。
		int iResult = 0;
		// Adds n once per page from the start page up to the current one: start value 100, n 2,
		// start page 3 and current page 6 give 106.
		if (form.isLabelForm() == false) {	// キー場帳票
			iResult = iInitValue;

			for (int i = iStartPageIndex; i < iPageIndex; i++) {
				iResult += iN;
			}
		} else {		// ラベル用帳票
			// Copy number 0 is treated as 1, so start value 10, n 5 and copy 3 give 20, and copy 1
			// gives the start value itself.
			if (iNumberInCopy == 0) {
				iNumberInCopy = 1;
			}
			iResult = iInitValue + (iNumberInCopy-1) * iN;
		}

		return iResult;
	}

	
	/**
	 * Page-based "Pn" for non-label forms, and the fallback for unknown sequence expressions.
	 * Unlike the label overload, the start value comes from the first record of the section's
	 * start page.
	 */
	private static int evaOpPN(CPPStdPrintSysJob2 ppJob, int iPageIndex,
			int iRecIndex, int iFieldIndex, String szExp) {
		if (szExp == null) {
			throw new RuntimeException("引数へのポインタがNULLです。/evaOpPN");
		} else {
			String szExpUpdate = CMyUtil.removeBlanksBothSide(szExp);
			if (szExpUpdate.length() >= 2) {
				if    (szExpUpdate.charAt(0) == '{')   {
					if (szExpUpdate.charAt(szExpUpdate.length()-1) == '}') {
						szExpUpdate = szExpUpdate.substring(1, szExpUpdate.length()-1);
						szExpUpdate = CMyUtil.removeBlanksBothSide(szExpUpdate);
					}
				}
			}
			if (szExpUpdate.startsWith("P") == false) {
				throw new RuntimeException("このオペランドはPNではない/evaOpPN");
			}
			int iN = 1;
			if (szExpUpdate.length() > 1) {
				String szN = szExpUpdate.substring(1);
				if (szN.equals("") == false) {
					try {
						iN = Integer.parseInt(szN);
					} catch (NumberFormatException e_nf) {
						iN = 1;	// 本当はエラー
					}
				}
			}

			
			// 直前で改頁理由が01,03,72となったページを探し、
			// その次のページから数える。
			int iLastKBIndex = -1;
			for (int i = iPageIndex - 1; i >= 0; i--) {
				if (   (ppJob.getPage(i).m_iFFReason == 01)
					|| (ppJob.getPage(i).m_iFFReason == 03)
					|| (ppJob.getPage(i).m_iFFReason == 72) ) {
					iLastKBIndex = i;
					break;
				}
			}
			int iStartPageIndex = (    (iLastKBIndex < 0)
									 ? 0
									 : iLastKBIndex + 1);
			
			if (ppJob.getPPRuntimeEnv().m_iFormSelectMode == 03) {
				// フォーム選択モードが3の場合は先頭ページから数える。
				iStartPageIndex = 0;
			}


			// 開始ページの先頭レコードのiFieldIndex番目のデータを取得して
			// データ型をチェックして、開始Nを決める。
			int iInitValue = 1;
			Object obValue = null;
			// The start value is read from the first record of the start page, not from the
			// current page or form area.
			obValue = ppJob.getEvdFieldData(ppJob.getPage(iStartPageIndex).m_iIndexStartRecord
											, iFieldIndex);

			if (obValue instanceof String) {
				try {
					double db = Double.parseDouble((String) obValue);
					iInitValue = (int) db;
				} catch (NumberFormatException e_nf) {
					iInitValue = 1;
				}
			} else if (obValue instanceof Double) {
				try {
					iInitValue = ((Double)obValue).intValue();
				} catch (NumberFormatException e_nf) {
					iInitValue = 1;
				}
			} else {
				iInitValue = 1;
			}


			// Same per-page step as the non-label branch of the other overload: start value 1, n
			// 1, start page 0 and current page 4 give 5.
			int iResult = iInitValue;
			for (int i = iStartPageIndex; i < iPageIndex ; i++) {
				iResult += iN;
			}
			
			return iResult;
		}
	}

	/**
	 * Evaluates "レコード" or "レコードN". Without N, or with N outside 0 to 5, the result is the 1-based
	 * record number. Otherwise it counts records within a break section.
	 */
	private static int evaOpRecordN(CPPStdPrintSysJob2 ppJob
			, int iPageIndex
			, int iRecIndex
			, String szExp) {
		if (szExp == null) {
			throw new RuntimeException("引数のポインタがNULLです。/evaOpPageN");
		} else {
			String szExpUpdate = CMyUtil.removeBlanksBothSide(szExp);
			if (szExpUpdate.length() >= 2) {
				if    (szExpUpdate.charAt(0) == '{')   {
					if (szExpUpdate.charAt(szExpUpdate.length()-1) == '}') {
						szExpUpdate = szExpUpdate.substring(1, szExpUpdate.length()-1);
						szExpUpdate = CMyUtil.removeBlanksBothSide(szExpUpdate);
					}
				}
			}

			String szHeader = null;
			// The half-width header is checked second, so a keyword matching neither header throws
			// below.
			if (szExpUpdate.startsWith("レコード")) {
				szHeader = "レコード";
			}
			if (szExpUpdate.startsWith("ﾚｺｰﾄﾞ")) {
				szHeader = "ﾚｺｰﾄﾞ";
			}
			
			if (szHeader == null) {
				throw new RuntimeException("レコードnではない。");
			}
			int iN = -1;
			if (szExpUpdate.length() > szHeader.length()) {
				String szN = szExpUpdate.substring(szHeader.length());
				if (szN.equals("") == false) {
					try {
						iN = Integer.parseInt(szN);
					} catch (NumberFormatException e_nf) {
						throw new RuntimeException("レコードのN番号に数字以外の文字が指定されています。/" + szN);
					}
				}
			}
			// A negative or too large N, such as "レコード9", gives the plain record number; a
			// non-numeric N has already thrown.
			if ((iN < 0) || (iN > 5)) {
				// 単にレコード番号を指定された場合。
				return iRecIndex + 1;
			}
			
			// 総計機能の有無とNの組み合わせによってはレコード番号をそのまま返す。
			if ((iN == 0) && ppJob.getPPDDV3().useTotalFunc()) {
				return iRecIndex + 1;
			}
			if ((iN > 0) && (ppJob.getPPDDV3().useTotalFunc() == false)) {
				return iRecIndex + 1;
			}
			
			// Maps N to a page break reason code: 0 to 01 and 1 to 5 to 41 to 45.
			int iFFReason = -1;
			switch (iN) {
			case 0:
				iFFReason = 01;
				break;
			case 1:
				iFFReason = 41;
				break;
			case 2:
				iFFReason = 42;
				break;
			case 3:
				iFFReason = 43;
				break;
			case 4:
				iFFReason = 44;
				break;
			case 5:
				iFFReason = 45;
				break;
			default:
				throw new RuntimeException("ありえないN数が現れました。");
			}
			// The last page with that reason is used only in the branch where useTotalFunc() is
			// false.
			int iLastKBIndex = -1;
			for (int i = iPageIndex - 1; i >= 0; i--) {
				if (ppJob.getPage(i).m_iFFReason == iFFReason) {
					iLastKBIndex = i;
					break;
				}
			}

			if(ppJob.getPPDDV3().useTotalFunc()) {
				// 総計式がある場合
				int iStartIndex = 0;
				int iCount = 0;
				boolean blExit = false;
				// The first record is numbered 1 without scanning any pages.
				if (iRecIndex == 0) {
					// 先頭レコードは1とする。
					return 1;
				}
				// Pages are scanned from the current one backward. Pages until the one holding the
				// target are skipped; after that, each earlier page is read from its last entry.
				for (int i = iPageIndex; i >= 0; i--) {
					Vector vRecords = ppJob.getPage(i).m_job2IAs[0].m_vRecords;
					// The page that holds the target must start at or before it, have processed
					// records and end at or after it. The target's type-0 entry counts as 1, and
					// the backward walk starts just before it.
					if (iCount == 0) {
						// 対象レコードを含むページをまだ見つけていない場合
						if((ppJob.getPage(i).m_iIndexStartRecord <= iRecIndex)
								&& (ppJob.getPage(i).m_iNumRecordProcessed != 0)) {
							if (ppJob.getPage(i).m_iIndexEndRecord >= iRecIndex) {
								// このページに対象レコードがあること
								for (int j = 0; j < vRecords.size(); j++) {
									CPPStdPrintSysJobRecord ppJR
										= (CPPStdPrintSysJobRecord) vRecords.get(j);
									if ((ppJR.iType == 0)
											&& (ppJR.iOrgRecordIndex == iRecIndex)) {
										// レコードを見つけたので開始インデックスとカウントを変更する。
										iStartIndex = j - 1;
										iCount++;
										break;
									}
								}
							} else {
								// 対象レコードがこのページより後にある場合
								iStartIndex = vRecords.size() - 1;
								// If the page started before the target but ended before it, the
								// whole page is walked from its last entry, and 1 is still counted
								// for the target.
								iCount++;
							}
							// A page whose range covers the target but has no matching type-0
							// entry gives 0.
							if (iCount == 0) {
								// レコードが一つも見つからなかったことを意味する
								return 0;
							}
						} else {
							continue;
						}
					} else {
						iStartIndex = vRecords.size() - 1;
					}
					// Walks entries backward and counts type-0 entries until one has a break
					// number in N's stop set. That entry is not counted.
					for (int k = iStartIndex; k >= 0 ; k--) {
						// 要素を抜き出して処理
						CPPStdPrintSysJobRecord ppJR
							= (CPPStdPrintSysJobRecord) vRecords.get(k);
						// N 1 stops at break numbers 0 to 4, N 2 at 1 to 4, N 3 at 2 to 4, N 4 at
						// 3 or 4, and N 5 only at 4. A higher N therefore spans a wider section.
						// Example: target 1 plus two entries before a break-1 entry with N 2 gives
						// 3.
						if (ppJR.iType == 0) {
							if (iN == 1) {
								if ((ppJR.iBreakNo == 0) || (ppJR.iBreakNo == 1) || (ppJR.iBreakNo == 2)
									|| (ppJR.iBreakNo == 3) || (ppJR.iBreakNo == 4)) {
									blExit = true;
									break;
								}
							} else if (iN == 2) {
								if ((ppJR.iBreakNo == 1) || (ppJR.iBreakNo == 2) || (ppJR.iBreakNo == 3)
									|| (ppJR.iBreakNo == 4)) {
									blExit = true;
									break;
								}
							}else if (iN == 3) {
								if ((ppJR.iBreakNo == 2) || (ppJR.iBreakNo == 3) || (ppJR.iBreakNo == 4)) {
									blExit = true;
									break;
								}
							}else if (iN == 4) {
								if ((ppJR.iBreakNo == 3) || (ppJR.iBreakNo == 4)) {
									blExit = true;
									break;
								}
							}else {
								if (ppJR.iBreakNo == 4) {
									blExit = true;
									break;
								}
							}
							iCount++;
						}
					}
					if (blExit) {
						break;
					}
				}
				return iCount;
			} else {
				// 総計式がない場合
				int iRecIndexS = ppJob.getPage(iLastKBIndex + 1).m_iIndexStartRecord;
				// Without useTotalFunc(), the count runs from the first record of the page after
				// the last break of reason 01: first record 40 and record 45 give 6.
				return iRecIndex - iRecIndexS + 1;
			}
		}
	}

	/**
	 * Checks the keyword again and returns the job's total page count; any other keyword throws.
	 */
	private static int evaOpTotalPage(CPPStdPrintSysJob2 ppJob
			, String szExp)	{
		if (szExp == null) {
			throw new RuntimeException("引数のポインタがNULLです。/evaOpPageN");
		} else {
			String szExpUpdate = CMyUtil.removeBlanksBothSide(szExp);
			if (szExpUpdate.length() >= 2) {
				if    (szExpUpdate.charAt(0) == '{')   {
					if (szExpUpdate.charAt(szExpUpdate.length()-1) == '}') {
						szExpUpdate = szExpUpdate.substring(1, szExpUpdate.length()-1);
						szExpUpdate = CMyUtil.removeBlanksBothSide(szExpUpdate);
					}
				}
			}

			if (szExpUpdate.equals("総ページ") || szExpUpdate.equals("総ﾍﾟｰｼﾞ")
				    ) {
				return ppJob.getNumOfTotalPages();
			}
			throw new RuntimeException("総ページでない予約語/" + szExp);

		}
	}

	private static String evaOpTotalRecord(CPPStdPrintSysJob2 ppJob
			, String szExp)	{
		if (szExp == null) {
			throw new RuntimeException("引数のポインタがNULLです。/evaOpPageN");
		} else {
			String szExpUpdate = CMyUtil.removeBlanksBothSide(szExp);
			if (szExpUpdate.length() >= 2) {
				if    (szExpUpdate.charAt(0) == '{')   {
					if (szExpUpdate.charAt(szExpUpdate.length()-1) == '}') {
						szExpUpdate = szExpUpdate.substring(1, szExpUpdate.length()-1);
						szExpUpdate = CMyUtil.removeBlanksBothSide(szExpUpdate);
					}
				}
			}

			if (szExpUpdate.equals("総レコード") || szExpUpdate.equals("総ﾚｺｰﾄﾞ")
				    ) {
				// Returns the runtime data's record count as a decimal string, not as an int like
				// the page helpers.
				return "" + ppJob.getPPRuntimeData().getNumOfRecords();
			}
			throw new RuntimeException("総ﾚｺｰﾄﾞでない予約語/" + szExp);

		}
	}

	/**
	 * Evaluates "ページ" or "ページN". Without N, or with N outside 0 to 5, the result is the 1-based
	 * page number. Otherwise it gives the page number within the section since the last page with
	 * N's break reason.
	 */
	private static int evaOpPageN(CPPStdPrintSysJob2 ppJob
							, int iPageIndex
							, int iRecIndex
							, String szExp) {
		if (szExp == null) {
			throw new RuntimeException("引数のポインタがNULLです。/evaOpPageN");
		} else {
			String szExpUpdate =  CMyUtil.removeBlanksBothSide(szExp);
			if (szExpUpdate.length() >= 2) {
				if    (szExpUpdate.charAt(0) == '{')   {
					if (szExpUpdate.charAt(szExpUpdate.length()-1) == '}') {
						szExpUpdate = szExpUpdate.substring(1, szExpUpdate.length()-1);
						szExpUpdate = CMyUtil.removeBlanksBothSide(szExpUpdate);
					}
				}
			}

			String szHeader = null;
			if (szExpUpdate.startsWith("ページ")) {
				szHeader = "ページ";
			}
			if (szExpUpdate.startsWith("ﾍﾟｰｼﾞ")) {
				szHeader = "ﾍﾟｰｼﾞ";
			}
			
			if (szHeader == null) {
				throw new RuntimeException("ページnではない。");
			}
			int iN = -1;
			if (szExpUpdate.length() > szHeader.length()) {
				String szN = szExpUpdate.substring(szHeader.length());
				if (szN.equals("") == false) {
					try {
						iN = Integer.parseInt(szN);
					} catch (NumberFormatException e_nf) {
						throw new RuntimeException("ページのN番号に数字以外の文字が指定されています。/" + szN);
					}
				}
			}
			// Without N the index is not searched, so "ページ" on the eighth page gives 8.
			if ((iN < 0) || (iN > 5)) {
				// 単にページ番号を指定された場合。
				return iPageIndex + 1;
			}
			
			int iFFReason = -1;
			switch (iN) {
			case 0:
				iFFReason = 01;
				break;
			case 1:
				iFFReason = 41;
				break;
			case 2:
				iFFReason = 42;
				break;
			case 3:
				iFFReason = 43;
				break;
			case 4:
				iFFReason = 44;
				break;
			case 5:
				iFFReason = 45;
				break;
			default:
				throw new RuntimeException("ありえないN数が現れました。");
			}
			
			int iLastKBIndex = -1;
			for (int i = iPageIndex - 1; i >= 0; i--) {
				if (ppJob.getPage(i).m_iFFReason == iFFReason) {
					iLastKBIndex = i;
					break;
				}
			}
			
			// Current index 7 with the last matching page at 4 gives 3, the third page of the
			// section. If no page matches, -1 makes this equal to the plain page number.
			return iPageIndex - iLastKBIndex;
			
		}
	}

	/**
	 * Returns the page count of the interval around the record from getNumOfTotalRecord4. The
	 * result is 0 when useTotalFunc() is false or the interval's start or end page is not found.
	 */
	private static int evaOpTotalPage4(CPPStdPrintSysJob2 ppJob
			, int iPageIndex
			, int iRecIndex
			, String szExp) {
		if (szExp == null) {
			throw new RuntimeException("引数のポインタがNULLです。/evaOpPageN");
		} else {

			String szExpUpdate =  CMyUtil.removeBlanksBothSide(szExp);
			if (szExpUpdate.length() >= 2) {
				if    (szExpUpdate.charAt(0) == '{')   {
					if (szExpUpdate.charAt(szExpUpdate.length()-1) == '}') {
						szExpUpdate = szExpUpdate.substring(1, szExpUpdate.length()-1);
						szExpUpdate = CMyUtil.removeBlanksBothSide(szExpUpdate);
					}
				}
			}

			if ( (szExpUpdate.equals("総ページ4")) || (szExpUpdate.equals("総ﾍﾟｰｼﾞ4")) ){
				int[] iNumOfTotalRecord4 = new int[1];
				int[] iNumOfTotalPage4 = new int[1];
				int[] iStartRecIndex = new int[1];
				int[] iEndRecIndex = new int[1];
				getNumOfTotalRecord4(ppJob, iPageIndex, iRecIndex,
						iNumOfTotalRecord4, iNumOfTotalPage4, iStartRecIndex,
						iEndRecIndex);
				return iNumOfTotalPage4[0];
			}
			throw new RuntimeException("総ページ4でない予約語/" + szExp);

		}
	}

	/**
	 * Returns the interval's record count as a string. The result is 0 when useTotalFunc() is
	 * false or either end record is not found.
	 */
	private static String evaOpTotalRecord4(CPPStdPrintSysJob2 ppJob
			, int iPageIndex
			, int iRecIndex
			, String szExp) {
		if (szExp == null) {
			throw new RuntimeException("引数のポインタがNULLです。/evaOpPageN");
		} else {

			String szExpUpdate =  CMyUtil.removeBlanksBothSide(szExp);
			if (szExpUpdate.length() >= 2) {
				if    (szExpUpdate.charAt(0) == '{')   {
					if (szExpUpdate.charAt(szExpUpdate.length()-1) == '}') {
						szExpUpdate = szExpUpdate.substring(1, szExpUpdate.length()-1);
						szExpUpdate = CMyUtil.removeBlanksBothSide(szExpUpdate);
					}
				}
			}

			if ( (szExpUpdate.equals("総レコード4")) || (szExpUpdate.equals("総ﾚｺｰﾄﾞ4")) ){
				int[] iNumOfTotalRecord4 = new int[1];
				int[] iNumOfTotalPage4 = new int[1];
				int[] iStartRecIndex = new int[1];
				int[] iEndRecIndex = new int[1];
				getNumOfTotalRecord4(ppJob, iPageIndex, iRecIndex,
						iNumOfTotalRecord4, iNumOfTotalPage4, iStartRecIndex,
						iEndRecIndex);
				return "" + iNumOfTotalRecord4[0];
			}
			throw new RuntimeException("総ﾚｺｰﾄﾞ4でない予約語/" + szExp);

		}
	}

	/**
	 * Finds the interval around a record and fills the four one-element arrays: start record, end
	 * record, record count and page count.
	 */
	private static void getNumOfTotalRecord4(CPPStdPrintSysJob2 ppJob
						, int iPageIndex
						, int iRecIndex
						, int[] iNumOfTotalRecord4
						, int[] iNumOfTotalPage4
						, int[] iStartRecIndex
						, int[] iEndRecIndex) {
		// All outputs are reset first, so with useTotalFunc() false callers see start and end -1
		// and both counts 0.
		int iStartPageIndex = -1;
		int iEndPageIndex = -1;
		iStartRecIndex[0] = -1;
		iEndRecIndex[0] = -1;
		iNumOfTotalPage4[0] = 0;
		iNumOfTotalRecord4[0] = 0;
		
		if(ppJob.getPPDDV3().useTotalFunc()) {
			boolean blError = false;
			// 開始ページの取得
			for (int i = iPageIndex; i >= 0; i--) {
				// Scans pages backward from the current one and each page's entries from last to
				// first. The first type-4 entry at or before the record sets both the start page
				// and the start record.
				Vector vRecords = ppJob.getPage(i).m_job2IAs[0].m_vRecords;
				for (int j = vRecords.size() - 1; j >= 0; j--) {
					CPPStdPrintSysJobRecord ppJR
						= (CPPStdPrintSysJobRecord) vRecords.get(j);
					if (ppJR.iType == 4) {
						if (iRecIndex >= ppJR.iOrgRecordIndex) {
							iStartPageIndex = i;
							iStartRecIndex[0] = ppJR.iOrgRecordIndex;
							break;
						}
					} else if ((ppJR.iType == 5)
							|| (ppJR.iType == 6)) {
						// A type 5 or 6 entry found first sets only the start record and ends the
						// scan. The start page stays -1, so the page count will be 0.
						if (iRecIndex >= ppJR.iOrgRecordIndex) {
							// 指定したレコードが総計の後・・・
							iStartRecIndex[0] = ppJR.iOrgRecordIndex;
							blError = true;
							break;
						}
					}
				}
				// The outer scan ends as soon as either kind of start marker is found.
				if ((iStartPageIndex != -1) || blError) {
					break;
				}
			}
			
			// 終了ページの取得
			blError = false;
			// Scans forward from the current page. The first type-10 entry at or after the record
			// sets the end page and the end record; a type 11 or 12 entry sets only the end
			// record.
			for (int i = iPageIndex; i < ppJob.getNumOfTotalPages(); i++) {
				Vector vRecords = ppJob.getPage(i).m_job2IAs[0].m_vRecords;
				for (int j = 0; j < vRecords.size(); j++) {
					CPPStdPrintSysJobRecord ppJR
						= (CPPStdPrintSysJobRecord) vRecords.get(j);
					if (ppJR.iType == 10) {
						if (iRecIndex <= ppJR.iOrgRecordIndex) {
							iEndPageIndex = i;
							iEndRecIndex[0] = ppJR.iOrgRecordIndex;
							break;
						}
					} else if (   (ppJR.iType == 11)
								|| (ppJR.iType == 12) ) {
						if (iRecIndex <= ppJR.iOrgRecordIndex) {
							iEndRecIndex[0] = ppJR.iOrgRecordIndex;
							blError = true;
							break;
						}
					}
				}
				if ((iEndPageIndex != -1) || blError) {
					break;
				}
			}
			// Start record 20 and end record 34 give 15 records, even if a start or end was set by
			// a type 5, 6, 11 or 12 entry.
			if ((iStartRecIndex[0] != -1) && (iEndRecIndex[0] != -1)) {
				iNumOfTotalRecord4[0] = iEndRecIndex[0] - iStartRecIndex[0] + 1;
			}
			// Start page 3 and end page 5 give 3 pages; both need type 4 and type 10 entries.
			if ((iStartPageIndex != -1) && (iEndPageIndex != -1)) {
				iNumOfTotalPage4[0] = iEndPageIndex - iStartPageIndex + 1;
			}
		}
	}

}
