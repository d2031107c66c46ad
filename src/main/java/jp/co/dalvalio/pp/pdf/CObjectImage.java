/*
 * Draws images onto the PDF and loads each image file only once. drawImage gets the image object
 * from getImageObject, then issues a placement operator followed by the operator that draws that
 * object. setPDF must run first to supply the pdf and the mode that chooses normal or CMYK
 * loading.
 */
package jp.co.dalvalio.pp.pdf;

import com.brainsellers.pdf.PDF;
import com.brainsellers.pdf.common.PDFXImageObject;
import com.brainsellers.pdf.image.PDFCMYKImageData;
import com.brainsellers.pdf.image.PDFImageData;
import com.brainsellers.pdf.image.PDFLocateImage;
import com.brainsellers.pdf.page.PDFDoXObject;

import java.io.IOException;
import java.util.Hashtable;

class CObjectImage
{
	private PDF pdf;

	//基本クラスの設定
	void setPDF( PDF Out_PDF, byte bMode )
	{
		pdf = Out_PDF;
		bJAIMode = bMode;
	}
	
	// JAI_PDFと共通のためCMYKモードのときtrue
	private byte bJAIMode = 0;


	//画像の取得
	private Hashtable hsImage = null;

	//イメージの書き出し
	void drawImage( CDataImage IData ) throws CPPFPException
	{
		try
		{
			String szImageFilePath = IData.getImageFilePath();
			double dImageSizeX = IData.getImageSizeX();
			double dImageSizeY = IData.getImageSizeY();
			double dImagePosX = IData.getImagePosX();
			double dImagePosY = IData.getImagePosY();
			PDFXImageObject xo = null;

			xo = getImageObject( szImageFilePath );

			//書き出し命令
			pdf.setOperator( new PDFLocateImage(dImagePosX,dImagePosY,dImageSizeX,dImageSizeY ) );
			pdf.setOperator( new PDFDoXObject(xo) );

		}
		catch ( CPPFPException e ){ throw e; }
	}

	//画像データの取り出し
	private PDFXImageObject getImageObject( String szImageFileName ) throws CPPFPException
	{
		try
		{
			// The cache is created on first use and keyed by file path, so repeated drawings of
			// one path load the file once.
			if( hsImage == null )
			{
				hsImage = new Hashtable();
			}

			PDFXImageObject xo = (PDFXImageObject)hsImage.get( szImageFileName );

			if( xo != null )
			{
				return xo;
			}

			// 0 selects the normal loader; any other mode value loads CMYK data.
			if ( bJAIMode == 0 )
			{
				// 通常モード
				PDFImageData image = new PDFImageData();
				image.setResource( szImageFileName );
				image.loadImage();
				xo = new PDFXImageObject( image );
			}
			else
			{
				// CMYKモード
				PDFCMYKImageData im = new PDFCMYKImageData();
				im.setResource( szImageFileName );
				im.loadImage();
				xo = new PDFXImageObject( im );
			}
			hsImage.put( szImageFileName, xo );

			return xo;
		}
		catch ( Exception e )
		{
			// File read errors become 875 and all other failures become 860, the same codes the
			// form reader uses.
			if ( e instanceof IOException )
			{
				throw new CPPFPException( 875 );
			}
			else
			{
				throw new CPPFPException( 860 );
			}
		}
	}
	
}
