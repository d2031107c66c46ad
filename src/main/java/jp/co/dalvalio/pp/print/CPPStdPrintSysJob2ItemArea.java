/*
 * Models one item area of a print-job page: a list of line records, tied to the form's item area
 * definition, from which it derives each line's record index, each line's rectangle, how lines
 * spread across connections, and where a next line could go. getRecAlloc and getLineRects cache
 * their results in m_iaRecAlloc and m_rcaLinesRect, and getLineRects also fills the per-connection
 * count and limit arrays that getLastIndexConnectionUsed, getNumOfLineInConnection and
 * getBlankRect read. When totals are enabled, getRecAlloc and the start/end range lookups walk
 * back to earlier pages of the same job through their first evidence item area, so those pages
 * must already be reachable from the job.
 */
package jp.co.dalvalio.pp.print;

import java.awt.Rectangle;
import java.util.Vector;

import jp.co.dalvalio.pp.def.CPPDDV3Form;
import jp.co.dalvalio.pp.def.CPPDDV3FormObjItemArea;

/**
 * <p>PrintSysJob2 の時に扱う ItemArea に該当します。</p>
 *	<p>主な情報は、DDV3の ItemAreaObj と、印刷するレコード（行）のリストです。</p>
 *	<p>それらを基に以下のような情報や、行ごとの情報が得られます。</p>
 *	<ul>
 *		<li>コネクションごとの各行について</li>
 *		<li>各行の矩形</li>
 *		<li>空行情報</li>
 *	</ul>
 */
public class CPPStdPrintSysJob2ItemArea {

	/**
	 * レコード配列: 各行に対応する元ＤＤレコードインデックス<br>
	 * 未作成の場合は null。
	 */
	int[]	m_iaRecAlloc;

	/**
	 * 行－矩形の関係を保持する<br>
	 * 未作成の場合は null。
	 */
	Rectangle[]		m_rcaLinesRect;

	/**
	 * コネクション－行の関係を保持する<br>
	 * コネクションごとに割り当てられた行数
	 */
	int[]	m_iaConnectionAndLines;

	/**
	 * 各コネクションの行数制限
	 */
	int[]	m_iaLimitConnectionAndLines;

	/** このアイテムエリアを持つ CPPStdPrintSysJob2Page */
	protected CPPStdPrintSysJob2Page	m_ppJob2Page;

	/** Page での ItemArea のインデックス */
	protected int									m_iItemAreaIndex = -1;

	/** 印刷するレコードのリスト */
	protected Vector<CPPStdPrintSysJobRecord>	m_vRecords = new Vector<>();

	/**
	 * 元帳票で ItemArea に割り当てられている行のインデックスを返します。
	 * 
	 * @param		iLineIndex			このアイテムエリアの行のインデックス
	 *
	 * @return		元帳票のインデックスが返却されます。<br>
	 *              正しい行が指定されなかった場合「-1」が返ります。
	 *
	 */
	int getRecIndex( int iLineIndex )
	{
		// Indexes outside 0 to the line count minus one return -1 rather than reaching the table,
		// so negative or too-large indexes never throw here.
		if ( 0 <= iLineIndex && getNumOfLine() > iLineIndex )
		{
			// The table is built on first use, through the job, if this area has none yet.
			int[]	iaRecTable = getRecAlloc2();
			return iaRecTable[ iLineIndex ];
		}
		else
		{
			return -1;
		}
	}

	/**
	 * このアイテムエリアが対応する元電算帳票のアイテムインデックスを返す<br>
	 * 
	 * @return		元電算帳票のアイテムインデックスが返却されます。
	 *
	 */
	int getOrgIAIndex()
	{
		return m_iItemAreaIndex;
	}

	/**
	 * 元電算帳票のアイテムサイズ(twips)を返す<br>
	 * 
	 * @return		幅（width）と高さ（height）分からなる値配列が返却されます。
	 * 
	 */
	int[] getOrgIASize()
	{
		int						iOrgIndex;
		int[]					iaSize;
		iOrgIndex = getOrgIAIndex();
		iaSize = m_ppJob2Page.getForm().getObjItemArea( iOrgIndex ).getSize();
		return iaSize;
	}

