/*
 * Packs one stream into a zip with two entries: the deflated data under the given name, and an
 * entry with ".sha" appended to that name holding the uppercase hex SHA-512 of the data. It also
 * unpacks such a zip while checking it. The File and InputStream/OutputStream overloads only open
 * and buffer files, then hand off to the two stream versions, closing just the streams they
 * opened. Unpacking relies on the data entry coming first and the digest entry second, and throws
 * "Checksum error" if either CRC or the digest does not match.
 */
package art.library.utils.zip;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.bind.DatatypeConverter;

public class ZipUtils {

    /**
     * Both files are opened here and closed in the finally block, each close guarded so a failure
     * on one does not skip the other.
     */
    public static void packsha(String name, File input, File output) throws Exception {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            bis = new BufferedInputStream(new FileInputStream(input));
            bos = new BufferedOutputStream(new FileOutputStream(output));
            packsha(name, bis, bos);
        } finally {
            try {
                bis.close();
            } catch (Exception ign) {;
            }
            try {
                bos.close();
            } catch (Exception ign) {;
            }
        }
    }

    public static void packsha(String name, InputStream input, File output) throws Exception {
        BufferedOutputStream bos = null;

        try {
            bos = new BufferedOutputStream(new FileOutputStream(output));
            packsha(name, input, bos);
        } finally {
            try {
                bos.close();
            } catch (Exception ign) {;
            }
        }
    }

    public static void packsha(String name, File input, OutputStream output) throws Exception {
        BufferedInputStream bis = null;

        try {
            bis = new BufferedInputStream(new FileInputStream(input));
            packsha(name, bis, output);
        } finally {
            try {
                bis.close();
            } catch (Exception ign) {;
            }
        }
    }

    /**
     * Closing the zip stream at the end also closes the given output stream, so the caller cannot
     * write more to it afterwards.
     */
    public static void packsha(String name, InputStream input, OutputStream output) throws Exception {
        ZipOutputStream zip = null;

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-512");
            zip = new ZipOutputStream(output);
            zip.setMethod(ZipOutputStream.DEFLATED);
            zip.setLevel(Deflater.DEFAULT_COMPRESSION);

            int length = 0;
            // Data is copied in 64 KiB chunks, and each chunk goes to the zip, the CRC and the
            // digest so all three see the same bytes.
            byte[] buffer = new byte[64 * 1024];

            CRC32 crc = new CRC32();
            crc.reset();

            ZipEntry entry = new ZipEntry(name);
            zip.putNextEntry(entry);

            while (true) {
                length = input.read(buffer);
                if (length < 0) {
                    break;
                }

                zip.write(buffer, 0, length);

                crc.update(buffer, 0, length);
                messageDigest.update(buffer, 0, length);
            }

            entry.setCrc(crc.getValue());
            zip.closeEntry();

            // The 64 digest bytes become 128 uppercase hex characters, the exact length unpacksha
            // reads back from the second entry.
            String sha512 = DatatypeConverter.printHexBinary(messageDigest.digest());

            crc.reset();
            // The CRC is reset and recomputed over the hex text so the digest entry carries its
            // own checksum.
            crc.update(sha512.getBytes());

            entry = new ZipEntry(name + ".sha");
            entry.setCrc(crc.getValue());
            zip.putNextEntry(entry);

            zip.write(sha512.getBytes());
            zip.closeEntry();

            // finish writes the central directory; the later close in finally only matters if an
            // exception came earlier, since a second close does nothing.
            zip.finish();
            zip.close();
        } finally {
            try {
                zip.close();
            } catch (Exception ign) {;
            }
        }
    }

    public static void unpacksha(File input, File output) throws Exception {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            bis = new BufferedInputStream(new FileInputStream(input));
            bos = new BufferedOutputStream(new FileOutputStream(output));
            unpacksha(bis, bos);
        } finally {
            try {
                bis.close();
            } catch (Exception ign) {;
            }
            try {
                bos.close();
            } catch (Exception ign) {;
            }
        }
    }

    public static void unpacksha(File input, OutputStream output) throws Exception {
        BufferedInputStream bis = null;

        try {
            bis = new BufferedInputStream(new FileInputStream(input));
            unpacksha(bis, output);
        } finally {
            try {
                bis.close();
            } catch (Exception ign) {;
            }
        }
    }

    /**
     * Closing the zip stream also closes the given input stream, while the output stream is left
     * open for the caller.
     */
    public static void unpacksha(InputStream input, OutputStream output) throws Exception {
        ZipInputStream zip = null;

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-512");
            String sha512 = null;

            zip = new ZipInputStream(input);
            // Entry names are not checked: the first entry read is taken as the data and the next
            // one as its digest.
            ZipEntry entry = zip.getNextEntry();

            CRC32 crc = new CRC32();
            crc.reset();

            int length = 0;
            byte[] buffer = new byte[64 * 1024];

            while (true) {
                length = zip.read(buffer);
                if (length == -1) {
                    break;
                }

                output.write(buffer, 0, length);

                crc.update(buffer, 0, length);
                messageDigest.update(buffer, 0, length);
            }

            zip.closeEntry();

            // Compared only after the entry is read to its end, since for a streamed deflated
            // entry ZipInputStream fills in the CRC from the data descriptor that follows the
            // data.
            if (crc.getValue() != entry.getCrc()) {
                throw new Exception("Checksum error");
            }

            entry = zip.getNextEntry();

            CRC32 crc1 = new CRC32();
            crc1.reset();

            // The second entry holds the 128-character hex SHA-512 of the first
            byte[] buffer1 = new byte[128];
            // Reads until all 128 bytes are in, as one read call may return fewer; the CRC and
            // string are then taken over all 128 bytes.
            zip.readNBytes(buffer1, 0, 128);
            crc1.update(buffer1, 0, 128);
            sha512 = new String(buffer1);

            zip.closeEntry();

            if (crc1.getValue() != entry.getCrc()) {
                throw new Exception("Checksum error");
            }

            // The stored text and the recomputed digest are both uppercase hex from
            // printHexBinary, so a plain equals comparison matches.
            if (!sha512.equals(DatatypeConverter.printHexBinary(messageDigest.digest()))) {
                throw new Exception("Checksum error");
            }
        } finally {
            try {
                zip.close();
            } catch (Exception ign) {;
            }
        }
    }

}
