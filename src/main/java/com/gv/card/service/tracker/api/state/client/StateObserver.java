package com.gv.card.service.tracker.api.state.client;

/**
 * Observer of a card state, handed to the state handler factory of a feature.
 */
public interface StateObserver {

}
