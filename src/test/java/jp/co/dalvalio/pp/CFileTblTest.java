/*
 * Checks how CFileTbl.GetTblMap parses a table of integer pairs. Each test writes the text as
 * ASCII to a fresh temporary file and compares the returned map. Lines may end in LF or CRLF, the
 * last line needs no ending, and blank lines are ignored. A malformed line or a repeated key makes
 * the whole result null.
 */
package jp.co.dalvalio.pp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Field tables read through {@link CFileTbl#GetTblMap(String)}. */
class CFileTblTest {

	@TempDir
	Path dir;

	private Map<?, ?> table(String text) throws IOException {
		Path p = dir.resolve("field.tbl");
		Files.writeString(p, text, StandardCharsets.US_ASCII);
		return CFileTbl.GetTblMap(p.toString());
	}

	@Test
	void lastLineWithoutLineFeedIsKept() throws IOException {
		// Text with no line feed at all still yields key 3 mapped to 1.
		assertEquals(Map.of(3, 1), table("3,1"));
		assertEquals(Map.of(1, 1, 2, 3), table("1,1\n2,3"));
		assertEquals(Map.of(1, 1, 2, 3), table("1,1\r\n2,3"));
	}

	@Test
	void emptyLineEndedByBareLineFeedIsSkipped() throws IOException {
		assertEquals(Map.of(1, 1, 2, 3), table("1,1\n\n2,3\n"));
		assertEquals(Map.of(1, 1, 2, 3), table("\n1,1\n\n\n2,3\n"));
		assertEquals(Map.of(1, 1, 2, 3), table("1,1\r\n\r\n2,3\r\n"));
	}

	@Test
	void badLinesStillRejectTheTable() throws IOException {
		assertNull(table("1,1\n2;3"));
		// Key 1 appears twice, which rejects the whole table rather than keeping either value.
		assertNull(table("1,1\n1,2\n"));
		// A line starting with a semicolon adds nothing, giving an empty map instead of null.
		assertEquals(Map.of(), table("; comment only"));
	}
}
