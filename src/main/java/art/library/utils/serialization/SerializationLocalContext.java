/*
 * Turns objects into XML and back with JAXB, building a new JAXBContext on every call. Marshalling
 * builds the context from the object's runtime class. It writes formatted XML declared as
 * Windows-1250 to a file, to a caller's stream or to a new byte array. Unmarshalling builds the
 * context from the class it is given and reads from a file, a stream or a byte array. The String
 * overloads resolve a class name and then delegate. No state is shared between calls, so each call
 * pays the cost of creating a context.
 */
package art.library.utils.serialization;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public class SerializationLocalContext {

    /*
    MARSHALLER - Java Object to XML Mapping
     */
    public static void jaxbObjectToXML(Object object, File file) throws Exception {
        // Create JAXB Context
        JAXBContext context = JAXBContext.newInstance(object.getClass());

        // Create Marshaller
        Marshaller m = context.createMarshaller();

        m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        m.setProperty(Marshaller.JAXB_ENCODING, "Windows-1250");

        // The absolute form gives a bare file name its working folder as parent; mkdirs failing
        // is ignored and surfaces later in marshal.
        file.getAbsoluteFile().getParentFile().mkdirs();
        m.marshal(object, file);
    }

    /**
     * Appends after whatever os already holds and leaves the stream open for the caller.
     */
    public static void jaxbObjectToXML(Object object, ByteArrayOutputStream os) throws Exception {
        // Create JAXB Context
        JAXBContext context = JAXBContext.newInstance(object.getClass());

        // Create Marshaller
        Marshaller m = context.createMarshaller();

        m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        m.setProperty(Marshaller.JAXB_ENCODING, "Windows-1250");

        m.marshal(object, os);
    }

    /**
     * Same marshalling as the stream overload, but into a private buffer whose contents are
     * returned as a new array.
     */
    public static byte[] jaxbObjectToXML(Object object) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // Create JAXB Context
        JAXBContext context = JAXBContext.newInstance(object.getClass());

        // Create Marshaller
        Marshaller m = context.createMarshaller();

        m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        m.setProperty(Marshaller.JAXB_ENCODING, "Windows-1250");

        m.marshal(object, bos);

        byte[] datos = bos.toByteArray();
        // Closing a ByteArrayOutputStream has no effect, and the array taken above stays valid.
        bos.close();
        bos = null;
        return datos;
    }

    /*
    UNMARSHALLER - XML to Java Object
     */
    public static Object jaxbXMLToObject(Class clase, File file) throws Exception {

        // create JAXB context and instantiate unmarshaller
        JAXBContext context = JAXBContext.newInstance(clase);
        Unmarshaller un = context.createUnmarshaller();
        // The context knows only clase and the classes reachable from it, so the XML root must map
        // to one of them; the caller casts the returned Object.
        return un.unmarshal(file);
    }

    /**
     * Private, and reached only through the String overload below it.
     */
    private static Object jaxbXMLToObject(Class clase, InputStream is) throws Exception {

        // create JAXB context and instantiate unmarshaller
        JAXBContext context = JAXBContext.newInstance(clase);
        Unmarshaller un = context.createUnmarshaller();
        return un.unmarshal(is);
    }

    public static Object jaxbXMLToObject(Class clase, byte[] data) throws Exception {

        // A null data array fails here with NullPointerException, before any context is built.
        ByteArrayInputStream bis = new ByteArrayInputStream(data);

        // create JAXB context and instantiate unmarshaller
        JAXBContext context = JAXBContext.newInstance(clase);
        Unmarshaller un = context.createUnmarshaller();
        Object result = un.unmarshal(bis);

        bis.close();
        bis = null;
        return result;
    }

    public static Object jaxbXMLToObject(String clase, File file) throws Exception {
        // Class.forName resolves the name with this class's loader; an unknown name throws
        // ClassNotFoundException, which passes out through the declared Exception.
        return jaxbXMLToObject(Class.forName(clase), file);
    }

    private static Object jaxbXMLToObject(String clase, InputStream is) throws Exception {
        return jaxbXMLToObject(Class.forName(clase), is);
    }

    public static Object jaxbXMLToObject(String clase, byte[] data) throws Exception {
        return jaxbXMLToObject(Class.forName(clase), data);
    }

    /**
     * An instance method, unlike the rest; the trial context is thrown away, and JAXB rejecting
     * the class gives false.
     */
    public boolean isValidJAXBClass(Class aClass) {
        try {
            JAXBContext.newInstance(aClass);
        } catch (JAXBException e) {
            return false;
        }
        return true;
    }
}
