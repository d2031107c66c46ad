/*
 * Shared base for drawable form objects. It keeps the two print-timing flag bytes that subclass
 * parsers such as the figure and image classes fill in from their binary records. It answers every
 * printing question by testing single bits in those bytes, together with the object type held in
 * m_index. The header and footer variant for each total level ANDs a level bit from m_sPrintPos1
 * with a header or footer bit from m_sPrintPos2, so a subclass setData must have loaded both bytes
 * first. isPositionFixed is the only check here that throws, for a type outside the six drawable
 * codes.
 */
package jp.co.dalvalio.pp.def;

/**
 * 描画オブジェクトの親クラスです。
 * 罫線、画像、文字データの各オブジェクトがこのクラスを継承します。
 *
 */
public class CPPDDV3FormObjDraw extends CPPDDV3FormObj {

	/**
	 * 印字タイミング 1バイト目
	 */
	public short m_sPrintPos1;

	/**
	 * 印字タイミング 2バイト目
	 */
	public short m_sPrintPos2;

	/**
	 * 一度だけ表示するオブジェクトか否かをチェックします。
	 * 一度だけ表示するオブジェクトにはtrueを、それ以外のオブジェクトにはfalseを返します。
	 * @return 一度だけ表示するオブジェクトならtrue、それ以外ならfalse
	 */
	public boolean isOneShotObject() {
		// True only when the type is one of the five static drawable codes and bit 0x0001 of
		// m_sPrintPos1 is clear; dynamic character data (0x0010) and any other type give false.
		// For example a static line with m_sPrintPos1 = 0x02 is one-shot, and with 0x03 it is not.
		if(((this.m_index.m_sObjType == CPPDDV3FormObjIndex.OBJTYPE_SDEF_CHARDATA)
				|| (this.m_index.m_sObjType == CPPDDV3FormObjIndex.OBJTYPE_SDEF_ELLIPSE)
				|| (this.m_index.m_sObjType == CPPDDV3FormObjIndex.OBJTYPE_SDEF_IMAGE)
				|| (this.m_index.m_sObjType == CPPDDV3FormObjIndex.OBJTYPE_SDEF_RECTANGLE)
				|| (this.m_index.m_sObjType == CPPDDV3FormObjIndex.OBJTYPE_SDEF_LINE))
				&& (this.m_sPrintPos1 & 0x0001) == 0) {
			return true;
		}
		return false;
	}

	/**
	 * 静的定義か否かをチェックします。
	 * 動的文字データ以外のオブジェクトにはtrueを、動的文字データにはfalseを返します。
	 * @return 静的定義ならtrue、それ以外はfalse
	 */
	public boolean isStaticDefinition() {
		// Every type code other than 0x0010 counts as static, including codes of objects that are
		// not drawn or not known, so this check never throws.
		if(this.m_index.m_sObjType != CPPDDV3FormObjIndex.OBJTYPE_DDEF_CHARDATA) {
			return true;
		}
		return false;
	}

	/**
	 * 固定位置に表示するオブジェクトか否かをチェックします。
	 * 固定位置で表示するオブジェクトにはtrueを、それ以外のオブジェクトにはfalseを返します。
	 * 動的文字データの場合はパラメータの値で判定します。
	 * @return 固定位置に表示するオブジェクトならtrue、それ以外はfalse
	 */
	public boolean isPositionFixed() {
		// Static types use the same bit test as isOneShotObject, so for them fixed position and
		// one-shot always agree.
		if((this.m_index.m_sObjType == CPPDDV3FormObjIndex.OBJTYPE_SDEF_CHARDATA)
				|| (this.m_index.m_sObjType == CPPDDV3FormObjIndex.OBJTYPE_SDEF_ELLIPSE)
				|| (this.m_index.m_sObjType == CPPDDV3FormObjIndex.OBJTYPE_SDEF_IMAGE)
				|| (this.m_index.m_sObjType == CPPDDV3FormObjIndex.OBJTYPE_SDEF_RECTANGLE)
				|| (this.m_index.m_sObjType == CPPDDV3FormObjIndex.OBJTYPE_SDEF_LINE)) {
			 if((this.m_sPrintPos1 & 0x0001) == 0) {
				 return true;
			 }
		} else if(this.m_index.m_sObjType == CPPDDV3FormObjIndex.OBJTYPE_DDEF_CHARDATA) {
			// For dynamic character data the per-type setting m_sParam decides: 0 or 2 is fixed,
			// and any other value such as 1 or 3 is not.
			if((this.m_index.m_sParam == 0)
					|| (this.m_index.m_sParam == 2)) {

				return true;
			}
		} else {
			// Reached for any type code outside the six drawable ones, such as 0x0040, so callers
			// must only pass objects whose index type is drawable.
			throw new RuntimeException("描画オブジェクトでないオブジェクトか、未知のオブジェクトが指定されました。");
		}
		return false;
	}

