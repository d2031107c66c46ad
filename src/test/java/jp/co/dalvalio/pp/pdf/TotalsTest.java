/*
 * Prints totals.def once for the whole class, then checks fragments of the collapsed text of its
 * two pages: subtotals, page totals, the grand total, per-record products and times, page-head
 * fields and print conditions. The expected fragments include neighbouring tokens and blanks so
 * that they also fix the order of the lines.
 */
package jp.co.dalvalio.pp.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Totals on src/test/resources/layout/totals.def (6 detail lines): level 1 by GRP with header (GRP)
 * and footer (SUB), page total (PAGETOTAL), grand total (GRAND); the lines show ITEM, QTY,
 * AMT = [3]*[4] and the time TM, summed on the total lines. The page head shows PAGE, the page
 * number, a serial (from 5), the total [3]総計, then BIG (QTY of the page's first record > 5) and
 * LAST (last page only).
 */
class TotalsTest {

	/**
	 * Filled once by print before any test runs; the tests only read it.
	 */
	static List<String> pages;

	@BeforeAll
	static void print(@TempDir Path dir) throws Exception {
		pages = LayoutTest.pages(dir, "totals.def", 2, "totals.csv", 0, 0, 0, 0, 0, 100, 1, 1, new ArrayList<>());
		assertEquals(2, pages.size());
	}

	private static void contains(int page, String text) {
		assertTrue(pages.get(page).contains(text), pages.get(page) + " / " + text);
	}

	@Test
	void levelTotalsHaveHeadersAndFootersAndTheGrandTotalEndsTheData() {
		contains(0, "g1 a ");
		contains(0, " SUB 5 230 2:15 g2 ");
		// Page 2 ends with the last subtotal, then the page total, then the grand total: QTY 5 + 7
		// = 12, AMT 230 + 7 = 237, TM 2:15 + 2:00 = 4:15.
		contains(1, " SUB 7 7 2:00 PAGETOTAL 7 7 2:00 GRAND 12 237 4:15");
	}

	@Test
	void pageTotalsSumEachPage() {
		contains(0, "PAGETOTAL 5 230 2:15");
		contains(1, "PAGETOTAL 7 7 2:00");
	}

	@Test
	void operationAndTimeFieldsAreEvaluatedPerRecord() {
		// AMT = QTY × [4] gives 2 × 100 = 200 and 3 × 10 = 30. The times 1:30 + 0:45 add up to
		// g1's 2:15 subtotal.
		contains(0, "a 2 200 1:30 b 3 30 0:45");
	}

	@Test
	void serialPageNumberAndTotalFieldsInThePageHead() {
		contains(0, "PAGE 1 5 12 ");
		// The serial starts at 5 and rises by one per page, and 12, the total QTY, prints on both
		// pages.
		contains(1, "PAGE 2 6 12 ");
	}

	@Test
	void printConditionsHideObjects() {
		assertTrue(!pages.get(0).contains("BIG") && !pages.get(0).contains("LAST"), pages.get(0));
		contains(1, "PAGE 2 6 12 BIG LAST ");
	}
}
