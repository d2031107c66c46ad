package jp.co.dalvalio.pp.pdf;

/**
 * Return and error codes as plain int constants. The range shows the kind: 0 to 11 report normal
 * progress, 20 to 250 system, file and data failures, 410 to 485 settings that likely need
 * changing, 800 to 985 settings that rarely do, and 9000 upward a fault in one object of a page.
 * Nothing checks these values for uniqueness, so a new code must take an unused number inside its
 * group's range.
 */
class CPPFPReturnValueDef {
	// システム処理中の情報
	final static int	PPFP_System_CorrectOperation					= 0;	//正常終了
	/**
	 * 10 and 11 are status values reported while work is still running, not errors; error codes
	 * begin at 20.
	 */
	final static int	PPFP_System_PDFtoFile_MSG						= 10;	//PDF変換中&PDFファイルに保存中
	final static int	PPFP_System_PDFtoBrowser_MSG						= 11;	//PDF変換中&ブラウザに表示中
		
	// システム異常（エラータイプ）
	final static int	PPFP_System_FailureMakeDatFile_Error				= 20;	//データファイル作成に失敗しました。
	final static int	PPFP_System_FailureDelDatFile_Error				= 24;	//データファイル削除失敗
	final static int	PPFP_Env_MakeMethodAlreadyUsed_Error			= 25;	//指定された出力形式既に使用中
	final static int	PPFP_Env_PDFFileName_Error						= 31;	//PDFファイル名または出力先パス指定異常です。
	final static int	PPFP_Env_BAOS_Error								= 32;	//ByteArayOutputStreamから生成されるバイト配列がnullです。（若しくは長さが0）

	/**
	 * CPPFPRuntimeParams throws 200 when the definition file it is given does not exist.
	 */
	final static int	PPFP_Env_DefFileName_Error						= 200;	//帳票定義ファイル名指定異常です
	final static int	PPFP_Env_DataFileName_Error						= 210;	//データファイル名指定異常です。
	final static int	PPFP_Env_DataType_Error							= 220;	//データタイプにより制御異常です。（CSVデータはスレッド化未対応）
	final static int	PPFP_System_DataFileFormat_Error				= 230;	//データファイル形式不正
	final static int	PPFP_System_Error								= 240;	//システムエラー
	final static int	PPFP_System_OutOfMemory_Error					= 250;	//OutofMemory例外

