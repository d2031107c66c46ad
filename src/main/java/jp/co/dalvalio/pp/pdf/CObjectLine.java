/*
 * Strokes a straight line, with or without arrowheads, from a CDataLine holder onto the PDF;
 * setPDFHEAD must supply pdf and HEAD first.
 */
package jp.co.dalvalio.pp.pdf;

import com.brainsellers.pdf.PDF;
import com.brainsellers.pdf.shape.PDFLine;

class CObjectLine
{
	private PDF pdf;
	private CPDFCommon HEAD;

	//基本クラスの設定
	void setPDFHEAD( PDF Out_PDF, CPDFCommon Out_HEAD )
	{
		pdf = Out_PDF;
		HEAD = Out_HEAD;
	}

	//直線を書き出し
	void drawLine( CDataLine cline ) throws CPPFPException
	{
		try
		{
			//線情報の取得
			byte bLineArrowDirection = cline.getLineArrowDirection();		//矢印方向
			byte bLineStyle = cline.getLineStyle();							//線の種類
			short sLineColorR = cline.getLineColorR();						//線の色R
			short sLineColorG = cline.getLineColorG();						//線の色G
			short sLineColorB = cline.getLineColorB();						//線の色B
			double dLineWidth = cline.getLineWidth();						//線の幅
			cline.getLineArrowType();										//矢印種類
			int iLineArrowAngle = cline.getLineArrowAngle();				//矢印角度
			double dLineArrowLength = cline.getLineArrowLength();			//矢印距離
			double dLineStartPosX = cline.getLineStartPosX();				//開始座標X
			double dLineStartPosY = cline.getLineStartPosY();				//開始座標Y
			double dLineEndPosX = cline.getLineEndPosX();					//終了座標X
			double dLineEndPosY = cline.getLineEndPosY();					//終了座標Y

			//線の基本処理
			//線の種類なしの条件
			if ( bLineStyle == 0 ){ return; }

			//線形状の設定(直線の両端)
			HEAD.setLineCap( (byte)1 );

			//線形状の設定(線の種類)
			HEAD.setLineDash( bLineStyle,dLineWidth );

			//線の設定(色を設定)
			HEAD.setStrokeColor( sLineColorR, sLineColorG, sLineColorB );

			//線と矢印の設定

			if ( bLineArrowDirection == ( byte )0 )
			{
				pdf.strokeShape( new PDFLine( dLineStartPosX, dLineStartPosY, dLineEndPosX, dLineEndPosY ) );
			}
			else
			{
				//矢印の角度と長さから矢印の半幅を求める
				double lylpH = Math.tan( (Math.PI/180) * ( iLineArrowAngle / 2 ) ) * dLineArrowLength;
				// Directions 1 and 2 are swapped when the line runs left to right or straight up
				// and down; otherwise they are kept.
				if ( ( bLineArrowDirection == ( byte )1 ) && ( dLineStartPosX <= dLineEndPosX ) )
				{
					bLineArrowDirection = ( byte )2;
				}
				else if ( ( bLineArrowDirection == ( byte )2 ) && ( dLineStartPosX <= dLineEndPosX ) )
				{
					bLineArrowDirection = ( byte )1;
				}
				pdf.strokeShape( new PDFLine( dLineStartPosX, dLineStartPosY, dLineEndPosX, dLineEndPosY,
											  bLineArrowDirection, lylpH*2, dLineArrowLength ) );
			}
		}
		catch ( Exception e )
		{
			// Any exception in this method, whatever its kind, is reported as 860.
			throw new CPPFPException( 860 );
		}
	}
}
