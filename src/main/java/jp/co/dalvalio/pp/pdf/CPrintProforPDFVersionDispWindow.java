package jp.co.dalvalio.pp.pdf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * PrintProFor PDF のVersionを表示するためのコンポーネントクラス
 */
public class CPrintProforPDFVersionDispWindow extends JFrame {
	private static final long serialVersionUID = 1L;

	public static void main(String[] args) {
		// The constructor makes the window visible itself, so no reference to it is kept.
		new CPrintProforPDFVersionDispWindow();
	}

	CPrintProforPDFVersionDispWindow(){
		super.setTitle(getProductName()+" Version Information");
		super.setResizable(false);
		super.setSize(520,160);
		// Closing the window ends the whole JVM, both through EXIT_ON_CLOSE and through the
		// listener added below.
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		//位置をセンタリングする。
		Toolkit kit = Toolkit.getDefaultToolkit();
		Dimension screenSize = kit.getScreenSize();
		// Uses getSize after setSize, so the fixed 520 by 160 size is what gets centred; on a 1920
		// by 1080 screen the top-left corner lands at (700, 460).
		super.setLocation(((screenSize.width - getSize().width) / 2), ((screenSize.height - getSize().height) / 2));

		super.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		//表示の開始
		super.setVisible(true);
	}

	/**
	 * Draws each entry at x 10 and moves the baseline down by the 12-point font size, so the ten
	 * entries sit on baselines 40 through 148 inside the 160-pixel-high frame; lines added past
	 * 160 would fall outside the frame.
	 */
	public void paint(Graphics g){
		super.paint(g);

		String szFontName = "Monospaced";
		int iFontSize = 12;
		int iPosX = 10;
		int iPosY = 40;

		Font fnt = new Font(szFontName, Font.PLAIN, iFontSize);
		g.setFont(fnt);
		g.setColor(Color.blue.darker());

		//GUIの表示
		String[] szValue =
		{
			getProductName()+" Version " + getProductVersion(),
			"",
			"_/_/_/ File Version _/_/_/_/_/_/_/_/_/_/",
			"ppfp.jar   : "+ getPPFPVersion(),
			"pp.jar     : "+ getPPVersion(),
			"biz-Stream : "+ getBizVersion(),
			"_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/",
			"",
			getCompCopyRight_J(),
			getCompCopyRight_A(),
		};
		for (int iCounter = 0; iCounter < szValue.length; iCounter++) {
			g.drawString(szValue[iCounter], iPosX, iPosY);
			iPosY += iFontSize;
		}
	}

	/**
	 * 製品のVersionを戻します。<br>
	 * <code>return</code>
	 * <hr><br>
	 * 取得できない場合は、【Not Found】を戻します。
	 * @return Version
	 */
	private static String getProductVersion(){
		// Only Error is caught; a RuntimeException from the call still propagates to the caller.
		try {
			return CPrintProforPDFVersion.getVersion();
		}catch(java.lang.Error e){
			return "【Not Found】";
		}
	}

	/**
	 * CopyRIGHT文字列(_J)を戻します。<br>
	 * <code>return</code>
	 * <hr><br>
	 * 取得できない場合は、【Not Found】を戻します。
	 * @return CopyRIGHT文字列
	 */
	private static String getCompCopyRight_J(){
		try {
			return CPrintProforPDFVersion.getCompCopyRight_J();
		}catch(java.lang.Error e){
			return "【Not Found】";
		}
	}


	/**
	 * CopyRIGHT文字列(_A)を戻します。<br>
	 * <code>return</code>
	 * <hr><br>
	 * 取得できない場合は、【Not Found】を戻します。
	 * @return CopyRIGHT文字列
	 */
	private static String getCompCopyRight_A(){
		try {
			return CPrintProforPDFVersion.getCompCopyRight_A();
		}catch(java.lang.Error e){
			return "【Not Found】";
		}
	}


	/**
	 * 製品名を取得します。<br>
	 * <code>return</code>
	 * <hr><br>
	 * ProductName(PrintPro for PDF)を戻します。<br>
	 * @return ProductName
	 */
	private static String getProductName(){
		try {
			return CPrintProforPDFVersion.getProductName();
		}catch(java.lang.Error e){
			return "【Not Found】";
		}
	}

	/**
	 * ppfp.jarのVersionを戻します。<br>
	 * <code>return</code>
	 * <hr><br>
	 * 取得できない場合は、【Not Found】を戻します。
	 * @return Version
	 */
	private static String getPPFPVersion(){
		try {
			return CPPFPVersion.getVersion();
		}catch(java.lang.Error e){
			return "【Not Found】";
		}
	}


	/**
	 * pp.jarのVersionを戻します。<br>
	 * <code>return</code>
	 * <hr><br>
	 * 取得できない場合は、【Not Found】を戻します。
	 * @return Version
	 */
	private static String getPPVersion(){
		try {
			return CPPVersion.getVersion();
		}catch(java.lang.Error e){
			return "【Not Found】";
		}
	}

	/**
	 * biz-StreamのVersionを戻します。<br>
	 * <code>return</code>
	 * <hr><br>
	 * 取得できない場合は、【Not Found】を戻します。
	 * @return Version
	 */
	private static String getBizVersion(){
		try {
			return CbizVersion.getVersion();
		}catch(java.lang.Error e){
			return "【Not Found】";
		}
	}
}
