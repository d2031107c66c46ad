/*
 * Wraps one form's parsed data, its index entry and the shared field definitions, which
 * CPPDDV3.getForm(int) assigns, and exposes header flags, counts and typed object lookups. getObj
 * maps a global object number through m_foIndexes to an entry in a per-type array. getObjDraw
 * serves a cached list of drawable objects, ordered with static definitions first.
 * getObjItemAreaIndex links a drawable object to an item area, either through its index parameter
 * or through its position. A key-to-Vector table held in the form data is read and written through
 * getObjIndexGroup and setObjIndexGroup.
 */
package jp.co.dalvalio.pp.def;

import java.awt.Rectangle;
import java.util.Vector;

/**
 * フォーム構成の定義体。
 */
public class CPPDDV3Form {
	

	////////////////////////////////////////////////////
	///その他の操作系メソッド
	////////////////////////////////////////////////////

	/**
	 * ハッシュテーブルからキーszKeyにより、対応するObjIndexGroup配列を取り出します。ない場合は、nullを返します。
	 * 戻り値:value(Vector型)
	 */
	public Vector getObjIndexGroup(String szKey) {
		if (szKey == null || szKey.length() == 0) {
			return null;
		}
		// A null or empty key returns null without touching the table. Otherwise the result is the
		// Vector stored for the key, or null if none is stored.
		return (Vector) this.m_data.m_htObjIndexGroups.get(szKey);
	}
	
	/**
	 * ハッシュテーブルに登録します。 戻り値:古いvalueならそれ、新しいものならnull。
	 */
	public Object setObjIndexGroup(String szKey, Vector v) {
		// A null or empty key, or a null vector, is ignored and returns null. That is the same
		// result as storing under a new key, so a null result alone does not show that the value
		// was stored.
		if (szKey == null || szKey.length() == 0) {
			return null;
		}
		if ( v == null ) {
			return null;
		}
		return m_data.m_htObjIndexGroups.put(szKey, v);
	}

	
	/**
	 * フォームのアイテムエリアで最も明細数が多く設定されているものの数を返します。
	 * (=フォームにおいて明細行数として入力されるべき行数の最大値）。
	 */
	public int getMaxNumAvSlot() {
		// Keeps the largest m_sNumUsePiece over all item areas. For example, areas with 5 and 12
		// give 12, and a form with no item areas gives 0.
		int iRet = 0;
		for (int i = 0; i < this.getNumOfItemArea(); i++) {
			iRet = (this.getObjItemArea(i).m_sNumUsePiece > iRet) ? 
					this.getObjItemArea(i).m_sNumUsePiece : iRet;
		}
		return iRet;
	}
	
	/**
	 * フォームのサイズを{幅,高さ}で返します。
	 */
	public int[] getSize() {
		int[] iaSize = new int[2];
		iaSize[0] = m_data.m_header.m_iFormWidth;
		iaSize[1] = m_data.m_header.m_iFormHeight;
		return iaSize;
	}
	
	/**
	 * 画像を常に印字対象外とするかを返します。
	 */
	public boolean useImageOff() {
		// Each of these two flags tests one bit of m_sPrintMode: 0x0001 for images and 0x0002 for
		// figures.
		return ((m_data.m_header.m_sPrintMode & 0x0001) > 0) ? true : false;
	}
	/**
	 * 図形を常に印字対象外とするかを返します。
	 */
	public boolean useFigureOff() {
		return ((m_data.m_header.m_sPrintMode & 0x0002) > 0) ? true : false;
	}	  

	
	/**
	 * 演算項目の丸め指定が有効かを返します。
	 */
	public boolean useRoundWithOperation() {
		// Any positive m_sRoundOrder counts as enabled, and zero or a negative value does not.
		return (m_data.m_header.m_sRoundOrder > 0) ? true : false;
	}
	
	/**
	 * これがラベルフォームであるかを返します。
	 */
	public boolean isLabelForm() {
		// Only bit 0x4000 of m_iFormType is tested, so the other bits of the type do not affect
		// the result.
		return ((this.m_data.m_header.m_iFormType & 0x4000) > 0) ? true : false;
	}
	
	/**
	 * ラベルフォームであるとき、フォームのラベルピッチを{x,y}で返します。
	 */
	public int[] getLabelPitch() {
		int[] iaPitch = new int[2];
		iaPitch[0] =  m_data.m_header.m_iLabelPitchLTL;
		iaPitch[1] =  m_data.m_header.m_iLabelPitchTTT;
		return iaPitch;
	}
	
	/**
	 * ラベルフォームであるとき、フォームのラベル数を{x,y}で返します。
	 */
	public int[] getLabelPosNum() {
		int[] iaPosNum = new int[2];
		iaPosNum[0] =  m_data.m_header.m_sLabelNumX;
		iaPosNum[1] =  m_data.m_header.m_sLabelNumY;
		return iaPosNum;
	}
	
