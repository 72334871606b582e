/*
 * Checks the Log factory methods. The HTML logger writes each level to its own file under a Log
 * folder in the working directory. The console logger writes to the standard error stream it was
 * given when created. The exit helper logs a single RETURN record. Handlers are closed and removed
 * after use, which flushes the files before they are read and detaches them from the per-name
 * logger instances, so later runs start clean.
 */
package art.library.utils.log;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class LogTest {

	/**
	 * Closing each handler flushes and releases its output. Removing it matters because
	 * Logger.getLogger returns the same instance for a name, so a handler left attached would
	 * still receive later records.
	 */
	private static void close(Logger logger) {
		for (Handler handler : logger.getHandlers()) {
			handler.close();
			logger.removeHandler(handler);
		}
	}

	@Test
	void htmlLoggerWritesEachLevelToItsOwnFile() throws Exception {
		File folder = new File("Log");
		// Remembering whether Log already existed lets cleanup delete the folder only if this test
		// created it.
		boolean existed = folder.exists();
		Logger logger = Log.createHTMLLogger("LogTestHtml");
		logger.info("an info");
		logger.warning("a warning");
		logger.log(Level.SEVERE, "a severe", new IllegalStateException("broken"));
		// FINE is not expected in any file checked below.
		logger.fine("a fine");
		close(logger);
		try {
			String info = Files.readString(new File(folder, "LogTestHtml_Info.html").toPath());
			String warning = Files.readString(new File(folder, "LogTestHtml_Warning.html").toPath());
			String severe = Files.readString(new File(folder, "LogTestHtml_Severe.html").toPath());
			// The closing tag is only present once the handler has been closed, so close(logger)
			// above must run before reading.
			assertTrue(info.startsWith("<html>") && info.trim().endsWith("</html>"));
			assertTrue(info.contains("<td>an info</td>"));
			assertFalse(info.contains("a warning") || info.contains("a fine"));
			assertTrue(warning.contains("<td>a warning</td>") && !warning.contains("an info"));
			assertTrue(severe.contains("<td>a severe</td>") && severe.contains("broken"));
			assertFalse(severe.contains("a warning"));
		} finally {
			// Deletes only this test's files, leaving other content of an existing Log folder
			// alone.
			for (File file : folder.listFiles((dir, name) -> name.startsWith("LogTestHtml_")))
				file.delete();
			if (!existed)
				folder.delete();
		}
	}

	@Test
	void consoleLoggerSplitsByLevel() {
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// System.err is replaced only while the logger is created. Records logged after it is
		// restored still reach out, which shows the handler keeps the stream it received at
		// creation.
		System.setErr(new PrintStream(out, true));
		Logger logger;
		try {
			logger = Log.createConsoleLogger("LogTestConsole");
		} finally {
			System.setErr(err);
		}
		logger.info("an info");
		logger.warning("a warning");
		logger.log(Level.SEVERE, "a severe", new IllegalStateException("broken"));
		logger.fine("a fine");
		close(logger);
		String text = out.toString();
		// split with limit -1 keeps trailing empty pieces, so pieces minus one equals the number
		// of occurrences; e.g. "x an info" splits into 2 pieces, giving 1. Each message must
		// appear exactly once, with no duplicate output.
		assertEquals(1, text.split("an info", -1).length - 1);
		assertEquals(1, text.split("a warning", -1).length - 1);
		assertEquals(1, text.split("a severe", -1).length - 1);
		// The SEVERE record's exception is printed with its class name and message.
		assertTrue(text.contains("INFO") && text.contains("java.lang.IllegalStateException: broken"));
		assertFalse(text.contains("a fine"));
	}

	@Test
	void exitLogsTheReturn() {
		Logger logger = Logger.getLogger("LogTestExit");
		List<LogRecord> records = new ArrayList<>();
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				records.add(record);
			}
			public void flush() {
			}
			public void close() {
			}
		};
		// Both the handler and the logger are opened to ALL, so the record is captured whatever
		// level Log.exit uses.
		handler.setLevel(Level.ALL);
		logger.setLevel(Level.ALL);
		logger.addHandler(handler);
		Log.exit(logger, "LogTestExit");
		// The logger is shared by name across the JVM, so the capturing handler is detached right
		// after the call.
		logger.removeHandler(handler);
		assertEquals(1, records.size());
		assertEquals("RETURN", records.get(0).getMessage());
		// The source method is expected to be "doIT", not the name of the test method.
		assertEquals("doIT", records.get(0).getSourceMethodName());
	}
}
