package jp.co.dalvalio.pp.print;

import jp.co.dalvalio.pp.def.CPPDDV3FormDataBrush;
import jp.co.dalvalio.pp.def.CPPDDV3FormDataPen;
import jp.co.dalvalio.pp.def.CPPDDV3FormObjDraw;
import jp.co.dalvalio.pp.def.CPPDDV3FormObjFigure;

/**
 * <p>PrintSysJob2 の時に扱う Figure に該当します。</p>
 */
public class CPPStdPrintSysJob2ObjFigure extends CPPStdPrintSysJob2Obj {

	/** Figureのフォームデータ */
	CPPDDV3FormObjFigure			m_foFigure;
	/** ペン */
	CPPDDV3FormDataPen			m_fdPen;
	/** ブラシ */
	CPPDDV3FormDataBrush			m_fdBrush;

	/** CPPDDV3FormObjFigureを渡す
	 * @param foFigure Figureのフォームデータ
	 * @param oPen ペン単体渡し。
	 * @param oBrush ブラシ単体渡し。
	 */
	CPPStdPrintSysJob2ObjFigure( CPPDDV3FormObjFigure foFigure, CPPDDV3FormDataPen oPen, CPPDDV3FormDataBrush oBrush )
	{
		// The pen and brush are stored apart from the figure. getPen and getBrush return these
		// arguments and never read them from foFigure.
		m_foFigure = foFigure;
		m_fdPen = oPen;
		m_fdBrush = oBrush;
	}

	/**
	 * 対応するフォームの描画オブジェクトを返します<br>
	 * 
	 * @return		Figureのフォームデータ。
	 * 
	 */
	CPPDDV3FormObjDraw getFormObjDraw()
	{
		return m_foFigure;
	}


	//==============================================================================
	/** <p>Figureの型情報を取得</p>
	 * @return 基本図形の種類
	 */
	public int			getType()
	{
		// The short type code is widened to int. Other getters decode packed bits of m_sRowCount:
		// bits 0 to 3 give the angle (n+1)×10, bit 4 the arrow flag, and bits 6 to 7 the
		// direction.
		return m_foFigure.m_sType;
	}

	/**
	 * <p>Figureのペンを取得</p>
	 * @return		ペンの情報が返却されます。「CPPDDV3FormDataPen」形式。
	 */
	public CPPDDV3FormDataPen		getPen()
	{
		return m_fdPen;
	}

	/**
	 * <p>Figureのブラシを取得</p>
	 * @return		ブラシ。
	 */
	public CPPDDV3FormDataBrush		getBrush()
	{
		return m_fdBrush;
	}

	/**
	 * <p>線の矢印の角度 。</p>
	 * @return		矢印の角度。
	 */
	public int		getLineArrowAngle(){return (( m_foFigure.m_sRowCount & 0x000F ) + 1 )* 10;}

	/**
	 * <p>実線区切り線・点線区切り線の矢印の形   0:無し、 1:あり。</p>
	 * @return		0:無し 、　1:あり。
	 * */
	public int		getLineArrowType(){ return ( m_foFigure.m_sRowCount & 0x0010 ) >0?1:0; }

	/**
	 * <p>実線区切り線・点線区切り線の矢印の向き</p>
	 * @return		矢印の向き。
	 * */
	public int		getLineArrowDir(){ return ( m_foFigure.m_sRowCount & 0x00C0 ) >>> 6; }

	/**
	 * <p>実線区切り線・点線区切り線の矢印の長さ twips 単位 </p>
	 * @return		矢印の長さ。
	 * */
	public int		getLineArrowLen(){ return m_foFigure.m_sRadiusV * 1440 / 254; }

	/**
	 * <p>角丸四角の横方向の半径 twips 単位 </p>
	 * @return		半径。
	 * */
	public int		getRectRoundCornerRadiusX(){ return m_foFigure.m_sRadiusH * 1440 / 254; }
	/**
	 * <p>角丸四角の縦方向の半径 twips 単位 </p>
	 * @return		半径。
	 * */
	public int		getRectRoundCornerRadisuY(){ return m_foFigure.m_sRadiusV * 1440 / 254; }

	/**
	 * <p>角丸四角の角の適用指定</p>
	 * @return		適用指定。
	 * */
	public byte		getRectRoundCornerApply(){return ((byte)m_foFigure.m_sRoundRect); }

}
//
// EOF
//
