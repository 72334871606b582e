/*
 * Checks SerializationLocalContext, which marshals JAXB objects to XML files, byte arrays and
 * streams and reads them back either by class or by class name. Every round trip uses an Item
 * whose name has a non-ASCII letter, so an encoding mismatch would show up as a changed name.
 */
package art.library.utils.serialization;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SerializationLocalContextTest {

	@TempDir
	Path dir;

	private static void assertItem(Object object) {
		Item item = (Item) object;
		assertEquals("señal", item.name);
		assertEquals(3, item.count);
	}

	@Test
	void objectToXmlAndBack() throws Exception {
		Item item = new Item("señal", 3);
		// The sub folder does not exist yet, so writing must create it.
		File file = dir.resolve("sub/item.xml").toFile();
		SerializationLocalContext.jaxbObjectToXML(item, file);
		assertItem(SerializationLocalContext.jaxbXMLToObject(Item.class, file));
		assertItem(SerializationLocalContext.jaxbXMLToObject(Item.class.getName(), file));

		byte[] data = SerializationLocalContext.jaxbObjectToXML(item);
		// Decoded as Windows-1250, the bytes contain an XML declaration naming that encoding,
		// which is how the reader decodes them again.
		assertTrue(new String(data, "Windows-1250").contains("encoding=\"Windows-1250\""));
		assertItem(SerializationLocalContext.jaxbXMLToObject(Item.class, data));
		assertItem(SerializationLocalContext.jaxbXMLToObject(Item.class.getName(), data));

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		SerializationLocalContext.jaxbObjectToXML(item, os);
		// Writing to a stream produces bytes identical to the byte-array form.
		assertArrayEquals(data, os.toByteArray());
	}

	@Test
	void objectToXmlInTheWorkingFolder() throws Exception {
		// A file with no parent folder, named uniquely with nanoTime, in the working directory.
		File file = new File("item-" + System.nanoTime() + ".xml");
		try {
			SerializationLocalContext.jaxbObjectToXML(new Item("señal", 3), file);
			assertItem(SerializationLocalContext.jaxbXMLToObject(Item.class, file));
		} finally {
			file.delete();
		}
	}

	@Test
	void invalidClass() {
		SerializationLocalContext context = new SerializationLocalContext();
		assertTrue(context.isValidJAXBClass(Item.class));
		// An interface such as Runnable is rejected as a JAXB class.
		assertFalse(context.isValidJAXBClass(Runnable.class));
		// An unknown class name surfaces as ClassNotFoundException, even when the data is empty.
		assertThrows(ClassNotFoundException.class, () -> SerializationLocalContext.jaxbXMLToObject("no.such.Item", new byte[0]));
	}
}
