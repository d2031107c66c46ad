/*
 * Reads a fixed-form page layout from a binary stream and later draws it onto a PDF. makeFormMid
 * reads an object count and the page size, then for each object reads a type byte and calls the
 * matching readX method, which fills a new CData holder and stores it at the same index of Box.
 * ppfpMakeForm hands the shared pdf and RHEAD to each drawing helper, then walks Box in order and
 * sends each holder by type to its outX method. setPDFHEAD must be called before ppfpMakeForm so
 * that RHEAD is set, and makeFormMid must run first for anything to be drawn.
 */
package jp.co.dalvalio.pp.pdf;

import com.brainsellers.pdf.PDF;

import java.io.DataInputStream;
import java.io.IOException;

class CObjectFixForm
{
	/**
	 * Object count read from the stream, and the bound of both the read loop and the draw loop; it
	 * stays 0 until makeFormMid runs, so ppfpMakeForm draws nothing before that.
	 */
	private int iTotalObject;
	private double dPageSizeX;
	/**
	 * Page height used to flip every Y coordinate that is read: with a converted height of 800 and
	 * a converted y of 100, the stored Y is 700, counted from the bottom as in PDF coordinates.
	 */
	private double dPageSizeY;

	//オブジェクトのデータ取りまとめ
	private Object[] Box;

	//基本となるクラス
	private PDF pdf;
	/**
	 * Shared drawing state handed to every drawing helper except RImage, which gets bJAIMode
	 * instead.
	 */
	private CPDFCommon RHEAD;

	//データ読み込み用のデータクラス
	private CDataText FTData;
	/**
	 * Each readX method assigns a new instance to its field before filling it, so no two Box slots
	 * share one holder.
	 */
	private CDataLine FLData;
	private CDataCircle FCData;
	private CDataRect FRData;
	private CDataImage FIData;
	private CDataBarCode FBData;

	//定型帳票のクラス
	private CObjectText RText = new CObjectText();
	/**
	 * RMulti draws text whose multi-line flag is 1; each of the other helpers draws one data type,
	 * and all of them get pdf only when ppfpMakeForm runs.
	 */
	private CObjectMultiText RMulti = new CObjectMultiText();
	private CObjectLine RLine = new CObjectLine();
	private CObjectCircle RCircle = new CObjectCircle();
	private CObjectRect RRect = new CObjectRect();
	private CObjectImage RImage = new CObjectImage();
	private CObjectBar RBar = new CObjectBar();

	//ファイルの読み込み管理
	private DataInputStream dis;
	private int iFormVersion;
	
	// JAI_PDFと共通のためCMYKモードのときtrue
	private byte bJAIMode = 0;

	//基本クラスの設定
	void setPDFHEAD( PDF Out_PDF, CPDFCommon Out_RHEAD, byte bMode )
	{
		pdf = Out_PDF;
		RHEAD = Out_RHEAD;
		// The mode is only forwarded to RImage, where 0 loads images normally and any other value
		// loads them as CMYK.
		bJAIMode = bMode;
	}


	//定型帳票の作成
	int makeFormMid( PDF Out_pdf, DataInputStream Out_dis, int Out_FormVersion ) throws CPPFPException
	{
		try
		{

			byte bObjectID;
			// Replaces any pdf set by setPDFHEAD, and this is the one the helpers receive in
			// ppfpMakeForm.
			pdf = Out_pdf;
			dis = Out_dis;
			iFormVersion = Out_FormVersion;
			int iObjectCounter = 0;

			// A negative count makes the array allocation fail, which the catch below reports as
			// 860; a count of zero reads only the page size.
			iTotalObject = dis.readInt();
			Box = new Object[iTotalObject];

			dPageSizeX = COperationCalculate.TwtoPixel(dis.readInt());
			dPageSizeY = COperationCalculate.TwtoPixel(dis.readInt());

			// Objects are read back to back, so each readX must consume exactly its own record for
			// the next type byte to line up.
			while ( iObjectCounter < iTotalObject )
			{
				bObjectID = dis.readByte();
				switch( bObjectID )
				{
				case 1:	readText( iObjectCounter );break;
				case 2:	readLine( iObjectCounter );break;
				case 3:	readCircle( iObjectCounter );break;
				case 4:	readRect( iObjectCounter );break;
				case 6:	readImage( iObjectCounter );break;
				case 7:	readBar( iObjectCounter );break;
				}
				iObjectCounter++;
			}

		}
		catch ( Exception e )
		{
			// The readX methods already turn stream errors into 875, which passes through
			// unchanged; any other failure here, including an error while reading the header,
			// becomes 860.
			if ( e instanceof CPPFPException ){ throw (CPPFPException)e; }
			else{ throw new CPPFPException( 860 ); }
		}
		// Success always returns 0; failure is signalled only by an exception.
		return 0;
	}