	/**
	 * インデックス番目のイメージオブジェクトを返します。
	 * @param iIndex イメージオブジェクトのインデックス
	 * @return イメージオブジェクト or null
	 */
	public CPPDDV3FormObjImage getObjImage( int iIndex )
	{
		
		// Both bounds are checked here, so a negative index also gives null.
		if ( iIndex >= m_data.m_foImage.length 
		|| iIndex < 0) {
			return null;
		}
		return m_data.m_foImage[iIndex];
	}
	
	/**
	 * インデックス番目のアイテムエリアを返します。
	 * @param iIndex アイテムエリアのインデックス
	 * @return アイテムエリアオブジェクト or null
	 */
	public CPPDDV3FormObjItemArea getObjItemArea(int iIndex) 
	{
		if ( iIndex >= m_data.m_foItemArea.length )
		{
			return null;
		}
		return m_data.m_foItemArea[iIndex];
	}
	
	/**
	 * フォーム描画オブジェクトの位置から、どのアイテムエリアにその描画オブジェクトが属するかを返します。
	 * @param foDraw 描画オブジェクト
	 * @return アイテムエリアのインデックス or -1
	 */
	public int getObjItemAreaIndex(CPPDDV3FormObjDraw foDraw) {
		if ( this.getNumOfItemArea() == 0 ) {
			return -1;
		}
		// A non-static object is cast to CPPDDV3FormObjCharData, so any non-static draw object
		// passed here must be of that type. A fixed-position object belongs to no area. Any other
		// object uses m_index.m_iParam, and an out-of-range value falls back to area 0; for
		// example, a parameter of 5 with two areas gives 0.
		if ( foDraw.isStaticDefinition() == false) {
			CPPDDV3FormObjCharData focd = (CPPDDV3FormObjCharData) foDraw;
			if (foDraw.isPositionFixed() == true) {
				return -1;
			}
			int iIAIndex = focd.m_index.m_iParam;
			iIAIndex = (iIAIndex < 0 || this.getNumOfItemArea() <= iIAIndex) ? 0:iIAIndex;
			return iIAIndex;
		}
		
		// A static object is matched by position: its box must lie fully inside an area's first
		// line rectangle widened by 57 on each side. For example, a rectangle at x=100 with width
		// 200 accepts a left edge ≥ 43 and a right edge ≤ 357. The first matching area wins, and
		// if no area matches the result is 0, not -1.
		int iAllowableDots = 57;
		int iIndex = 0;
		CPPDDV3FormObjItemArea foItemArea = null;
		for ( int i = 0; i<  this.getNumOfItemArea(); i++ )
		{
			foItemArea = null;
			foItemArea = this.getObjItemArea(i);
			Rectangle[] rca = foItemArea.getLineRects();
			if (
				rca[0].x - iAllowableDots <= foDraw.m_iBoxLeft
				&& foDraw.m_iBoxRight <= rca[0].x + rca[0].width + iAllowableDots
				&& rca[0].y - iAllowableDots <= foDraw.m_iBoxTop
				&& foDraw.m_iBoxBottom <= rca[0].y + rca[0].height + iAllowableDots
				)
			{
				iIndex = i;
				break;
			}
		}//end for
		return iIndex;
	}//end　getObjItemAreaIndex
	
	
	/**
	 * フォームの描画オブジェクトの位置から、どのアイテムエリアにその描画オブジェクトが属するかを返します。
	 * @param fo フォームオブジェクト
	 * @return アイテムエリア or null
	 */
	public CPPDDV3FormObjItemArea getObjItemArea(CPPDDV3FormObj fo) {

		// A non-draw object, or an object that maps to no area (index -1), gives null.
		if (false == (fo instanceof CPPDDV3FormObjDraw)) {
			return null;
		}
		CPPDDV3FormObjDraw foDraw = (CPPDDV3FormObjDraw) fo;
		int iIndex = this.getObjItemAreaIndex(foDraw);
		if (iIndex == -1) return null;
		CPPDDV3FormObjItemArea foIA = this.getObjItemArea(iIndex);
		return foIA;
	}
	
