/*
 * Checked exception that carries only a message text.
 */
package art.library.utils.log;

public class LoggerException extends Exception {

    public LoggerException(String text) {
        super(text);
    }

}
