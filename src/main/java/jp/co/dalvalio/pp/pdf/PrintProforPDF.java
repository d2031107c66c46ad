/*
 * Turns form definitions and print data into a PDF. Settings arrive either all at once through
 * makepdf, or one at a time through the setters followed by Execute, and both paths end in
 * createPDF. createPDF has CPrintProJavaRooter write an intermediate .dat file, reads that file
 * back into memory, and walks it page by page. Each object record goes to an add method that
 * converts its coordinates and passes it to a drawing helper; all helpers share one PDF instance
 * and one CPDFCommon state. Results are integer codes kept in m_iReturnValue, and m_bMakePDF_FLG
 * lets an instance build only one PDF.
 */
package jp.co.dalvalio.pp.pdf;

import com.brainsellers.pdf.PDF;
import com.brainsellers.pdf.PDFSignatureError;
import com.brainsellers.pdf.filter.PDFFlate;
import com.brainsellers.pdf.page.PDFMatrix;
import com.brainsellers.pdf.page.PDFShowText;
import com.brainsellers.pdf.page.PDFTextMatrix;
import com.brainsellers.pdf.shape.PDFSquare;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import jp.co.dalvalio.pp.CPrintProJavaRooter;
import jp.co.dalvalio.pp.def.CPPDDV3NewFuncParams;

/**
 * PrintProforPDFプリントサーバー用のメイン処理クラス
 *
 *
 */
public class PrintProforPDF
{
	/**
	 * Each page's converted size is compared with these two constants, and only a page that
	 * differs in either dimension gets an explicit setCurrentPageSize call.
	 */
	private static final double Page_Size_A4_X = 841.85;				//ページサイズA4横
	private static final double Page_Size_A4_Y = 595.25;				//ページサイズA4縦

	/**
	 * Filled from CPrintProforPDFVersion at the start of createPDF; CSEC.setSec and the console
	 * product line in outLog both read it.
	 */
	private String szPPFPVersion = "";
	/**
	 * Shared result code. A failing setter writes its error here and the value stays until
	 * overwritten. Execute refuses to run while it is non-zero. createPDF replaces it with 10 or
	 * 11 on success, or with an error code on failure.
	 */
	private int m_iReturnValue = 0;
	/**
	 * Form version read from the intermediate data and checked; it is also handed to
	 * CFIX.makeFormMid together with the stream.
	 */
	private int iFormVersion;
	private PDF m_PDF;
	/**
	 * Page type byte. Type 0 introduces a fixed-form block that is read before a second type byte.
	 * Type 1 calls ppfpMakeForm on the form most recently read.
	 */
	private byte m_bPageType;
	/**
	 * Both counters are read from the stream and counted down to zero by the loops in createPDF.
	 */
	private int m_iTotalPage;
	private int m_iTotalObject;
	/**
	 * Page width and height, read as integers and converted by TwtoPixel. The height is also the
	 * base from which every add method subtracts its Y values.
	 */
	private double m_dPageSizeX;
	private double m_dPageSizeY;
	private byte m_bObjectID;
	/**
	 * Reads the in-memory copy of the intermediate file. Every add method reads its fields in a
	 * fixed order, so one missing or extra read shifts every later record.
	 */
	private DataInputStream m_dis;
	private CDataText TData;
	private CDataLine LData;
	private CDataCircle CData;
	private CDataRect RData;
	private CDataImage IData;
	private CDataBarCode BData;
	/**
	 * Shared drawing state (font, line and colors). createPDF hands it to each drawing helper, and
	 * resetPDFValue restores its defaults for every page.
	 */
	private CPDFCommon CCommon = new CPDFCommon();
	private CObjectText CTEXT = new CObjectText();
	private CObjectMultiText CMUL = new CObjectMultiText();
	private CObjectLine CLINE = new CObjectLine();
	private CObjectCircle CCIRCLE = new CObjectCircle();
	private CObjectRect CRECT = new CObjectRect();
	private CObjectImage CIMAGE = new CObjectImage();
	private CObjectBar CBARCODE = new CObjectBar();
	/**
	 * A new instance is created for each type-0 page; a type-1 page reuses whatever the last
	 * type-0 page left here.
	 */
	private CObjectFixForm CFIX;
	private COperationSetSec CSEC = new COperationSetSec();
	private byte[] byaData;
	/**
	 * Path of the intermediate file, built in createPDF from the definition folder, the current
	 * time and a random number. The finally block uses it to decide whether to delete the file.
	 */
	private String szMidFileName;
	/**
	 * 1 when ppfp.properties exists in the definition folder, else 0. checkImageMode sets it, and
	 * the image and fixed-form helpers receive it.
	 */
	private byte bJAIMode = 0;
	private CPPFPRuntimeParams m_CPara;
    /**
     * When 1, Execute first loads runtime parameters from the definition file, and any staged
     * setter values then override them.
     */
    private int m_iUseRuntimeParamsInDefFile;
    /**
     * Set to 1 just before makepdf or Execute starts createPDF, and never cleared. Each instance
     * therefore builds one PDF, and any later makepdf or Execute call returns 25.
     */
    private byte m_bMakePDF_FLG;
    /**
     * Each ...Change flag records that the matching setter accepted its value. Execute then copies
     * the staged field into m_CPara, replacing what was there, including values loaded from the
     * definition file.
     */
    private boolean m_blKeyBreakChange = false;
    private boolean m_blFormSetModeChange = false;
    private boolean m_blSelectFormChange = false;
    private boolean m_blFormLinkItemChange = false;
    private boolean m_blAdjustXChange = false;
    private boolean m_blAdjustYChange = false;
    private boolean m_blNumPageChange = false;
    private boolean m_blMagnificationChange = false;
    private boolean m_blStartLabelChange = false;
    private boolean m_blDataTypeChange = false;
    private boolean m_blDataFileNameChange = false;
    private boolean m_blFieldConversionChange = false;
    private int m_iKeyBreak = 0;
    private int m_iFormSetmode = 0;
    private int m_iSelectForm = 0;
    private int m_iFormLinkItem = 0;
    private double m_dAdjustX = 0.0;
    private double m_dAdjustY = 0.0;
    private int m_iNumPage = 0;
    private int m_iMagnification = 0;
    private int m_iStartLabel = 0;
    private int m_iDataType = 0;
    private String m_szDataFileName = "";
    private int m_iFieldConverision = 0;
    /**
     * 1 asks createPDF to delete the intermediate file even after a failed build. Only the
     * DatFileDelMode key of the ppfpExpand bundle sets it.
     */
    private int m_iDatFileDelFlag = 0;
    /**
     * Kept as fields so that createPDF's finally block can close any stream still open after an
     * exception.
     */
    FileInputStream m_DataFileInputStream;
    FileInputStream m_DatFileInputStream;
    DataOutputStream m_PDFFileOutputStream;

	/**
	 * コンストラクタ。
	 *
	 */
	public PrintProforPDF()
	{
		// The instance starts with fresh runtime parameters and a zero run flag, so the first
		// makepdf or Execute call passes its guard.
		m_CPara = new CPPFPRuntimeParams();
		m_iUseRuntimeParamsInDefFile = 0;
		m_bMakePDF_FLG = 0;
		// createPDF replaces this object with one bound to the caller's output stream.
		m_PDF = new PDF();
        //Midのファイルのストリーム初期化
        m_dis = null;
        m_DataFileInputStream = null;
        m_DatFileInputStream = null;
        m_PDFFileOutputStream = null;
        szMidFileName = "";
	}

