/*
 * Checks SerializationStaticContext, which keeps one JAXB context shared by later calls. CONTEXT
 * is created for Item when this test class loads, so every test here finds a context that knows
 * Item. firstContextWins confirms that a later createContext returns that same context and ignores
 * the classes passed. The tests assume no other code in the same JVM created the static context
 * first.
 */
package art.library.utils.serialization;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Path;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SerializationStaticContextTest {

	@TempDir
	Path dir;

	private static final JAXBContext CONTEXT = create();

	private static JAXBContext create() {
		try {
			return SerializationStaticContext.createContext(new Class[] { Item.class });
		} catch (Exception e) {
			// A static field initializer cannot throw checked exceptions, so failures are wrapped.
			throw new IllegalStateException(e);
		}
	}

	@Test
	void objectToXmlAndBackThroughTheSharedContext() throws Exception {
		File file = dir.resolve("sub/item.xml").toFile();
		SerializationStaticContext.jaxbObjectToXML(new Item("uno", 1), file);
		assertEquals("uno", ((Item) SerializationStaticContext.jaxbXMLToObject(file)).name);

		byte[] data = SerializationStaticContext.jaxbObjectToXML(new Item("dos", 2));
		assertEquals(2, ((Item) SerializationStaticContext.jaxbXMLToObject(data)).count);

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		SerializationStaticContext.jaxbObjectToXML(new Item("dos", 2), os);
		assertArrayEquals(data, os.toByteArray());
	}

	@Test
	void cloneJAXBCopiesDeeply() throws Exception {
		Item item = new Item("tres", 3);
		// The copy is a distinct object carrying the same field values.
		Item copy = (Item) SerializationStaticContext.cloneJAXB(item);
		assertNotSame(item, copy);
		assertEquals("tres", copy.name);
		assertEquals(3, copy.count);
	}

	@Test
	void firstContextWins() throws Exception {
		assertSame(CONTEXT, SerializationStaticContext.createContext(new Class[] { String.class }));
		assertArrayEquals(new Class[] { Item.class }, SerializationStaticContext.getContextClasses());
		// <other/> matches no root element known to the Item-only context, so reading it throws.
		assertThrows(Exception.class, () -> SerializationStaticContext.jaxbXMLToObject("<other/>".getBytes()));
	}
}