	/**
	 * 元電算帳票のアイテムエリアを「CPPDDV3FormObjItemArea」の形式で取得する<br>
	 * 
	 * @return		このクラスに対応する「CPPDDV3FormObjItemArea」が返却されます。
	 * 
	 */
	CPPDDV3FormObjItemArea	getOrgIA()
	{
		int				iIndex = getOrgIAIndex();
		CPPDDV3Form		form = m_ppJob2Page.getForm();
		CPPDDV3FormObjItemArea	ia = form.getObjItemArea( iIndex );

		return ia;
	}

	/**
	 * ItemArea の原点を返す<br>
	 * 
	 * @return		CPPDDV3From上のItemAreaの座標が整数配列が x y の順で入って返却されます。
	 */
	int[] getOrgIAOrigin()
	{
		int		iOrgIndex = getOrgIAIndex();
		CPPDDV3Form form = m_ppJob2Page.getForm();
		CPPDDV3FormObjItemArea	ia = form.getObjItemArea( iOrgIndex );

		int[]	iaOrigin = new int[ 2 ];
		// The origin is the form item area's box left and top, returned as x then y.
		iaOrigin[ 0 ] = ia.m_iBoxLeft;
		iaOrigin[ 1 ] = ia.m_iBoxTop;

		return iaOrigin;
	}

	/** 標準の１行分の大きさ <br>
	 * （アイテムエリアの大きさを最大行数で割った値）<br>
	 */
	double getOrgIABaseHeight()
	{
		int		iNumLine = 0;
		int[]	iaSize;
		double	dBase;

		//標準最大行数を得て大きさを得る
		iNumLine = this.getOrgIA().m_sNumMaxLine;
		iaSize = this.getOrgIASize();
		// Item direction 0 divides the height (size index 1) by the maximum line count, otherwise
		// the width; e.g. a 1440x2880 area with 10 lines and direction 0 gives 288.0 twips per
		// line.
		dBase = ( this.getOrgIA().getItemDir() == 0 ) ? (double)iaSize[ 1 ]/iNumLine : (double)iaSize[ 0 ]/iNumLine;

		return dBase;
	}

	/**
	 * このアイテムエリアを含むページを返す。<br>
	 * 
	 * @return		このアイテムエリアを含むページが返却されます。
	 */
	CPPStdPrintSysJob2Page	getPage()
	{
		return m_ppJob2Page;
	}

	/**
	 * このアイテムエリアを含むＪＯＢを返す。<br>
	 * 
	 * @return		このアイテムエリアを含むＪＯＢが返却されます。
	 *  
	 */
	CPPStdPrintSysJob2	getJob()
	{
		return m_ppJob2Page.getJob();
	}

	/**
	 * 
	 * 各明細行のレコードインデックスを返す
	 * <p>未作成の場合はＪＯＢに割り当てを作成させてから返却します。</p>
	 * 
	 * @return		行番号順のレコードインデックスの配列が返却されます。
	 * 
	 */
	int[] getRecAlloc2()
	{
		//--- すでに作成済みである場合はそれを返す
		if ( m_iaRecAlloc != null ) return m_iaRecAlloc;

		//-- ＪＯＢ側で割り当てを作成する
		this.m_ppJob2Page.getJob().setRecAlloc();

		// The field is read again after the job's setRecAlloc call, so the result is whatever that
		// call stored, or null if it stored nothing.
		return m_iaRecAlloc;
	}

