/*
 * Builds the same two-entry zip as ZipUtils.packsha, but lets the caller feed data in pieces. The
 * constructor opens the data entry, each write adds bytes to the zip, the CRC and the SHA-512
 * digest together, and close writes the digest entry and finishes the archive. Calls must run in
 * that order, with close called once at the end.
 */
package art.library.utils.zip;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.bind.DatatypeConverter;

public class ZipUtilsPackSha {
    
    private String name = null;
    private OutputStream output = null;
    private ZipOutputStream zip = null;
    private MessageDigest messageDigest = null;
    private ZipEntry entry = null;
    private CRC32 crc = null;

    public ZipUtilsPackSha(String name, File output) throws Exception {
        this.name = name;
        this.output = new BufferedOutputStream(new FileOutputStream(output));
        this.initialise();
    }
    
    public ZipUtilsPackSha(String name, OutputStream output) throws Exception {
        this.name = name;
        this.output = output;
        this.initialise();
    }
    
    /**
     * Called by both constructors after output is set, because the zip stream wraps that output.
     */
    private void initialise() throws Exception {
        messageDigest = MessageDigest.getInstance("SHA-512");
        zip = new ZipOutputStream(output);
        zip.setMethod(ZipOutputStream.DEFLATED);
        zip.setLevel(Deflater.DEFAULT_COMPRESSION);
        crc = new CRC32();
        crc.reset();
        entry = new ZipEntry(name);
        zip.putNextEntry(entry);
    }
    
    public void write(String data) throws Exception {
        // String data is turned into bytes with the platform default charset before hashing.
        write(data.getBytes());
    }
    
    public void write(byte[] data) throws Exception {
        zip.write(data);
        messageDigest.update(data);
        crc.update(data);
    }
    
    /**
     * Closing the zip also closes the output, including a stream the caller passed in.
     */
    public void close() throws Exception {
        entry.setCrc(crc.getValue());
        zip.closeEntry();

        String sha512 = DatatypeConverter.printHexBinary(messageDigest.digest());

        crc.reset();
        crc.update(sha512.getBytes());

        entry = new ZipEntry(name + ".sha");
        entry.setCrc(crc.getValue());
        zip.putNextEntry(entry);

        zip.write(sha512.getBytes());
        zip.closeEntry();

        zip.finish();
        zip.close();
    }
}