	// 環境情報（エラータイプ）
	///////////////////////////////////////////////////////////////////////////////////////////////
	//設定変更が必要な可能性が高いエラー
	///////////////////////////////////////////////////////////////////////////////////////////////
	final static int	PPFP_Env_SelectForm_Error						= 410;	//使用フォームNo指定異常
	final static int	PPFP_Env_FormSetMode_Error						= 415;	//フォームセットモード指定異常です。
	final static int	PPFP_Env_FormLinkItem_Error						= 420;	//フォーム連結指定（フィールド）異常です。
	final static int	PPFP_Env_Keybreak_Error							= 425;	//ESCキー中断モード指定異常です。
	final static int	PPFP_Env_AdjustX_Error							= 430;	//印字位置 X 補正値指定異常です。
	final static int	PPFP_Env_AdjustY_Error							= 435;	//印字位置 Y 補正制指定異常です。
	final static int	PPFP_Env_Magnification_Error					= 440;	//倍率 補正値指定異常です。
	final static int	PPFP_Env_NumPage_Error							= 445;	//印字枚数指定異常です。
	final static int	PPFP_Env_StartLabel_Error						= 450;	//ラベル業務開始位置指定異常です。
	final static int	PPFP_Env_PDFTitle_Error							= 455;	//PDFタイトル指定異常PDFにセットされる作成者情報のタイトル
	final static int	PPFP_Env_DefDatStrage_Error						= 470;
	final static int	PPFP_Env_UseRuntimeParamsInDefFileError			= 475;	//ランタイムパラメータを帳票定義ファイルに設定されている内容を使用するか否か
	final static int	PPFP_Env_FieldConversion_Error					= 480;	//フォールド変換の有無の指定
	final static int	PPFP_Env_DatFileDelMode_Error					= 481;	//dat作成後の削除モードが想定外の値
	final static int	PPFP_Env_FontSizeMagnification_Error			= 485;	//フォントサイズ倍率が想定外の値

	
	///////////////////////////////////////////////////////////////////////////////////////////////
	//設定変更が必要な可能性の低いエラー
	///////////////////////////////////////////////////////////////////////////////////////////////
	final static int	PPFP_Env_EncryptionLV_Error						= 800;	//暗号化レベル指定異常
	final static int	PPFP_Env_OwnerPassword_Error						= 805;	//オーナーパスワード指定異常
	final static int	PPFP_Env_UserPassword_Error						= 810;	//ユーザパスワード指定異常
	final static int	PPFP_Env_PrintPermission_Error					= 815;	//印刷許可指定異常
	final static int	PPFP_Env_ChangePermission_Error					= 820;	//ファイル変更許可指定異常
	final static int	PPFP_Env_CopyPermission_Error					= 825;	//コピー許可指定異常
	final static int	PPFP_Env_OutputStyle_Error						= 830;	//出力形式指定異常
	final static int	PPFP_Env_PDFLog_Error							= 845;	//PDF投資可記録ファイル作成指定異常
	/**
	 * 860 to 875 come from caught exceptions rather than from checked settings. CPPFPRuntimeParams
	 * reports every IOException while reading the definition file as 875, including an
	 * EOFException, which is a subclass of IOException.
	 */
	final static int	PPFP_System_Exception							= 860;	//Exceptionが発生した場合
	final static int	PPFP_System_EOFException							= 870;	//EOFExceptionが発生した場合
	final static int	PPFP_System_IOException							= 875;	//IOExceptionが発生した場合
	/**
	 * 960 sits apart from the other VSign codes, so the 900 block is not in numeric order; check
	 * the whole block before reusing a number.
	 */
	final static int	PPFP_Env_VSign_Error							= 960;	// VSignの有効・無効指定異常
	final static int	PPFP_Env_VSignPKCS12FileName_Error				= 900;	// VSignPKCS12ファイルアクセス異常
	final static int	PPFP_Env_VSignX509iFileName_Error				= 910;	// VSignX509iファイルアクセス異常
	final static int	PPFP_Env_VSignX509FileName_Error					= 920;	// VSignX509ファイルアクセス異常
	final static int	PPFP_Env_VSignPassword_Error						= 980;	// VSignパスワード異常
	final static int	PPFP_Env_VSignPassException						= 985;	// VSign Hex文字列変換異常

