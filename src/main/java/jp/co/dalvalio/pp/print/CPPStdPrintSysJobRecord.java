/*
 * Describes one line laid out on a page: its rectangle, its kind from the LINE_ constants (a
 * detail item, a header or footer for total levels 1 to 5 or the overall total, or a page-total
 * footer), its source record index, a break number and its height. A new instance starts as
 * LINE_ITEM, with both indexes at -1 and a height of 0.
 */
package jp.co.dalvalio.pp.print;

import java.awt.Rectangle;

/**
 * レコード行の情報
 */
class CPPStdPrintSysJobRecord {
    public final static int LINE_ITEM = 0;
    public final static int LINE_TOTAL1_HEADER = 1;
    public final static int LINE_TOTAL2_HEADER = 2;
    public final static int LINE_TOTAL3_HEADER = 3;
    public final static int LINE_TOTAL4_HEADER = 4;
    public final static int LINE_TOTAL5_HEADER = 5;
    public final static int LINE_TOTAL_HEADER = 6;
    public final static int LINE_TOTAL1_FOOTER = 7;
    public final static int LINE_TOTAL2_FOOTER = 8;
    public final static int LINE_TOTAL3_FOOTER = 9;
    public final static int LINE_TOTAL4_FOOTER = 10;
    public final static int LINE_TOTAL5_FOOTER = 11;
    public final static int LINE_TOTAL_FOOTER = 12;
    public final static int LINE_PAGETOTAL_FOOTER = 13;
    Rectangle rectRecord = new Rectangle();
    int iType = LINE_ITEM;
    int iOrgRecordIndex = -1;
    int iBreakNo = -1;
    double dLineHeight = 0.0f;
}
