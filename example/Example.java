/*
 * A caller's example: reads example/config.xml with ATokenReader, then packs example/message.txt
 * with its SHA-512 into a ZIP and unpacks it checked. Run it from the project root (see README).
 */
import art.library.utils.common.ATokenReader;
import art.library.utils.zip.ZipUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class Example {

	public static void main(String[] args) throws Exception {
		ATokenReader config = new ATokenReader(new File("example/config.xml"));
		System.out.println("host: " + config.sval("config.server.host"));
		System.out.println("port: " + (int) config.nval("config.server.port"));
		for (int item = 0; item < 2; item++) {
			System.out.println("user " + item + ": " + config.sval("config.user.name", item)
					+ ", level " + (int) config.nval("config.user.level", item));
		}

		File zip = File.createTempFile("message", ".zip");
		zip.deleteOnExit();
		ZipUtils.packsha("message.txt", new File("example/message.txt"), zip);
		ByteArrayOutputStream unpacked = new ByteArrayOutputStream();
		ZipUtils.unpacksha(zip, unpacked);
		System.out.println("unpacked " + zip.length() + "-byte zip: " + unpacked.toString().trim());
	}
}
