/*
 * Splits a buffer of back-to-back form definitions into one CPPDDV3FormData per index entry. Each
 * block's length comes from the matching CPPDDV3FormIndexs entry, taken in index order, and each
 * block is passed to CPPDDV3FormData.parse with the shared newFunc parameters.
 */
package jp.co.dalvalio.pp.def;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class CPPDDV3FormDatas
{
	//フォームすべてのデータ
	public CPPDDV3FormData[] m_formdatas;

	//すべてのフォーム定義のパース
	CPPDDV3FormDatas( byte[] byaSrc, CPPDDV3FormIndexs formindexs, CPPDDV3NewFuncParams newFunc )
	{
		//引数の入力ミス
		if( byaSrc==null || byaSrc.length==0 ){
			return;
		}
		if( formindexs==null ){
			return;
		}

		//フォーム数
		int iNumForm = formindexs.m_formindexs.length;

		//解析用クラスの初期化
		ByteArrayInputStream baisSrc = new  ByteArrayInputStream( byaSrc );
		DataInputStream disSrc = new DataInputStream( baisSrc );

		//パース先配列の初期化
		m_formdatas = new CPPDDV3FormData[iNumForm];
		// Every slot is filled before parsing, so entries not reached after an early return are
		// non-null but unparsed.
		for( int i=0 ; i<iNumForm ; i++ ){
			m_formdatas[i] = new CPPDDV3FormData();
		}

		//フォーム定義数分ループ
		byte[] bya=null;
		for( int i=0 ; i<iNumForm ; i++ ){
			//フォーム定義サイズ取得
			long loFormDataSize = formindexs.m_formindexs[i].m_loFormDataSize;
			// Parsing stops at the first size that is negative or larger than the bytes left, and
			// this check also keeps the int cast below in range.
			if( loFormDataSize < 0 || loFormDataSize > baisSrc.available() ){
				return;
			}

			//データの収納
			try{
				bya=new byte[(int)loFormDataSize];
				disSrc.read( bya );
				m_formdatas[i].parse( bya , newFunc );

			}catch(IOException e_io){
				e_io.printStackTrace();
				return;
			}
		}
	}
}