	/**
	 * PDFを作成するメソッド。<br>
	 *
	 * 使用手引書に記載の順に引数を設定して下さい。
	 * @param bEncryptionLV
	 * @param szOwnerPassword
	 * @param szUserPassword
	 * @param bPrintPermission
	 * @param bChangePermission
	 * @param bCopyPermission
	 * @param bOutputStyle
	 * @param szDefFileName
	 * @param iDataType
	 * @param szPrintData
	 * @param szDataFileName
	 * @param iSelectForm
	 * @param iFormSetMode
	 * @param iFormLinkItem
	 * @param iKeyBreak
	 * @param dAdjustX
	 * @param dAdjustY
	 * @param iMagnifiCation
	 * @param iNumPage
	 * @param iStartLabel
	 * @param szPDFFileName
	 * @param baos
	 * @param DefDatStrage
	 * @param bVSign
	 * @param szVSignPassword
	 * @param szVSignPKCS12FileName
	 * @param szVSignX509iFileName
	 * @param szVSignX509FileName
	 * @param szPDFFileTitle
	 * @param szReserved1
	 * @param szReserved2
	 * @param iPDFLog
	 * @param iRreserved1
	 * @param iRreserved2
	 * @return(int)エラーコード
	 */
	public int makepdf(
			byte bEncryptionLV ,
			String szOwnerPassword ,
			String szUserPassword ,
			byte bPrintPermission ,
			byte bChangePermission ,
			byte bCopyPermission ,
			byte bOutputStyle ,
			String szDefFileName ,
			int iDataType ,
			String szPrintData ,
			String szDataFileName ,
			int iSelectForm ,
			int iFormSetMode ,
			int iFormLinkItem ,
			int iKeyBreak ,
			double dAdjustX ,
			double dAdjustY ,
			int iMagnifiCation ,
			int iNumPage ,
			int iStartLabel ,
			String szPDFFileName ,
			ByteArrayOutputStream baos ,
			String DefDatStrage ,
			byte bVSign ,
			String szVSignPassword ,
			String szVSignPKCS12FileName ,
			String szVSignX509iFileName ,
			String szVSignX509FileName ,
			String szPDFFileTitle ,
			String szReserved1 ,
			String szReserved2 ,
			int iPDFLog ,
			int iRreserved1 ,
			int iRreserved2
	)
	{
		// Once-only guard: this instance has already started a build, so nothing is changed and 25
		// is returned.
		if(m_bMakePDF_FLG != 0) {
			m_iReturnValue = 25;
			return m_iReturnValue;
		}
		// makepdf takes every value from its arguments. Values staged through the ...Change
		// setters are not applied on this path.
		m_CPara.initialize();

		m_CPara.m_iPDFLog = iPDFLog ;
		m_CPara.m_bEncryptionLV = bEncryptionLV ;
		m_CPara.m_szOwnerPassword = szOwnerPassword ;
		m_CPara.m_szUserPassword = szUserPassword ;
		m_CPara.m_bPrintPermission = bPrintPermission ;
		m_CPara.m_bChangePermission = bChangePermission ;
		m_CPara.m_bCopyPermission = bCopyPermission ;
		m_CPara.m_bOutputStyle = bOutputStyle ;

		// Log modes 100, 101 and 199 take the definition file name as given. Any other mode
		// prepends the folder with no separator added, so the folder must end with one. For
		// example "forms/" plus "a.def" gives "forms/a.def".
		switch (m_CPara.m_iPDFLog) {
		case 100:
		case 101:
		case 199:
			m_CPara.m_szDefFileName = szDefFileName;
			break;
		default:
			m_CPara.m_szDefFileName = new StringBuffer(String.valueOf(DefDatStrage)).append(szDefFileName).toString();
		}

		m_CPara.m_iDataType = iDataType ;

		// A data file name is only needed when the data type is non-zero. Type 0 takes its data
		// from szPrintData instead.
		if ( m_CPara.m_iDataType != 0 ) {
			switch (m_CPara.m_iPDFLog) {
			case 100:
			case 101:
			case 199:
				m_CPara.m_szDataFileName = szDataFileName;
				break;
			default:
				m_CPara.m_szDataFileName = new StringBuffer(String.valueOf(DefDatStrage)).append(szDataFileName).toString();
			}
		}

		m_CPara.m_szPrintData = szPrintData ;
		m_CPara.m_iSelectForm = iSelectForm ;
		m_CPara.m_iFormSetMode = iFormSetMode ;
		m_CPara.m_iFormLinkItem = iFormLinkItem ;
		m_CPara.m_iKeyBreak = iKeyBreak ;
		m_CPara.m_dAdjustX = dAdjustX ;
		m_CPara.m_dAdjustY = dAdjustY ;
		m_CPara.m_iMagnification = iMagnifiCation ;
		m_CPara.m_iNumPage = iNumPage ;
		m_CPara.m_iStartLabel = iStartLabel ;
		m_CPara.m_szPDFFileName = szPDFFileName ;
		// The PDF is written into this stream. The output style later decides whether its bytes
		// are also copied to szPDFFileName.
		m_CPara.m_baos = baos ;
		m_CPara.m_DefDatStrage = DefDatStrage ;
		m_CPara.m_bVSign = bVSign ;
		m_CPara.m_szVSignPassword = szVSignPassword ;
		m_CPara.m_szVSignPKCS12FileName = szVSignPKCS12FileName ;
		m_CPara.m_szVSignX509iFileName = szVSignX509iFileName ;
		m_CPara.m_szVSignX509FileName = szVSignX509FileName ;
		m_CPara.m_szPDFFileTitle = szPDFFileTitle ;

		// Marks the instance as used before building, so a re-entrant or repeated call is refused
		// with 25.
		m_bMakePDF_FLG = 1;

		// The code returned is the one createPDF leaves in m_iReturnValue: 10 or 11 on success,
		// otherwise an error code.
		return(createPDF());
	}

    /**
     * フォントサイズ拡大率をセットするメソッド(PDF用新機能)。(専用インターフェース)
     *
     * @param iValue (500:4500　5:45　※文字サイズ比率5：4.5)
     * @return 成功した場合:0　失敗した場合:エラーコード
     */
    private int setFontSizeMagnification(int iValue) {
        // Only checkNewFunciton calls this. If the check rejects the value, the error goes to
        // m_iReturnValue and the stored magnification stays as it was.
        try {
            CPPFPCheck.checkFontSizeMagnification(iValue);
            m_CPara.m_iFontSizeMagnification = iValue;
        } catch (Exception e) {
            if(e instanceof CPPFPException) {
                m_iReturnValue = ((CPPFPException) e).getErrorCode();
            } else {
                m_iReturnValue = 860;
            }
        }
        return m_iReturnValue;
    }

    /**
     * ページ数、調整値、調整Ｘ　の代用値指定のセットメソッド(PDF用追加機能)。
     *
     * @param iValue
     * @return 成功した場合:0 失敗した場合:エラーコード
     */
    public int setUseRuntimeParamsInDefFile(int iValue) {
        // Only 1 changes Execute's behaviour, by loading parameters from the definition file
        // before the staged setter values are applied.
        try {
            CPPFPCheck.checkUseRuntimeParamsInDefFile(iValue);
            m_iUseRuntimeParamsInDefFile = iValue;
        } catch (Exception e) {
            if(e instanceof CPPFPException) {
                m_iReturnValue = ((CPPFPException) e).getErrorCode();
            } else {
                m_iReturnValue = 860;
            }
        }
        return m_iReturnValue;
    }

    /**
     * Stored as given; createPDF appends ".pdf" if the name does not already end with it in any
     * letter case.
     */
    public int setPDFFileName(String szFileName) {
        try {
            m_CPara.m_szPDFFileName = szFileName;
        } catch (Exception e) {
            m_iReturnValue = 31;
        }
        return m_iReturnValue;
    }

    /**
     * Validated with checkBAOS before it is stored; createPDF builds the PDF in this stream.
     */
    public int setByteArrayOutputStream(ByteArrayOutputStream baos) {
        try {
            CPPFPCheck.checkBAOS(baos);
            m_CPara.m_baos = baos;
        } catch (Exception e) {
            if(e instanceof CPPFPException) {
                m_iReturnValue = ((CPPFPException) e).getErrorCode();
            } else {
                m_iReturnValue = 860;
            }
        }
        return m_iReturnValue;
    }

    /**
     * Stored raw. Execute rejects an empty name with 200, then prefixes the definition folder
     * unless the log mode is 100, 101 or 199.
     */
    public int setDefFileName(String szDefFileName) {
        try {
            m_CPara.m_szDefFileName = szDefFileName;
        } catch (Exception e) {
            m_iReturnValue = 860;
        }
        return m_iReturnValue;
    }

    /**
     * Staged only. Execute uses it just when the effective data type is non-zero, and applies the
     * same folder prefix rule as for the definition file.
     */
    public int setDataFileName(String szDataFileName) {
        try {
            m_szDataFileName = szDataFileName;
            m_blDataFileNameChange = true;
        } catch (Exception e) {
            m_iReturnValue = 860;
        }
        return m_iReturnValue;
    }

    /**
     * Staged; if the effective type is 0, createPDF uses the print string and forces the type to 4
     * before building the intermediate file.
     */
    public int setDataType(int iDataType) {
        try {
            CPPFPCheck.checkDataType(iDataType);
            m_iDataType = iDataType;
            m_blDataTypeChange = true;
        } catch (Exception e) {
            if(e instanceof CPPFPException) {
                m_iReturnValue = ((CPPFPException) e).getErrorCode();
            } else {
                m_iReturnValue = 860;
            }
        }
        return m_iReturnValue;
    }

