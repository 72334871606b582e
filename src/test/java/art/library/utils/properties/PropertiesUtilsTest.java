/*
 * Checks how PropertiesUtils parses text made of {key=value} groups into Properties, including
 * trimming and handling of an unclosed group.
 */
package art.library.utils.properties;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Properties;

import org.junit.jupiter.api.Test;

class PropertiesUtilsTest {

	@Test
	void parsesKeyValueGroups() {
		// The value " d " comes back as "d", so values are trimmed.
		Properties properties = PropertiesUtils.stringToProperties("{a=b}{c= d }");
		assertEquals("b", properties.getProperty("a"));
		assertEquals("d", properties.getProperty("c"));
		assertEquals(2, properties.size());
	}

	@Test
	void incompleteGroupStops() {
		// A brace inside a value does not start a new group: c runs to the next closing brace,
		// giving "d{e=f". A trailing "{c" with no '=' or '}' is dropped, leaving one entry.
		Properties properties = PropertiesUtils.stringToProperties("{a=b}{c=d{e=f}");
		assertEquals(1, PropertiesUtils.stringToProperties("{a=b}{c").size());
		assertEquals("d{e=f", properties.getProperty("c"));
	}
}