	//ページのフォームの仕上げ
	void ppfpMakeForm() throws CPPFPException
	{
		try
		{
			int iObjectCounter = 0;

			//オブジェクトの基本設定
			RText.setPDFHEAD( pdf, RHEAD );
			// The helpers receive pdf and RHEAD here rather than when they are created, so they
			// use whatever setPDFHEAD and makeFormMid stored last.
			RMulti.setPDFHEAD( pdf, RHEAD );
			RLine.setPDFHEAD( pdf, RHEAD );
			RCircle.setPDFHEAD( pdf, RHEAD );
			RRect.setPDFHEAD( pdf, RHEAD );
			RImage.setPDF( pdf, bJAIMode );
			RBar.setPDFHEAD( pdf, RHEAD );

			while ( iObjectCounter < iTotalObject )
			{
				// Holders are drawn in stream order, so later objects are painted over earlier
				// ones.
				if( Box[iObjectCounter] instanceof CDataText )
				{
					outText(iObjectCounter);
				}
				else if( Box[iObjectCounter] instanceof CDataLine )
				{
					outLine(iObjectCounter);
				}
				else if( Box[iObjectCounter] instanceof CDataCircle )
				{
					outCircle(iObjectCounter);
				}
				else if( Box[iObjectCounter] instanceof CDataRect )
				{
					outRect(iObjectCounter);
				}
				else if( Box[iObjectCounter] instanceof CDataImage )
				{
					outImage(iObjectCounter);
				}
				else if( Box[iObjectCounter] instanceof CDataBarCode )
				{
					outBar(iObjectCounter);
				}
				iObjectCounter++;
			}
		}
		catch ( CPPFPException e )
		{
			throw e;
		}
	}

	//定型帳票の書き出し-個別処理と書き出し-----

	private void readText( int iObjectCount ) throws CPPFPException
	{
		try
		{
			// Fields are read in exact stream order; adding or moving a read shifts every later
			// value of this record and of all later objects.
			FTData = new CDataText();
			FTData.setTextString( dis.readUTF() );
			// Font size, character spacing and line pitch are stored in tenths: a stored 105
			// becomes 10.5.
			FTData.setTextFontSize( dis.readInt() / 10.0 );
			// Color channels are read as unsigned bytes from 0 to 255 and widened to short, so
			// values above 127 stay positive.
			FTData.setTextColorR( (short)dis.readUnsignedByte() );
			FTData.setTextColorG( (short)dis.readUnsignedByte() );
			FTData.setTextColorB( (short)dis.readUnsignedByte() );
			FTData.setTextFontNo( (short)dis.readUnsignedByte() );
			FTData.setTextFontType( dis.readByte() );
			FTData.setTextUnderLine( dis.readByte() );
			FTData.setTextStrikeOut( dis.readByte() );
			FTData.setTextCharWide( dis.readInt() );
			// Lengths and positions pass through TwtoPixel, which puts them in the same units as
			// the page size.
			FTData.setTextAsc( COperationCalculate.TwtoPixel(dis.readInt()) );
			FTData.setTextBoxWide( COperationCalculate.TwtoPixel(dis.readInt()) );
			FTData.setTextBoxHeight( COperationCalculate.TwtoPixel(dis.readInt()) );
			FTData.setTextPos( dis.readByte() );
			FTData.setTextKoteiPitch( dis.readInt() );
			FTData.setTextCharSpace( dis.readInt() / 10.0 );
			FTData.setTextMultiLine( dis.readByte() );
			FTData.setTextMultiLinePos( dis.readByte() );
			FTData.setTextLinePitch( dis.readInt() / 10.0 );
			FTData.setTextKin( dis.readByte() );
			FTData.setTextWordLap( dis.readByte() );
			FTData.setTextEn( dis.readByte() );
			FTData.setTextKajo( dis.readByte() );
			FTData.setTextKajoMark( dis.readUTF() );
			FTData.setTextFugoChange( dis.readByte() );
			FTData.setTextAngle( dis.readInt() );
			FTData.setTextPosX( COperationCalculate.TwtoPixel(dis.readInt()) );
			FTData.setTextPosY( dPageSizeY - COperationCalculate.TwtoPixel(dis.readInt()) );
			FTData.setTextDirection( dis.readByte() );

			Box[iObjectCount] = FTData;
		}
		catch ( IOException ioe )
		{
			throw new CPPFPException( 875 );
		}
	}