    /**
     * Must be non-empty before Execute runs, or Execute returns 470. It prefixes the definition
     * and data file names, and the intermediate file and ppfp.properties are looked up in it.
     */
    public int setDefDatStrage(String szDefDatStrage) {
        try {
            CPPFPCheck.checkDefDatStrage(szDefDatStrage);
            m_CPara.m_DefDatStrage = szDefDatStrage;
        } catch (Exception e) {
            if(e instanceof CPPFPException) {
                m_iReturnValue = ((CPPFPException) e).getErrorCode();
            } else {
                m_iReturnValue = 860;
            }
        }
        return m_iReturnValue;
    }

    /**
     * Staged like the setters that follow: the value is checked now but only reaches m_CPara
     * inside Execute, after any definition-file values have been loaded.
     */
    public int setKeyBreak(int iValue) {
        try {
            CPPFPCheck.checkKeyBreak(iValue);
            m_iKeyBreak = iValue;
            m_blKeyBreakChange = true;
        } catch (Exception e) {
            if(e instanceof CPPFPException) {
                m_iReturnValue = ((CPPFPException) e).getErrorCode();
            } else {
                m_iReturnValue = 860;
            }
        }
        return m_iReturnValue;
    }

    public int setFormSetMode(int iValue) {
        try {
            CPPFPCheck.checkFormSetMode(iValue);
            m_iFormSetmode = iValue;
            m_blFormSetModeChange = true;
        } catch (Exception e) {
            if(e instanceof CPPFPException) {
                m_iReturnValue = ((CPPFPException) e).getErrorCode();
            } else {
                m_iReturnValue = 860;
            }
        }
        return m_iReturnValue;
    }

    public int setSelectForm(int iValue) {
        try {
            CPPFPCheck.checkSelectForm(iValue);
            m_iSelectForm = iValue;
            m_blSelectFormChange = true;
        } catch (Exception e) {
            if(e instanceof CPPFPException) {
                m_iReturnValue = ((CPPFPException) e).getErrorCode();
            } else {
                m_iReturnValue = 860;
            }
        }
        return m_iReturnValue;
    }

    /**
     * Unlike its neighbours this setter runs no check, so any value is staged and the error
     * branches below are never reached.
     */
    public int setFormLinkItem(int iValue) {
        try {
            m_iFormLinkItem = iValue;
            m_blFormLinkItemChange = true;
        } catch (Exception e) {
            if(e instanceof CPPFPException) {
                m_iReturnValue = ((CPPFPException) e).getErrorCode();
            } else {
                m_iReturnValue = 860;
            }
        }
        return m_iReturnValue;
    }

    /**
     * makeMidFile later multiplies the adjust values by 10 and truncates them; for example 1.25
     * becomes 12 and -0.37 becomes -3.
     */
    public int setAdjustX(double dValue) {
        try {
            CPPFPCheck.checkAdjustX(dValue);
            m_dAdjustX = dValue;
            m_blAdjustXChange = true;
        } catch (Exception e) {
            if(e instanceof CPPFPException) {
                m_iReturnValue = ((CPPFPException) e).getErrorCode();
            } else {
                m_iReturnValue = 860;
            }
        }
        return m_iReturnValue;
    }

    public int setAdjustY(double dValue) {
        try {
            CPPFPCheck.checkAdjustY(dValue);
            m_dAdjustY = dValue;
            m_blAdjustYChange = true;
        } catch (Exception e) {
            if(e instanceof CPPFPException) {
                m_iReturnValue = ((CPPFPException) e).getErrorCode();
            } else {
                m_iReturnValue = 860;
            }
        }
        return m_iReturnValue;
    }

    public int setMagnification(int iValue) {
        try {
            CPPFPCheck.checkMagnification(iValue);
            m_iMagnification = iValue;
            m_blMagnificationChange = true;
        } catch (Exception e) {
            if(e instanceof CPPFPException) {
                m_iReturnValue = ((CPPFPException) e).getErrorCode();
            } else {
                m_iReturnValue = 860;
            }
        }
        return m_iReturnValue;
    }

    /**
     * Staged; copied into m_CPara in Execute and passed to the intermediate-file builder without
     * change.
     */
    public int setNumPage(int iValue) {
        try {
            CPPFPCheck.checkNumPage(iValue);
            m_iNumPage = iValue;
            m_blNumPageChange = true;
        } catch (Exception e) {
            if(e instanceof CPPFPException) {
                m_iReturnValue = ((CPPFPException) e).getErrorCode();
            } else {
                m_iReturnValue = 860;
            }
        }
        return m_iReturnValue;
    }

    public int setStartLabel(int iValue) {
        try {
            CPPFPCheck.checkStartLabel(iValue);
            m_iStartLabel = iValue;
            m_blStartLabelChange = true;
        } catch (Exception e) {
            if(e instanceof CPPFPException) {
                m_iReturnValue = ((CPPFPException) e).getErrorCode();
            } else {
                m_iReturnValue = 860;
            }
        }
        return m_iReturnValue;
    }

    /**
     * Used only when the data type is 0. createPDF then encodes it with the MS932 charset.
     */
    public int setPrintData(String szValue) {
        try {
            m_CPara.m_szPrintData = szValue;
        } catch (Exception e) {
            m_iReturnValue = 230;
        }
        return m_iReturnValue;
    }

    public int setFieldConversion(int iValue) {
        try {
            CPPFPCheck.checkFieldConversion(iValue);
            m_iFieldConverision = iValue;
            m_blFieldConversionChange = true;
        } catch (Exception e) {
            if(e instanceof CPPFPException) {
                m_iReturnValue = ((CPPFPException) e).getErrorCode();
            } else {
                m_iReturnValue = 860;
            }
        }
        return m_iReturnValue;
    }

    /**
     * This and the following security and signature setters write straight into m_CPara.
     * CSEC.setSec and createPDF read them during the build.
     */
    public int setEncryptionLV(byte bValue) {
        try {
            CPPFPCheck.checkEncryptionLV(bValue);
            m_CPara.m_bEncryptionLV = bValue;
        } catch (Exception e) {
            if(e instanceof CPPFPException) {
                m_iReturnValue = ((CPPFPException) e).getErrorCode();
            } else {
                m_iReturnValue = 860;
            }
        }
        return m_iReturnValue;
    }

    /**
     * Plain assignment; no check is made here, and CSEC.setSec uses the value together with the
     * encryption level.
     */
    public int setOwnerPassword(String szValue) {
        try {
            m_CPara.m_szOwnerPassword = szValue;
        } catch (Exception e) {
            if(e instanceof CPPFPException) {
                m_iReturnValue = ((CPPFPException) e).getErrorCode();
            } else {
                m_iReturnValue = 860;
            }
        }
        return m_iReturnValue;
    }

    public int setUserPassword(String szValue) {
        try {
            m_CPara.m_szUserPassword = szValue;
        } catch (Exception e) {
            if(e instanceof CPPFPException) {
                m_iReturnValue = ((CPPFPException) e).getErrorCode();
            } else {
                m_iReturnValue = 860;
            }
        }
        return m_iReturnValue;
    }

    public int setPrintPermission(byte bValue) {
        try {
            CPPFPCheck.checkPrintPermissioin(bValue);
            m_CPara.m_bPrintPermission = bValue;
        } catch (Exception e) {
            if(e instanceof CPPFPException) {
                m_iReturnValue = ((CPPFPException) e).getErrorCode();
            } else {
                m_iReturnValue = 860;
            }
        }
        return m_iReturnValue;
    }

    public int setChangePermission(byte bValue) {
        try {
            CPPFPCheck.checkChangePermission(bValue);
            m_CPara.m_bChangePermission = bValue;
        } catch (Exception e) {
            if(e instanceof CPPFPException) {
                m_iReturnValue = ((CPPFPException) e).getErrorCode();
            } else {
                m_iReturnValue = 860;
            }
        }
        return m_iReturnValue;
    }

    public int setCopyPermission(byte bValue) {
        try {
            CPPFPCheck.checkCopyPermission(bValue);
            m_CPara.m_bCopyPermission = bValue;
        } catch (Exception e) {
            if(e instanceof CPPFPException) {
                m_iReturnValue = ((CPPFPException) e).getErrorCode();
            } else {
                m_iReturnValue = 860;
            }
        }
        return m_iReturnValue;
    }

    public int setOutputStyle(byte bValue) {
        try {
            CPPFPCheck.checkOutputStyle(bValue);
            m_CPara.m_bOutputStyle = bValue;
        } catch (Exception e) {
            if(e instanceof CPPFPException) {
                m_iReturnValue = ((CPPFPException) e).getErrorCode();
            } else {
                m_iReturnValue = 860;
            }
        }
        return m_iReturnValue;
    }

