/*
 * Provides one shared pool for server tasks, whose threads carry a name prefix and a running
 * number.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MagazineExecutors {

    private static class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger threadNumber = new AtomicInteger();

        private final String namePrefix;

        NamedThreadFactory(String namePrefix) {
            this.namePrefix = namePrefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Numbering starts at 1, since incrementAndGet runs before the name is built.
            Thread magazine = new Thread(r, namePrefix + "#" + threadNumber.incrementAndGet());
            return magazine;
        }
    }

    /**
     * Core and maximum are both 2 with an unbounded queue, so at most two tasks run at once and
     * the rest wait in order.
     */
    public final static ThreadPoolExecutor EXECUTOR =
            new ThreadPoolExecutor(2, 2, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                    new NamedThreadFactory("Magazine-ServerTask"));



}