	/**
	 * インデックス番目のフォームオブジェクトを返します。
	 * @param オブジェクトのインデックス
	 * @return オブジェクト or null
	 */
	public CPPDDV3FormObj getObj( int iIndex )
	{
		// The object's index entry gives its type code and its number within that type. Codes 64,
		// 128, 16 and 32 go to the item area, image, character and embedded character lookups,
		// while 80, 96 and 112 all go to figures. An unknown code gives null.
		if ( iIndex < 0 || this.getNumOfTotalObj() <= iIndex ) 
			return null;
		CPPDDV3FormObjIndex foIndex = m_data.m_foIndexes[iIndex];
		int iIndexInType = foIndex.m_iObjNoInType;
		CPPDDV3FormObj foTarget = null;
		// オブジェクト種別コードで振り分ける
		switch ( foIndex.m_sObjType )
		{		
			case 64:
			foTarget = getObjItemArea( iIndexInType );
			break;
			
			case 128:
			foTarget = getObjImage( iIndexInType );
			break;
			
			case 16:
			foTarget = getObjCharData( iIndexInType );
			break;
			
			case 32:
			foTarget = getObjCharDataFix( iIndexInType );
			break;
			
			case 80:
			case 96:
			case 112:
			foTarget = getObjFigure( iIndexInType );
			break;	
			
			default:
			break;
		}
		return foTarget;
	}
	
	/**
	 * インデックス番目の文字（外字以外）オブジェクトを返します。
	 * @param 文字（外字以外）オブジェクトのインデックス
	 * @return 文字（外字以外）オブジェクト or null
	 */
	public CPPDDV3FormObjCharData getObjCharData(int iIndex) 
	{
		if ( iIndex >= m_data.m_foCharData.length )
		{
			return null;
		}
		return m_data.m_foCharData[iIndex];
	}
	
	/**
	 * インデックス番目の外字オブジェクトを返します。
	 * @param 外字オブジェクトのインデックス
	 * @return 外字オブジェクト
	 */
	public CPPDDV3FormObjCharData getObjCharDataFix(int iIndex) 
	{
		return m_data.m_foCharDataEmb[iIndex];
	}
	
	/**
	 * インデックス番目の図形オブジェクトを返します。
	 * @param 図形オブジェクトのインデックス
	 * @return 図形オブジェクト
	 */
	public CPPDDV3FormObjFigure getObjFigure(int iIndex) 
	{
		return m_data.m_foFigure[iIndex];
	}
	
	
	
	/**
	 * インデックス番目の描画オブジェクトを返します。
	 * 描画オブジェクトのインデックス管理のsetupも、ここで行います。
	 * @param 描画オブジェクトのインデックス
	 * @return 描画オブジェクト or null
	 */
	public CPPDDV3FormObjDraw getObjDraw( int iIndex )
	{
		if ( iIndex < 0 || this.getNumOfDrawObj() <= iIndex ) 
			return null;
		
		CPPDDV3FormObj foObj = null;
		
		// The draw list is built on the first call, while it is still empty, and kept in m_data.
		// It holds all static-definition draw objects first, then the non-static ones, each group
		// in object-index order. A draw index therefore differs from the object index whenever the
		// two kinds interleave. The bound check above uses the sum of the four per-type counts,
		// not the list size.
		if ( m_data.m_vDrawObjs.size() == 0 ) 
		{
			int iNumOfTotalObj = getNumOfTotalObj();
			for ( int i = 0; i< iNumOfTotalObj; i++ )
			{
				foObj = this.getObj(i);
				if ( foObj instanceof CPPDDV3FormObjDraw)
				{
					CPPDDV3FormObjDraw foDraw = (CPPDDV3FormObjDraw) foObj;
					if ( foDraw.isStaticDefinition() )
					{
						m_data.m_vDrawObjs.add( (CPPDDV3FormObjDraw ) foObj );
					}
				}
			}
			for ( int i = 0; i< iNumOfTotalObj; i++ )
			{
				foObj = getObj(i);
				if ( foObj instanceof CPPDDV3FormObjDraw)
				{
					CPPDDV3FormObjDraw foDraw = (CPPDDV3FormObjDraw) foObj;
					if ( foDraw.isStaticDefinition() == false )
					{
						m_data.m_vDrawObjs.add( (CPPDDV3FormObjDraw ) foObj );
					}
				}
			}
		}
		return (CPPDDV3FormObjDraw) m_data.m_vDrawObjs.get(iIndex);
	}

	/**
	 * フォーム内のアイテムエリア数を返します。
	 * @return フォーム内のアイテムエリア数
	 */
	public int getNumOfItemArea()
	{
		if ( m_data.m_foItemArea == null) {
			return 0;
		}
		return m_data.m_foItemArea.length;
	}

	
	/**
	 * フォームの種類を返します。
	 * @return フォームの種類
	 */
	public int getFormType() {
		return m_data.m_header.m_iFormType;
	}
	