    /**
     * The value 1 makes createPDF sign the PDF using the password and the three certificate file
     * names set below.
     */
    public int setVSign(byte bValue) {
        try {
            CPPFPCheck.checkVSign(bValue);
            m_CPara.m_bVSign = bValue;
        } catch (Exception e) {
            if(e instanceof CPPFPException) {
                m_iReturnValue = ((CPPFPException) e).getErrorCode();
            } else {
                m_iReturnValue = 860;
            }
        }
        return m_iReturnValue;
    }

    public int setVSignPassword(String szValue) {
        try {
            m_CPara.m_szVSignPassword = szValue;
        } catch (Exception e) {
            m_iReturnValue = 860;
        }
        return m_iReturnValue;
    }

    /**
     * The file name is checked before it is stored, and the signature step in createPDF uses it.
     */
    public int setVSignPKCS12FileName(String szValue) {
        try {
            CPPFPCheck.checkVSignPKCS12FileName(szValue);
            m_CPara.m_szVSignPKCS12FileName = szValue;
        } catch (Exception e) {
            if(e instanceof CPPFPException) {
                m_iReturnValue = ((CPPFPException) e).getErrorCode();
            } else {
                m_iReturnValue = 860;
            }
        }
        return m_iReturnValue;
    }

    public int setVSignX509iFileName(String szValue) {
        try {
            CPPFPCheck.checkVSignX509iFileName(szValue);
            m_CPara.m_szVSignX509iFileName = szValue;
        } catch (Exception e) {
            if(e instanceof CPPFPException) {
                m_iReturnValue = ((CPPFPException) e).getErrorCode();
            } else {
                m_iReturnValue = 860;
            }
        }
        return m_iReturnValue;
    }

    public int setVSignX509FileName(String szValue) {
        try {
            CPPFPCheck.checkVSignX509FileName(szValue);
            m_CPara.m_szVSignX509FileName = szValue;
        } catch (Exception e) {
            if(e instanceof CPPFPException) {
                m_iReturnValue = ((CPPFPException) e).getErrorCode();
            } else {
                m_iReturnValue = 860;
            }
        }
        return m_iReturnValue;
    }

    /**
     * Stored as given and read by the security setup together with the other m_CPara values.
     */
    public int setPDFFileTitle(String szValue) {
        try {
            m_CPara.m_szPDFFileTitle = szValue;
        } catch (Exception e) {
            m_iReturnValue = 455;
        }
        return m_iReturnValue;
    }

    /**
     * The log mode also controls path handling and output. Modes 100, 101 and 199 take file names
     * as given. Modes 0 and 100 print the product line, and modes 99 and 199 print it with the
     * trial mark and add the overlay to each page.
     */
    public int setPDFLog(int iValue) {
        try {
            CPPFPCheck.checkPDFLog(iValue);
            m_CPara.m_iPDFLog = iValue;
        } catch (Exception e) {
            if(e instanceof CPPFPException) {
                m_iReturnValue = ((CPPFPException) e).getErrorCode();
            } else {
                m_iReturnValue = 860;
            }
        }
        return m_iReturnValue;
    }

    /**
     * データファイルの削除フラグのセットメソッド
     * @param iValue
     * @return 成功した場合:0 失敗した場合:エラーコード
     */
    private int setDatFileDelMode(int iValue) {
        // Only checkNewFunciton calls this. A rejected value leaves the previous delete flag in
        // place.
        try {
            CPPFPCheck.checkDatFileDelMode(iValue);
            m_iDatFileDelFlag = iValue;
        } catch (Exception e) {
            if(e instanceof CPPFPException) {
                m_iReturnValue = ((CPPFPException) e).getErrorCode();
            } else {
                m_iReturnValue = 860;
            }
        }
        return m_iReturnValue;
    }


	/**
	 * PDFを作成するメソッド。
	 *
	 * @return(int)エラーコード
	 */
    public int Execute() {
		try{
	        // The same once-only guard as in makepdf, reported through the catch below as 25.
	        if(m_bMakePDF_FLG != 0) throw new CPPFPException(25);

    		// An error left by an earlier setter aborts the run with that same code, before any
    		// file is touched.
    		if(m_iReturnValue != 0) throw new CPPFPException(m_iReturnValue);

	        if(m_CPara.m_DefDatStrage.equals("")) throw new CPPFPException(470);

	        if(m_CPara.m_szDefFileName.equals("")) throw new CPPFPException(200);

            // The prefix is applied here rather than in setDefFileName, so the order in which the
            // folder and name setters were called does not matter.
            switch (m_CPara.m_iPDFLog) {
            case 100:
            case 101:
            case 199:
                break;
            default:
                m_CPara.m_szDefFileName = new StringBuffer(String.valueOf(m_CPara.m_DefDatStrage)).append(m_CPara.m_szDefFileName).toString();
            }

	        /*
	         * 定義ファイルの存在チェック
	         */
	        CPPFPCheck.checkDefFile(m_CPara.m_szDefFileName);

	        // Definition-file values are loaded first, so the staged setter values copied below
	        // take precedence over them.
	        if(m_iUseRuntimeParamsInDefFile == 1) {
	        	/* キー値取得 */
	    		m_CPara.getRuntimeParamsInDefFile(m_CPara.m_szDefFileName);
	        }

	        // Only values whose setter succeeded are copied. For example, calling only
	        // setKeyBreak(2) overrides the key break and leaves every other loaded value
	        // unchanged.
	        if(m_blKeyBreakChange) m_CPara.m_iKeyBreak = m_iKeyBreak;
	        if(m_blFormSetModeChange) m_CPara.m_iFormSetMode = m_iFormSetmode;
	        if(m_blSelectFormChange) m_CPara.m_iSelectForm = m_iSelectForm;
	        if(m_blFormLinkItemChange) m_CPara.m_iFormLinkItem = m_iFormLinkItem;
	        if(m_blAdjustXChange) m_CPara.m_dAdjustX = m_dAdjustX;
	        if(m_blAdjustYChange) m_CPara.m_dAdjustY = m_dAdjustY;
	        if(m_blNumPageChange) m_CPara.m_iNumPage = m_iNumPage;
	        if(m_blMagnificationChange) m_CPara.m_iMagnification = m_iMagnification;
	        if(m_blStartLabelChange) m_CPara.m_iStartLabel = m_iStartLabel;
	        if(m_blDataTypeChange) m_CPara.m_iDataType = m_iDataType;
	        // If a data file name was staged, it is used, with the folder prefix outside modes
	        // 100, 101 and 199. Otherwise the name already in m_CPara gets the prefix. Type 0
	        // skips both branches because it uses the print string.
	        if(m_blDataFileNameChange && (m_CPara.m_iDataType != 0)) {
                switch (m_CPara.m_iPDFLog) {
                case 100:
                case 101:
                case 199:
            		m_CPara.m_szDataFileName = m_szDataFileName;
                    break;
                default:
            		m_CPara.m_szDataFileName = new StringBuffer(String.valueOf(m_CPara.m_DefDatStrage)).append(m_szDataFileName).toString();
                }
	        }
			else if(m_CPara.m_iDataType != 0) {
                switch (m_CPara.m_iPDFLog) {
                case 100:
                case 101:
                case 199:
                    break;
                default:
            		m_CPara.m_szDataFileName = new StringBuffer(String.valueOf(m_CPara.m_DefDatStrage)).append(m_CPara.m_szDataFileName).toString();
                }
			}
	        if(m_blFieldConversionChange) m_CPara.m_iFieldConversion = m_iFieldConverision;

            // Set only after every check has passed, so a failed check leaves the instance able to
            // try Execute again once the cause is fixed.
            m_bMakePDF_FLG = 1;

	        // The return value is not used here. createPDF stores its result in m_iReturnValue,
	        // which is returned below.
	        createPDF();
        } catch (Exception e) {
            // Codes raised by the checks pass through unchanged; any other exception becomes 860.
            if(e instanceof CPPFPException) {
                m_iReturnValue = ((CPPFPException) e).getErrorCode();
            } else {
                m_iReturnValue = 860;
            }
        }
		return m_iReturnValue;
	}

