/*
 * Checks that replaceLast changes only the final match, with "." taken literally, and returns text
 * without a match unchanged.
 */
package art.library.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ArticStringsTest {

	@Test
	void replaceLastReplacesOnlyTheLastOccurrence() {
		assertEquals("a.b_c", ArticStrings.replaceLast("a.b.c", ".", "_"));
		assertEquals("abc", ArticStrings.replaceLast("abc", "x", "_"));
	}
}
