package art.library.utils.log;

import art.library.utils.common.DateUtils;

import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

/**
 * Writes each record as one HTML table row: time, level, source, message and the thrown exception
 * if any. The head and the tail open and close the page.
 */
public class MyHtmlFormatter extends Formatter {

    @Override
    public String format(LogRecord record) {
        String thrown = (record.getThrown() != null) ? record.getThrown().toString() : "";
        return "<tr><td>" + DateUtils.getddMMyyyHHmmss(record.getMillis()) + "</td><td>" + record.getLevel()
                + "</td><td>" + record.getSourceClassName() + " " + record.getSourceMethodName()
                + "</td><td>" + formatMessage(record) + "</td><td>" + thrown + "</td></tr>\n";
    }

    @Override
    public String getHead(Handler h) {
        return "<html><body><table border=\"1\">\n<tr><th>Time</th><th>Level</th><th>Source</th><th>Message</th><th>Exception</th></tr>\n";
    }

    @Override
    public String getTail(Handler h) {
        return "</table></body></html>\n";
    }
}
