package jp.co.dalvalio.pp.print;

import jp.co.dalvalio.pp.CPPException;
import jp.co.dalvalio.pp.CPPImageFormatReader;
import jp.co.dalvalio.pp.def.CPPDDV3FormObjDraw;

/***
<B>ペインタ・ドライバ仕様v3のDRAWオブジェクトを使用して画像を流し込むJobデータ読み込みオブジェクト</B><BR>
***/
public class CPPStdPrintSysJob2ObjImage extends CPPStdPrintSysJob2Obj{

	CPPDDV3FormObjDraw m_foDrawSrc;
	String m_szFullPathFileName;
	
	/***
	*
	*Constructor
	//T Constructor
	@param foDraw ペインタ・ドライバ仕様v3のDRAWオブジェクト
	@param szFileName 画像ファイル名。対応していない形式の場合は空文字列として保持
	***/
	public CPPStdPrintSysJob2ObjImage(CPPDDV3FormObjDraw foDraw, String szFileName){
		m_foDrawSrc = foDraw;
		m_szFullPathFileName = szFileName;
		try {
			// Only the three type codes listed below keep the file name. Any other type, or a
			// failure to read the type, leaves an empty string, so callers must treat "" from
			// getFileName as "no image".
			int iType = CPPImageFormatReader.getType(szFileName);
			switch(iType){
				// 対応している画像形式
				case 1:
				case 5:
				case 6:
					break;
				default:
					m_szFullPathFileName = "";//お茶を濁す
			}
		} catch (CPPException ppe) {
			m_szFullPathFileName = "";//お茶を濁す
		}

	}

	/***
	*
	*ファイル名取得
	//J ファイル名取得
	//E get file's name
	@return 絶対パスファイル名
	@return Absolute path file name
	***/
	public String getFileName(){
		return m_szFullPathFileName;
	}
	CPPDDV3FormObjDraw getFormObjDraw(){
		return m_foDrawSrc;
	}
}
