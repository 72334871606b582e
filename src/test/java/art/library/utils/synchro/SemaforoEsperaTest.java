/*
 * Checks how SemaforoEspera's wait ends: a positive wait in milliseconds ends on its own, while 0
 * and -1 wait until signal is called.
 */
package art.library.utils.synchro;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SemaforoEsperaTest {

	@Test
	void waitEndsAfterTheTimeout() {
		long start = System.nanoTime();
		new SemaforoEspera(100).esperar();
		// 90 ms is the lower bound for a 100 ms wait, leaving 10 ms of room for timer granularity.
		assertTrue(System.nanoTime() - start >= 90_000_000L);
	}

	@Test
	void waitEndsOnSignal() throws Exception {
		for (int espera : new int[] { 0, -1 }) {
			SemaforoEspera semaforo = new SemaforoEspera(espera);
			Thread waiter = new Thread(semaforo::esperar);
			waiter.start();
			// Polling until the thread is WAITING makes sure signal comes after the waiter has
			// blocked. WAITING rather than TIMED_WAITING also shows that 0 and -1 mean no timeout.
			while (waiter.getState() != Thread.State.WAITING)
				Thread.sleep(5);
			semaforo.signal();
			waiter.join(2000);
			assertFalse(waiter.isAlive());
		}
	}
}