	/**
	 * PDFを作成するメソッド。
	 *
	 */
    private int createPDF() {
        // Any failure in the steps below goes to the catch blocks, and the finally block always
        // closes streams and may delete the intermediate file.
        try{
            /*
             * キー値から新機能を取得
             */
            checkNewFunciton();

            // Read before the security setup, which receives the version string.
            szPPFPVersion = CPrintProforPDFVersion.getVersion();

            /*
             * 体験版の判定
             */
            byte bTrial = 0;

            if(bTrial == 1) {
                switch (m_CPara.m_iPDFLog) {
                case 100:
                case 101:
                case 199:
                    m_CPara.m_iPDFLog = 199;
                    break;
                default:
                    m_CPara.m_iPDFLog = 99;
                }
            }

            /*
             * ＰＤＦ拡張時世代ＪＡＩオプションの判定
             */
            checkImageMode(m_CPara.m_DefDatStrage);

            // The millisecond value of this time forms part of the intermediate file name below.
            Date now = new Date();

            /*
             *  PDFオブジェクトの生成
             */
            m_PDF = new PDF(m_CPara.m_baos);

			/*
             * ＰＤＦ操作のための準備
             */
			CCommon.setPDF(m_PDF);
			// Every helper gets the same PDF and CCommon. Font, color or line settings made while
			// drawing one object therefore carry over to the next object until resetPDFValue runs
			// for the next page.
			CTEXT.setPDFHEAD(m_PDF, CCommon);
			CMUL.setPDFHEAD(m_PDF, CCommon);
			CLINE.setPDFHEAD(m_PDF, CCommon);
			CCIRCLE.setPDFHEAD(m_PDF, CCommon);
			CRECT.setPDFHEAD(m_PDF, CCommon);
			// The image helper also receives bJAIMode, which checkImageMode has just set.
			CIMAGE.setPDF(m_PDF, bJAIMode);
			CBARCODE.setPDFHEAD(m_PDF, CCommon);

			/* パラメータチェック */
			CPPFPCheck.checkPara(m_CPara);
			/* セキュリティ設定 */
			CSEC.setSec(m_PDF, m_CPara, szPPFPVersion);

			/* 電子署名処理 */
			if(m_CPara.m_bVSign == 1){
				// A signature failure raises CPPFPException 980, which ends the build through the
				// catch below.
				setVSign(m_CPara.m_szVSignPassword, m_CPara.m_szVSignPKCS12FileName,
									m_CPara.m_szVSignX509iFileName, m_CPara.m_szVSignX509FileName);
			}

			// The file name is the folder, then the milliseconds, then a random number from 0 to
			// 999, then ".dat". For example, folder "tmp/", time 5000 and random 42 give
			// "tmp/500042.dat".
			int ran = (int)(Math.random() * 1000);
			StringBuffer MidFileNameBuf = new StringBuffer();
			MidFileNameBuf.append(m_CPara.m_DefDatStrage);
			MidFileNameBuf.append(now.getTime());
			MidFileNameBuf.append(ran);
			MidFileNameBuf.append(".dat");
			szMidFileName = MidFileNameBuf.toString();

			//コマンド転送データセット
			if((m_CPara.m_iDataType) == 0){
				// Type 0 sends the print string as MS932 bytes, and the type is rewritten to 4
				// before makeMidFile reads it.
				byaData = m_CPara.m_szPrintData.getBytes("MS932");
				m_CPara.m_iDataType = 4;
			}else{
				// The data file is read in one call sized by available(), and the stream is nulled
				// so the finally block does not close it again.
				m_DataFileInputStream = new FileInputStream(m_CPara.m_szDataFileName);
				int iDataSize = m_DataFileInputStream.available();
				byaData = new byte[iDataSize];
				m_DataFileInputStream.read(byaData, 0, iDataSize);
				m_DataFileInputStream.close();
				m_DataFileInputStream = null;
			}

			/* 中間ファイル作成 */
			makeMidFile(byaData, m_CPara);

			// CPrintProJavaRooter has just written the intermediate file at szMidFileName. It is
			// read back whole, and the file stream is closed before parsing starts.
			m_DatFileInputStream = new FileInputStream(szMidFileName);

			int iMidLength = m_DatFileInputStream.available();
			byte[] bMidByteData = new byte[iMidLength];
			m_DatFileInputStream.read(bMidByteData);
			m_DatFileInputStream.close();
			m_DatFileInputStream = null;

			// All further parsing reads from this in-memory copy, so the file itself is no longer
			// open during drawing.
			m_dis = new DataInputStream(new BufferedInputStream(new ByteArrayInputStream(bMidByteData)));

			// The header is an ID string, a form version int and a form name string. The name is
			// read only to move past it.
			String szID = m_dis.readUTF();
			/*ＩＤチェック*/
			COperationFixValueCheck.checkID(szID);

			iFormVersion = m_dis.readInt();
			/*ＤＦＨチェック*/
			COperationFixValueCheck.checkFormVersion(iFormVersion);
			/* フォーム名(読み飛ばし) */
			m_dis.readUTF();

			// Example: "out" becomes "out.pdf", while "Out.PDF" is left unchanged because the
			// check lower-cases the name first.
			if(!m_CPara.m_szPDFFileName.toLowerCase().endsWith(".pdf"))
				m_CPara.m_szPDFFileName = new StringBuffer(String.valueOf(m_CPara.m_szPDFFileName)).append(".pdf").toString();

			m_PDF.setAutoResize();

            //PDFの出力先設定
            m_PDF.setOutput(m_CPara.m_baos);
            //フィルター設定
            m_PDF.setFilter(new PDFFlate());

            /* PDF作成開始 */
			m_iTotalPage = m_dis.readInt();
			// For each page the layout is: page type byte, an optional fixed-form block, object
			// count, width and height ints, and then the object records.
			while(m_iTotalPage != 0){
				// Font, line and color defaults are restored, so settings from the previous page
				// do not carry over.
				resetPDFValue();
				m_bPageType = m_dis.readByte();
				/*ＰＴＹＰチェック*/
				COperationFixValueCheck.checkPageType(m_bPageType);
				// A type-0 page carries its fixed form inline. A second type byte follows that
				// block and decides whether the form is drawn.
				if(m_bPageType == 0){
					CFIX = new CObjectFixForm();
					CFIX.setPDFHEAD(m_PDF, CCommon, bJAIMode);
					CFIX.makeFormMid(m_PDF, m_dis, iFormVersion);
					m_bPageType = m_dis.readByte();
					/*ＰＴＹＰチェック*/
					COperationFixValueCheck.checkPageType(m_bPageType);
				}
				// Relies on CFIX having been created by a type-0 page earlier in the stream.
				if(m_bPageType == 1) CFIX.ppfpMakeForm() ;
				m_iTotalObject = m_dis.readInt();
				/*ＮＯＢＪチェック*/
				COperationFixValueCheck.checkTotalObject(m_iTotalObject);
				// Width and height are stored as ints and converted by TwtoPixel, like every
				// coordinate read later for this page.
				m_dPageSizeX = m_dis.readInt();
				m_dPageSizeY = m_dis.readInt();
				m_dPageSizeX = COperationCalculate.TwtoPixel(m_dPageSizeX);
				m_dPageSizeY = COperationCalculate.TwtoPixel(m_dPageSizeY);
				// Each iteration reads exactly one object record; addObject throws on any failure,
				// which ends the whole build.
				while(m_iTotalObject != 0){
					addObject();
					m_iTotalObject = m_iTotalObject - 1;
				}
				// Called after the page's objects, so in modes 99 and 199 the overlay is drawn on
				// top of them.
				demoTrial(m_CPara.m_iPDFLog);
				// Pages that match both A4 constants keep the PDF's current size, and every other
				// page gets its own size.
				if(m_dPageSizeX != Page_Size_A4_X || m_dPageSizeY != Page_Size_A4_Y) m_PDF.setCurrentPageSize(m_dPageSizeX, m_dPageSizeY);
				m_iTotalPage = m_iTotalPage - 1;
				// The page is flushed first, and a new page is created only while pages remain, so
				// no empty page follows the last one.
				m_PDF.flush();
				if(m_iTotalPage != 0){
					m_PDF.createPage();
				}

			}

            // The finished document goes to m_CPara.m_baos, the stream set as output above.
            m_PDF.write();

            outLog(m_CPara.m_iPDFLog);

            // Style 0 also copies the bytes to szPDFFileName, replacing any existing file, and
            // returns 10. Style 1 returns 11 and leaves the result only in the caller's stream.
            if (m_CPara.m_bOutputStyle == 0) {
	            //PDFの外部ファイル生成(上書き)
	            m_PDFFileOutputStream = new DataOutputStream(new FileOutputStream(m_CPara.m_szPDFFileName));
	            m_PDFFileOutputStream.write(m_CPara.m_baos.toByteArray());
				m_CPara.m_baos.flush();
	            m_CPara.m_baos.close();
	            m_PDFFileOutputStream.close();
	            m_CPara.m_baos = null;
	            m_PDFFileOutputStream = null;

                m_iReturnValue = 10;
            } else if (m_CPara.m_bOutputStyle == 1) {
                m_iReturnValue = 11;
            }
        } catch (Error err) {
            // OutOfMemoryError is reported as 250 and not rethrown. Any other Error sets 240 and
            // is rethrown after the finally block has run.
            if(err instanceof OutOfMemoryError){
            	m_iReturnValue = 250;
            }else{
            	m_iReturnValue = 240;
            	throw err;
            }
        } catch (Exception exp) {
            // EOFException is tested before IOException because it is a subclass of it. An EOF
            // inside an add method has already been turned into 875 by that method, so only header
            // or page-level reads report 870.
            if(exp instanceof EOFException) {
            	m_iReturnValue = 870;
            } else if(exp instanceof IOException) {
                m_iReturnValue = 875;
            } else if(exp instanceof CPPFPException) {
                m_iReturnValue = ((CPPFPException) exp).getErrorCode();
            } else {
                m_iReturnValue = 860;
            }
        } finally {
            // A failure while closing replaces the current result with 875, even after a
            // successful build.
            try {
                if(m_dis != null) {
                    m_dis.close();
                    m_dis = null;
                }

                if(m_DataFileInputStream != null) {
                	m_DataFileInputStream.close();
                	m_DataFileInputStream = null;
                }

                if(m_DatFileInputStream != null) {
                    m_DatFileInputStream.close();
                    m_DatFileInputStream = null;
                }

                // Nulls the parameter's reference only; the caller still holds its stream and the
                // bytes already written to it.
                if(m_CPara.m_baos != null) {
                    m_CPara.m_baos.close();
                    m_CPara.m_baos = null;
                }

                if(m_PDFFileOutputStream != null) {
                    m_PDFFileOutputStream.close();
                    m_PDFFileOutputStream = null;
                }
            } catch(IOException ioe_fin) {
                ioe_fin.printStackTrace();
                m_iReturnValue = 875;
            }

			/* 中間ファイルの削除 */
            if(new File(szMidFileName).exists()) {
                boolean blDelFileFlag = false;
                // The intermediate file is deleted after success (10 or 11), or after a failure
                // when DatFileDelMode was set to 1.
                if ((m_iReturnValue == 10) || (m_iReturnValue == 11)) {
                	blDelFileFlag = true;
                } else {
	                if(m_iDatFileDelFlag == 1) {
	                	blDelFileFlag = true;
	                }
                }
            	// A failed delete replaces the result with 24. For example, a successful style-0
            	// build whose .dat file cannot be removed returns 24 instead of 10.
            	if((blDelFileFlag) && (delFile(szMidFileName) == 1)) {
                    m_iReturnValue = 24;
                }
            }
        }

		return m_iReturnValue;
	}

