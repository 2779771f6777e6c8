package com.gv.card.service.features.common;

import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

/**
 * Base of a card service feature. The card service runs its lifecycle in this order:
 * preInit, init, postInit, then preTerminate, terminate, postTerminate.
 */
public abstract class AbstractFeature {

	private final Function<StateObserver, StateHandler> stateHandler;

	/**
	 * Constructor
	 * @param stateHandler function
	 */
	public AbstractFeature(Function<StateObserver, StateHandler> stateHandler) {
		this.stateHandler = stateHandler;
	}

	/**
	 * Every lifecycle step does nothing here; a subclass overrides only the steps it needs.
	 */
	public void preInit() {
	}

	public void init() {
	}

	public void postInit() {
	}

	public void preTerminate() {
	}

	public void terminate() {
	}

	public void postTerminate() {
	}

}
