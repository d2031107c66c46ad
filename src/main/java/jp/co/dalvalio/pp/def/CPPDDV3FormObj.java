/*
 * Form object carrying an index record and a bounding box. setBox fills the box from four 4-byte
 * integers, and setIndex builds the index that the condition getters read.
 */
package jp.co.dalvalio.pp.def;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import jp.co.dalvalio.pp.CMyUtil;

public class CPPDDV3FormObj
{
	public CPPDDV3FormObjIndex m_index;
	public int m_iBoxLeft;
	public int m_iBoxTop;
	public int m_iBoxRight;
	public int m_iBoxBottom;

	//Box のサイズを計算して width, height を配列で返す : [0]=width / [1]=height
	public int[] getSize()
	{
		int[] iaSize = new int[2];
		// Width and height are plain differences: left 100 and right 350 give a width of 250, and
		// a reversed box gives a negative value.
		iaSize[0] = m_iBoxRight - m_iBoxLeft;
		iaSize[1] = m_iBoxBottom - m_iBoxTop;

		return iaSize;
	}

	//状態判定系関係
	public int getCondition(){ return (int)m_index.m_sCondition; }
	public int getConditionFieldIndex(){ return (int)m_index.m_sConditionFieldNo; }
	public int getConditionValue(){ return (int)m_index.m_sConditionValue; }
	public String getConditionExpression(){ return m_index.m_szStatement; }

	//Index の設定用
	int setIndex( byte[] byaSrc, int iDefFileVersion )
	{
		// Returns 1 unconditionally, whatever the index constructor makes of the bytes.
		m_index = new CPPDDV3FormObjIndex( byaSrc, iDefFileVersion );

		return 1;
	}

	//フォーム定義：Box解析
	int setBox( byte[] byaSrc )
	{
		//引数の入力ミス
		if( byaSrc==null ){
			return 0;
		}
		// The box needs at least 16 bytes for the four coordinates, and extra bytes are ignored;
		// the method returns 1 on success and 0 on any failure.
		if( byaSrc.length<16 ){
			return 0;
		}

		//解析用クラスの初期化
		ByteArrayInputStream baisSrc = new  ByteArrayInputStream( byaSrc );
		DataInputStream disSrc = new  DataInputStream( baisSrc );

		//解析
		try{
			m_iBoxLeft   = CMyUtil.swapEndian( disSrc.readInt() );
			m_iBoxTop    = CMyUtil.swapEndian( disSrc.readInt() );
			m_iBoxRight  = CMyUtil.swapEndian( disSrc.readInt() );
			m_iBoxBottom = CMyUtil.swapEndian( disSrc.readInt() );

			//ストリームのクローズ
			disSrc.close();
			baisSrc.close();

			return 1;

		}catch( IOException e_io ){
			e_io.printStackTrace();
			return 0;
		}
	}

}