	/**
	 * 
	 * 各明細行のレコードインデックスを返す
	 * <p>前ページの最後の行を基に、このアイテムエリアの各行に割り当てるレコードインデックスを
	 * 求めます。一度作成した配列は保持されます。</p>
	 * 
	 * @return		行番号順のレコードインデックスの配列が返却されます。
	 * 
	 */
	int[] getRecAlloc()
	{
		//-- 保持している配列があるなら即返す
		if ( m_iaRecAlloc != null ) return m_iaRecAlloc;

		CPPStdPrintSysJob2Page				ppPage = this.getPage();
		int							iPageIndexPrev = 0;
		CPPStdPrintSysJob2Page				ppPagePrev = null;
		int							iPageIndexCurrent = ppPage.getPageIndex();
		CPPStdPrintSysJobRecord				ppLineInfo;
		CPPStdPrintSysJob2ItemArea			ppEvdIAPrev;
		int							iStartIndex = -1;
		int[]						iaRecIndexes;
		int							iRecIndex;
		// 直前の行の種類 0:レコード行(1～6) 1:その他の行 2:区切り線(7～12)
		int							iPrevLineType = 0;

		// Without the totals function, allocation starts at the page's start record with previous
		// type 0, so the first record line keeps that index instead of advancing.
		if ( !ppPage.getJob().getPPDDV3().useTotalFunc() )
		{
			iStartIndex = ppPage.m_iIndexStartRecord;
			iPrevLineType = 0;
		}
		else
		{
			if ( ppPage.getPageIndex() == 0 )
			{
				iStartIndex = ppPage.m_iIndexStartRecord;
				iPrevLineType = 0;
			}
			else
			{
				// The previous page is looked up through the job, so getPageIndex must match the
				// job's page order.
				iPageIndexPrev = iPageIndexCurrent - 1;
				ppPagePrev = getJob().getPage( iPageIndexPrev );

				// This page has no evidence area, or the previous page's first evidence area has no
				// lines, so the start is the last record the previous page processed. Line type 1
				// makes the first record line move on by one.
				if ( ppPage.getNumOfEvdItemAreas() == 0 || ppPagePrev.getEvdItemArea( 0 ).getNumOfLine() == 0 )// 明細エリアが無いことを表す
				{
					// E.g. a previous page starting at record 20 that processed 5 records gives
					// 24; previous type 1 then makes the first record line here advance to 25.
					iStartIndex = ppPagePrev.m_iIndexStartRecord + ppPagePrev.m_iNumRecordProcessed - 1;
					iPrevLineType = 1;
				}
				else
				{
					ppEvdIAPrev = ppPagePrev.getEvdItemArea( 0 );
					iaRecIndexes = ppEvdIAPrev.getRecAlloc();
					iStartIndex = iaRecIndexes[ iaRecIndexes.length-1 ];

					ppLineInfo = ppEvdIAPrev.getLineInfo( iaRecIndexes.length-1 );
					if ( ppLineInfo.iType == 1 ||
							ppLineInfo.iType == 2 ||
							ppLineInfo.iType == 3 ||
							ppLineInfo.iType == 4 ||
							ppLineInfo.iType == 5 ||
							ppLineInfo.iType == 6 )
						{
						iPrevLineType = 0;                             // 前がレコード行なら加えない
					}
					else if ( ppLineInfo.iType == 7 ||
							ppLineInfo.iType == 8 ||
							ppLineInfo.iType == 9 ||
							ppLineInfo.iType == 10 ||
							ppLineInfo.iType == 11 ||
							ppLineInfo.iType == 12 )
						{
						iPrevLineType = 2;                             // 区切り線
					}
					else if ( ppLineInfo.iType == 13 )
					{
						// 最後の行の一つ前の行で判定する
						ppLineInfo = ppEvdIAPrev.getLineInfo( iaRecIndexes.length-1-1 );
						if ( ppLineInfo.iType == 1 ||
								ppLineInfo.iType == 2 ||
								ppLineInfo.iType == 3 ||
								ppLineInfo.iType == 4 ||
								ppLineInfo.iType == 5 ||
								ppLineInfo.iType == 6 )
							{
							iPrevLineType = 0;                         // 前がレコード行なら加えない
						}
						else if ( ppLineInfo.iType == 7 ||
								ppLineInfo.iType == 8 ||
								ppLineInfo.iType == 9 ||
								ppLineInfo.iType == 10 ||
								ppLineInfo.iType == 11 ||
								ppLineInfo.iType == 12 )
							{
							iPrevLineType = 2;                         // 区切り線
						}
						else
						{
							iPrevLineType = 1;
						}
					}
					else
					{
						iPrevLineType = 1;
					}
				}
			}
		}

		// = = = = = = = = table 配列の作成 = = = = = = = =
		iaRecIndexes = new int[ getNumOfLine() ];

		// Walk the lines: a record line (1–6) or other line advances the index only when the
		// previous line was type 1 or 2, a separator (7–12) only sets type 2, and type 13 leaves
		// state unchanged. E.g. start 10, previous 0, types [1,7,2,0,0] gives [10,10,11,11,12].
		iRecIndex = iStartIndex;
		for ( int i=0 ; i < getNumOfLine() ; i++ )
		{
			ppLineInfo = getLineInfo( i );
			if ( ppLineInfo.iType == 1 ||
					ppLineInfo.iType == 2 ||
					ppLineInfo.iType == 3 ||
					ppLineInfo.iType == 4 ||
					ppLineInfo.iType == 5 ||
					ppLineInfo.iType == 6 )
				{
				if ( iPrevLineType == 1 || iPrevLineType == 2 )
				{
					iRecIndex = iRecIndex + 1;
				}
				iPrevLineType = 0;
			}
			else if ( ppLineInfo.iType == 7 ||
					ppLineInfo.iType == 8 ||
					ppLineInfo.iType == 9 ||
					ppLineInfo.iType == 10 ||
					ppLineInfo.iType == 11 ||
					ppLineInfo.iType == 12 )
				{
				iPrevLineType = 2;
			}
			else if ( ppLineInfo.iType == 13 )
				{
				// 直前の行の種類を変えない
			}
			else
				{
				if ( iPrevLineType == 1 || iPrevLineType == 2 )
				{
					iRecIndex = iRecIndex + 1;
				}
				iPrevLineType = 1;
				}

					// The index is clamped to the last runtime record; with 50 records an index of
					// 50 becomes 49.
					if (iRecIndex >= getJob().getPPRuntimeData().getNumOfRecords())
					{
						// レコード数を超えないようにする
						iRecIndex = getJob().getPPRuntimeData().getNumOfRecords()-1;
					}

			iaRecIndexes[ i ] = iRecIndex;
		} //for i
		// Cached here, so later calls return this same array even if the records change.
		m_iaRecAlloc = iaRecIndexes;

		return m_iaRecAlloc;

	}

