/*
 * Looks up named data first through a ClassLoader and, when that finds nothing, as a disk path
 * relative to the working folder, returning it as a URL, stream, bytes, image, icon, File or list
 * of lines. Each overload without a ClassLoader passes the system class loader, and most lookups
 * go through two private helpers, getResourceLoader for URLs and getResourceAsStream for streams.
 * getResources scans every class path folder or archive for names under a path, and export copies
 * one resource to a file.
 */
package art.library.utils.resources;

import java.awt.Image;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.swing.ImageIcon;

public class Resources {
    
    /**
     * Reads the whole file at the given path; any failure, including a missing file, returns an
     * empty array, so an empty file and a failed read look the same.
     */
    public static byte[] getExternalFileBytes(String file){
        try{
            return  Files.readAllBytes(new File(file).toPath());
        }catch(Exception exception){
        }
        return new byte[0];
    }
    
    /**
     *
     * @param resourceName package resource 
     * @return resource URL, or a file URL when the resource is not found
     */
    static public URL getResourceURL(String resourceName) {
        return getResourceURL(ClassLoader.getSystemClassLoader(), resourceName);
    }
    
    /**
     * Returns null only when lookup throws, for example on a null name; a name that is neither a
     * resource nor an existing file still gets a file URL.
     */
    static public URL getResourceURL(ClassLoader classloader, String resourceName) {
        return getResourceLoader(classloader, resourceName);
    }
    
    static public URL getResource(String resourceName) throws Exception {
        return getResource(ClassLoader.getSystemClassLoader(), resourceName);
    }
    
    static public URL getResource(ClassLoader classloader, String resourceName) throws Exception {
        return getResourceURL(classloader, resourceName);
    }
    
    static public InputStream getResourceStream(String resourceName) throws Exception {
        return getResourceStream(ClassLoader.getSystemClassLoader(), resourceName);
    }
    
    /**
     * Returns null when neither a resource nor a readable file matches, so callers must check the
     * result.
     */
    static public InputStream getResourceStream(ClassLoader classloader, String resourceName) throws Exception {
        return getResourceAsStream(classloader, resourceName);
    }
    
    static public byte[] getResourceData(String resourceName) throws Exception {
        return getResourceData(ClassLoader.getSystemClassLoader(), resourceName);
    }
    
    /**
     * When no stream is found, readAllBytes fails on null and the catch reads the path from disk
     * directly, so a missing name ends in an IOException to the caller, unlike getResourceBytes.
     */
    static public byte[] getResourceData(ClassLoader classloader, String resourceName) throws Exception {
        try {
            InputStream is = getResourceAsStream(classloader, resourceName);
            byte[] data = is.readAllBytes();
            is.close();
            return data;
        } catch (Exception exception) {            
            return Files.readAllBytes(new File(resourceName).toPath());
        }
    }
    
    static public ImageIcon getResourceImageIcon(String resourceName) { 
        return getResourceImageIcon(ClassLoader.getSystemClassLoader(), resourceName);
    }
    
    /**
     * An exception, such as one from a null URL, makes this return null, whereas getResourceImage
     * and getResourceIcon let it propagate; a name with no match still gets a file URL, so an icon
     * is built though no image loads.
     */
    static public ImageIcon getResourceImageIcon(ClassLoader classloader, String resourceName) { 
        try {
            ImageIcon imageicon = new ImageIcon(getResourceLoader(classloader, resourceName));
            if (imageicon == null) {
                imageicon = new ImageIcon(resourceName);
            }
            return imageicon;
        } catch (Exception exception) {
            return null;
        }
    }
    
    static public Image getResourceImage(String resourceName) { 
        return getResourceImage(ClassLoader.getSystemClassLoader(), resourceName);
    }
    
    static public Image getResourceImage(ClassLoader classloader, String resourceName) { 
        ImageIcon imageicon = new ImageIcon(getResourceLoader(classloader, resourceName));
        if (imageicon == null) {
            imageicon = new ImageIcon(resourceName);
        }
        return imageicon.getImage();
    }
    
