/*
 * Prints one job through the print system held in m_ppss, passing itself as the printer argument
 * on every call. For each copy it walks the chosen page range. On each page it sets the paper
 * size, then runs startPage, expands every job object into output parameters and sends each one to
 * the matching text, line, rectangle, ellipse or image call, then runs endPage. The whole run sits
 * between a single startDoc and a single endDoc. The printer and port drivers are only stored
 * here, and attribute reads and writes are passed straight to the print system.
 */
package jp.co.dalvalio.pp.print;

/**
 * <p>プリンタレベルを受け持つクラスです。</p>
 */

public class CPPStdPrintSysPrinter {

  /** 印刷システムクラス */
  CPPStdPrintSys m_ppss = null;

  /** プリンタードライバ */
  IPPStdPrintSysPrinterDriver m_ppssPrinterDriver = null;

  /** ポートドライバ */
  IPPStdPrintSysPortDriver m_ppssPortDriver = null;


  /**
   * コンストラクタです。
   */
  CPPStdPrintSysPrinter(CPPStdPrintSys ppss,
                        IPPStdPrintSysPrinterDriver printerdriver,
                        IPPStdPrintSysPortDriver portdriver) {
    m_ppss = ppss;
    m_ppssPrinterDriver = printerdriver;
    m_ppssPortDriver = portdriver;
  }


