/*
 * Turns the source data into a PDF417 symbol, given as a list of rectangles for the base class to
 * draw. ZXing chooses the codeword layout within the requested or default column and row bounds
 * and returns a module matrix. Each horizontal run of black modules in a row becomes one
 * rectangle. The rectangles are placed for one of four print directions inside a box that is
 * module width times columns wide and module height times rows high.
 */
package jp.co.dalvalio.pp.print;

import java.awt.Rectangle;
import java.util.Vector;

import com.google.zxing.WriterException;
import com.google.zxing.pdf417.encoder.PDF417;

/**
 * ＰＤＦ４１７を生成します。コードワードとモジュール配置はZXingのエンコーダで求め、
 * 黒モジュールの連なりごとに１つの長方形を返します。
 */
public class CPPStdPrintSysSymbolPdf417 extends CPPStdPrintSysSymbol {

	protected CSymbol encode() {
		char[] chData = convertString(stSrcData);
		// No data, or data that does not convert, yields no symbol at all.
		if (chData == null || chData.length == 0) { return null; }

		// 誤り訂正レベルは、パーセンテージの指定があればデータ長に対する訂正語数から求める
		int level = Math.max(0, Math.min(8, errorCorrection));
		// With a percentage, the level is the lowest one whose 2^(level+1) error-correction
		// codewords reach that share of the data length, capped at 8. For example, 40 characters
		// at 10% need 4 codewords: level 0 continues because 200 < 400, and level 1 stops because
		// 400 < 400 fails, so the level is 1.
		if (iErrorPercentage > 0) {
			level = 0;
			while (level < 8 && (2 << level) * 100 < chData.length * iErrorPercentage) { level++; }
		}

		byte[][] matrix;
		try {
			PDF417 pdf417 = new PDF417();
			// The arguments are max then min, so a set column or row count is fixed. Otherwise
			// ZXing may choose 1 to 30 columns and 3 to 90 rows.
			pdf417.setDimensions(iColumns > 0 ? iColumns : 30, iColumns > 0 ? iColumns : 1, iRows > 0 ? iRows : 90, iRows > 0 ? iRows : 3);
			pdf417.generateBarcodeLogic(new String(chData), level);
			matrix = pdf417.getBarcodeMatrix().getMatrix();
		} catch (WriterException e) {
			return null;
		}

		CSymbol sym = new CSymbol();
		sym.vRectBar = new Vector<>();
		// Modules are w wide and h = w × aspect high, so w = 10 with aspect 3 gives a 10 × 30
		// module.
		int iRowCount = matrix.length, iColCount = matrix[0].length;
		int w = changeMMToLog(NarrowbarWidth);
		int h = changeMMToLog(NarrowbarWidth * Math.max(1, iModuleAspect));
		int symW = w * iColCount, symH = h * iRowCount;

		for (int i = 0; i < iRowCount; i++) {
			byte[] row = matrix[iRowCount - 1 - i];		// ZXingの行0は最下段
			// Each run of 1s from j0 up to but excluding j1 becomes one rectangle. Setting j0 to
			// j1 lets the loop increment step past the white module that ended the run.
			for (int j0 = 0; j0 < iColCount; j0++) {
				if (row[j0] != 1) { continue; }
				int j1 = j0;
				while (j1 < iColCount && row[j1] == 1) { j1++; }
				Rectangle r1 = new Rectangle();
				// Upright, row i lies at Y + i·h. Case 2 mirrors both axes inside the symW × symH
				// box. Cases 1 and 3 swap the axes, so rows advance along X (from the right in
				// case 1, from the left in case 3) and runs extend along Y. Upright example: w =
				// 10, h = 30 and a run from j0 = 4 to j1 = 7 in row 2 give (X+40, Y+60, 30, 30).
				switch (bPrnDir) {
					case 1:
						r1.setBounds(X + symH - (i + 1) * h, Y + j0 * w, h, (j1 - j0) * w);
						break;
					case 2:
						r1.setBounds(X + symW - j1 * w, Y + symH - (i + 1) * h, (j1 - j0) * w, h);
						break;
					case 3:
						r1.setBounds(X + i * h, Y + symW - j1 * w, h, (j1 - j0) * w);
						break;
					default:
						r1.setBounds(X + j0 * w, Y + i * h, (j1 - j0) * w, h);
						break;
				}
				sym.vRectBar.addElement(r1);
				j0 = j1;
			}
		}
		return sym;
	}
}