	/**
	 * 合計1に印字するか否かをチェックします。
	 * 合計1で印字するオブジェクトにはtrueを、それ以外のオブジェクトにはfalseを返します。
	 * @return 合計1で印刷するオブジェクトならtrue、それ以外はfalse
	 */
	public boolean isPrintOnLineTOTAL1() {
		// Bits 0x04, 0x08, 0x10, 0x20, 0x40 and 0x80 of m_sPrintPos1 map in turn to totals 1 to 5
		// and the total-total; each getter tests one bit and ignores the object type.
		if((this.m_sPrintPos1 & 0x0004) == 0) {
			return false;
		}
		return true;
	}

	/**
	 * 合計2に印字するか否かをチェックします。
	 * 合計2で印字するオブジェクトにはtrueを、それ以外のオブジェクトにはfalseを返します。
	 * @return 合計2で印刷するオブジェクトならtrue、それ以外はfalse
	 */
	public boolean isPrintOnLineTOTAL2() {
		if((this.m_sPrintPos1 & 0x0008) == 0) {
			return false;
		}
		return true;
	}

	/**
	 * 合計3に印字するか否かをチェックします。
	 * 合計3で印字するオブジェクトにはtrueを、それ以外のオブジェクトにはfalseを返します。
	 * @return 合計3で印刷するオブジェクトならtrue、それ以外はfalse
	 */
	public boolean isPrintOnLineTOTAL3() {
		if((this.m_sPrintPos1 & 0x0010) == 0) {
			return false;
		}
		return true;
	}

	/**
	 * 合計4に印字するか否かをチェックします。
	 * 合計4で印字するオブジェクトにはtrueを、それ以外のオブジェクトにはfalseを返します。
	 * @return 合計4で印刷するオブジェクトならtrue、それ以外はfalse
	 */
	public boolean isPrintOnLineTOTAL4() {
		if((this.m_sPrintPos1 & 0x0020) == 0) {
			return false;
		}
		return true;
	}

	/**
	 * 合計5に印字するか否かをチェックします。
	 * 合計5で印字するオブジェクトにはtrueを、それ以外のオブジェクトにはfalseを返します。
	 * @return 合計5で印刷するオブジェクトならtrue、それ以外はfalse
	 */
	public boolean isPrintOnLineTOTAL5() {
		if((this.m_sPrintPos1 & 0x0040) == 0) {
			return false;
		}
		return true;
	}

	/**
	 * 合計-合計印字に印字するか否かをチェックします。
	 * 合計-合計印字で印字するオブジェクトにはtrueを、それ以外のオブジェクトにはfalseを返します。
	 * @return 合計-合計印字で印刷するオブジェクトならtrue、それ以外はfalse
	 */
	public boolean isPrintOnLineTOTALTOTAL() {
		if((this.m_sPrintPos1 & 0x0080) == 0) {
			return false;
		}
		return true;
	}

	/**
	 * ヘッダ印字に印字するか否かをチェックします。
	 * ヘッダで印字するオブジェクトにはtrueを、それ以外のオブジェクトにはfalseを返します。
	 * @return ヘッダで印刷するオブジェクトならtrue、それ以外はfalse
	 */
	public boolean isPrintOnLineX_HEADER() {
		// Header and footer flags live in the second timing byte, 0x01 for header and 0x02 for
		// footer; the figure subclass reads further bits 0x04 to 0x20 of the same byte.
		if((this.m_sPrintPos2 & 0x0001) == 0) {
			return false;
		}
		return true;
	}

