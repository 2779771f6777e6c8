package com.gv.card.service.tracker.api.state.client;

/**
 * Handler of a card state, made for a feature from its state observer.
 */
public interface StateHandler {

}
