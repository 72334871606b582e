/*
 * Checks the common ZipUtils helpers: saving a list of images into a zip while reporting progress
 * to a listener, and gzip compression round trips. The listener turns each callback into a "STATUS
 * message" string in the events list, so a test can compare the exact sequence. JUnit builds a new
 * instance for each test method, so the list starts empty in every test.
 */
package art.library.utils.common;

import static org.junit.jupiter.api.Assertions.*;

import art.library.utils.listeners.TaskListener;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZipUtilsTest {

	@TempDir
	Path dir;

	private final List<String> events = new ArrayList<>();
	private final TaskListener listener = new TaskListener() {
		@Override
		public void status(Status status, int message) {
			events.add(status + " " + message);
		}
	};

	@Test
	void savesImagesAsZipSkippingEmptyArrays() throws Exception {
		File zip = dir.resolve("images.zip").toFile();
		// The empty middle array gives no entry, so the zip holds two entries and "second" is
		// expected under 1.jpg, not 2.jpg: entry names follow the count of entries written, not
		// the list index.
		List<byte[]> images = Arrays.asList("first".getBytes(), new byte[0], "second".getBytes());
		assertTrue(ZipUtils.saveZipImages(images, zip, listener));
		// There is one STATUS per input array, carrying the number of entries written so far (1,
		// still 1 after the skipped empty array, then 2), followed by COMPLETED 100.
		assertEquals(Arrays.asList("STATUS 1", "STATUS 1", "STATUS 2", "COMPLETED 100"), events);
		try (ZipFile file = new ZipFile(zip)) {
			assertEquals(2, file.size());
			assertArrayEquals("second".getBytes(), file.getInputStream(file.getEntry("1.jpg")).readAllBytes());
		}
		// Covers the overload without a listener.
		assertTrue(ZipUtils.saveZipImages(images.subList(0, 1), dir.resolve("one.zip").toFile()));
	}

	@Test
	void nullDestinationAndFailure() {
		// A null destination returns false before any progress is reported.
		assertFalse(ZipUtils.saveZipImages(Arrays.asList("a".getBytes()), null, listener));
		assertTrue(events.isEmpty());
		// The null element fails after the first entry has been written, so one STATUS 1 comes
		// before FAIL -1; the list was still empty after the previous call.
		assertFalse(ZipUtils.saveZipImages(Arrays.asList("a".getBytes(), null), dir.resolve("bad.zip").toFile(), listener));
		assertEquals(Arrays.asList("STATUS 1", "FAIL -1"), events);
	}

	@Test
	void gzipRoundTripKeepsEveryByte() {
		// 100000 bytes following a repeating pattern of i*31 truncated to a byte, large enough
		// that the round trip crosses many internal buffer fills.
		byte[] data = new byte[100000];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) (i * 31);
		byte[] packed = ZipUtils.comprimirByteArray(data);
		// 0x1f is the first byte of the gzip header, which shows the output is gzip.
		assertEquals(0x1f, packed[0] & 0xFF);
		assertArrayEquals(data, ZipUtils.descomprimirByteArray(packed));
		assertEquals("hello world", new String(ZipUtils.descomprimirByteArray(ZipUtils.comprimirByteArray("hello world".getBytes()))));
	}

	@Test
	void nonGzipInputIsReturned() {
		byte[] plain = "plain".getBytes();
		// Input that does not start like gzip comes back as the very same array instance, not a
		// copy.
		assertSame(plain, ZipUtils.descomprimirByteArray(plain));
	}
}