    static public ImageIcon getResourceIcon(String resourceName) { 
        return getResourceIcon(ClassLoader.getSystemClassLoader(), resourceName);
    }
    
    static public ImageIcon getResourceIcon(ClassLoader classloader, String resourceName) { 
        ImageIcon imageicon = new ImageIcon(getResourceLoader(classloader, resourceName));
        if (imageicon == null) {
            imageicon = new ImageIcon(resourceName);
        }
        return imageicon;
    }
    
    /**
     *
     * @param resourceName nombre de la carpeta o el paquete
     */
    static public List<String> getResourceFiles(String resourceName){
        return getResourceFiles(ClassLoader.getSystemClassLoader(), resourceName);
    }
    
    /**
     * Reads the resource as text in the platform default charset, one entry per line; any failure
     * returns the lines read so far, so a missing name gives an empty list.
     */
    static public List<String> getResourceFiles(ClassLoader classloader, String resourceName){
        List<String> filenames = new ArrayList<String> ();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader( getResourceStream(classloader, resourceName)));
            String resource = null;
            while ((resource = br.readLine()) != null) {
                filenames.add( resource );
            }
            br.close();
        } catch (Exception exception) {
        }
        return filenames;
    }
    
    static public byte[] getResourceBytes(String resourceName){
        return getResourceBytes(ClassLoader.getSystemClassLoader(), resourceName);
    }
    
    /**
     * Same lookup as getResourceData, but a failure of the disk fallback is swallowed too, so this
     * never throws and returns an empty array when nothing is found.
     */
    static public byte[] getResourceBytes(ClassLoader classloader, String resourceName){
        try {
            InputStream is = getResourceStream(classloader, resourceName);
            byte[] data = is.readAllBytes();
            is.close();
            return data;
        }catch(Exception exception){
            try{
                return Files.readAllBytes(new File(resourceName).toPath());
            }catch(Exception ex){
            }
        }
        return new byte[0];
    }
    
   
    static public File getResourceFile(String resourceName) throws IOException {
        return getResourceFile(ClassLoader.getSystemClassLoader(), resourceName);
    }
    
    /**
     * Throws NullPointerException when the URL lookup returns null; the result is a disk path only
     * for a file-scheme URL, for example file:/data/a.txt gives /data/a.txt.
     */
    static public File getResourceFile(ClassLoader classloader, String resourceName) throws IOException {
        // The URI's path part is decoded, so a folder named "a b" is not left as "a%20b".
        return new File( URI.create(getResourceLoader(classloader, resourceName).toString()).getSchemeSpecificPart() );
    }
    
    
    /**
     * Splits java.class.path on the platform path separator and gathers matches per entry in class
     * path order; folder entries give canonical absolute paths, archive entries give names
     * relative to the archive root.
     */
    public static List<String> getResources(String path, boolean recursive) {
        ArrayList<String> retval = new ArrayList<String>();
        String classPath = System.getProperty("java.class.path", ".");
        String[] classPathElements = classPath.split(System.getProperty("path.separator"));
        for (String element : classPathElements) {
            retval.addAll(getResources(element, path, recursive));
        }
        return retval;
    }

    private static List<String> getResources(String element, String path, boolean recursive) {
        ArrayList<String> retval = new ArrayList<String>();
        File file = new File(element);
        // A directory entry is searched at element/path; anything else is opened as an archive.
        if (file.isDirectory()) {
            file = new File(element+"/"+path);
            retval.addAll(getResourcesFromDirectory(file,path,recursive));
        } else {
            // A non-directory entry that is missing or not a valid zip is skipped.
            retval.addAll(getResourcesFromJarFile(file, path, recursive));
        }
        return retval;
    }

    /**
     * Non-recursive mode keeps entries whose parent folder equals path exactly: with path img,
     * img/a.png is kept, but not img/sub/b.png or a top-level a.png, which has no parent.
     * Recursive mode is a plain prefix test, so img/sub/b.png is kept too. Archive folder entries
     * are never returned.
     */
    private static List<String> getResourcesFromJarFile(File file, String path, boolean recursive) {
        ArrayList<String> retval = new ArrayList<String>();
        ZipFile zf;
        try {
            zf = new ZipFile(file);
        } catch (ZipException e) {
            return retval;
        } catch (IOException e) {
            return retval;
        }
        Enumeration e = zf.entries();
        while (e.hasMoreElements()) {
            ZipEntry ze = (ZipEntry) e.nextElement();
            if (!ze.isDirectory()) {
                if (!recursive) {
                    File resourceFile = new File(ze.getName());
                    File parent = resourceFile.getParentFile();
                    if (parent != null) {
                        // File.getPath uses the platform separator, so backslashes are turned back
                        // into the slashes zip entry names use.
                        String name = parent.getPath().replace("\\", "/");
                        if (name.equals(path)) {
                            retval.add(ze.getName());
                        }
                    }
                }else{
                    String fileName=ze.getName();
                    if (fileName.indexOf(path)==0)
                       retval.add(fileName);
                } 
            }
        }
        try {
            zf.close();
        } catch (IOException e1) {
            // A failure to close the archive is raised as an Error rather than returned as an
            // empty list.
            throw new Error(e1);
        }
        return retval;
    }

    /**
     * listFiles gives null when the path is not a folder or cannot be read, which yields an empty
     * list; files directly inside are listed, and subfolders are descended only when recursive is
     * true.
     */
    private static List<String> getResourcesFromDirectory(File directory, String path, boolean recursive) {
        ArrayList<String> retval = new ArrayList<String>();
        File[] fileList = directory.listFiles();
        if (fileList == null) {
            return retval;
        }
        for (File file : fileList) {
            if (file.isDirectory()) {
                if (recursive) {
                    retval.addAll(getResourcesFromDirectory(file,path,recursive));
                }
            } else {
                try {
                    String fileName = file.getCanonicalPath();
                    retval.add(fileName);
                } catch (IOException e) {
                    throw new Error(e);
                }
            }
        }
        return retval;
    }
    
    
    /**
     * Resolves the resource through the system class loader or as a disk file, creates missing
     * parent folders and writes its bytes to destination, replacing an existing file; a name that
     * matches nothing gives a null stream and a NullPointerException at available.
     */
    static public void export(String resourceName, File destination)throws Exception{
        InputStream is=getResourceStream( resourceName );
        // A bare file name gets the working folder as its parent.
        destination.getAbsoluteFile().getParentFile().mkdirs();
        BufferedOutputStream bos=new BufferedOutputStream(new FileOutputStream(destination));
        while(is.available()>0){
            bos.write( is.read()  );
        }
        bos.close();
        is.close();
    }
    
    /**
     * Tries the class loader first, then builds a file URL from the name whether or not such a
     * file exists; any exception, such as from a null name, leaves the result null.
     */
    private static URL getResourceLoader(ClassLoader classloader, String resourceName) {
        URL url=null;
        try {
            url = classloader.getResource(resourceName);            
            if (url==null){
               url=new File(resourceName).toURI().toURL();
            }
        } catch (Exception exception) {
        }
        return url;
    }
    /**
     *
     * @param classloader
     * @param resourceName puede ser un resource o un archivo del disco
     * @return stream of the resource or file, or null if neither is found
     */
    static private InputStream getResourceAsStream(ClassLoader classloader, String resourceName) {
        // FileInputStream throws for a missing or unreadable file; the catch turns that into a
        // null result.
        InputStream input = null;
        try {
            input = classloader.getResourceAsStream(resourceName);
            if (input == null) {
                input = new FileInputStream(new File(resourceName));
            }
        } catch (Exception exception) {
        }
        return input;
    }


    
    
}
