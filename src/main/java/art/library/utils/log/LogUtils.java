/*
 * Reads the names of the loggers registered with the JVM's LogManager, either printing them to
 * standard output or writing them to a JSON file.
 */
package art.library.utils.log;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.LogManager;

public class LogUtils {

    public static void printLoggerNames(){
        Iterator<String> it = LogManager.getLogManager().getLoggerNames().asIterator();
        while(it.hasNext()){
            String t = it.next();
            System.out.println(t);
        }
    }

    /**
     * Maps every registered logger name to the SEVERE level.
     *
     * @throws IOException 
     */
    public static void saveLoggerNames() throws IOException {
        HashMap<String,String> loggerClassesProperties = new HashMap<String,String>();
        String loggerPropertiesFilePath = "data/logger_properties_notdefined.json";
        Iterator<String> it = LogManager.getLogManager().getLoggerNames().asIterator();
        while(it.hasNext()){
            String t = it.next();
            loggerClassesProperties.put(t, Level.SEVERE.getName() );
        }
        // Relative path, resolved against the working folder; mkdir creates the data folder when
        // missing, and writeValue replaces any existing file with one JSON object keyed by logger
        // name.
        File file = new File(loggerPropertiesFilePath);
        file.getParentFile().mkdir();
        new ObjectMapper().writeValue(file, loggerClassesProperties);
    }


}
