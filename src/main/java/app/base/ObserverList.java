package app.base;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Observers in the order they were added, each at most once. Iteration walks a snapshot, so an
 * observer may add or remove observers while being notified.
 */
public class ObserverList<E> implements Iterable<E> {

    private final List<E> observers = new CopyOnWriteArrayList<>();

    public void addObserver(E observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(E observer) {
        observers.remove(observer);
    }

    public void clear() {
        observers.clear();
    }

    @Override
    public Iterator<E> iterator() {
        return observers.iterator();
    }
}