    /**
     * The product name and the version filled in by createPDF make up the line. Modes other than
     * 0, 100, 99 and 199 print nothing.
     */
    private void outLog(int iValue) {
        String szProductDisp = new StringBuffer(String.valueOf(CPrintProforPDFVersion.getProductName())).append(" Version ").append(szPPFPVersion).toString();
        String szTrialDisp = " ■体験版■";
        switch (iValue) {
        case 0 :
        case 100 :
            System.out.println(szProductDisp);
            break;
        case 99 :
        case 199 :
            System.out.println(new StringBuffer(String.valueOf(szProductDisp)).append(szTrialDisp).toString());
            break;
        default:
        }
    }

    private void demoTrial(int iValue) {
        // Text drawn only by the trial overlay for modes 99 and 199.
        String szCompName = "Example Co";
        switch (iValue) {
        case 99:
        case 199:
            // A white filled box is drawn first, at 13,13 and 178 wide by 12 high, behind the
            // text.
            CCommon.setStrokeColor(255, 255, 255);
            CCommon.setFillColor(255, 255, 255,(byte)1);
            m_PDF.drawShape(new PDFSquare(13, 13, 178, 12));
            CCommon.setTextColor(0, 0, 0);
            PDFTextMatrix matrix = new PDFTextMatrix();
            // Font number 17 at size 10 in black. The text origin is at 15,15, inside the box just
            // drawn.
            CCommon.makeFont((short) 17, (byte) 0, (byte) 0,10.0);
            ((PDFMatrix) matrix).translate(15, 15);
            m_PDF.setOperator(matrix);
            // Horizontal scale and character pitch are reset so the overlay text is not stretched
            // by the last object's settings.
            CCommon.setHorizonScale(100.0);
            CCommon.setCharPitch(0.0);
            m_PDF.setOperator(new PDFShowText(new StringBuffer(String.valueOf(szCompName)).append(" Printing Solution 印刷サンプル").toString()));
            break;
        default:
        }

    }

	/**
	 * PDFの電子署名設定を行うメソッド。
	 *
	 * @param szVSignPass -(String)PKCS12ファイルのパスワード（PKCS12ファイル使用時必須）
	 * @param szVSignPKCS12 -(String)PKCS12ファイルフルパス名
	 * @param szVSignX509i -(String)SSL証明書のフルパス名（SSL証明書使用時必須）
	 * @param szVSignX509 -(String)署名用証明書のフルパス名（SSL証明書使用時必須）
	 * @return(int)エラーコード
	 * 			0:正常終了
	 * 			980:PDF電子署名 実行時エラー
	 */
	private int setVSign(String szVSignPass, String szVSignPKCS12, String szVSignX509i, String szVSignX509) throws CPPFPException{
		// The helper throws PDFSignatureError on failure, which is converted here into error code
		// 980; on success this returns 0.
		try{
			CObjectVSign VSign1 = new CObjectVSign();
			VSign1.setVSign(m_PDF, szVSignPass, szVSignPKCS12, szVSignX509i, szVSignX509);
		}catch (PDFSignatureError pe){
			throw new CPPFPException(980);
		}
		return 0;
	}

	/**
	 * 中間ファイル作成用のメソッド。
	 *
	 * @param byaData(データファイルのバイトデータ)
	 * @param CParams(パラメータ用のインスタンス)
	 * @return(int)エラーコード
	 * 			0:正常終了
	 * 			20:Midファイル作成エラー
	 */
	private int makeMidFile(byte[] byaData, CPPFPRuntimeParams CParams) throws CPPFPException{
		// The router writes the intermediate file itself. The port-driver string carries
		// szMidFileName after a tab, which is how the file path reaches the router.
		CPrintProJavaRooter ppjr = new CPrintProJavaRooter();
		CPPDDV3NewFuncParams newFunc = new CPPDDV3NewFuncParams();
		// The font size magnification comes from checkNewFunciton, which runs before this method.
		newFunc.setFontMagnification(CParams.m_iFontSizeMagnification);
		ppjr.setNewFuncParams(newFunc);
		// The adjust values are passed as tenths truncated toward zero; the other form parameters
		// are passed as they are in CParams.
		int iReturnValue = ppjr.FormPrintOutTbl(
												"TESTTEST",
												CParams.m_szDefFileName,
												CParams.m_iDataType,
												byaData,
												CParams.m_iSelectForm,
												0,
												CParams.m_iFormSetMode,
												CParams.m_iFormLinkItem,
												CParams.m_iKeyBreak,
												0,0,
												(int)(CParams.m_dAdjustX*10),
												(int)(CParams.m_dAdjustY*10),
												CParams.m_iMagnification,
												CParams.m_iNumPage,
												CParams.m_iStartLabel,
												CParams.m_iFieldConversion,
												"jp.co.dalvalio.pp.print.CPPStdPrintSys",
												new StringBuffer("jp.co.dalvalio.pp.pdf.CPPStdPrintSysPrinterDriverMetaData\0CPPStdPrintSysPortDriverFile\t").append(szMidFileName).toString());
		//定義ファイルバージョン取得用の変数をセットする
		CCommon.setDefFileVersion(ppjr.getDefFileVersion());

		// Here a return value of 0 means failure and is raised as error 20. The definition file
		// version above has already been stored either way.
		if(iReturnValue == 0) throw new CPPFPException(20);

		return iReturnValue;
	}

	/**
	 * PDF初期値用のメソッド。
	 *
	 */
	private void resetPDFValue(){
		// Default font, text width, pitch, line and color values for a new page. Without this, one
		// page's last drawing state would apply to the next page.
		CCommon.setPDFFont(null);
		CCommon.setPDFFontSize(1.0);
		CCommon.setPDFFontNo((short)1);
		CCommon.setPDFFontType((byte)1);
		CCommon.setPDFFontDirection((byte) 0);
		CCommon.setPDFTextWide(100.0);
		CCommon.setCharPitch(0.0);
		CCommon.setPDFLineWidth(1.0);
		CCommon.setPDFLineType((byte) 1);
		CCommon.setPDFLineCap((byte) 0);
		CCommon.setPDFStrokeColorR(0);
		CCommon.setPDFStrokeColorG(0);
		CCommon.setPDFStrokeColorB(0);
		CCommon.setPDFFillColorR(0);
		CCommon.setPDFFillColorG(0);
		CCommon.setPDFFillColorB(0);
	}