	// 処理対象の詳細情報（エラータイプ）
	final static int	PPFP_System_ID_Error							= 9000;	//ID異常
	/**
	 * The 9000 block, starting with 9000 just above, covers the page and object headers. Each
	 * object kind then has its own hundred: text 9100, line 9200, circle 9300, rectangle 9400,
	 * image 9600.
	 */
	final static int	PPFP_System_FormVersion_Error					= 9001;	//フォームバージョン異常です。
	final static int	PPFP_System_PDFFileName_Error					= 9002;	//PDFファイル名指定異常です。
	final static int	PPFP_System_TotalPage_Error						= 9003;	//トータルページ数指定異常です。
	final static int	PPFP_System_PageType_Error						= 9010;	//ページタイプ指定異常です。
	final static int	PPFP_System_TotalObject_Error					= 9011;	//ページに対するオブジェクト数指定異常です。
	final static int	PPFP_System_PageSizeX_Error						= 9012;	//横幅指定異常です。
	final static int	PPFP_System_PageSizeY_Error						= 9013;	//高さ指定異常です。
	final static int	PPFP_System_ObjectID_Error						= 9090;	//オブジェクトID指定異常です。
	//Text情報
	final static int	PPFP_Text_Data_Error							= 9100;	//Textデータヘルス異常です。
	final static int	PPFP_Text_Data_FontSize_Error					= 9101;	//フォントサイズ指定異常です。
	/**
	 * R, G and B each get their own code, so the failing colour channel can be told apart.
	 */
	final static int	PPFP_Text_Data_ColorR_Error						= 9102;	//文字色 R指定異常です。
	final static int	PPFP_Text_Data_ColorG_Error						= 9103;	//文字色 G指定異常です。
	final static int	PPFP_Text_Data_ColorB_Error						= 9104;	//文字色 B指定異常です。
	final static int	PPFP_Text_Data_FontNo_Error						= 9105;	//フォント番号指定異常です。
	final static int	PPFP_Text_Data_FontType_Error					= 9106;	//フォントタイプ指定異常です。
	final static int	PPFP_Text_Data_UnderLine_Error					= 9107;	//下線 指定異常です。
	final static int	PPFP_Text_Data_StrikeOut_Error					= 9108;	//打ち消し線 指定異常です。
	final static int	PPFP_Text_Data_CharWide_Error					= 9109;	//横幅 指定異常です。
	final static int	PPFP_Text_Data_Asc_Error						= 9110;	//文字間スペース 指定異常です。
	final static int	PPFP_Text_Data_BoxWide_Error					= 9111;	//ボックス 横幅 指定異常です。
	final static int	PPFP_Text_Data_BoxHeight_Error					= 9112;	//ボックス 高さ 指定異常です。
	final static int	PPFP_Text_Data_Position_Error					= 9113;	//表示位置 指定異常です。
	final static int	PPFP_Text_Data_KoteiPitch_Error					= 9114;	//固定ピッチ 指定異常です。
	final static int	PPFP_Text_Data_CharSpace_Error					= 9115;	//文字間スペース値 指定異常です。
	final static int	PPFP_Text_Data_MultiLine_Error					= 9116;	//複数行指定 指定異常です。
	final static int	PPFP_Text_Data_MultiLinePos_Error				= 9117;	//複数行 表示位置 指定異常です。
	final static int	PPFP_Text_Data_LinePitch_Error					= 9118;	//行間指定 指定異常です。
	final static int	PPFP_Text_Data_Kinsoku_Error					= 9119;	//禁則処理指定 指定異常です。
	final static int	PPFP_Text_Data_WordLap_Error					= 9120;	//単語単位折り返し指定 指定異常です。
	final static int	PPFP_Text_Data_EnCRLF_Error						= 9121;	//改行文字列を有効にするか否かの設定値 指定異常です。
	final static int	PPFP_Text_Data_KajoGaki_Error					= 9122;	//下線付加文字指定 指定異常です。
	final static int	PPFP_Text_Data_KajoGakiMark_Error				= 9123;	//下線付加文字列指定 指定異常です。
	final static int	PPFP_Text_Data_FugoChange_Error					= 9124;	//押し出し指定 指定異常です。
	final static int	PPFP_Text_Data_Angle_Error		 				= 9125;	//回転指定 指定異常です。
	final static int	PPFP_Text_Data_PosX_Error						= 9126;	//横幅 指定異常です。
	final static int	PPFP_Text_Data_PosY_Error						= 9127;	//縦 指定異常です。
	final static int	PPFP_Text_Data_Direction_Error					= 9128;	//文字の高さ 指定異常です。
	
	//Line情報
	final static int	PPFP_Line_Data_ArrowDirection_Error				= 9200;	//矢印位置指定異常です。
	final static int	PPFP_Line_Data_Style_Error						= 9201;	//線種 指定異常です。
	final static int	PPFP_Line_Data_ColorR_Error						= 9202;	//線色 R指定異常です。
	final static int	PPFP_Line_Data_ColorG_Error						= 9203;	//線色 G指定異常です。
	final static int	PPFP_Line_Data_ColorB_Error						= 9204;	//線色 B指定異常です。
	final static int	PPFP_Line_Data_Width_Error						= 9205;	//線の太さ 指定異常です。
	final static int	PPFP_Line_Data_ArrowType_Error					= 9206;	//矢印種類 指定異常です。
	final static int	PPFP_Line_Data_ArrowAngle_Error					= 9207;	//矢印角度 指定異常です。
	final static int	PPFP_Line_Data_ArrowLength_Error				= 9208;	//矢印の長さ 指定異常です。
	final static int	PPFP_Line_Data_StartPosX_Error					= 9209;	//開始座標X 指定異常です。
	final static int	PPFP_Line_Data_StartPosY_Error					= 9210;	//開始座標Y 指定異常です。
	final static int	PPFP_Line_Data_EndPosX_Error					= 9211;	//終了座標X 指定異常です。
	final static int	PPFP_Line_Data_EndPosY_Error					= 9212;	//終了座標Y 指定異常です。
	
