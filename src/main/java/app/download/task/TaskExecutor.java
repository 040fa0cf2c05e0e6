/*
 * Holds one lazily created thread pool, which DownloadTask.start submits to. Its size comes from
 * DownloadManager: with 3 concurrent downloads and 3 threads per task, the core is 3*3*2 = 18
 * threads and the maximum is 36. Threads beyond the core start only when the 128-slot queue is
 * full, and idle extra threads end after 30 seconds. Once all 36 threads are busy and the queue is
 * full, RejectHandler throws to the caller.
 */
package app.download.task;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.download.core.DownloadManager;

public class TaskExecutor {
    public final ThreadPoolExecutor executor;
    public static TaskExecutor instance;

    public TaskExecutor() {
        DownloadManager dm = DownloadManager.getInstance();
        // The settings are read once, at construction, so later changes to them do not resize the
        // cached pool.
        int maxTaskRunners = dm.getMaxConcurrentDownloads() * dm.getThreadCountPerTask() * 2;
        this.executor = new ThreadPoolExecutor(
                maxTaskRunners,
                maxTaskRunners * 2,
                30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(128),
                new NamedThreadFactory(),
                new RejectHandler()
        );
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static class RejectHandler implements RejectedExecutionHandler {

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // A rejected task is not run, and the caller of execute receives an exception.
            String message = "Task " + r.toString() + " rejected from " + executor.toString();
            throw new RejectedExecutionException(message);
        }
    }

    public static class NamedThreadFactory implements ThreadFactory {
        public final ThreadGroup group;
        public final AtomicInteger poolNumber = new AtomicInteger(1);
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;

        public NamedThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            // poolNumber belongs to each factory and starts at 1, so threads are named
            // "puredownloader-pool-1-thread-1", then "-thread-2", and so on.
            namePrefix = "puredownloader" +
                    "-pool-" +
                    poolNumber.getAndIncrement() +
                    "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
            // A new thread inherits its daemon status and priority from the creating thread; these
            // resets make every pool thread non-daemon at normal priority.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }
}