	/**
	 * 中間ファイルからオブジェクト情報を読み出すメソッド。
	 *
	 */
	private int addObject() throws CPPFPException{
		try {
			// The object ID byte chooses which reader consumes the rest of the record. ID 5, or
			// any other ID without a case, reads nothing further.
			m_bObjectID = m_dis.readByte();
			/*ＯＩＤチェック*/
			COperationFixValueCheck.checkObjectID(m_bObjectID);

			switch(m_bObjectID){
				case 1:
							addText();
				break;

				case 2:
							addLine();
				break;

				case 3:
							addCircle();
				break;

				case 4:
							addRect();
				break;

				case 6:
							addImage();
				break;

				case 7:
							addBarCode();
				break;
			}
		}catch (Exception e){
			// Each add method has already mapped its own failures, so those codes pass through.
			// Anything else becomes 875 for I/O or 860 otherwise.
			if (e instanceof CPPFPException){
				throw(CPPFPException)e;
			}else if(e instanceof IOException){
				throw new CPPFPException(875);
			}else{
				throw new CPPFPException(860);
			}
		}
		return 0;
	}

	/**
	 * テキスト情報を読み出すメソッド。
	 *
	 */
	private int addText() throws CPPFPException{

		try{
			// A new data object per text record. The reads below must follow the intermediate
			// file's field order exactly.
			TData = new CDataText();
			TData.setTextString(m_dis.readUTF());
			// Size, character spacing and line pitch are stored in tenths, so 105 becomes 10.5.
			// Colors are unsigned bytes from 0 to 255.
			TData.setTextFontSize(m_dis.readInt()/10.0);
			TData.setTextColorR((short)(m_dis.readUnsignedByte()));
			TData.setTextColorG((short)(m_dis.readUnsignedByte()));
			TData.setTextColorB((short)(m_dis.readUnsignedByte()));
			TData.setTextFontNo((short)(m_dis.readUnsignedByte()));
			TData.setTextFontType(m_dis.readByte());
			TData.setTextUnderLine(m_dis.readByte());
			TData.setTextStrikeOut(m_dis.readByte());
			TData.setTextCharWide(m_dis.readInt());
			TData.setTextAsc(COperationCalculate.TwtoPixel((double)m_dis.readInt()));
			TData.setTextBoxWide(COperationCalculate.TwtoPixel((double)m_dis.readInt()));
			TData.setTextBoxHeight(COperationCalculate.TwtoPixel((double)m_dis.readInt()));
			TData.setTextPos(m_dis.readByte());
			TData.setTextKoteiPitch(m_dis.readInt());
			TData.setTextCharSpace(m_dis.readInt()/10.0);
			TData.setTextMultiLine(m_dis.readByte());
			TData.setTextMultiLinePos(m_dis.readByte());
			TData.setTextLinePitch(m_dis.readInt()/10.0);
			TData.setTextKin(m_dis.readByte());
			TData.setTextWordLap(m_dis.readByte());
			TData.setTextEn(m_dis.readByte());
			TData.setTextKajo(m_dis.readByte());
			TData.setTextKajoMark(m_dis.readUTF());

			// Positions 20 to 24 mean the same alignments as 0 to 4 with automatic font fitting;
			// for example 22 turns on fitting and becomes position 2.
			switch(TData.getTextPos()){
				case (byte)20 :
				case (byte)21 :
				case (byte)22 :
				case (byte)23 :
				case (byte)24 :
					TData.setAdjustFontSize((byte)1);
					//属性を左上左下などに変更
					TData.setTextPos((byte)(TData.getTextPos() - (byte)20));
					break;
				default:
					TData.setAdjustFontSize((byte)0);
			}

			TData.setTextFugoChange(m_dis.readByte());
			TData.setTextAngle(m_dis.readInt());
			TData.setTextPosX(COperationCalculate.TwtoPixel((double)m_dis.readInt()));
			//縦方向は用紙サイズよりひく
			TData.setTextPosY(m_dPageSizeY - COperationCalculate.TwtoPixel((double)m_dis.readInt()));
			TData.setTextDirection(m_dis.readByte());

			//単一行と複数行で分岐
			if(TData.getTextString().length() != 0){
				// Text is drawn only when its string is non-empty. Multi-line value 0 goes to
				// CTEXT, 1 goes to CMUL to be split, and other values draw nothing. The fields are
				// read in every case, so the stream stays aligned.
				if(TData.getTextMultiLine() == (byte)0){
					CTEXT.drawText(TData);
				}else if(TData.getTextMultiLine() == (byte)1){
					CMUL.doDivision(TData);
				}
			}
		}catch (Exception e){
			if (e instanceof CPPFPException){
				throw(CPPFPException)e;
			}else if(e instanceof IOException){
				throw new CPPFPException(875);
			}else{
				throw new CPPFPException(860);
			}
		}
		return 0;

	}

	/**
	 * 線情報を読み出すメソッド。
	 *
	 */
	private int addLine() throws CPPFPException{
		try{
			LData = new CDataLine();
			LData.setLineArrowDirection(m_dis.readByte());
			LData.setLineStyle(m_dis.readByte());
			LData.setLineColorR((short)(m_dis.readUnsignedByte()));
			LData.setLineColorG((short)(m_dis.readUnsignedByte()));
			LData.setLineColorB((short)(m_dis.readUnsignedByte()));
			LData.setLineWidth(COperationCalculate.TwtoPixel((double)(m_dis.readInt())));
			LData.setLineArrowType(m_dis.readByte());
			LData.setLineArrowAngle(m_dis.readInt());
			LData.setLineArrowLength(COperationCalculate.TwtoPixel((double)(m_dis.readInt())));
			LData.setLineStartPosX(COperationCalculate.TwtoPixel((double)(m_dis.readInt())));

			// PDF coordinates start at the bottom of the page, so both Y values are measured down
			// from the page height. For example, a height of 500 and a Y of 100 give 400.
			LData.setLineStartPosY(m_dPageSizeY - COperationCalculate.TwtoPixel((double)(m_dis.readInt())));

			LData.setLineEndPosX(COperationCalculate.TwtoPixel((double)(m_dis.readInt())));

			LData.setLineEndPosY(m_dPageSizeY - COperationCalculate.TwtoPixel((double)(m_dis.readInt())));
			CLINE.drawLine(LData);
		}catch (Exception e){
			if (e instanceof CPPFPException){
				throw(CPPFPException)e;
			}else if(e instanceof IOException){
				throw new CPPFPException(875);
			}else{
				throw new CPPFPException(860);
			}
		}
		return 0;
	}

	/**
	 * 円情報を読み出すメソッド。
	 *
	 */
	private int addCircle() throws CPPFPException{
		try{
			CData = new CDataCircle();
			double dCircleWidth = 0;
			double dCircleHeight = 0;

			CData.setCircleLineStyle(m_dis.readByte());
			CData.setCircleLineColorR((short)(m_dis.readUnsignedByte()));
			CData.setCircleLineColorG((short)(m_dis.readUnsignedByte()));
			CData.setCircleLineColorB((short)(m_dis.readUnsignedByte()));
			CData.setCircleLineWidth(COperationCalculate.TwtoPixel((double)(m_dis.readInt())));
			CData.setCircleFillType(m_dis.readByte());
			CData.setCircleFillColorR((short)(m_dis.readUnsignedByte()));
			CData.setCircleFillColorG((short)(m_dis.readUnsignedByte()));
			CData.setCircleFillColorB((short)(m_dis.readUnsignedByte()));
			CData.setCirclePosX(COperationCalculate.TwtoPixel((double)(m_dis.readInt())));
			CData.setCirclePosY(m_dPageSizeY - COperationCalculate.TwtoPixel((double)(m_dis.readInt())));

			// The stored width and height are doubled before conversion, so the stream holds half
			// of each dimension.
			dCircleWidth = COperationCalculate.TwtoPixel((double)(m_dis.readInt())*2);
			CData.setCircleWidth(dCircleWidth);

			dCircleHeight = COperationCalculate.TwtoPixel((double)(m_dis.readInt())*2);
			CData.setCircleHeight(dCircleHeight);

			// The record is always read in full but drawn only when both dimensions are positive;
			// a zero or negative size skips the shape.
			if((dCircleWidth > 0) && (dCircleHeight > 0)) CCIRCLE.drawCircle(CData);
		}catch (Exception e){
			if (e instanceof CPPFPException){
				throw(CPPFPException)e;
			}else if(e instanceof IOException){
				throw new CPPFPException(875);
			}else{
				throw new CPPFPException(860);
			}
		}
		return 0;
	}