	/**
	 * 指定した行番号の 罫線管理行のエンディング範囲のレコードを求めます。
	 * <p>
	 *  行タイプ 7～13 の行についてのみ意味のある数値を返します。<br>
	 *  指定行より前（前ページを含む）で最後に出現する行タイプ 0 の行のレコードインデックスを返します。
	 *  見つからない場合は「0」を返します。</p>
	 * 
	 * @param		iLineIndex			罫線を引く行
	 * @param		iTargetLineType		指定行の行タイプ
	 * @return		レコードインデックス。useTotalFunc が無効の場合「0」、範囲外・対象外の場合「-1」
	 *  
	 */
	int getEndIndex(int iLineIndex, int iTargetLineType)
	{
		CPPStdPrintSysJobRecord	ppLineInfo;
		int							iRet;

		int		iPageIndex;
		CPPStdPrintSysJob2Page		ppPage;
		CPPStdPrintSysJob2ItemArea	ppEvd;

		//----- 演算対象の引数かどうか
		if ( 0 > iLineIndex || getNumOfLine() <= iLineIndex ) return -1;
		// With totals disabled the result is 0 for every line type, before the type is checked.
		if ( !m_ppJob2Page.getJob().getPPDDV3().useTotalFunc() ) return 0;          // useTotalFunc: しない -> 便宜上レコード範囲なし扱い

		iRet = -1;
		switch ( iTargetLineType ) {
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
				// First search backward within this area for the nearest type 0 line and take its
				// allocated record.
				for ( int i=iLineIndex-1; i>=0; i--)
					{
					ppLineInfo = getLineInfo( i );
					if ( ppLineInfo.iType == 0 )
						{
						iRet = getRecAlloc2()[ i ];
						break;
					}
				}

				if ( iRet != -1 ) break;

				//--- 前画面の最後を参照
				iPageIndex = m_ppJob2Page.getPageIndex() - 1;
				for ( int i=iPageIndex; i>=0; i-- )
					{
					ppPage = m_ppJob2Page.getJob().getPage(i);
					if ( ppPage.getNumOfEvdItemAreas() == 0 ) continue;

					ppEvd = ppPage.getEvdItemArea( 0 );
					if ( ppEvd == null ) continue;
					if ( ppEvd.getNumOfLine() == 0 ) continue;

					for ( int j=ppEvd.getNumOfLine()-1; j>=0; j--)
						{
						ppLineInfo = ppEvd.getLineInfo( j );
						if ( ppLineInfo.iType == 0)
							{
							iRet = ppEvd.getRecAlloc2()[ j ];
							break;
						}
					}
					if ( iRet != -1 ) break;
				}   // for ( int i=iPageIndex; i>=0; i-- )

				//--- どのページにも無い
				if ( iRet == -1) iRet = 0;
				break;
			default:
				iRet = -1;
				break;
		}

		return iRet;
	}

