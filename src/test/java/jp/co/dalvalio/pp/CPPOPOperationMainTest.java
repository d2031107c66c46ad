/*
 * Exercises the formula evaluator on single records and, through an isolated class loader, on
 * records combined with an options file. Plain cases pass the record's fields as varargs, where
 * [n] names field n counting from 1, and comparisons yield the text "true". Option cases first
 * write the properties file and load a fresh copy of the evaluator and CPPPropertiesEnv beside it.
 * They then call evaluateEx with either one record, or a record array plus a condition formula.
 */
package jp.co.dalvalio.pp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Function;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Formulas evaluated through {@link CPPOPOperationMain#evaluate} and {@link CPPOPOperationMain#evaluateEx},
 * as the print system calls them.
 */
class CPPOPOperationMainTest {

	private static Object eval(String formula, Object... record) {
		return CPPOPOperationMain.evaluate(formula, record);
	}

	@Test
	void fieldAloneInParentheses() {
		assertEquals(10.0, eval("([1])*2", 5.0));
		assertEquals(5.0, eval("([1])", 5.0));
		assertEquals(11.0, eval("2*([1])+1", 5.0));
		// [2] is 2.0 and [1]+2 is 7.0, so the product is 14.0.
		assertEquals(14.0, eval("(([2]))*([1]+2)", 5.0, 2.0));
		assertEquals("true", eval("([1])=\"a\"", "a"));
	}

	@Test
	void cutsBuildTheResultFromMs932() {
		// Each of these characters takes two bytes in MS932. A left cut of 2 bytes keeps the first
		// character and a right cut of 2 keeps the last. A middle cut from byte 3 for 2 bytes
		// keeps the second.
		assertEquals("日", eval("L{[1],2}", "日本語"));
		assertEquals("語", eval("R{[1],2}", "日本語"));
		assertEquals("本", eval("M{[1],3,2}", "日本語"));
		assertEquals("true", eval("L{[2],4}=\"日本\"", "x", "日本語"));
	}

	@Test
	void zeroLengthCutGivesEmptyTextAndLaterCutsRun() {
		// A zero length must give empty text rather than an error, and must not stop later cuts in
		// the same formula from being evaluated.
		assertEquals("", eval("L{[1],0}", "abc"));
		assertEquals("true", eval("L{[1],0}=\"\"", "abc"));
		assertEquals("true", eval("(L{[1],0}=\"\")&(R{[1],1}=\"c\")", "abc"));
		assertEquals("true", eval("(M{[2],2,0}=\"\")&(L{[1],2}=\"ab\")", "abc", "xyz"));
	}

	@Test
	void doubledQuotesInALiteral() {
		// Inside a literal each doubled quote stands for one quote, so "a""""b" compares equal to
		// a""b.
		assertEquals("true", eval("[1]=\"a\"\"\"\"b\"", "a\"\"b"));
		assertEquals("true", eval("[1]=\"a\"\"b\"", "a\"b"));
		assertEquals("true", eval("[1]=\"\"\"\"", "\""));
	}

	// ---- cases that need printproforpdfoption.properties ----------------------------------

	@TempDir
	Path dir;

	/**
	 * Runs {@link WithOptions} in a class loader whose class path root holds a
	 * printproforpdfoption.properties with the given text, so CPPPropertiesEnv loads it while
	 * other tests never see the file.
	 */
	@SuppressWarnings("unchecked")
	private Object withOptions(String properties, Object... call) throws Exception {
		// The option text is plain ASCII, so ISO 8859-1 writes it byte for byte.
		Files.writeString(dir.resolve("printproforpdfoption.properties"), properties, StandardCharsets.ISO_8859_1);
		URL[] path = { dir.toUri().toURL(), location(CPPPropertiesEnv.class), location(WithOptions.class) };
		// The parent is the platform loader, not the application loader. The main classes and
		// WithOptions are therefore loaded afresh from these paths for this call alone.
		try (URLClassLoader loader = new URLClassLoader(path, ClassLoader.getPlatformClassLoader())) {
			// Loading by name yields the copy from the new loader. The cast to Function still
			// works because java.util.function is shared through the platform side.
			Class<?> c = loader.loadClass(WithOptions.class.getName());
			return ((Function<Object[], Object>) c.getDeclaredConstructor().newInstance()).apply(call);
		}
	}

	/**
	 * Returns the class path root (directory or jar) holding the class, as the URL the loader
	 * needs.
	 */
	private static URL location(Class<?> c) throws IOException {
		return c.getProtectionDomain().getCodeSource().getLocation();
	}

	/** Evaluates {formula, record} or {formula, records, option} with a freshly loaded CPPPropertiesEnv. */
	public static class WithOptions implements Function<Object[], Object> {
		/**
		 * WithOptions must stay public with a no-argument constructor, because it is created
		 * reflectively through a different loader, where package access does not apply.
		 */
		@Override
		public Object apply(Object[] a) {
			CPPPropertiesEnv env = new CPPPropertiesEnv();
			// The test fails loudly when the file was not found, so an option case cannot pass on
			// default behaviour.
			if (env.IsPropertyFileExist("printproforpdfoption") != 1) {
				throw new IllegalStateException("printproforpdfoption.properties was not loaded");
			}
			// Two elements mean a formula and one record. Three mean a formula, all records and a
			// condition selecting which records count.
			if (a.length == 2) {
				return CPPOPOperationMain.evaluateEx((String) a[0], (Object[]) a[1], env);
			}
			return CPPOPOperationMain.evaluateEx((String) a[0], (Object[][]) a[1], (String) a[2], env);
		}
	}

	@Test
	void conditionalTotalUsesTheOptions() throws Exception {
		// The empty-field comparison is settled by the options; without them it throws and the
		// total becomes NaN.
		Object[][] rows = { { 3.0, Double.POSITIVE_INFINITY }, { 5.0, 1.0 }, { 7.0, Double.POSITIVE_INFINITY } };
		// Rows 1 and 3 meet the condition, so their first fields add up to 3 + 7 = 10.
		assertEquals(10.0, withOptions("equal_operation_number_with_empty=false\n", "[1]", rows, "[2]=\"\""));
		Object[][] byZero = { { 1.0, 0.0, 1.0 }, { 2.0, 0.0, 1.0 } };
		// Both rows divide by zero. With the zero option each quotient is 0, so the total is 0.
		assertEquals(0.0, withOptions("divided_by_zero=zero\n", "[1]/[2]", byZero, "[3]=1"));
	}

	@Test
	void dividedByZeroPhiGivesPhi() throws Exception {
		assertEquals(Double.POSITIVE_INFINITY, withOptions("divided_by_zero=phi\n", "[1]/[2]", new Object[] { 1.0, 0.0 }));
		assertEquals(0.0, withOptions("divided_by_zero=zero\n", "[1]/[2]", new Object[] { 1.0, 0.0 }));
		// assertEquals on boxed Doubles compares with Double.equals, which treats NaN as equal to
		// NaN.
		assertEquals(Double.NaN, withOptions("divided_by_zero=NaN\n", "[1]/[2]", new Object[] { 1.0, 0.0 }));
	}
}