	//Circle情報
	final static int	PPFP_Circle_Data_LineStyle_Error				= 9300;	//線種 指定異常です。
	final static int	PPFP_Circle_Data_LineColorR_Error				= 9301;	//線の色R 指定異常です。
	final static int	PPFP_Circle_Data_LineColorG_Error				= 9302;	//線の色G 指定異常です。
	final static int	PPFP_Circle_Data_LineColorB_Error				= 9303;	//線の色B 指定異常です。
	final static int	PPFP_Circle_Data_LineWidth_Error				= 9304;	//線の太さ 指定異常です。
	final static int	PPFP_Circle_Data_FillType_Error					= 9305;	//塗りつぶし種類 指定異常です。
	final static int	PPFP_Circle_Data_FillColorR_Error				= 9306;	//塗りつぶし色R 指定異常です。
	final static int	PPFP_Circle_Data_FillColorG_Error				= 9307;	//塗りつぶし色G 指定異常です。
	final static int	PPFP_Circle_Data_FillColorB_Error				= 9308;	//塗りつぶし色B 指定異常です。
	final static int	PPFP_Circle_Data_PosX_Error						= 9309;	//横幅 指定異常です。
	final static int	PPFP_Circle_Data_PosY_Error						= 9310;	//縦幅 指定異常です。
	final static int	PPFP_Circle_Data_Width_Error					= 9311;	//幅 指定異常です。
	final static int	PPFP_Circle_Data_Height_Error					= 9312;	//高さ 指定異常です。
	
	//矩形情報
	final static int	PPFP_Rect_Data_LineStyle_Error					= 9400;	//線種 指定異常です。
	final static int	PPFP_Rect_Data_LineColorR_Error					= 9401;	//線の色R 指定異常です。
	final static int	PPFP_Rect_Data_LineColorG_Error					= 9402;	//線の色G 指定異常です。
	final static int	PPFP_Rect_Data_LineColorB_Error					= 9403;	//線の色B 指定異常です。
	final static int	PPFP_Rect_Data_LineWidth_Error					= 9404;	//線幅 指定異常です。
	final static int	PPFP_Rect_Data_FillType_Error					= 9405;	//塗りつぶし種類 指定異常です。
	final static int	PPFP_Rect_Data_FillColorR_Error					= 9406;	//塗りつぶし色R 指定異常です。
	final static int	PPFP_Rect_Data_FillColorG_Error					= 9407;	//塗りつぶし色G 指定異常です。
	final static int	PPFP_Rect_Data_FillColorB_Error					= 9408;	//塗りつぶし色B 指定異常です。
	final static int	PPFP_Rect_Data_PosX_Error						= 9409;	//横幅 指定異常です。
	final static int	PPFP_Rect_Data_PosY_Error						= 9410;	//縦幅 指定異常です。
	final static int	PPFP_Rect_Data_Width_Error						= 9411;	//幅 指定異常です。
	final static int	PPFP_Rect_Data_Height_Error						= 9412;	//高さ 指定異常です。
	final static int	PPFP_Rect_Data_KadoLT_Error						= 9413;	//左上の角種類 指定異常です。
	final static int	PPFP_Rect_Data_KadoRT_Error						= 9414;	//右上の角種類 指定異常です。
	final static int	PPFP_Rect_Data_KadoLB_Error						= 9415;	//左下の角種類 指定異常です。
	final static int	PPFP_Rect_Data_KadoRB_Error						= 9416;	//右下の角種類 指定異常です。
	final static int	PPFP_Rect_Data_CircleWidth_Error				= 9417;	//角の半径 指定異常です。

	//画像情報
	final static int	PPFP_Image_Data_FilePath_Error					= 9600;	//ファイルパス 指定異常です。
	/**
	 * Nothing is defined in the 9500 range; image codes start at 9600.
	 */
	final static int	PPFP_Image_Data_SizeX_Error						= 9601;	//画像幅 指定異常です。
	final static int	PPFP_Image_Data_SizeY_Error						= 9602;	//画像高 指定異常です。
	final static int	PPFP_Image_Data_PosX_Error						= 9603;	//横幅 指定異常です。
	final static int	PPFP_Image_Data_PosY_Error						= 9604;	//縦幅 指定異常です。
}