	/**
	 * 指定した行番号の 罫線管理行の開始範囲のレコードを求めます。
	 * <ul>
	 *   <li> 7～11 ... 指定行より前（前ページを含む）で最後に出現する指定行タイプの行の次のレコードインデックス。
	 *        見つからない場合は「0」</li>
	 *   <li> 12 ... 「0」</li>
	 *   <li> 13 ... このページの明細エリアで最初に出現する行タイプ 0 の行のレコードインデックス</li>
	 * </ul>
	 * 
	 * @param		iLineIndex			罫線を引く行
	 * @param		iTargetLineType		指定行の行タイプ
	 * @return		レコードインデックス。useTotalFunc が無効の場合「0」、範囲外・対象外の場合「-1」
	 * 
	 */
	int getStartIndex(int iLineIndex, int iTargetLineType)
	{
		CPPStdPrintSysJobRecord	ppLineInfo;
		int							iRet;

		int		iPageIndex;
		CPPStdPrintSysJob2Page		ppPage;
		CPPStdPrintSysJob2ItemArea	ppEvd;

		//----- 演算対象の引数かどうか
		if ( 0 > iLineIndex || iLineIndex >= getNumOfLine() ) return -1;
		if ( !m_ppJob2Page.getJob().getPPDDV3().useTotalFunc() ) return 0;           // useTotalFunc: しない -> 便宜上レコード範囲なし扱い

		iRet = -1;
		switch ( iTargetLineType ) {
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
				// The start is one past the record of the nearest earlier line of the same type;
				// e.g. such a line allocated record 14 gives 15.
				for ( int i=iLineIndex-1; i>=0; i-- )
					{
					ppLineInfo = getLineInfo( i );
					if ( ppLineInfo.iType == iTargetLineType )
						{
						iRet = getRecAlloc2()[ i ] + 1;
						break;
					}
				} //rof i

				if ( iRet != -1 ) break;

				//--- 前画面の最後を参照
				iPageIndex = m_ppJob2Page.getPageIndex() - 1;

				for ( int i=iPageIndex; i>=0; i-- )
					{
					ppPage = m_ppJob2Page.getJob().getPage(i);
					if ( ppPage.getNumOfEvdItemAreas() == 0 ) continue;

					ppEvd = ppPage.getEvdItemArea( 0 );
					if ( ppEvd == null ) continue;
					if ( ppEvd.getNumOfLine() == 0 ) continue;

					for ( int j=ppEvd.getNumOfLine()-1; j>=0; j--)
						{
						ppLineInfo = ppEvd.getLineInfo( j );
						if ( ppLineInfo.iType == iTargetLineType )
						{
							iRet = ppEvd.getRecAlloc2()[ j ] + 1;
							break;
						}
					}
					if ( iRet != -1 ) break;
				}                                                        //  for (int i=iPageIndex; i>=0; i--)

				//--- どのページにも無い
				if ( iRet == -1 ) iRet = 0;
				break;

			// Type 12 always starts at record 0.
			case 12:
				iRet = 0;
				break;

			case 13:
				// Type 13 reads the page's first evidence area, not necessarily this one, and
				// takes its first type 0 line; it stays -1 if none exists.
				if ( m_ppJob2Page.getNumOfEvdItemAreas() == 0 ) return -1;

				ppEvd = m_ppJob2Page.getEvdItemArea( 0 );
				iRet = -1;
				for ( int i=0; i<ppEvd.getNumOfLine(); i++ )
					{
					ppLineInfo = ppEvd.getLineInfo( i );
					if ( ppLineInfo.iType == 0 )
						{
						iRet = ppEvd.getRecAlloc2()[ i ];
						break;
					}
				}
				break;

			default:
				iRet = -1;
				break;
		}

		return iRet;
	}

