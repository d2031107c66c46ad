package jp.co.dalvalio.pp;

/**
 * 画像フォーマットの基底クラス。<br>
 * サブクラスは<code>getPixels()</code>で幅と高さのピクセル数を返す必要があります。<br>
 * 
 */
public abstract class CPPImageFormat {
	/**
	 * Must return at least two elements: width at index 0, height at index 1.
	 */
	abstract public int[ /* Width, Height */ ] getPixels();

	/**
	 * Returns current width
	 * @return Current Width
	 */
	public int getXPixels() {
		int[] ia = getPixels();
		return ia[0];
	}

	/**
	 * Returns current height
	 * @return Current height
	 */
	public int getYPixels() {
		int[] ia = getPixels();
		return ia[1];
	}
}