	/**
	 * フッタ印字に印字するか否かをチェックします。
	 * フッタで印字するオブジェクトにはtrueを、それ以外のオブジェクトにはfalseを返します。
	 * @return フッタで印刷するオブジェクトならtrue、それ以外はfalse
	 */
	public boolean isPrintOnLineX_FOOTER() {
		if((this.m_sPrintPos2 & 0x0002) == 0) {
			return false;
		}
		return true;
	}
	/**
	 * 明細行に印字するか否かをチェックします。
	 * 明細行で印字するオブジェクトにはtrueを、それ以外のオブジェクトにはfalseを返します。
	 * @return 明細行で印刷するオブジェクトならtrue、それ以外はfalse
	 */
	public boolean isPrintOnLineITEM() {
		// Item-line printing is bit 0x02 of the first byte, between the fixed-position bit 0x01
		// and the total-1 bit 0x04.
		if((this.m_sPrintPos1 & 0x0002) == 0) {
			return false;
		}
		return true;
	}

	/**
	 * 合計1-ヘッダ印字に印字するか否かをチェックします。
	 * 合計1-ヘッダで印字するオブジェクトにはtrueを、それ以外のオブジェクトにはfalseを返します。
	 * @return 合計1-ヘッダで印刷するオブジェクトならtrue、それ以外はfalse
	 */
	public boolean isPrintOnLineTOTAL1_HEADER() {
		// Header variants need both the header bit and the level bit; for example m_sPrintPos1 =
		// 0x0C with m_sPrintPos2 = 0x01 makes the total-1 and total-2 header checks true and every
		// footer check false.
		if(this.isPrintOnLineX_HEADER()
				&& this.isPrintOnLineTOTAL1())
		{
			return true;
		}
		return false;
	}

	/**
	 * 合計1-フッタ印字に印字するか否かをチェックします。
	 * 合計1-フッタで印字するオブジェクトにはtrueを、それ以外のオブジェクトにはfalseを返します。
	 * @return 合計1-フッタで印刷するオブジェクトならtrue、それ以外はfalse
	 */
	public boolean isPrintOnLineTOTAL1_FOOTER() {
		// Same pairing with footer bit 0x02 of m_sPrintPos2; when both bits 0x01 and 0x02 are set,
		// the header and footer checks of a level are true together.
		if(this.isPrintOnLineX_FOOTER()
				&& this.isPrintOnLineTOTAL1())
		{
			return true;
		}
		return false;
	}

	/**
	 * 合計2-ヘッダ印字に印字するか否かをチェックします。
	 * 合計2-ヘッダで印字するオブジェクトにはtrueを、それ以外のオブジェクトにはfalseを返します。
	 * @return 合計2-ヘッダで印刷するオブジェクトならtrue、それ以外はfalse
	 */
	public boolean isPrintOnLineTOTAL2_HEADER() {
		if(this.isPrintOnLineX_HEADER()
				&& this.isPrintOnLineTOTAL2())
		{
			return true;
		}
		return false;
	}

	/**
	 * 合計2-フッタ印字に印字するか否かをチェックします。
	 * 合計2-フッタで印字するオブジェクトにはtrueを、それ以外のオブジェクトにはfalseを返します。
	 * @return 合計2-フッタで印刷するオブジェクトならtrue、それ以外はfalse
	 */
	public boolean isPrintOnLineTOTAL2_FOOTER() {
		if(this.isPrintOnLineX_FOOTER()
				&& this.isPrintOnLineTOTAL2())
		{
			return true;
		}
		return false;
	}

	/**
	 * 合計3-ヘッダ印字に印字するか否かをチェックします。
	 * 合計3-ヘッダで印字するオブジェクトにはtrueを、それ以外のオブジェクトにはfalseを返します。
	 * @return 合計3-ヘッダで印刷するオブジェクトならtrue、それ以外はfalse
	 */
	public boolean isPrintOnLineTOTAL3_HEADER() {
		if(this.isPrintOnLineX_HEADER()
				&& this.isPrintOnLineTOTAL3())
		{
			return true;
		}
		return false;
	}

	/**
	 * 合計3-フッタ印字に印字するか否かをチェックします。
	 * 合計3-フッタで印字するオブジェクトにはtrueを、それ以外のオブジェクトにはfalseを返します。
	 * @return 合計3-フッタで印刷するオブジェクトならtrue、それ以外はfalse
	 */
	public boolean isPrintOnLineTOTAL3_FOOTER() {
		if(this.isPrintOnLineX_FOOTER()
				&& this.isPrintOnLineTOTAL3())
		{
			return true;
		}
		return false;
	}

