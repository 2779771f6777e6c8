package com.gv.card.service.topology;

import com.gv.card.service.topology.api.TopologyManagerRegistry;
import com.gv.card.service.topology.api.card.GvNodeCardActions;
import com.gv.card.service.topology.api.card.GvNodeCardListener;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the card service's topology manager, for the tests and the example only.
 * It keeps each registered card's actions and records, in order, each call that the card reports.
 */
public class TopologyManager implements TopologyManagerRegistry {

	private final Map<String, GvNodeCardActions> cards = new ConcurrentHashMap<>();
	private final Map<String, List<String>> reports = new ConcurrentHashMap<>();

	@Override
	public GvNodeCardListener addGvNodeCard(String cardId, GvNodeCardActions actions) {
		List<String> cardReports = this.reports.computeIfAbsent(cardId, k -> new CopyOnWriteArrayList<>());
		this.cards.put(cardId, actions);
		return (GvNodeCardListener) Proxy.newProxyInstance(GvNodeCardListener.class.getClassLoader(),
				new Class<?>[] { GvNodeCardListener.class }, (proxy, method, args) -> {
					cardReports.add(method.getName() + Arrays.toString(args));
					return null;
				});
	}

	@Override
	public void removeGvNodeCard(String cardId) {
		this.cards.remove(cardId);
	}

	/**
	 * Actions of a registered card
	 * @param cardId
	 * @return the actions, or null when the card is not registered
	 */
	public GvNodeCardActions getCard(String cardId) {
		return this.cards.get(cardId);
	}

	/**
	 * Calls that a card reported, in order, as method name and arguments
	 * @param cardId
	 * @return the reports
	 */
	public List<String> getReports(String cardId) {
		return this.reports.getOrDefault(cardId, new CopyOnWriteArrayList<>());
	}

}