	/**
	 * <p>各行の印刷範囲の矩形座標・サイズを返却します。単位は twips です。</p>
	 * <p>同時にコネクションごとの割り当て行数と行数制限を算出します。一度作成した配列は保持されます。</p>
	 * 
	 * @return		行ごとの矩形の配列
	 * 
	 */
	Rectangle[] getLineRects()
	{
		if ( m_rcaLinesRect != null ) return m_rcaLinesRect;

		CPPDDV3FormObjItemArea	foItemArea = getOrgIA();
		int[]					iaSize = getOrgIASize();

		CPPStdPrintSysJobRecord				ppLineInfo;
		int							iNumOfPiece;
		double						dCount;                   // 使用ライン/アイテムエリアごと
		Rectangle[]					rects;
		Rectangle					rc;
		int							iConnectionIndex = 0;
		int							iIAOcu = 0;               // アイテムエリアの行方向の大きさ

		// Both arrays hold one slot per connection, m_sNumConnect plus one.
		m_iaConnectionAndLines = new int[ foItemArea.m_sNumConnect+1 ];               // coneection 毎の割り当て行数
		iNumOfPiece = foItemArea.m_sNumUsePiece;
		m_iaLimitConnectionAndLines = new int[ foItemArea.m_sNumConnect+1 ];
		// Used pieces are handed out a maximum line count at a time; e.g. 25 pieces, maximum 10
		// and three connections give limits 10, 10, 5, and any further connection gets 0.
		for ( int i=0; i<foItemArea.m_sNumConnect+1; i++)
			{
			m_iaConnectionAndLines[ i ] = 0;
			// 使用行数を最大行数ずつ各コネクションへ割り当てる
			if ( iNumOfPiece >= foItemArea.m_sNumMaxLine )
			{
				m_iaLimitConnectionAndLines[ i ] = foItemArea.m_sNumMaxLine;
				iNumOfPiece = iNumOfPiece - foItemArea.m_sNumMaxLine;
			}
			else
			{
				m_iaLimitConnectionAndLines[ i ] = iNumOfPiece;
				iNumOfPiece = 0;
			} //end if

		} //next i


		dCount = 0;   // 次のコネクションに移ったら 0
		iConnectionIndex = 0;
		// Capacity is measured along the item direction in twips: height for direction 0, width
		// otherwise.
		iIAOcu = foItemArea.getItemDir() == 0 ? foItemArea.getSize()[1] : foItemArea.getSize()[0];                           // アイテムエリアの高さ または 横幅 twips
		for ( int i=0; i<getNumOfLine(); i++)                    // total line
			{
			rc = new Rectangle();

			ppLineInfo = getLineInfo( i );

			// 収まらなければ次のコネクションへ
			if ( dCount + ppLineInfo.dLineHeight >= iIAOcu + 2 + .0001 && dCount != 0 )
			{
				iConnectionIndex = iConnectionIndex + 1;
				dCount = 0;
			}

			dCount = dCount + ppLineInfo.dLineHeight;
			m_iaConnectionAndLines[ iConnectionIndex ] = m_iaConnectionAndLines[ iConnectionIndex ] + 1;
		}

		//-- 矩形の配列を得る
		rects = new Rectangle[ getNumOfLine() ];
		for ( int i=0; i<getNumOfLine(); i++)
			{

			rc = new Rectangle();

			ppLineInfo = getLineInfo( i );

			// The array holds the records' own rectRecord references, so changes to these
			// rectangles show in the records.
			rects[ i ] = ppLineInfo.rectRecord;

		} //next

		m_rcaLinesRect = rects;
		return m_rcaLinesRect;
	}

