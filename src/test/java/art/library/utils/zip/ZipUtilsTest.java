/*
 * Checks packsha and unpacksha. Data is stored in a zip under the given entry name, next to an
 * entry of the same name plus .sha that holds the data's SHA-512 digest as uppercase hex. The data
 * is unpacked only when the digest matches. Sources and destinations may be files or streams in
 * any combination. The helpers compute the expected digest and unpack zips held in memory, so each
 * test can compare bytes directly.
 */
package art.library.utils.zip;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZipUtilsTest {

	@TempDir
	Path dir;

	private final byte[] data = "some data to pack, some data to pack, some data to pack".getBytes();

	/**
	 * Each byte becomes two uppercase hex digits, e.g. -1 gives "FF", so the 64-byte digest
	 * becomes 128 characters.
	 */
	private static String sha512(byte[] data) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-512").digest(data))
			hex.append(String.format("%02X", b));
		return hex.toString();
	}

	private static byte[] unpack(byte[] zip) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipUtils.unpacksha(new ByteArrayInputStream(zip), out);
		return out.toByteArray();
	}

	@Test
	void packsDataWithItsShaAndUnpacksItChecked() throws Exception {
		File input = Files.write(dir.resolve("in.txt"), data).toFile();
		File zip = dir.resolve("packed.zip").toFile();
		// The entry name is the name given, independent of the input file's name.
		ZipUtils.packsha("in.txt", input, zip);
		try (ZipFile file = new ZipFile(zip)) {
			assertArrayEquals(data, file.getInputStream(file.getEntry("in.txt")).readAllBytes());
			// The .sha entry holds only the hex text, with no line break or file name.
			assertEquals(sha512(data), new String(file.getInputStream(file.getEntry("in.txt.sha")).readAllBytes()));
		}
		File output = dir.resolve("out.txt").toFile();
		ZipUtils.unpacksha(zip, output);
		assertArrayEquals(data, Files.readAllBytes(output.toPath()));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipUtils.unpacksha(zip, out);
		assertArrayEquals(data, out.toByteArray());
	}

	@Test
	void packsFromAndToStreams() throws Exception {
		File zip = dir.resolve("stream.zip").toFile();
		ZipUtils.packsha("a", new ByteArrayInputStream(data), zip);
		assertArrayEquals(data, unpack(Files.readAllBytes(zip.toPath())));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipUtils.packsha("b", Files.write(dir.resolve("b"), data).toFile(), out);
		assertArrayEquals(data, unpack(out.toByteArray()));
		out = new ByteArrayOutputStream();
		ZipUtils.packsha("c", new ByteArrayInputStream(data), out);
		assertArrayEquals(data, unpack(out.toByteArray()));
	}

	@Test
	void unpacksFromAStreamThatDeliversSmallChunks() throws Exception {
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		ZipUtils.packsha("e", new ByteArrayInputStream(data), packed);
		// This stream returns at most 7 bytes per read, so unpacksha must keep reading until the
		// end of the stream.
		InputStream chunks = new ByteArrayInputStream(packed.toByteArray()) {
			@Override
			public synchronized int read(byte[] b, int off, int len) {
				return super.read(b, off, Math.min(len, 7));
			}
		};
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipUtils.unpacksha(chunks, out);
		assertArrayEquals(data, out.toByteArray());
	}

	@Test
	void corruptedOrAlteredDataThrows() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipUtils.packsha("d", new ByteArrayInputStream(data), out);
		byte[] corrupted = out.toByteArray();
		// XOR with 0x55 flips four bits of byte 40; whether that breaks the zip structure or the
		// data, any exception is accepted.
		corrupted[40] ^= 0x55;
		assertThrows(Exception.class, () -> unpack(corrupted));

		out = new ByteArrayOutputStream();
		// A well-formed zip whose .sha entry holds the digest of different data, so only the
		// digest comparison can fail.
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("d"));
			zip.write(data);
			zip.putNextEntry(new ZipEntry("d.sha"));
			zip.write(sha512("other data".getBytes()).getBytes());
		}
		byte[] altered = out.toByteArray();
		Exception error = assertThrows(Exception.class, () -> unpack(altered));
		// The mismatch is reported with the exact message "Checksum error".
		assertEquals("Checksum error", error.getMessage());
	}
}
