/*
 * Loads a resource through a suspending load, using Kotlin's Continuation convention, and frees it
 * with release.
 */
package data.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface LazyResource {
    /**
     * 挂起函数，完成后通过 continuation 恢复
     */
    Object load(Continuation<? super Unit> continuation);

    /**
     * 释放资源
     */
    void release();
}
