/*
 * Packs byte arrays into a ZIP file as numbered JPEG entries, reporting progress to an optional
 * TaskListener, and gzip-compresses or decompresses byte arrays in memory. The ZIP writer reports
 * STATUS after each list element, COMPLETED with 100 after the file is closed, and FAIL with -1 if
 * anything throws. The in-memory gzip helpers return their input unchanged on any exception, so
 * the return value alone does not show whether the call succeeded.
 */
package art.library.utils.common;

import art.library.utils.listeners.TaskListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    /**
     * The instance holds no state; every helper is static.
     */
    public ZipUtils() {
    }
    
    /**
     * Metodo para guardar las imagenes en un archivo ZIP
     * @param listByteArrayImages
     * @param destination
     * @return Regresa si se guardo correctamente los datos
     */
    public static boolean saveZipImages(List<byte[]> listByteArrayImages, File destination) {
        // With no listener, only the boolean result reports the outcome.
        return saveZipImages(listByteArrayImages, destination, null);
    }
    
    /**
     * Metodo para guardar las imagenes en un archivo ZIP
     * @param listByteArrayImages
     * @param destination
     * @param listener
     * @return Regresa si se guardo correctamente los datos
     */
    public static boolean saveZipImages(List<byte[]> listByteArrayImages, File destination, TaskListener listener) {
        //Creamos una bandera para confirmar si se hizo el almacenamiento
        boolean isSaved = false;
        // A null destination skips all work and returns false without calling the listener. Any
        // exception, including one from a null list or a null element, is logged, reported as FAIL
        // and also returns false.
        try {
            //Validamos el destino es valido
            if(destination != null) {
                //Creamos un OutputStream en la ruta especificada
                ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(destination));
                //Asignamos el nivel de compresion
                zos.setLevel(Deflater.BEST_COMPRESSION);
                
                //Creamos un indice para nombrar y contar las imagenes
                int i = 0;
                //Creamos un Iterator para recorrer toda la lista
                Iterator<byte[]> iterator = listByteArrayImages.iterator();
                //Validamos el iterator tenga otro siguiente
                while(iterator.hasNext()) {
                    //Obtenemos cada foto
                    byte[] next = iterator.next();
                    
                    //Validamos si la imagen tiene contenido
                    if(next.length > 0) {
                        // Create a zip entry
                        ZipEntry entry = new ZipEntry(i+".jpg");
                        // Set its size
                        entry.setSize(next.length);
                        // Write zip entry to zipoutputstream
                        zos.putNextEntry(entry);
                        //Guardamos el arreglo dentro del zip
                        zos.write(next);
                        // Close zip entry and goto next one
                        zos.closeEntry();
                        //Aumentamos el indice para el nombre
                        i++;
                    }
                    
                    //Notificamos el cambio del estado
                    if(listener != null)
                        listener.status(TaskListener.Status.STATUS, i);
                }
                
                //Vaciamos el buffer del ZipOutputStream
                zos.flush();
                
                //Cerramos el ZipOutputStream
                zos.close();
                // isSaved becomes true only after close succeeds, which writes the end of the ZIP
                // file. Empty arrays were skipped, and the entry names 0.jpg, 1.jpg and so on
                // count only written entries, so the names stay consecutive. Each STATUS value is
                // that count, not a percentage.
                zos = null;
                //Cambiamos la bandera para confirmar que se realizo exitosamente el almacenamiento
                isSaved = true;
                
                //Notificamos el cambio del estado
                if(listener != null)
                    listener.status(TaskListener.Status.COMPLETED, 100);
            }
        } catch(Exception ex) {
            //Cambiamos el listener a fallo
            if(listener != null)
                listener.status(TaskListener.Status.FAIL, -1);
            // Logged at SEVERE with an empty message; the exception travels with the record.
            Logger.getLogger(ZipUtils.class.getName()).log(Level.SEVERE, "", ex);
        }
        //Devolvemos el estado del archivo si pudo o no almacenarse
        return isSaved;
    }
    
    public static byte[] comprimirByteArray(byte[] byteArrayIn) {
        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            // Bytes pass through a buffer into a GZIP stream that writes into the in-memory array.
            BufferedOutputStream out = new BufferedOutputStream(new GZIPOutputStream(bout));

            // Bytes are written one at a time, and the buffer collects them before they reach the
            // GZIP stream.
            for(int i=0; i<byteArrayIn.length; i++)
                out.write(byteArrayIn[i]);

            // Closing the outer stream flushes the buffer and writes the GZIP trailer; reading
            // bout before this would give an incomplete stream.
            out.close();
            // Closing a ByteArrayOutputStream has no effect, so its content stays readable
            // afterwards.
            bout.close();

            return bout.toByteArray();
        } catch(Exception ex) {
            // On any exception the original array is returned uncompressed; a null input makes the
            // call return null.
            return byteArrayIn;
        }
    }
    
    public static byte[] descomprimirByteArray(byte[] byteArrayIn) {
        try {
            // The input must be gzip data; otherwise GZIPInputStream throws while reading the
            // header and the catch returns the input unchanged.
            BufferedInputStream in = new BufferedInputStream(new GZIPInputStream(new ByteArrayInputStream(byteArrayIn)));
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            int b = in.read();
            while(b != -1) {
                out.write(b);
                b = in.read();
            }

            in.close();
            out.close();

            return out.toByteArray();
        } catch(Exception ex) {
            // As in compression, a failure returns the input array itself.
            return byteArrayIn;
        }
    }
}