  /**
   * 委譲されたジョブオブジェクトの印刷処理をします。
   * @param ppJob CPPStdPrintSysJob2 ジョブ
   * @return 1：処理完了
   */
  public int print(CPPStdPrintSysJob2 ppJob) {

    // 印刷をm_iNumCopy回繰り返す。
    // StartPageとEndPageで指定した範囲の頁を出力する。

    int iNumCopy = 1;
    // A copy count of 0, a negative count or 1 all give a single pass.
    if (ppJob.getPPRuntimeEnv().m_iNumCopy > 1) {
      iNumCopy = ppJob.getPPRuntimeEnv().m_iNumCopy;
    }

    // The page count announced is the job's total pages times the copies, whatever range is
    // printed; 10 pages and 2 copies announce 20.
    m_ppss.startDoc(this, "", ppJob.getNumOfTotalPages() * iNumCopy);

    for (int c = 0; c < iNumCopy; c++) {

      // 開始ページ番号（1開始）をインデックスに変換する
      int iStartPageIndex = 0;
      // Converts the 1-based start page to a 0-based index, and values of 1 or less start at index
      // 0; a start page of 3 gives index 2.
      if (ppJob.getPPRuntimeEnv().m_iStartPageNumber > 1) {
        iStartPageIndex = ppJob.getPPRuntimeEnv().m_iStartPageNumber - 1;
      }

      // The end page is capped at the total and 0 means the last page. With 10 pages, end 12
      // becomes 10 and end 0 also becomes 10, so start 3 and end 0 print indices 2 through 9.
      int iEndPageNumber = 0;
      if (ppJob.getPPRuntimeEnv().m_iEndPageNumber
          > ppJob.getNumOfTotalPages()) {
        iEndPageNumber = ppJob.getNumOfTotalPages();
      } else {
        iEndPageNumber = ppJob.getPPRuntimeEnv().m_iEndPageNumber;
      }

      // 終了ページ未指定時は最終ページまで
      if (iEndPageNumber == 0) {
        iEndPageNumber = ppJob.getNumOfTotalPages();
      }

      // Because the 1-based end number is used as an exclusive index bound, the end page itself is
      // printed. A start after the end prints nothing for that copy.
      for (int p = iStartPageIndex; p < iEndPageNumber; p++) {

        CPPStdPrintSysJob2Page ppPage = ppJob.getPage(p);

        // ページの用紙サイズを設定する
        int iaPaperSize[] = ppPage.getPageSize();
        iaPaperSize[0] = iaPaperSize[0];
        iaPaperSize[1] = iaPaperSize[1];
        // The page's size array is sent under attribute flag 2 before startPage, so every page can
        // carry its own paper size.
        m_ppss.setAttribute(this, 2, iaPaperSize);

        m_ppss.startPage(this);

        // 展開されたジョブ出力パラメータ集合
        CPPStdPrintSysJobOutParam[] jopa = null;

        // ページ配下のジョブオブジェクトを展開し、
        // 出力パラメータの種類に応じて各出力処理を呼び出す。

        for (int j = 0; j < ppPage.getNumOfJobObjs(); j++) {
          // A null expansion result is skipped by the null check in the inner loop's condition.
          jopa = m_ppss.breakdownJobObject(ppPage.getJobObj(j), ppJob);
          for (int k = 0; jopa != null && k < jopa.length; k++) {
            // Parameters of any type not tested below are silently skipped.
            if (jopa[k] instanceof CPPStdPrintSysJobOutParamText) {
              CPPStdPrintSysJobOutParamText jopText =
                  (CPPStdPrintSysJobOutParamText)jopa[k];
              m_ppss.outText(this, jopText.m_ix1, jopText.m_iy1, jopText.m_ix2,
                             jopText.m_iy2,
                             jopText.m_font, jopText.m_szStr,
                             jopText.m_iDataType, jopText.m_color,
                             jopText.m_tco1);
            } else if (jopa[k] instanceof CPPStdPrintSysJobOutParamLine) {
              CPPStdPrintSysJobOutParamLine olp =
                  (CPPStdPrintSysJobOutParamLine)jopa[k];
              m_ppss.outLine(this, olp.m_ix1, olp.m_iy1, olp.m_ix2, olp.m_iy2,
                             olp.m_pendef, olp.m_iArrowDir, olp.m_iArrowType,
                             olp.m_iArrowAngle, olp.m_iArrowLen);
            } else if (jopa[k] instanceof CPPStdPrintSysJobOutParamRectangle) {
              CPPStdPrintSysJobOutParamRectangle orp = (
                  CPPStdPrintSysJobOutParamRectangle)jopa[k];
              m_ppss.outRectangle(this, orp.m_ix1, orp.m_iy1, orp.m_ix2,
                                  orp.m_iy2, orp.m_iRX,
                                  orp.m_iRY, orp.m_byRoundPos, orp.m_pendef,
                                  orp.m_brushdef);
            } else if (jopa[k] instanceof CPPStdPrintSysJobOutParamEllipse) {
              CPPStdPrintSysJobOutParamEllipse oep = (
                  CPPStdPrintSysJobOutParamEllipse)jopa[k];
              m_ppss.outEllipse(this, oep.m_ix1, oep.m_iy1, oep.m_ix2,
                                oep.m_iy2, oep.m_pendef, oep.m_brushdef);
            } else if (jopa[k] instanceof CPPStdPrintSysJobOutParamImage) {
              CPPStdPrintSysJobOutParamImage oip =
                  (CPPStdPrintSysJobOutParamImage)jopa[k];
              m_ppss.outImage(this, oip.m_ix1, oip.m_iy1, oip.m_ix2, oip.m_iy2,
                              oip.m_iType,
                              oip.m_byaData, oip.m_iWidth, oip.m_iHeight,
                              oip.m_iAdjustX,
                              oip.m_iAdjustY, oip.m_szOption, oip.m_iOption,
                              oip.m_szInternalOption);
            }
          }
        }

        // Each startPage is closed by endPage inside the same iteration, even when the page has no
        // job objects.
        m_ppss.endPage(this);
      }
    }

    // endDoc runs once, after every copy and page has been sent.
    m_ppss.endDoc(this);

    return 1;
  }

  /**
    * <p>このオブジェクトに設定されているデバイスコンテキストに張られた
    * プリンタ物理情報を取得します。</p>
    * @param iFlag 取得属性を表すフラグ
    * @param iaValue 取得した値が格納される整数配列引数
    * @return 印刷システムからの戻り値
    */
  public int getAttribute(int iFlag, int[] iaValue) {
    // Passes this printer to the print system, which writes the requested values into iaValue.
    return m_ppss.getAttribute(this, iFlag, iaValue);
  }

  /**
    * <p>このオブジェクトに設定されているデバイスコンテキストに張られた
    * プリンタ物理情報に属性を設定します。</p>
    * @param iFlag 設定属性を表すフラグ
    * @param iaValue 設定値が格納された整数配列
    * @return 印刷システムからの戻り値
    */
  public int setAttribute(int iFlag, int[] iaValue) {
    // The same call the print loop uses to set the paper size, exposed so callers can set other
    // attributes.
    return m_ppss.setAttribute(this, iFlag, iaValue);
  }
}