	/**
	 * フォームのラベルの横方向の数、縦方向の数を返します。
	 * 
	 * @return // フォームのラベル数{x,y}
	 */
	public int[] getNumOfLabel() {
		int[] iNumOfLabel = {
			m_data.m_header.m_sLabelNumX,
			m_data.m_header.m_sLabelNumY };
		return iNumOfLabel;
	}

	
	/**
	 * エスケープ制御文字を返します。
	 * 
	 * @return // エスケープ制御文字
	 */
	public char getEscapeChar() {
		return m_data.m_header.m_chEscapeChar;
	}
	
	/**
	 * フォームにおける微調整のx, y成分{x,y}を返します。
	 * 基準調整値と微調整値の和です。
	 * @return 微調整値{x,y}
	 */
	public int[] getAdjust() {
		int[] iaAdjust = new int[2];
		// Each axis is the base adjustment plus the fine adjustment. For example, a base of 10 and
		// a fine value of -3 give 7.
		iaAdjust[0] = m_data.m_header.m_iBaseAdjustX + m_data.m_header.m_sAdjustX;
		iaAdjust[1] = m_data.m_header.m_iBaseAdjustY + m_data.m_header.m_sAdjustY;
		return iaAdjust;
	}
	
	/**
	 * フォーム内のイメージ数を返します。
	 * @return フォーム内のイメージ数
	 */
	public int getNumOfImage() {
		if ( m_data.m_foImage == null ) {
			return 0;
		}
		return m_data.m_foImage.length;
	}
	
	/**
	 * フォーム内の文字（外字以外）オブジェクト数を返します。
	 * @return フォーム内の文字（外字以外）オブジェクト数
	 */
	public int getNumOfCharData()
	{
		if ( m_data.m_foCharData == null) {
			return 0;
		}
		return m_data.m_foCharData.length;
	}

	
	/**
	 * フォーム内の固定外字オブジェクト数を返します。
	 * @return フォーム内の固定外字オブジェクト数
	 */
	public int getNumOfCharDataStatic()
	{
		if ( m_data.m_foCharDataEmb == null) {
			return 0;
		}
		return m_data.m_foCharDataEmb.length;
	}

	/**
	 * フォーム内の全オブジェクト数を返します。
	 * @return フォーム内の全オブジェクト数
	 */
	public int getNumOfTotalObj()
	{
		// Taken from the header's object count, not from any array length, and used as the upper
		// bound for lookups through m_foIndexes in getObj.
		return m_data.m_header.m_iSumNumObj;
	}
	
	/**
	 * フォーム内の描画オブジェクトの数を返します。
	 * @return フォーム内の描画オブジェクトの数
	 */
	public int getNumOfDrawObj() {
		// Sums the character, embedded character, figure and image counts, each of which is 0 when
		// its array is null.
		int iNumDrawObj = 0;
		iNumDrawObj += this.getNumOfCharData();
		iNumDrawObj += this.getNumOfCharDataStatic();
		iNumDrawObj += this.getNumOfFigure();
		iNumDrawObj += this.getNumOfImage();
		return iNumDrawObj;
	}

	/**
	 * フォーム内の図形オブジェクト数を返します。
	 * @return フォーム内の図形オブジェクト数
	 */
	public int getNumOfFigure()
	{
		if( m_data.m_foFigure == null ){
			return 0;
		}
		return m_data.m_foFigure.length;
	}
	
	/**
	 * インデックス番目のフォーム定義体ブラシを返します。
	 * @param iIndex ブラシのインデックス
	 * @return ブラシ or null
	 */
	public CPPDDV3FormDataBrush getFormDataBrush( int iIndex )
	{
		// Only the upper bound is checked, so an index at or past the array length returns null.
		if ( iIndex >= m_data.m_brush.length )
		{
			return null;
		}
		return m_data.m_brush[iIndex];
	}
	
	/**
	 * インデックス番目のフォーム定義体フォントを返します。
	 * @param iIndex フォントのインデックス
	 * @return フォント or null
	 */
	public CPPDDV3FormDataFont getFormDataFont( int iIndex )
	{
		if ( iIndex >= m_data.m_font.length )
		{
			return null;
		}
		return m_data.m_font[iIndex];
	}
	
	/**
	 * インデックス番目のフォーム定義体ペンを返します。
	 * @param iIndex ペンのインデックス
	 * @return ペン or null
	 */
	public CPPDDV3FormDataPen getFormDataPen( int iIndex )
	{
		if ( iIndex >= m_data.m_pen.length )
		{
			return null;
		}
		return m_data.m_pen[iIndex];
	}
	
	/**
	 * Assigned by CPPDDV3.getForm(int). Its m_szFormSearchID is the ID that
	 * CPPDDV3.getForm(String) matches.
	 */
	public CPPDDV3FormIndex m_index;

	/**
	 * フォームデータ。
	 */
	public CPPDDV3FormData m_data;
	
	/** フィールド定義を格納します。 */
	public CPPDDV3Fields m_fields;
}
