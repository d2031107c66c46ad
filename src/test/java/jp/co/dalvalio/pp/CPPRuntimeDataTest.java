/*
 * Checks how CPPRuntimeData.set splits print data into records and fields for a given charset,
 * delimiter and title flag. The helper requires set to return 1. It compares the record vectors
 * with plain lists, which works because Vector is a List.
 */
package jp.co.dalvalio.pp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** Print data read through {@link CPPRuntimeData#set(byte[], String, char, boolean)}. */
class CPPRuntimeDataTest {

	private static List<Vector> records(String data, char delimiter, boolean title) {
		CPPRuntimeData rd = new CPPRuntimeData();
		assertEquals(1, rd.set(data.getBytes(StandardCharsets.UTF_8), "UTF-8", delimiter, title));
		return rd.m_vRecords;
	}

	@Test
	void csvLastRecordWithoutLineFeedIsKept() {
		assertEquals(List.of(List.of("a", "b"), List.of("c", "d")), records("a,b\nc,d", ',', false));
		assertEquals(List.of(List.of("a", "b"), List.of("c", "d")), records("a,b\r\nc,d", ',', false));
		// Quotes around a field are removed, and an empty quoted field gives empty text rather
		// than being dropped.
		assertEquals(List.of(List.of("a", "b")), records("a,\"b\"", ',', false));
		assertEquals(List.of(List.of("a", "")), records("a,\"\"", ',', false));
	}

	@Test
	void tabInlineDataOnOneLineGivesOneRecord() {
		assertEquals(List.of(List.of("FORMA", "ABC", "2024/05/01")),
				records("FORMA\tABC\t2024/05/01", '\t', false));
		assertEquals(List.of(List.of("FORMA", "ABC"), List.of("FORMB", "DEF")),
				records("FORMA\tABC\r\nFORMB\tDEF", '\t', false));
	}

	@Test
	void lineFeedAtEndAddsNoRecordAndTitleLineIsStillSkipped() {
		// A final line feed, LF or CRLF, ends the last record without starting an empty one.
		assertEquals(List.of(List.of("a", "b")), records("a,b\n", ',', false));
		assertEquals(List.of(List.of("a", "b")), records("a\tb\r\n", '\t', false));
		// With the title flag the first line is skipped even when it is the only line, which
		// leaves no records.
		assertEquals(List.of(), records("TITLE1,TITLE2", ',', true));
		assertEquals(List.of(List.of("c", "d")), records("T1\tT2\nc\td", '\t', true));
	}
}