	/** この「アイテムエリア」に含まれる行数 */
	int getNumOfLine()
	{
		// The line count is the size of the record vector, so every per-line lookup here is
		// bounded by it.
		return m_vRecords.size();
	}

	/**
	 * 最後に使用されている connection index を求める。<br>
	 * (行が一つもない場合は 0 を返す)<br>
	 * 
	 * @return		インデクス値が返却。
	 */
	int getLastIndexConnectionUsed()
	{
		int		iIndexLastConnection;

		if ( m_rcaLinesRect == null ) this.getLineRects();

		iIndexLastConnection = 0;
		// Counting stops at the first connection with no lines, so counts [10,4,0] give 1 and an
		// area with no lines gives 0.
		for ( int i=0; i<m_iaConnectionAndLines.length && 0!=m_iaConnectionAndLines[ i ]; i++)
			{
			iIndexLastConnection = i;
		}

		return iIndexLastConnection;
	}

	/**
	 * 指定したコネクションの行数を返す。
	 * 
	 * @param		iConnectionIndex		コネクションインデクス
	 * @return		行数が返却。範囲外の場合は -1
	 * 
	 */
	int getNumOfLineInConnection( int iConnectionIndex )
	{
		CPPDDV3FormObjItemArea		orgIA = getOrgIA();

		// Valid indexes run from 0 to m_sNumConnect inclusive, matching the array length built in
		// getLineRects.
		if (iConnectionIndex<0 || orgIA.m_sNumConnect < iConnectionIndex )
			return -1;

		if ( m_rcaLinesRect == null )
			getLineRects();

		return m_iaConnectionAndLines[ iConnectionIndex ];
	}

