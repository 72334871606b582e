package art.library.utils.log;

import art.library.utils.common.DateUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Writes each record as one plain line: time, level, source and message, then the thrown
 * exception's stack trace if any.
 */
public class MySimpleLogFormatter extends Formatter {

    @Override
    public String format(LogRecord record) {
        String line = DateUtils.getddMMyyyHHmmss(record.getMillis()) + " " + record.getLevel() + " "
                + record.getSourceClassName() + " " + record.getSourceMethodName() + ": " + formatMessage(record) + "\n";
        if (record.getThrown() != null) {
            StringWriter sw = new StringWriter();
            record.getThrown().printStackTrace(new PrintWriter(sw));
            line += sw;
        }
        return line;
    }
}
