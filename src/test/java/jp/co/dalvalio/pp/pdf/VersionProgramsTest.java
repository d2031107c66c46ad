package jp.co.dalvalio.pp.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import javax.swing.DebugGraphics;
import javax.swing.WindowConstants;

import org.junit.jupiter.api.Test;

class VersionProgramsTest {

	/**
	 * The exact lines both programs must produce, in order. The window test compares against this
	 * list as is, while the console test first appends one empty line to it.
	 */
	static final List<String> LINES = Arrays.asList(
			"PrintPro for PDF Version 2.4.5",
			"",
			"_/_/_/ File Version _/_/_/_/_/_/_/_/_/_/",
			"ppfp.jar   : 2.4.5",
			"pp.jar     : 2.30",
			"biz-Stream : 3.21C",
			"_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/_/",
			"",
			"(C) Copyright 2003-2009 NORTHWIND SYSTEMS LTD. All Rights Reserved.",
			"(C) Copyright 2003-2009 Contoso Labs Inc. All Rights Reserved.");

	@Test
	void consoleProgramPrintsProductVersionsAndCopyrights() {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// System.out is global, so the finally block restores it even when main throws. Autoflush
		// makes println output reach buf before it is read.
		System.setOut(new PrintStream(buf, true));
		try {
			CPrintProforPDFVersion.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		List<String> expected = new ArrayList<>(LINES);
		expected.add("");
		// Splitting on any line break with limit -1 keeps trailing empty strings, so the output's
		// final line break yields the expected extra "" (10 lines plus "" gives 11 elements). Only
		// the first expected.size() parts are compared, so any further output is ignored. Shorter
		// output makes subList throw instead of failing the assertion.
		assertEquals(expected, Arrays.asList(buf.toString().split("\\R", -1)).subList(0, expected.size()));
	}

	@Test
	void windowShowsTitleAndDrawsTheSameLines() {
		CPrintProforPDFVersionDispWindow window = new CPrintProforPDFVersionDispWindow();
		try {
			assertEquals("PrintPro for PDF Version Information", window.getTitle());
			List<String> drawn = new ArrayList<>();
			Graphics g = new BufferedImage(520, 160, BufferedImage.TYPE_INT_RGB).getGraphics();
			// The DebugGraphics subclass records each string in drawing order and still draws it
			// into the 520x160 image.
			window.paint(new DebugGraphics(g) {
				@Override
				public void drawString(String s, int x, int y) {
					drawn.add(s);
					super.drawString(s, x, y);
				}
			});
			assertEquals(LINES, drawn);
		} finally {
			window.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			window.dispose();
		}
	}
}