	private void readLine( int iObjectCount ) throws CPPFPException
	{
		try
		{
			FLData = new CDataLine();
			FLData.setLineArrowDirection( dis.readByte() );
			FLData.setLineStyle( dis.readByte() );
			FLData.setLineColorR( (short)dis.readUnsignedByte() );
			FLData.setLineColorG( (short)dis.readUnsignedByte() );
			FLData.setLineColorB( (short)dis.readUnsignedByte() );
			FLData.setLineWidth( COperationCalculate.TwtoPixel(dis.readInt()) );
			FLData.setLineArrowType( dis.readByte() );
			FLData.setLineArrowAngle( dis.readInt() );
			FLData.setLineArrowLength( COperationCalculate.TwtoPixel(dis.readInt()) );
			FLData.setLineStartPosX( COperationCalculate.TwtoPixel(dis.readInt()) );
			FLData.setLineStartPosY( dPageSizeY - COperationCalculate.TwtoPixel(dis.readInt()) );
			FLData.setLineEndPosX( COperationCalculate.TwtoPixel(dis.readInt()) );
			FLData.setLineEndPosY( dPageSizeY - COperationCalculate.TwtoPixel(dis.readInt()) );

			Box[iObjectCount] = FLData;
		}
		catch ( IOException ioe )
		{
			throw new CPPFPException( 875 );
		}
	}

	private void readCircle( int iObjectCount ) throws CPPFPException
	{
		try
		{
			FCData = new CDataCircle();
			FCData.setCircleLineStyle( dis.readByte() );
			FCData.setCircleLineColorR( (short)dis.readUnsignedByte() );
			FCData.setCircleLineColorG( (short)dis.readUnsignedByte() );
			FCData.setCircleLineColorB( (short)dis.readUnsignedByte() );
			FCData.setCircleLineWidth( COperationCalculate.TwtoPixel(dis.readInt()) );
			FCData.setCircleFillType( dis.readByte() );
			FCData.setCircleFillColorR( (short)dis.readUnsignedByte() );
			FCData.setCircleFillColorG( (short)dis.readUnsignedByte() );
			FCData.setCircleFillColorB( (short)dis.readUnsignedByte() );
			FCData.setCirclePosX( COperationCalculate.TwtoPixel(dis.readInt()) );
			FCData.setCirclePosY( dPageSizeY - COperationCalculate.TwtoPixel(dis.readInt()) );
			// The stored value is doubled before conversion, so a stored 150 becomes
			// TwtoPixel(300) as the full width or height.
			FCData.setCircleWidth( COperationCalculate.TwtoPixel(dis.readInt() * 2.0) );
			FCData.setCircleHeight( COperationCalculate.TwtoPixel(dis.readInt() * 2.0) );

			Box[iObjectCount] = FCData;
		}
		catch ( IOException ioe )
		{
			throw new CPPFPException( 875 );
		}
	}

	private void readRect( int iObjectCount ) throws CPPFPException
	{
		try
		{
			FRData = new CDataRect();
			FRData.setRectLineStyle( dis.readByte() );
			FRData.setRectLineColorR( (short)dis.readUnsignedByte() );
			FRData.setRectLineColorG( (short)dis.readUnsignedByte() );
			FRData.setRectLineColorB( (short)dis.readUnsignedByte() );
			FRData.setRectLineWidth( COperationCalculate.TwtoPixel(dis.readInt()) );
			FRData.setRectFillType( dis.readByte() );
			FRData.setRectFillColorR( (short)dis.readUnsignedByte() );
			FRData.setRectFillColorG( (short)dis.readUnsignedByte() );
			FRData.setRectFillColorB( (short)dis.readUnsignedByte() );
			FRData.setRectPosX( COperationCalculate.TwtoPixel(dis.readInt()) );
			FRData.setRectPosY( dPageSizeY - COperationCalculate.TwtoPixel(dis.readInt()) );
			FRData.setRectWidth( COperationCalculate.TwtoPixel(dis.readInt()) );
			FRData.setRectHeight( COperationCalculate.TwtoPixel(dis.readInt()) );
			FRData.setRectKadoLT( dis.readByte() );
			FRData.setRectKadoRT( dis.readByte() );
			FRData.setRectKadoLB( dis.readByte() );
			FRData.setRectKadoRB( dis.readByte() );
			// Halved after conversion, the reverse of the doubling in readCircle.
			FRData.setRectCircleWidth( COperationCalculate.TwtoPixel(dis.readInt()) / 2.0 );

			Box[iObjectCount] = FRData;
		}
		catch ( IOException ioe )
		{
			throw new CPPFPException( 875 );
		}
	}

