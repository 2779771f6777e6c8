package com.gv.card.service.commons.ipojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives the active instances of the card service's components.
 */
public final class IPojoHelper {

	/**
	 * Guarded by its own monitor, which is also what getActiveInstance waits on.
	 */
	private static final List<Object> ACTIVE_INSTANCES = new ArrayList<>();

	private IPojoHelper() {
	}

	/**
	 * Make an instance active, as the side that starts components does
	 * @param instance
	 */
	public static void addActiveInstance(Object instance) {
		synchronized (ACTIVE_INSTANCES) {
			ACTIVE_INSTANCES.add(instance);
			// Wakes every waiting getActiveInstance so it scans the list again.
			ACTIVE_INSTANCES.notifyAll();
		}
	}

	/**
	 * Get the active instance of a type, waiting for one
	 * @param type
	 * @param timeout in seconds
	 * @return the instance
	 * @throws IllegalStateException when none is active by then
	 */
	public static Object getActiveInstance(Class<?> type, int timeout) throws InterruptedException {
		// The multiplication is done in long so large timeouts do not overflow int; timeout 5 puts
		// the end 5000 ms ahead.
		long end = System.currentTimeMillis() + timeout * 1000L;
		synchronized (ACTIVE_INSTANCES) {
			while (true) {
				for (Object instance : ACTIVE_INSTANCES) {
					if (type.isInstance(instance)) {
						return instance;
					}
				}
				long left = end - System.currentTimeMillis();
				// A timeout of zero or less still scans once, then throws.
				if (left <= 0) {
					throw new IllegalStateException("No active instance of " + type.getName() + " after " + timeout + " s");
				}
				// A wake-up may come from an unrelated add or be spurious, so the loop scans again
				// and recomputes the time left.
				ACTIVE_INSTANCES.wait(left);
			}
		}
	}

}
