/*
 * Parses a run of fixed-size form index entries, one per form, into CPPDDV3FormIndex objects.
 * Their data sizes later decide how CPPDDV3FormDatas slices the form definitions.
 */
package jp.co.dalvalio.pp.def;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import jp.co.dalvalio.pp.CMyUtil;

public class CPPDDV3FormIndexs
{
	//config values
	int m_iBinSize;					//実際のバイナリサイズ
	CPPDDV3FormIndex[] m_formindexs;	//フォーム定義とフォーム定義サイズのペアデータ

	//constructer
	CPPDDV3FormIndexs( byte[] byaSrc, int iNumForm, int iDefFileVersion )
	{
		//引数の入力ミス
		if( byaSrc==null || byaSrc.length==0 ){
			return;
		}
		// With no data or zero forms, m_formindexs stays null and m_iBinSize stays 0.
		if( iNumForm==0 ){
			return;
		}

		//ストリームの設定
		ByteArrayInputStream baisSrc = new  ByteArrayInputStream( byaSrc );
		DataInputStream disSrc = new  DataInputStream( baisSrc );

		//パース先配列の初期化
		m_formindexs = new CPPDDV3FormIndex[iNumForm];
		for( int i=0 ; i<iNumForm ; i++ ){
			m_formindexs[i] = new CPPDDV3FormIndex();
		}

		//フォーム定義数分ループ
		byte[] bya = null;
		// Each entry reads 4 skipped bytes, the search ID, the friendly name, 4 more skipped
		// bytes, a 4-byte size and 7 unused bytes.
		for( int i=0 ; i<iNumForm ; i++ ){
			//パース
			try{
				//構成タグ
				disSrc.skipBytes( 4 );	//implied byte

				//フォーム定義体ID、Index 系
				if( iDefFileVersion == 4 ){
					bya=new byte[22];
					disSrc.read( bya );
					m_formindexs[i].m_szFormSearchID = CMyUtil.toUnicodeStrFromNullTermUTF16( bya, "UTF-16LE" );
				}else{
					bya=new byte[11];
					disSrc.read( bya );
					m_formindexs[i].m_szFormSearchID = CMyUtil.toUnicodeStrFromNullTermShiftJisStr( bya );
				}
				if( m_formindexs[i].m_szFormSearchID == null ){
					throw new IOException();
				}

				//フォーム フレンドリ名 Index 系
				if( iDefFileVersion == 4 ){
					bya=new byte[42];
					disSrc.read( bya );
					m_formindexs[i].m_szFriendlyName = CMyUtil.toUnicodeStrFromNullTermUTF16( bya, "UTF-16LE" );
				}else{
					bya=new byte[21];
					disSrc.read( bya );
					m_formindexs[i].m_szFriendlyName = CMyUtil.toUnicodeStrFromNullTermShiftJisStr( bya );
				}
				//null チェック
				if( m_formindexs[i].m_szFriendlyName == null ){
					throw new IOException();
				}

				//フォーム総合データサイズ
				disSrc.skipBytes(4);	//implied byte
				// Masking into a long makes the size unsigned, so a stored 0xFFFFFFFF reads as
				// 4294967295 rather than -1.
				m_formindexs[i].m_loFormDataSize = CMyUtil.swapEndian( disSrc.readInt() ) & 0xffffffffL;

				disSrc.skipBytes(7);	//non use
			}catch(IOException ioe){
				// A failed read or a null string ends parsing here, leaving later entries with
				// null fields and m_iBinSize at 0.
				System.out.println( "例外" + ioe + "が発生しました" );
				return;
			}
		}

		//実際のバイナリサイズ保存
		m_iBinSize = byaSrc.length;
	}
}
