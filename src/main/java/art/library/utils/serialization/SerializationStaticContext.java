/*
 * Serializes objects to and from XML with JAXB through one JAXBContext held in a static field.
 * createContext creates that context once from a class array, and later calls return the first
 * context whatever they pass. Each marshal or unmarshal call gets a new Marshaller or Unmarshaller
 * from the shared context. So createContext must run first; before that, context is null and
 * createMarshaller throws NullPointerException, which the JAXBException handlers do not catch.
 * cloneJAXB round-trips an object through XML bytes to make a copy.
 */
package art.library.utils.serialization;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public class SerializationStaticContext {

    /**
     * Holds the array passed to the first createContext call; null until then.
     */
    private static Class[] contextClasses;

    public static Class[] getContextClasses() {
        return contextClasses;
    }

    /*
    MARSHALLER - Java Object to XML Mapping
     */
    public static void jaxbObjectToXML(Object object, File file) throws Exception {
        Marshaller marshaller = getMarshaller();

        try {
            // getParentFile is null for a bare file name, and the NullPointerException from mkdirs
            // is swallowed; marshal then writes to the working folder.
            file.getParentFile().mkdirs();
        } catch (Exception e) {
        }
        marshaller.marshal(object, file);
    }

    public static void jaxbObjectToXML(Object object, ByteArrayOutputStream os) throws Exception {
        Marshaller marshaller = getMarshaller();
        marshaller.marshal(object, os);
    }

    public static byte[] jaxbObjectToXML(Object object) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {
            Marshaller marshaller = getMarshaller();

            try {
                marshaller.marshal(object, bos);
                // toByteArray copies the bytes before the finally block runs, so closing the
                // buffer cannot affect the returned array.
                return bos.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        } finally {
            try {
                bos.flush();
                bos.close();
                bos = null;
            } catch (Exception e) {
            }
        }
    }

    /*
    UNMARSHALLER - XML to Java Object
     */
    public static Object jaxbXMLToObject(File file) throws Exception {

        Unmarshaller unmarshaller = getUnmarshaller();
        // The result's type is whichever context class the XML root maps to, so the caller must
        // check or cast it.
        return unmarshaller.unmarshal(file);
    }

    public static Object jaxbXMLToObject(byte[] data) throws Exception {

        ByteArrayInputStream bis = new ByteArrayInputStream(data);

        Unmarshaller unmarshaller = getUnmarshaller();

        try {
            Object result = unmarshaller.unmarshal(bis);

            bis.close();
            bis = null;
            return result;
        } catch (Exception e) {
            // The time printed covers only the logging call; the same exception is then rethrown.
            long millis = System.currentTimeMillis();
            System.out.println("1. millis");
            Logger.getLogger(SerializationStaticContext.class.getName()).log(Level.INFO, "", e);
            System.out.println("2. millis" + (System.currentTimeMillis() - millis) + " ms");

            throw e;
        }
    }

    /**
     * The object's class must be among the context classes; in the copy, fields JAXB does not map
     * keep the values their no-arg constructor sets.
     */
    public static Object cloneJAXB(Object object) throws Exception {

        byte[] data = jaxbObjectToXML(object);

        return jaxbXMLToObject(data);
    }

    /*
    Context
     */
    private static JAXBContext context = null;

    /**
     * Synchronized, so concurrent first calls create only one context. contextClasses is set
     * before newInstance, so if that throws, the getter returns the rejected array, context stays
     * null and the next call tries again.
     */
    public static synchronized JAXBContext createContext(Class[] contextClasses) throws Exception {

        if (context != null) {
            return context;
        }

        if (context == null) {
            SerializationStaticContext.contextClasses = contextClasses;
            context = JAXBContext.newInstance(contextClasses);
        }

        return context;
    }

    /**
     * A new marshaller is made per call, since JAXB marshallers are not meant to be shared between
     * threads; a JAXBException is logged and replaced by IllegalStateException.
     */
    private static Marshaller getMarshaller() {
        try {
            Marshaller m = context.createMarshaller();

            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            m.setProperty(Marshaller.JAXB_ENCODING, "Windows-1250");

            return m;
        } catch (JAXBException e) {
            Logger.getLogger(SerializationStaticContext.class.getName()).log(Level.SEVERE, "getMarshaller2", e);
            throw new IllegalStateException("Unable to create marshaller");
        }
    }

    private static Unmarshaller getUnmarshaller() {
        try {
            return context.createUnmarshaller();

        } catch (JAXBException e) {
            Logger.getLogger(SerializationStaticContext.class.getName()).log(Level.SEVERE, "getUnmarshaller", e);
            throw new IllegalStateException("Unable to create unmarshaller");
        }
    }

    /**
     * Tests the class on its own, in a throwaway context, not against the shared one.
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