	/**
	 * 四角情報を読み出すメソッド。
	 *
	 */
	private int addRect() throws CPPFPException{
		try{
			RData = new CDataRect();
			double dRectWidth = 0;
			double dRectHeight = 0;

			RData.setRectLineStyle(m_dis.readByte());
			RData.setRectLineColorR((short)(m_dis.readUnsignedByte()));
			RData.setRectLineColorG((short)(m_dis.readUnsignedByte()));
			RData.setRectLineColorB((short)(m_dis.readUnsignedByte()));
			RData.setRectLineWidth(COperationCalculate.TwtoPixel((double)(m_dis.readInt())));
			RData.setRectFillType(m_dis.readByte());
			RData.setRectFillColorR((short)(m_dis.readUnsignedByte()));
			RData.setRectFillColorG((short)(m_dis.readUnsignedByte()));
			RData.setRectFillColorB((short)(m_dis.readUnsignedByte()));
			RData.setRectPosX(COperationCalculate.TwtoPixel((double)(m_dis.readInt())));
			RData.setRectPosY(m_dPageSizeY - COperationCalculate.TwtoPixel((double)(m_dis.readInt())));

			dRectWidth = COperationCalculate.TwtoPixel((double)(m_dis.readInt()));
			RData.setRectWidth(dRectWidth);

			dRectHeight = COperationCalculate.TwtoPixel((double)(m_dis.readInt()));
			RData.setRectHeight(dRectHeight);

			RData.setRectKadoLT(m_dis.readByte());
			RData.setRectKadoRT(m_dis.readByte());
			RData.setRectKadoRB(m_dis.readByte());
			RData.setRectKadoLB(m_dis.readByte());
			// The corner value is halved after conversion. The four corner bytes above tell the
			// helper which corners use it.
			RData.setRectCircleWidth(COperationCalculate.TwtoPixel((double)(m_dis.readInt())) /2);

			// The record is read in full but drawn only when both width and height are positive.
			if((dRectWidth > 0) && (dRectHeight > 0) ) CRECT.drawRect(RData);
		}catch (Exception e){
			if (e instanceof CPPFPException){
				throw(CPPFPException)e;
			}else if(e instanceof IOException){
				throw new CPPFPException(875);
			}else{
				throw new CPPFPException(860);
			}
		}
		return 0;
	}

	/**
	 * 画像情報を読み出すメソッド。
	 *
	 */
	private int addImage() throws CPPFPException{
		try{
			IData = new CDataImage();
			String szImageFilePath = "";
			double dImageSizeX = 0;
			double dImageSizeY = 0;

			szImageFilePath = m_dis.readUTF();
			IData.setImageFilePath(szImageFilePath);

			dImageSizeX = COperationCalculate.TwtoPixel((double)(m_dis.readInt()));
			IData.setImageSizeX(dImageSizeX);

			dImageSizeY = COperationCalculate.TwtoPixel((double)(m_dis.readInt()));
			IData.setImageSizeY(dImageSizeY);

			IData.setImagePosX(COperationCalculate.TwtoPixel((double)(m_dis.readInt())));
			// The image height is also subtracted, so the stored Y marks the image's top edge
			// while the PDF position is its lower edge.
			IData.setImagePosY(m_dPageSizeY - COperationCalculate.TwtoPixel((double)(m_dis.readInt())) - IData.getImageSizeY());

			// A missing image file or a non-positive size skips drawing without an error; the
			// record has already been read in full.
			if( (new File(szImageFilePath).exists()) && (dImageSizeX > 0) && (dImageSizeY > 0))
				CIMAGE.drawImage(IData);
		}catch (Exception e){
			if (e instanceof CPPFPException){
				throw(CPPFPException)e;
			}else if(e instanceof IOException){
				throw new CPPFPException(875);
			}else{
				throw new CPPFPException(860);
			}
		}
		return 0;
	}

	/**
	 * バーコード情報を読み出すメソッド。
	 *
	 */
	private int addBarCode() throws CPPFPException{
		// Only position and size are read for a bar code, and drawBarCode draws from those four
		// values.
		try{
			BData = new CDataBarCode();
			//バーコードは座標のみを取得する。

			BData.setBarPosX(COperationCalculate.TwtoPixel((double)(m_dis.readInt())));
			// Y is flipped against the page height, as in the other readers.
			BData.setBarPosY(m_dPageSizeY - COperationCalculate.TwtoPixel((double)(m_dis.readInt())));
			BData.setBarWidth(COperationCalculate.TwtoPixel((double)(m_dis.readInt())));
			BData.setBarHeight(COperationCalculate.TwtoPixel((double)(m_dis.readInt())));
			CBARCODE.drawBarCode(BData);
		}catch (Exception e){
			if (e instanceof CPPFPException){
				throw(CPPFPException)e;
			}else if(e instanceof IOException){
				throw new CPPFPException(875);
			}else{
				throw new CPPFPException(860);
			}
		}
		return 0;
	}

	/**
	 * PrintProforPDFからの戻り値を返すメソッド。
	 *
	 */
	public int getPPFPReturnValue(){
		// Returns the same shared code that the setters and the build write, so it shows the
		// result of the most recent operation.
		return m_iReturnValue;
	}

	/**
	 * ＪＡ拡張モードの判定をするメソッド。
	 *
	 * @param(String szDefDatStrage) 定義フォルダ
	 */
	private void checkImageMode(String szDefDatStrage) {
		// The folder is concatenated directly with the file name, so it needs a trailing
		// separator. If the file exists the mode is 1, otherwise 0.
		File FuncFile = new File(new StringBuffer(String.valueOf(szDefDatStrage)).append("ppfp.properties").toString());
        if(FuncFile.exists()) { bJAIMode = 1; }
        else {
            if(FuncFile.exists() == false) bJAIMode = 0;
        }
	}

	/**
	 * 指定したファイルを削除するメソッド
	 * @param szValue - 削除するファイル名（パス付き）
	 * @return int型 正常:0 異常:1
	 */
	private int delFile(String szValue){
		File fDelFile = new File(szValue);
		boolean blResult = false;
		// A missing file counts as a failure: the result is 1 both when the file is absent and
		// when delete returns false.
		if(fDelFile.exists()){
			blResult = fDelFile.delete();
		}
		if(fDelFile != null) fDelFile = null;
		if(blResult){
			return 0;
		}else{
			return 1;
		}
	}

    private void checkNewFunciton() throws CPPFPException {
    	int iValue = 0;
    	String szProperteisFileName = "ppfpExpand";

        try {
        	// The bundle is looked up by base name through ResourceBundle. A missing bundle throws
        	// MissingResourceException, which the outer catch treats as nothing to apply.
        	PropertyResourceBundle prBundle = (PropertyResourceBundle) ResourceBundle.getBundle(szProperteisFileName);
            String szKeyName = "";

            /* フォントサイズ拡大キー値（長体） */
            try {
            	szKeyName = "FontSizeMagnification";
            	// A missing key is ignored. A non-numeric value, for example "abc", fails in
            	// Integer.valueOf and becomes 485 (or 481 for the delete-mode key below).
            	iValue = Integer.valueOf(prBundle.getString(szKeyName)).intValue();
            	setFontSizeMagnification(iValue);

        		// The setter reports a rejected value through m_iReturnValue. Throwing it here
        		// sends the failure to the catch, which replaces the code with 485.
        		if(m_iReturnValue != 0) throw new CPPFPException(m_iReturnValue);
            } catch (Exception e) {
                // Only a missing key is tolerated. Every other failure for this key is reported as
                // 485 (481 for DatFileDelMode), whatever code the setter produced.
                if (!(e instanceof MissingResourceException)) {
                	// キーの存在判定で発生する例外（キーなし）以外の場合は、エラーを返す。
                    throw new CPPFPException(485);
                }
            }

            /* データファイルの削除方式フラグ設定 */
            try {
            	szKeyName = "DatFileDelMode";
            	iValue = Integer.valueOf(prBundle.getString(szKeyName)).intValue();
            	setDatFileDelMode(iValue);

        		if(m_iReturnValue != 0) throw new CPPFPException(m_iReturnValue);
            } catch (Exception e) {
                if (!(e instanceof MissingResourceException)) {
                	// キーの存在判定で発生する例外（キーなし）以外の場合は、エラーを返す。
                    throw new CPPFPException(481);
                }
            }
        } catch (Exception e) {
            // A missing bundle ends the method normally. Codes from the key blocks are rethrown to
            // createPDF. Any other exception is dropped here.
            if (e instanceof MissingResourceException) {
            	// キーが存在しなければ正常終了
            } else if(e instanceof CPPFPException) {
            	throw (CPPFPException) e;
            }
        }
    }

}
