/*
 * Checks that LogUtils lists the logger names known to the logging manager, both by printing them
 * to standard output and by saving them as JSON in data/logger_properties_notdefined.json.
 */
package art.library.utils.log;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Map;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class LogUtilsTest {

	/**
	 * Building the test instance registers this named logger, so it exists before either test
	 * lists names.
	 */
	private final Logger logger = Logger.getLogger("LogUtilsTest.registered");

	@Test
	void printsLoggerNames() {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			LogUtils.printLoggerNames();
		} finally {
			System.setOut(stdout);
		}
		// Splits on any line break (\R) and looks for an exact line, so a name that only appears
		// inside another line does not count.
		assertTrue(Arrays.asList(out.toString().split("\\R")).contains(logger.getName()));
	}

	@Test
	void savesLoggerNamesAsJson() throws Exception {
		File folder = new File("data");
		boolean existed = folder.exists();
		File file = new File(folder, "logger_properties_notdefined.json");
		try {
			LogUtils.saveLoggerNames();
			Map<?, ?> saved = new ObjectMapper().readValue(file, Map.class);
			// A logger with no level of its own is expected to be saved with the value "SEVERE".
			assertEquals("SEVERE", saved.get(logger.getName()));
		} finally {
			file.delete();
			if (!existed)
				folder.delete();
		}
	}
}
