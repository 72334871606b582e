/*
 * Checks Semaforo as a counter: incrementar raises it, each signal lowers it, and esperar blocks
 * until it returns to zero, releasing all waiters at once.
 */
package art.library.utils.synchro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class SemaforoTest {

	@Test
	void waitsUntilTheCountReturnsToZero() throws Exception {
		Semaforo semaforo = new Semaforo();
		AtomicInteger done = new AtomicInteger();
		for (int i = 0; i < 2; i++) {
			// Incrementing before each worker starts means esperar cannot see zero until both
			// workers have signalled.
			semaforo.incrementar();
			new Thread(() -> {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
				}
				done.incrementAndGet();
				semaforo.signal();
			}).start();
		}
		semaforo.esperar();
		assertEquals(2, done.get());
		// An extra signal with the count already at zero must not leave the next esperar blocked.
		semaforo.signal();
		semaforo.esperar();
	}

	@Test
	void oneSignalReleasesEveryWaiter() throws Exception {
		Semaforo semaforo = new Semaforo();
		semaforo.incrementar();
		Thread[] waiters = { new Thread(semaforo::esperar), new Thread(semaforo::esperar) };
		for (Thread waiter : waiters) {
			// Daemon threads keep a stuck waiter from holding the JVM open if the test fails.
			waiter.setDaemon(true);
			waiter.start();
			while (waiter.getState() != Thread.State.WAITING)
				Thread.sleep(5);
		}
		// A single signal brings the count from one to zero, and both blocked waiters must wake.
		semaforo.signal();
		for (Thread waiter : waiters) {
			waiter.join(2000);
			assertFalse(waiter.isAlive());
		}
	}
}