	/**
	 * 合計4-ヘッダ印字に印字するか否かをチェックします。
	 * 合計4-ヘッダで印字するオブジェクトにはtrueを、それ以外のオブジェクトにはfalseを返します。
	 * @return 合計4-ヘッダで印刷するオブジェクトならtrue、それ以外はfalse
	 */
	public boolean isPrintOnLineTOTAL4_HEADER() {
		if(this.isPrintOnLineX_HEADER()
				&& this.isPrintOnLineTOTAL4())
		{
			return true;
		}
		return false;
	}

	/**
	 * 合計4-フッタ印字に印字するか否かをチェックします。
	 * 合計4-フッタで印字するオブジェクトにはtrueを、それ以外のオブジェクトにはfalseを返します。
	 * @return 合計4-フッタで印刷するオブジェクトならtrue、それ以外はfalse
	 */
	public boolean isPrintOnLineTOTAL4_FOOTER() {
		if(this.isPrintOnLineX_FOOTER()
				&& this.isPrintOnLineTOTAL4())
		{
			return true;
		}
		return false;
	}

	/**
	 * 合計5-ヘッダ印字に印字するか否かをチェックします。
	 * 合計5-ヘッダで印字するオブジェクトにはtrueを、それ以外のオブジェクトにはfalseを返します。
	 * @return 合計5-ヘッダで印刷するオブジェクトならtrue、それ以外はfalse
	 */
	public boolean isPrintOnLineTOTAL5_HEADER() {
		if(this.isPrintOnLineX_HEADER()
				&& this.isPrintOnLineTOTAL5())
		{
			return true;
		}
		return false;
	}

	/**
	 * 合計5-フッタ印字に印字するか否かをチェックします。
	 * 合計5-フッタで印字するオブジェクトにはtrueを、それ以外のオブジェクトにはfalseを返します。
	 * @return 合計5-フッタで印刷するオブジェクトならtrue、それ以外はfalse
	 */
	public boolean isPrintOnLineTOTAL5_FOOTER() {
		if(this.isPrintOnLineX_FOOTER()
				&& this.isPrintOnLineTOTAL5())
		{
			return true;
		}
		return false;
	}

	/**
	 * 合計-合計ヘッダ印字に印字するか否かをチェックします。
	 * 合計-合計ヘッダで印字するオブジェクトにはtrueを、それ以外のオブジェクトにはfalseを返します。
	 * @return 合計-合計ヘッダで印刷するオブジェクトならtrue、それ以外はfalse
	 */
	public boolean isPrintOnLineTOTALTOTAL_HEADER() {
		if(this.isPrintOnLineX_HEADER()
				&& this.isPrintOnLineTOTALTOTAL())
		{
			return true;
		}
		return false;
	}

	/**
	 * 合計-合計フッタ印字に印字するか否かをチェックします。
	 * 合計-合計フッタで印字するオブジェクトにはtrueを、それ以外のオブジェクトにはfalseを返します。
	 * @return 合計-合計フッタで印刷するオブジェクトならtrue、それ以外はfalse
	 */
	public boolean isPrintOnLineTOTALTOTAL_FOOTER() {
		if(this.isPrintOnLineX_FOOTER()
				&& this.isPrintOnLineTOTALTOTAL())
		{
			return true;
		}
		return false;
	}

	/**
	 * 合成文字か否かをチェックします。
	 * @return 合成文字ならtrue、それ以外ならfalse
	 */
	public boolean isComposition() {
		// Only character data objects can be composite; this test must come first because the cast
		// below would fail for any other subclass.
		if(!(this instanceof CPPDDV3FormObjCharData)) return false;

		// Dynamic character data (type 0x0010) is rejected before its composition flag is looked
		// at.
		if(!this.isStaticDefinition()) return false;

		CPPDDV3FormObjCharData focd = (CPPDDV3FormObjCharData)this;
		// Composite means the character object's m_fCompositionAsFix flag is set, on top of the
		// two checks above.
		if(!focd.m_fCompositionAsFix) return false;

		// 合成文字であるのでここに抜けてくる
		return true;
	}
}
