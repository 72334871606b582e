/*
 * Checks ZipUtilsPackSha, which writes one named zip entry piece by piece, to a file or to an
 * output stream, and completes it on close. The result is read back with ZipUtils.unpacksha, which
 * checks a stored SHA-512 entry, so the checksum written on close must cover every piece.
 */
package art.library.utils.zip;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZipUtilsPackShaTest {

	@TempDir
	Path dir;

	@Test
	void writesPieceByPiece() throws Exception {
		File zip = dir.resolve("pieces.zip").toFile();
		ZipUtilsPackSha pack = new ZipUtilsPackSha("pieces.txt", zip);
		pack.write("first, ");
		// String and byte pieces are appended to the same entry in the order written.
		pack.write("second".getBytes());
		// close must come before unpacking, because the zip is only complete afterwards.
		pack.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipUtils.unpacksha(zip, out);
		assertEquals("first, second", out.toString());

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		pack = new ZipUtilsPackSha("stream.txt", stream);
		pack.write("streamed");
		pack.close();
		out = new ByteArrayOutputStream();
		ZipUtils.unpacksha(new java.io.ByteArrayInputStream(stream.toByteArray()), out);
		assertEquals("streamed", out.toString());
	}
}
