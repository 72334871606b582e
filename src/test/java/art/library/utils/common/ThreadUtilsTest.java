package art.library.utils.common;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import org.junit.jupiter.api.Test;

/**
 * Checks that getActiveThreads includes both the calling thread and a thread running in a newly
 * created child group.
 */
class ThreadUtilsTest {

	@Test
	void listsEveryLiveThread() throws Exception {
		// The latch keeps the worker alive until after the listing is taken; countDown and join
		// then end it.
		CountDownLatch release = new CountDownLatch(1);
		ThreadGroup group = new ThreadGroup("test-group");
		Thread worker = new Thread(group, () -> {
			try {
				release.await();
			} catch (InterruptedException e) {
			}
		});
		worker.start();
		Vector threads = new ThreadUtils().getActiveThreads();
		release.countDown();
		worker.join();
		assertTrue(threads.contains(Thread.currentThread()));
		assertTrue(threads.contains(worker));
	}
}