	private void readImage( int iObjectCount ) throws CPPFPException
	{
		try
		{
			FIData = new CDataImage();
			FIData.setImageFilePath( dis.readUTF() );
			FIData.setImageSizeX( COperationCalculate.TwtoPixel(dis.readInt()) );
			FIData.setImageSizeY( COperationCalculate.TwtoPixel(dis.readInt()) );
			FIData.setImagePosX( COperationCalculate.TwtoPixel(dis.readInt()) );
			// Besides the flip, the image height is subtracted, so the stored Y is the lower edge:
			// with page height 800, converted y 100 and height 50, it is 650; this depends on the
			// size Y being set two lines earlier.
			FIData.setImagePosY( dPageSizeY - COperationCalculate.TwtoPixel(dis.readInt()) - FIData.getImageSizeY() );

			Box[iObjectCount] = FIData;
		}
		catch ( IOException ioe )
		{
			throw new CPPFPException( 875 );
		}
	}

	private void readBar( int iObjectCount ) throws CPPFPException
	{
		try
		{
			FBData = new CDataBarCode();
			FBData.setBarPosX( COperationCalculate.TwtoPixel(dis.readInt()) );
			FBData.setBarPosY( dPageSizeY - COperationCalculate.TwtoPixel(dis.readInt()) );
			FBData.setBarWidth( COperationCalculate.TwtoPixel(dis.readInt()) );
			FBData.setBarHeight( COperationCalculate.TwtoPixel(dis.readInt()) );

			Box[iObjectCount] = FBData;
		}
		catch ( IOException ioe )
		{
			throw new CPPFPException( 875 );
		}
	}

	private void outText( int iObjectCount ) throws CPPFPException
	{
		try
		{
			// An empty string draws nothing; multi-line flag 0 draws through RText, 1 draws
			// through RMulti.doDivision, and any other value draws nothing.
			if ( ( ( CDataText )Box[iObjectCount] ).getTextString().length() != 0 )
			{
				if ( ( ( CDataText )Box[iObjectCount] ).getTextMultiLine() == 0 )
				{
					RText.drawText( ( CDataText )Box[iObjectCount] );
				}
				else if ( ( ( CDataText )Box[iObjectCount] ).getTextMultiLine() == 1 )
				{
					RMulti.doDivision( ( CDataText )Box[iObjectCount] );
				}
			}
		}
		catch ( CPPFPException e ){ throw e; }
	}

	private void outLine( int iObjectCount ) throws CPPFPException
	{
		try
		{
			RLine.drawLine( ( CDataLine )Box[iObjectCount] );

		}
		catch ( CPPFPException e ){ throw e; }
	}

	private void outCircle( int iObjectCount ) throws CPPFPException
	{
		try
		{
			RCircle.drawCircle( ( CDataCircle )Box[iObjectCount] );
		}
		catch ( CPPFPException e ){ throw e; }
	}

	private void outRect( int iObjectCount ) throws CPPFPException
	{
		try
		{
			RRect.drawRect( ( CDataRect )Box[iObjectCount] );
		}
		catch ( CPPFPException e ){ throw e; }
	}

	private void outImage( int iObjectCount ) throws CPPFPException
	{
		try
		{
			RImage.drawImage( ( CDataImage )Box[iObjectCount] );
		}
		catch ( CPPFPException e ) { throw e; }
	}

	private void outBar( int iObjectCount ) throws CPPFPException
	{
		try
		{
			RBar.drawBarCode( ( CDataBarCode )Box[iObjectCount] );
		}
		catch ( CPPFPException e ) { throw e; }
	}
}
