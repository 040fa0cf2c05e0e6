package OooO0oO.delegates;

/**
 * A property read through two receivers.
 *
 * @param <D> the type of the first receiver
 * @param <E> the type of the second receiver
 * @param <V> the type of the property itself
 */
public interface PropertyAccessor<D, E, V> extends ValueProperty<V>, stdlib.functions.typed.TwoArgFunction<D, E, V> {
    Getter<D, E, V> getGetter();

    /**
     * The two default receivers choose which delegate object is returned.
     */
    Object getDelegate(D defaultD, E defaultE);

    interface Getter<D, E, V> extends ValueProperty.ValueGetter<V>, stdlib.functions.typed.TwoArgFunction<D, E, V> {
    }
}
