/*
 * Drains extraction tasks from a TaskSource one at a time and routes each to a handler chosen by
 * the task's runtime class. An atomic flag keeps a single loop active. When fetching or handling a
 * task fails, the session is reported through the notifier from sessionProvider and is then
 * scheduled to fail and be deleted in the ExtractorSessionStore.
 */
package app.archive.slice;

import com.google.android.play.core.assetpacks.zzck;
import com.google.android.play.core.assetpacks.zzef;
import com.google.android.play.core.internal.zzag;
import com.google.android.play.core.internal.zzco;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Processes extraction tasks from a {@code TaskSource} and performs file assembly operations.
 *
 * <p>Task processing of this class is split over multiple handler classes, that do the actual
 * processing of the tasks.
 */
public final class ExtractorLooper {
  public static final zzag logger =
      new zzag("ExtractorLooper");

  public final ExtractorSessionStore stateStore;
  public final zzco sessionProvider;
  public final ChunkHandler chunkHandler;
  public final DirectoryHandler directoryHandler;
  public final FileHeaderHandler fileHeaderHandler;
  public final LinkHandler linkHandler;
  public final CompletionHandler completionHandler;
  public final PackPromoter deletionHandler;
  public final TaskSource taskSource;

  public final AtomicBoolean looping;

  public ExtractorLooper(
      ExtractorSessionStore stateStore,
      zzco sessionProvider,
      ChunkHandler chunkHandler,
      DirectoryHandler directoryHandler,
      FileHeaderHandler fileHeaderHandler,
      LinkHandler linkHandler,
      CompletionHandler completionHandler,
      PackPromoter deletionHandler,
      TaskSource taskSource) {
    this.stateStore = stateStore;
    this.sessionProvider = sessionProvider;
    this.chunkHandler = chunkHandler;
    this.directoryHandler = directoryHandler;
    this.fileHeaderHandler = fileHeaderHandler;
    this.linkHandler = linkHandler;
    this.completionHandler = completionHandler;
    this.deletionHandler = deletionHandler;
    this.taskSource = taskSource;
    this.looping = new AtomicBoolean(false);
  }

  /** Runs the loop that requests and performs tasks until no task is left. */
  public void runLoop() {
    logger.OooO00o("Run extractor loop");

    // compareAndSet lets only one caller enter. A concurrent caller logs and returns at once
    // without waiting for the running loop.
    if (!looping.compareAndSet(false, true)) {
      logger.OooO0o0("runLoop already looping; return");
      return;
    }

    while (true) {
      IndexedLabel task = null;
      try {
        task = taskSource.nextTask();
      } catch (zzck e) {
        logger.OooO0O0("Error while getting next extraction task: %s", e.getMessage());
        // A negative zza carries no session to report, so only the log entry is made. Either way
        // task stays null and the loop stops below.
        if (e.zza >= 0) {
          ((SessionFailureNotifier) sessionProvider.zza()).zzi(e.zza);
          handleError(e.zza, e);
        }
      }

      if (task == null) {
        break;
      }

      // Dispatch goes by instanceof, so each task type needs its own branch here. An unrecognised
      // type is only logged and skipped.
      try {
        if (task instanceof ChunkTask) {
          chunkHandler.handle((ChunkTask) task);
        } else if (task instanceof SliceRecord) {
          directoryHandler.handle((SliceRecord) task);
        } else if (task instanceof FileHeaderTask) {
          fileHeaderHandler.handle((FileHeaderTask) task);
        } else if (task instanceof ExtractionFailure) {
          linkHandler.handle((ExtractionFailure) task);
        } else if (task instanceof zzef) {
          completionHandler.handle((zzef) task);
        } else if (task instanceof PackRecord) {
          deletionHandler.handle((PackRecord) task);
        } else {
          logger.OooO0O0("Unknown task type: %s", task.getClass().getName());
        }
      } catch (Exception e) {
        logger.OooO0O0("Error during extraction task: %s", e.getMessage());
        ((SessionFailureNotifier) sessionProvider.zza()).zzi(task.index);
        handleError(task.index, e);
      }
    }

    looping.set(false);
  }

  /**
   * Schedules the session to fail, passing 5 to the store, and then to be deleted. An exception
   * from the store is logged and swallowed.
   */
  public void handleError(int sessionId, Exception e) {
    try {
      stateStore.scheduleFailSession(sessionId, 5);
      stateStore.scheduleDeleteSession(sessionId);
    } catch (zzck e2) {
      logger.OooO0O0("Error during error handling: %s", e.getMessage());
    }
  }
}
