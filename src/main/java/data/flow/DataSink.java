/*
 * Accepts values either directly through consume or through emit, which follows Kotlin's suspend
 * convention of a Continuation argument and an Object return.
 */
package data.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface DataSink {
    void consume(Object value);

    /**
     * 挂起函数，完成后通过 continuation 恢复
     */
    Object emit(Object value, Continuation<? super Unit> continuation);
}
