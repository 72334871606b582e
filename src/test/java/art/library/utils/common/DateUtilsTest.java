package art.library.utils.common;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.IntFunction;

import org.junit.jupiter.api.Test;

/**
 * Tests DateUtils: round trips between the dd/MM/yyyy HH:mm:ss text and local timestamps, the UTC
 * form, duration texts, weekday numbers, and counts of the calendar days and months a range
 * touches. It also runs the round trip from several threads at once, using a helper that
 * TimeUtilsTest reuses.
 */
class DateUtilsTest {

	private static long at(int year, int month, int day, int hour, int minute, int second) {
		// Takes a 1-based month and subtracts 1 for GregorianCalendar; the result is in the local
		// time zone.
		return new GregorianCalendar(year, month - 1, day, hour, minute, second).getTimeInMillis();
	}

	@Test
	void formatsAndParsesDates() {
		long t = at(2026, 12, 18, 13, 5, 9);
		assertEquals("18/12/2026 13:05:09", DateUtils.getddMMyyyHHmmss(t));
		assertEquals(t, DateUtils.getTimestamp("18/12/2026 13:05:09"));
		// Uses fixed epoch millis, so the UTC text does not depend on the local zone, unlike the
		// two checks above it.
		assertEquals("2026-12-18T13:05:09.000Z", DateUtils.getTimestampUTC(1797599109000L));
	}

	/**
	 * Runs the check made for each of four threads 2000 times in that thread, all at once, and
	 * counts the runs that gave false or threw.
	 */
	static int failuresFromFourThreads(IntFunction<BooleanSupplier> checkForThread) throws InterruptedException {
		AtomicInteger wrong = new AtomicInteger();
		Thread[] threads = new Thread[4];
		for (int t = 0; t < threads.length; t++) {
			// The check is built on the calling thread before its thread starts, so only the check
			// itself runs concurrently.
			BooleanSupplier check = checkForThread.apply(t);
			threads[t] = new Thread(() -> {
				for (int i = 0; i < 2000; i++)
					try {
						if (!check.getAsBoolean())
							wrong.incrementAndGet();
					} catch (RuntimeException e) {
						// An exception counts as a failure instead of ending the thread, and join
						// makes the count final before it is read.
						wrong.incrementAndGet();
					}
			});
			threads[t].start();
		}
		for (Thread thread : threads)
			thread.join();
		return wrong.get();
	}

	@Test
	void formatsAndParsesFromManyThreads() throws Exception {
		assertEquals(0, failuresFromFourThreads(t -> {
			// Each thread uses a different time, so a mix-up between threads would show up as a
			// mismatch.
			long time = at(2026, t + 1, t * 7 + 1, t * 5, t * 11, t * 13);
			return () -> DateUtils.getTimestamp(DateUtils.getddMMyyyHHmmss(time)) == time;
		}));
	}

	@Test
	void zeroOrBadTextGiveEmptyOrZero() {
		// Zero gives an empty string, while unparsable text or null gives 0.
		assertEquals("", DateUtils.getddMMyyyHHmmss(0));
		assertEquals(0, DateUtils.getTimestamp("yesterday"));
		assertEquals(0, DateUtils.getTimestamp(null));
	}

	@Test
	void formatsDurations() {
		// 90061000 ms is 86400000 + 3600000 + 60000 + 1000, that is 1 day, 1 h, 1 min and 1 s;
		// under a day the day part is dropped.
		assertEquals("1, 01:01:01", DateUtils.getTimeDifference(1000, 1000 + 90061000));
		assertEquals("00:00:05", DateUtils.getTimeDifference(0, 5000));
		// The one-argument form measures up to now; 3600500 ms ago gives 01:00:0x, which leaves
		// room for elapsed test time.
		assertTrue(DateUtils.getTimeDifference(System.currentTimeMillis() - 3600500).startsWith("01:00:0"));
		// Seconds are dropped: 3720000 ms is 1 h 2 min, shown as "01:02"; with a day part the text
		// has two spaces after the comma.
		assertEquals("01:02", DateUtils.getTimeddHHMM(3720000));
		assertEquals("1,  01:01", DateUtils.getTimeddHHMM(90061000));
		assertEquals("1, 01:01:01", DateUtils.getTimeddHHMMSS(90061000));
		assertEquals("00:00:07", DateUtils.getTimeddHHMMSS(7000));
	}

	@Test
	void dayOfWeekStartsOnMonday() {
		Calendar sunday = new GregorianCalendar(2026, Calendar.DECEMBER, 20);
		Calendar monday = new GregorianCalendar(2026, Calendar.DECEMBER, 21);
		// Monday is 1 and Sunday is 7.
		assertEquals(7, DateUtils.getDayOfWeek(sunday));
		assertEquals(1, DateUtils.getDayOfWeek(monday));
	}

	@Test
	void countsDaysAndMonthsTouched() {
		assertEquals(1, DateUtils.getNumberDifferentDays(at(2026, 12, 21, 1, 0, 0), at(2026, 12, 21, 23, 0, 0)));
		// Two hours that cross midnight touch 2 days, and a reversed range gives 0.
		assertEquals(2, DateUtils.getNumberDifferentDays(at(2026, 12, 21, 23, 0, 0), at(2026, 12, 22, 1, 0, 0)));
		assertEquals(0, DateUtils.getNumberDifferentDays(at(2026, 12, 22, 1, 0, 0), at(2026, 12, 21, 1, 0, 0)));
		// One day across a month boundary touches 2 months.
		assertEquals(2, DateUtils.getNumberDifferentMonths(at(2026, 1, 31, 12, 0, 0), at(2026, 2, 1, 12, 0, 0)));
		assertEquals(0, DateUtils.getNumberDifferentMonths(at(2026, 3, 1, 0, 0, 0), at(2026, 2, 1, 0, 0, 0)));
	}
}
