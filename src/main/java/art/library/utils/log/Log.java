/*
 * Builds java.util.logging loggers that split records by level into three outputs, one each for
 * INFO, WARNING and SEVERE, written either as HTML files under a Log folder or to the console.
 * Each factory lets the named logger pass every level, adds three handlers that each admit one
 * level, detaches parent handlers and logs an entry record; exit logs the matching exit record.
 */
package art.library.utils.log;

import java.io.File;
import java.io.IOException;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Filter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class Log {

    /**
     * Records below INFO pass the logger but no handler takes them; if a handler cannot be opened,
     * the logger is still returned with only the handlers added before the failure.
     */
    public static Logger createHTMLLogger(final String loggerName) {
        Logger logger = Logger.getLogger(loggerName);
        logger.setLevel(Level.ALL);

        // INFO logger
        Filter filterInfo = new Filter() {

            @Override
            public boolean isLoggable(LogRecord record) {
                return record.getLevel() == Level.INFO;
            }
        };
        Filter filterWarning = new Filter() {

            @Override
            public boolean isLoggable(LogRecord record) {
                return record.getLevel() == Level.WARNING;
            }
        };

        try {
            MyHtmlFormatter formatter = new MyHtmlFormatter();

            // For a logger named app this gives <working folder>/Log/app_Info.html, and likewise
            // app_Warning.html and app_Severe.html.
            File fileInfo = new File(new File("").getCanonicalPath() + "/Log/" + loggerName + "_" + "Info" + ".html");
            fileInfo.getParentFile().mkdir();
            // Limit 500000 bytes, one file, append true, so output is added to an existing file
            // rather than replacing it on each start.
            FileHandler fhInfo = new FileHandler(fileInfo.getCanonicalPath(), 500000, 1, true);
            fhInfo.setLevel(Level.INFO);
            // Level INFO alone would also admit WARNING and SEVERE; the filter narrows this
            // handler to INFO records only.
            fhInfo.setFilter(filterInfo);
            logger.addHandler(fhInfo);
            fhInfo.setFormatter(formatter);

            File fileWarning = new File(new File("").getCanonicalPath() + "/Log/" + loggerName + "_" + "Warning" + ".html");
            FileHandler fhWarning = new FileHandler(fileWarning.getCanonicalPath(), 500000, 1, true);
            fhWarning.setLevel(Level.WARNING);
            fhWarning.setFilter(filterWarning);
            logger.addHandler(fhWarning);
            fhWarning.setFormatter(formatter);

            File fileSevere = new File(new File("").getCanonicalPath() + "/Log/" + loggerName + "_" + "Severe" + ".html");
            FileHandler fhSevere = new FileHandler(fileSevere.getCanonicalPath(), 500000, 1, true);
            fhSevere.setLevel(Level.SEVERE);
            logger.addHandler(fhSevere);
            fhSevere.setFormatter(formatter);

            // Stops records from also reaching the parent loggers' handlers, such as the root
            // console handler.
            logger.setUseParentHandlers(false);
            // entering logs at FINER, below every handler level here, so it reaches none of the
            // three outputs.
            logger.entering(loggerName, "doIT");
        } catch (IOException ex) {
            // Logged through this same logger: if the Info file failed, no handler was added yet
            // and parent handlers are still on, so the message goes to the parents' handlers.
            Logger.getLogger(loggerName).log(Level.SEVERE, null, ex);
        } catch (SecurityException ex) {
            Logger.getLogger(loggerName).log(Level.SEVERE, null, ex);
        }
        return logger;
    }

    /**
     * Same level split as createHTMLLogger, but each handler is a ConsoleHandler, which writes to
     * System.err.
     */
    public static Logger createConsoleLogger(final String loggerName) {
        Logger logger;
        logger = Logger.getLogger(loggerName);
        logger.setLevel(Level.ALL);
        // INFO logger
        Filter filterInfo = new Filter() {

            @Override
            public boolean isLoggable(LogRecord record) {
                return record.getLevel() == Level.INFO;
            }
        };
        Filter filterWarning = new Filter() {

            @Override
            public boolean isLoggable(LogRecord record) {
                return record.getLevel() == Level.WARNING;
            }
        };
        MySimpleLogFormatter formatter = new MySimpleLogFormatter();
        ConsoleHandler chInfo = new ConsoleHandler();
        chInfo.setLevel(Level.INFO);
        chInfo.setFilter(filterInfo);
        logger.addHandler(chInfo);
        chInfo.setFormatter(formatter);
        ConsoleHandler chWarning = new ConsoleHandler();
        chWarning.setLevel(Level.WARNING);
        chWarning.setFilter(filterWarning);
        logger.addHandler(chWarning);
        chWarning.setFormatter(formatter);
        ConsoleHandler chSevere = new ConsoleHandler();
        chSevere.setLevel(Level.SEVERE);
        logger.addHandler(chSevere);
        chSevere.setFormatter(formatter);
        logger.setUseParentHandlers(false);
        logger.entering(loggerName, "doIT");
        return logger;
    }

    /**
     * Logs the FINER exit record paired with either factory's entry record, with loggerName as
     * source class.
     */
    public static void exit(Logger logger, final String loggerName) {
        logger.exiting(loggerName, "doIT");
    }
}
