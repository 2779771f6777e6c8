package com.gv.card.service.topology.api;

import com.gv.card.service.topology.api.card.GvNodeCardActions;
import com.gv.card.service.topology.api.card.GvNodeCardListener;

/**
 * Registry of the topology manager, with which each GV Node card registers.
 */
public interface TopologyManagerRegistry {

	/**
	 * Register a card
	 * @param cardId
	 * @param actions that the topology manager calls on the card
	 * @return the listener to which the card reports its state
	 */
	GvNodeCardListener addGvNodeCard(String cardId, GvNodeCardActions actions);

	/**
	 * Unregister a card
	 * @param cardId
	 */
	void removeGvNodeCard(String cardId);

}
