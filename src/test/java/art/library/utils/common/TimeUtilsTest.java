package art.library.utils.common;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

/**
 * Tests TimeUtils: period slots counted from local midnight, midnights relative to today,
 * timestamps built from day/month/year fields with overflow rolling forward, byte-split int frames
 * of a time, and duration texts with and without sign, days or millis.
 */
class TimeUtilsTest {

	/**
	 * Clears the time-of-day fields before adding days, so the result is a local midnight.
	 */
	private static long midnight(int daysFromToday) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.add(Calendar.DAY_OF_MONTH, daysFromToday);
		return calendar.getTimeInMillis();
	}

	@Test
	void slotsOfTheDay() {
		long before = System.currentTimeMillis();
		long slot = TimeUtils.thisperiod(300);
		// The slot offset from midnight is a multiple of 300000 ms, and the slot starts no later
		// than now and less than one slot before the test began.
		assertEquals(0, (slot - TimeUtils.today()) % 300000);
		assertTrue(slot <= System.currentTimeMillis() && before - slot < 300000);
		long t = TimeUtils.toTimestamp(18, 12, 2026, 10, 7, 30);
		// 10:07:30 falls in the slot that starts at 10:05:00.
		assertEquals(TimeUtils.toTimestamp(18, 12, 2026, 10, 5, 0), TimeUtils.thisperiod(300, t));
		assertTrue(TimeUtils.inperiod(300, TimeUtils.toTimestamp(18, 12, 2026, 10, 5, 0)));
		// True exactly at the slot start and false 1 ms after it.
		assertFalse(TimeUtils.inperiod(300, TimeUtils.toTimestamp(18, 12, 2026, 10, 5, 0) + 1));
		assertTrue(TimeUtils.inperiod(1, 2000));
		// The expected result depends on whether no more than 1000 ms of today have passed, so the
		// assertion holds whenever it runs.
		assertEquals(System.currentTimeMillis() - TimeUtils.today() <= 1000, TimeUtils.inperiod(86400, 1000));
		assertTrue(TimeUtils.inperiodafter(86400, 0));
		// 0 is accepted, while one millisecond more than a day back is not.
		assertFalse(TimeUtils.inperiodafter(86400, -86400001));
	}

	@Test
	void midnights() {
		assertEquals(midnight(0), TimeUtils.today());
		assertEquals(midnight(1), TimeUtils.tomorrow());
		// Days are stepped in exact 86400000 ms units from today's midnight.
		assertEquals(TimeUtils.today() - 2 * 86400000L, TimeUtils.daysbefore(2));
		assertEquals(TimeUtils.today() + 86400000L, TimeUtils.daysafter(1));
		long t = TimeUtils.toTimestamp(18, 12, 2026, 10, 7, 30);
		// thisday truncates a time to its local midnight.
		assertEquals(TimeUtils.toTimestamp(18, 12, 2026, 0, 0, 0), TimeUtils.thisday(t));
	}

	@Test
	void timestampsFromFields() {
		assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 18, 13, 5, 9).getTimeInMillis(),
				TimeUtils.toTimestamp(18, 12, 2026, 13, 5, 9));
		// Day 32 of month 1 rolls over to day 1 of month 2.
		assertEquals(TimeUtils.toTimestamp(1, 2, 2026, 0, 0, 0), TimeUtils.toTimestamp(32, 1, 2026, 0, 0, 0));
		assertEquals(5, TimeUtils.difference(10, 5));
		// The difference is absolute, whichever argument is larger.
		assertEquals(5, TimeUtils.difference(5, 10));
	}

	@Test
	void datesAsIntFrames() {
		long t = TimeUtils.toTimestamp(18, 12, 2026, 13, 5, 9);
		// 2026 is split into its low byte 234 and high byte 7, since 7*256 + 234 = 2026; the first
		// flag keeps the minute (5) and the second keeps the second (9).
		assertArrayEquals(new int[] { 18, 12, 234, 7, 13, 5, 9 }, TimeUtils.toIntArray(t, true, true));
		assertArrayEquals(new int[] { 18, 12, 234, 7, 13, 9 }, TimeUtils.toIntArray(t, false, true));
		assertArrayEquals(new int[] { 18, 12, 234, 7, 13 }, TimeUtils.toIntArray(t, false, false));
		// The one-argument form yields a different twelve-value frame for the same time.
		assertArrayEquals(new int[] { 49, 56, 49, 50, 50, 54, 49, 51, 48, 53, 48, 57 }, TimeUtils.toIntArray(t));
	}

	@Test
	void datesAsIntFramesFromManyThreads() throws Exception {
		assertEquals(0, DateUtilsTest.failuresFromFourThreads(t -> {
			long time = TimeUtils.toTimestamp(t * 7 + 1, t + 1, 2026, t * 5, t * 11, t * 13);
			// The expected frame is computed before the threads race and is compared by content.
			int[] expected = TimeUtils.toIntArray(time);
			return () -> Arrays.equals(expected, TimeUtils.toIntArray(time));
		}));
	}

	@Test
	void differenceTextsWithSignsDaysAndMillis() {
		// 90061500 ms shows as 1 d 01:01:01 with the 500 ms dropped, and the unsigned form ignores
		// argument order.
		assertEquals("1 d 01:01:01", TimeUtils.getTimeDifference(0, 90061500));
		assertEquals("00:00:05", TimeUtils.getTimeDifference(5000, 0));
		// A minus sign is added when the first time is later than the second.
		assertEquals("-00:00:05", TimeUtils.getTimeDifferenceSign(5000, 0));
		assertEquals("00:00:05", TimeUtils.getTimeDifferenceSign(0, 5000));
		assertEquals("01:02:03.004", TimeUtils.getTimeDifferenceMillis(0, 3723004));
		// 86400000 + 3723004 ms is 1 day, 1 h, 2 min, 3 s and 4 ms.
		assertEquals("-1 d 01:02:03.004", TimeUtils.getTimeDifferenceMillisSign(86400000L + 3723004, 0));
		long future = System.currentTimeMillis() + 3599500;
		assertTrue(TimeUtils.getTimeDifference(future).startsWith("00:59:5"));
		// A time 3599500 ms ahead gives a negative signed text, which matches comparing the given
		// time against now.
		assertTrue(TimeUtils.getTimeDifferenceSign(future).startsWith("-00:59:5"));
		assertTrue(TimeUtils.getTimeDifferenceMillis(future).startsWith("00:59:5"));
		assertTrue(TimeUtils.getTimeDifferenceMillisSign(future).startsWith("-00:59:5"));
	}

	@Test
	void durationTexts() {
		assertEquals("1 d 00:05", TimeUtils.getTimeddHHMMSS(86405000));
		// The hour part is left out when it is zero: 65000 ms shows as "01:05", and with a day
		// part 86405000 ms shows as "1 d 00:05".
		assertEquals("01:05", TimeUtils.getTimeddHHMMSS(65000));
		assertEquals("01:02:03", TimeUtils.getTimeddHHMMSS(3723000));
		assertEquals("01h01m01s", TimeUtils.getTimeddHHMMSSPeriod(3661000));
		assertEquals("01d", TimeUtils.getTimeddHHMMSSPeriod(86400000));
		// The period form prints only non-zero units with letters, so under one second it returns
		// an empty string.
		assertEquals("", TimeUtils.getTimeddHHMMSSPeriod(500));
	}

	@Test
	void dayOfWeekStartsOnMonday() {
		assertEquals(7, TimeUtils.getDayOfWeek(new GregorianCalendar(2026, Calendar.DECEMBER, 20)));
		// Friday gives 5, counting from Monday as 1.
		assertEquals(5, TimeUtils.getDayOfWeek(new GregorianCalendar(2026, Calendar.DECEMBER, 18)));
	}
}
