/*
 * Checks the base topology-manager feature against one shared TopologyManager, which records each
 * listener call as a string. TestCard logs each action that reaches it and returns an answer the
 * test can change. start runs the three init steps, and each test then checks either the manager's
 * recorded reports or the card's received list. The manager is made active once before all tests.
 * Each test uses its own card id so that reports don't mix, except the saved-properties test,
 * which starts two cards with the same id.
 */
package com.gv.card.service.features.topologymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.gv.card.service.commons.ipojo.IPojoHelper;
import com.gv.card.service.topology.TopologyManager;
import com.gv.card.service.topology.api.card.GvNodeCardActions;
import com.gv.card.service.topology.api.card.GvNodeCardListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.junit.BeforeClass;
import org.junit.Test;

public class AbstractTopologyManagerFeatureTest {

	/**
	 * Reports build up per card id for the whole class, because nothing clears them between tests.
	 */
	private static final TopologyManager MANAGER = new TopologyManager();

	@BeforeClass
	public static void activateManager() {
		// Must happen before any card's postInit, which is where the card registers.
		IPojoHelper.addActiveInstance(MANAGER);
	}

	/**
	 * Card that records the actions reaching it and gives the answer set by the test
	 */
	private static class TestCard extends AbstractTopologyManagerFeature {

		private final List<String> received = new ArrayList<>();
		private GvNodeCardListener listener;
		/**
		 * Returned by every sub-setter; tests set it to false to show that an action returns the
		 * card's answer rather than a fixed true.
		 */
		private boolean answer = true;

		private TestCard(String cardId) {
			// The state handler factory returns null; these tests use no state handling.
			super(observer -> null, cardId);
		}

		@Override
		protected void initGvNodeCardListener(GvNodeCardListener listener) {
			this.listener = listener;
		}

		@Override
		protected boolean subSetEnabledOption(String option) {
			return this.receive("option " + option);
		}

		@Override
		protected boolean subSetInputToFabric(Integer input, String value) {
			return this.receive("input " + input + " " + value);
		}

		@Override
		protected boolean subSetOutputFromFabric(Integer output, String value) {
			return this.receive("output " + output + " " + value);
		}

		@Override
		protected boolean subSetRebootCard(String value) {
			return this.receive("reboot " + value);
		}

		private boolean receive(String action) {
			// Records strings such as "input 1 IP", which the tests compare in order.
			this.received.add(action);
			return this.answer;
		}
	}

	private static TestCard start(String cardId) {
		TestCard card = new TestCard(cardId);
		card.preInit();
		card.init();
		card.postInit();
		return card;
	}

	private static Set<String> set(String... values) {
		// LinkedHashSet keeps the given order, so reports print as "[3G, 12G]".
		return new LinkedHashSet<>(Arrays.asList(values));
	}

	@SafeVarargs
	private static Map<Integer, Set<String>> choices(Set<String>... fromFirstIndex) {
		// Maps 1, 2, ... to the given sets in order, with TreeMap keeping keys ascending;
		// choices(set("SDI"), set("SDI", "IP")) gives {1=[SDI], 2=[SDI, IP]}.
		Map<Integer, Set<String>> choices = new TreeMap<>();
		for (int i = 0; i < fromFirstIndex.length; i++) {
			choices.put(i + 1, fromFirstIndex[i]);
		}
		return choices;
	}

	@Test
	public void registersOnPostInitAndUnregistersOnPreTerminate() {
		TestCard card = start("registration");
		assertSame(card, MANAGER.getCard("registration"));
		assertNotNull(card.listener);

		card.preTerminate();
		card.terminate();
		card.postTerminate();
		// The manager's actions map loses the card on terminate, while its recorded reports stay.
		assertNull(MANAGER.getCard("registration"));
	}

	@Test
	public void savedPropertiesAreReadBackByTheNextRunAndNullRemovesThem() {
		TestCard first = start("saved");
		// The second card uses the same id, "saved", so it reads what the first one saved; saving
		// null removes the key instead of storing a value.
		first.saveProperty("input1", "IP");
		first.saveProperty("removed", "SDI");
		first.saveProperty("removed", null);

		TestCard second = start("saved");
		assertEquals("IP", second.readProperty("input1"));
		assertNull(second.readProperty("removed"));
	}

	@Test
	public void valuesOutsideTheChoicesAreWithheldUntilTheChoicesAllowThem() {
		TestCard card = start("reporting");
		// 3G arrives before any choices, so it is held back and is expected only after the choices
		// report; HD is outside the choices and is never reported.
		card.listener.enabledOptionsChanged("3G");
		card.listener.enabledOptionsChoicesChanged(set("3G", "12G"));
		card.listener.enabledOptionsChanged("HD");

		assertEquals(Arrays.asList("enabledOptionsChoicesChanged[[3G, 12G]]", "enabledOptionsChanged[3G]"),
				MANAGER.getReports("reporting"));
	}

	@Test
	public void inputsAndOutputsDroppedFromTheChoicesAreReportedAsNull() {
		TestCard card = start("dropped");
		// The live recorded list, so it sees later reports; mark is its size before the choices
		// shrink, so since covers only what the shrink caused.
		List<String> reports = MANAGER.getReports("dropped");
		card.listener.inputsToFabricChoicesChanged(choices(set("SDI"), set("SDI", "IP")));
		card.listener.outputsFromFabricChoicesChanged(choices(set("SDI"), set("SDI", "IP")));
		card.listener.inputToFabricChanged(2, "IP");
		card.listener.outputFromFabricChanged(2, "IP");
		int mark = reports.size();

		card.listener.inputsToFabricChoicesChanged(choices(set("SDI")));
		card.listener.outputsFromFabricChoicesChanged(choices(set("SDI")));

		List<String> since = reports.subList(mark, reports.size());
		// The null for input 2 comes before anything else, and IP is not reported again for it.
		assertEquals("inputToFabricChanged[2, null]", since.get(0));
		assertTrue(since.contains("outputFromFabricChanged[2, null]"));
		assertFalse(since.contains("inputToFabricChanged[2, IP]"));
	}

	@Test
	public void actionInTheChoicesReachesTheCardAndReturnsItsAnswer() {
		TestCard card = start("actions");
		card.listener.inputsToFabricChoicesChanged(choices(set("SDI", "IP")));
		GvNodeCardActions actions = MANAGER.getCard("actions");

		assertTrue(actions.setInputToFabric(1, "IP"));
		// Changing the answer shows that the second call returns false because the card says so,
		// while the choices still allow SDI.
		card.answer = false;
		assertFalse(actions.setInputToFabric(1, "SDI"));
		assertEquals(Arrays.asList("input 1 IP", "input 1 SDI"), card.received);
	}

	@Test
	public void actionOutsideTheChoicesIsRefusedButRebootAlwaysReachesTheCard() {
		TestCard card = start("refused");
		card.listener.inputsToFabricChoicesChanged(choices(set("SDI", "IP")));
		GvNodeCardActions actions = MANAGER.getCard("refused");

		// HDMI is not among input 1's choices, and input 2 has no choices at all; the tests expect
		// both to be refused before reaching the card.
		assertFalse(actions.setInputToFabric(1, "HDMI"));
		assertFalse(actions.setInputToFabric(2, "SDI"));
		assertTrue(card.received.isEmpty());

		// No reboot choices were ever reported, yet the action still reaches the card and returns
		// its answer.
		assertTrue(actions.setRebootCard("now"));
		assertEquals(Collections.singletonList("reboot now"), card.received);
	}

}
