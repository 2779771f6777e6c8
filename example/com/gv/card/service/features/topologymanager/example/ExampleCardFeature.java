/*
 * Runs a card with two options (3G, 12G) and one fabric input offering SDI or IP. On init it
 * reports these choices to the listener and restores the saved input value, and each setter saves
 * its value as a property, then reports it back. main makes a TopologyManager active, runs the
 * card's three init steps and sends two input actions through the actions registered under the
 * card id. It then prints what the manager recorded and runs the three terminate steps.
 */
package com.gv.card.service.features.topologymanager.example;

import com.gv.card.service.commons.ipojo.IPojoHelper;
import com.gv.card.service.features.topologymanager.AbstractTopologyManagerFeature;
import com.gv.card.service.topology.TopologyManager;
import com.gv.card.service.topology.api.card.GvNodeCardActions;
import com.gv.card.service.topology.api.card.GvNodeCardListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;

/**
 * Example card feature with two options and one input to fabric, run against the stand-in topology manager.
 */
public class ExampleCardFeature extends AbstractTopologyManagerFeature {

	/**
	 * The only fabric input index; it also forms the property key "input1".
	 */
	private static final Integer INPUT = 1;

	private GvNodeCardListener listener;

	public ExampleCardFeature(String cardId) {
		super(observer -> null, cardId);
	}

	@Override
	protected void initGvNodeCardListener(GvNodeCardListener listener) {
		this.listener = listener;
		listener.enabledOptionsChoicesChanged(new LinkedHashSet<>(Arrays.asList("3G", "12G")));
		// The choices are reported before the input value, matching the tests, which expect a
		// value outside the current choices to be withheld.
		listener.inputsToFabricChoicesChanged(Collections.singletonMap(INPUT, new LinkedHashSet<>(Arrays.asList("SDI", "IP"))));
		String saved = this.readProperty("input" + INPUT);
		// Falls back to SDI when no "input1" property has been saved for this card id, as on a
		// first start.
		listener.inputToFabricChanged(INPUT, saved == null ? "SDI" : saved);
	}

	@Override
	protected boolean subSetEnabledOption(String option) {
		// Saved under the key "option", so readProperty("option") returns it on a later start with
		// the same card id.
		this.saveProperty("option", option);
		this.listener.enabledOptionsChanged(option);
		// The tests show this boolean being returned to whoever called the action.
		return true;
	}

	@Override
	protected boolean subSetInputToFabric(Integer input, String value) {
		this.saveProperty("input" + input, value);
		this.listener.inputToFabricChanged(input, value);
		return true;
	}

	@Override
	protected boolean subSetOutputFromFabric(Integer output, String value) {
		this.saveProperty("output" + output, value);
		this.listener.outputFromFabricChanged(output, value);
		return true;
	}

	/**
	 * Run the card as the card service does
	 * @param args card id
	 */
	public static void main(String[] args) {
		TopologyManager manager = new TopologyManager();
		// The tests register the card in postInit, so the manager must be active before then;
		// IPojoHelper.getActiveInstance waits for an active instance of a type and throws once its
		// timeout passes.
		IPojoHelper.addActiveInstance(manager);
		// A card id argument is required; with none this throws ArrayIndexOutOfBoundsException.
		String cardId = args[0];
		ExampleCardFeature card = new ExampleCardFeature(cardId);
		card.preInit();
		card.init();
		card.postInit();

		// Null if the card did not register under this id.
		GvNodeCardActions actions = manager.getCard(cardId);
		System.out.println("setInputToFabric(1, IP) -> " + actions.setInputToFabric(INPUT, "IP"));
		// HDMI is not among input 1's choices, so the tests expect false without
		// subSetInputToFabric being called.
		System.out.println("setInputToFabric(1, HDMI) -> " + actions.setInputToFabric(INPUT, "HDMI"));
		System.out.println("Reports of card " + cardId + ":");
		// Each report is a listener method name followed by its argument array, such as
		// "inputToFabricChanged[1, IP]".
		for (String report : manager.getReports(cardId)) {
			System.out.println("  " + report);
		}

		// The tests expect the card to be unregistered from here on, so getCard(cardId) returns
		// null.
		card.preTerminate();
		card.terminate();
		card.postTerminate();
	}

}
