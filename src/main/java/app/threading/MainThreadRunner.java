package app.threading;

import app.eventbus.annotation.EventHandler;
import app.util.MainThreadUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MainThreadRunner {

	public static MainThreadRunner instance = new MainThreadRunner();

	/**
	 * Each registered subscriber with its methods marked {@link EventHandler}.
	 */
	private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();

	public static MainThreadRunner getInstance() {
		return instance;
	}

	/**
	 * Registering the same subscriber again keeps one registration.
	 */
	public synchronized void register(Object subscriber) {
		List<Method> methods = new ArrayList<>();
		for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Method method : c.getDeclaredMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
					method.setAccessible(true);
					methods.add(method);
				}
			}
		}
		subscribers.put(subscriber, methods);
	}

	public synchronized void unregister(Object subscriber) {
		subscribers.remove(subscriber);
	}

	private synchronized boolean isRegistered(Object subscriber) {
		return subscribers.containsKey(subscriber);
	}

	public void post(Object o) {
		handle(o);
	}

	// Always hands the object to the subscribers on the main thread.
	public void handle(Object o) {
		// On the main thread delivery completes before this method returns.
		if (MainThreadUtils.isOnMainThread()) {
			deliver(o);

			return;
		}

		// Off the main thread this returns at once, and delivery happens later when the posted
		// runnable runs.
		MainThreadUtils.post(new Runnable() {
			public void run() {
				deliver(o);
			}
		});
	}

	private void deliver(Object o) {
		Map<Object, List<Method>> current;
		synchronized (this) {
			current = new LinkedHashMap<>(subscribers);
		}
		for (Map.Entry<Object, List<Method>> entry : current.entrySet()) {
			for (Method method : entry.getValue()) {
				// A subscriber unregistered by an earlier handler of this event gets nothing more.
				if (!method.getParameterTypes()[0].isInstance(o) || !isRegistered(entry.getKey())) {
					continue;
				}
				try {
					method.invoke(entry.getKey(), o);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
