package art.library.utils.synchro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class SemaforoTest {

	@Test
	void waitsUntilTheCountReturnsToZero() throws Exception {
		Semaforo semaforo = new Semaforo();
		AtomicInteger done = new AtomicInteger();
		for (int i = 0; i < 2; i++) {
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
		semaforo.signal();
		semaforo.esperar();
	}
}
