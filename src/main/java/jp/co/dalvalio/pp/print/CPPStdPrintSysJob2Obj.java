package jp.co.dalvalio.pp.print;

import java.awt.Rectangle;

import jp.co.dalvalio.pp.def.CPPDDV3FormObjDraw;

/**
 * <p>PrintSysJob2 の時に扱う Obj に該当します。</p>
 * <p>派生クラスとしては以下があります。</p>
 * <ul>
 *	<li>CPPStdPrintSysJob2ObjFigure	  （フォームの ObjFigure に相当）</li>
 * </ul>
 */
public abstract class CPPStdPrintSysJob2Obj {

	/**
	 * The type codes are sparse (0, 1, 7, 8, 100). Compare against these constants rather than
	 * assuming a contiguous range.
	 */
	public static final int 	TYPE_STRING		= 0;
	public static final int 	TYPE_NUMBER			= 1;
	public static final int 	TYPE_IMAGE		= 7;
	public static final int 	TYPE_BARCODE		= 8;
	public static final int 	TYPE_FIGURE		= 100;

	/** オブジェクト範囲 */
	Rectangle		m_rc = new Rectangle();

	/** ＤＤファイルでの表示・非表示 true....表示 */
	boolean			m_fDisplay = true;

	/** フォントリストを修正する際の指定
	// true...fontlist を変更していく
	// false....fontlist を SetObjFont で変更していく */
	public	boolean			m_fUseBringUp = true;

	/**
	 * 対応するフォームの描画オブジェクトを返します<br>
	 * 
	 * @return		フォームの描画オブジェクト。
	 * 
	 */
	abstract CPPDDV3FormObjDraw getFormObjDraw();

}
//
// EOF
//