	/**
	 * 
	 * 次行出力用の「Rectangle」データを作成します。
	 * <p>
	 * 本メッソドは「FormFeedReason」が 72, 3, 1, 41, 42, 43, 44, 45 の場合のみ対象とします。
	 * それ以外の場合は null を返します。</p>
	 * <ul>
	 * <li>最後のコネクションに空きがある場合、最後の行の次の位置を返す。</li>
	 * <li>次のコネクションが使用できる場合、そのコネクションの先頭の位置を返す。</li>
	 * </ul>
	 * 
	 * @return		見当たらない場合は null
	 * 
	 */
	Rectangle getBlankRect()
	{
		int									iIndexLastConnection;
		int									iStarLineIndexInLastConnection;
		double								dUsed;
		int									iNumLineInLastConnection;
		double								dCapa;
		double								dBaseLineOccu;
		CPPStdPrintSysJobRecord				ppLineInfo;
		Rectangle[]							rca;
		Rectangle							rcRet;

		int[]								iaOrgIAOrigin;
		int[]								iaSize;
		Rectangle							rcLast;

		//--- 対応する改ページ理由は以下のみ
		if (m_ppJob2Page.m_iFFReason != 72 && m_ppJob2Page.m_iFFReason != 3 &&
			m_ppJob2Page.m_iFFReason != 1 && m_ppJob2Page.m_iFFReason != 41 &&
			m_ppJob2Page.m_iFFReason != 42 && m_ppJob2Page.m_iFFReason != 43 &&
			m_ppJob2Page.m_iFFReason != 44 && m_ppJob2Page.m_iFFReason != 45 )

			return null;

		//------ 最後に使用されているコネクション
		iIndexLastConnection = getLastIndexConnectionUsed();
		// The last connection's first line is the sum of the earlier connections' counts; counts
		// [10,4] with last index 1 give 10.
		iStarLineIndexInLastConnection = 0;
		for ( int i=0; i < iIndexLastConnection; i++)
			{
			iStarLineIndexInLastConnection = iStarLineIndexInLastConnection + m_iaConnectionAndLines[ i ];
		}

		//------ 今回の最後のコネクションの行数を得る
		iNumLineInLastConnection = this.getNumOfLineInConnection( iIndexLastConnection );
		//------ 使用済みの大きさを計算
		dUsed = 0;
		// Used extent is the sum of the line heights in the last connection, in twips.
		for ( int i=iStarLineIndexInLastConnection; i < ( iStarLineIndexInLastConnection + iNumLineInLastConnection ); i++)
			{
			ppLineInfo = getLineInfo( i );
			dUsed = dUsed + ppLineInfo.dLineHeight;
		}
		iaSize = getOrgIASize();
		dCapa = getOrgIA().getItemDir() == 0 ? iaSize[ 1 ] : iaSize[ 0 ];
		dBaseLineOccu = getOrgIABaseHeight();
		rcRet = new Rectangle();

		// There is room if the remaining capacity, with the same 2-twip tolerance, fits one base
		// line and the connection is below its line limit; e.g. capacity 2880, four 288 lines used
		// and base 288 leave 1730, which is at least 288.
		if ( ( dCapa + 2 - dUsed >= dBaseLineOccu ) && ( m_iaConnectionAndLines[ iIndexLastConnection ] < m_iaLimitConnectionAndLines[ iIndexLastConnection ] ) )
			{
			//---------- 最後の行の下の座標
			rca = this.getLineRects();
			// With no lines the blank line starts at the item area origin.
			if ( rca.length == 0 )
			{
				iaOrgIAOrigin = getOrgIAOrigin();
				rcRet.x = iaOrgIAOrigin[ 0 ];
				rcRet.y = iaOrgIAOrigin[ 1 ];
			}
			else
			{
				// Otherwise it sits one base line past the last line's rectangle along the item
				// direction; the last line overall is in the last used connection.
				rcLast = rca[ getNumOfLine()-1 ];
				rcRet.x = (int)( rcLast.x + ( getOrgIA().getItemDir() == 0 ? 0.0 : dBaseLineOccu ) );
				rcRet.y = (int)( rcLast.y + ( getOrgIA().getItemDir() == 0 ? dBaseLineOccu : 0.0 ) );
			}
			// Across the item direction the rectangle spans the full item area, and along it one
			// base line.
			rcRet.width = (int)( getOrgIA().getItemDir() == 0 ? iaSize[ 0 ] : dBaseLineOccu );
			rcRet.height = (int)( getOrgIA().getItemDir() == 0 ? dBaseLineOccu : iaSize[ 1 ] );
		}
		else if ( getOrgIA().m_sNumConnect >= ( iIndexLastConnection+1 )
				&& m_iaLimitConnectionAndLines[ ( iIndexLastConnection+1 ) ] > 0 )
		{
			//---------- 次コネクションの先頭
			iaOrgIAOrigin = getOrgIAOrigin();
			// The connection pitch is multiplied by 1440/254, converting 1/254-inch units into
			// twips; e.g. pitch 508 gives 2880 twips per connection, so connection 2 sits 5760
			// twips from the origin, along y for area direction 0, else along x.
			rcRet.x = (int)( iaOrgIAOrigin[ 0 ] + ( getOrgIA().getAreaDir() == 0 ? 0.0 : getOrgIA().m_iConnectPitch*1440.0/254.0 * ( iIndexLastConnection+1 ) ) );
			rcRet.y = (int)( iaOrgIAOrigin[ 1 ] + ( getOrgIA().getAreaDir() == 0 ? getOrgIA().m_iConnectPitch*1440.0/254.0 * ( iIndexLastConnection+1 ) : 0.0 ) );
			rcRet.width = (int)( getOrgIA().getItemDir() == 0 ? iaSize[ 0 ] : dBaseLineOccu );
			rcRet.height = (int)( getOrgIA().getItemDir() == 0 ? dBaseLineOccu : iaSize[ 1 ] );
		}
		else
		{
			// null when the last connection is full and no further connection has a line limit
			// above 0.
			rcRet = null;
		} // end if

		return rcRet;
	}

	/**
	 * 「CPPStdPrintSysJobRecord」を返す<br>
	 * 
	 * @param		iIndex		行のインデクス
	 * @return		行の情報が返却。
	 */
	CPPStdPrintSysJobRecord getLineInfo(int iIndex)
	{
		// Vector.get throws ArrayIndexOutOfBoundsException for an index outside 0 to the line
		// count minus one.
		return m_vRecords.get( iIndex );
	}

}
//
// EOF
//
