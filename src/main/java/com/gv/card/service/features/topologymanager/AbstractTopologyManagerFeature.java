/*
 * Tracks one card's topology settings and checks every setting request against the choices the
 * topology registry last reported. The constructor looks up the registry, and postInit loads the
 * card's saved properties file and registers the card, which returns the listener to wrap. Events
 * coming back go through an inner checker that updates per-setting value/choices helpers and then
 * forwards them to that listener. The public setters check a value against those same helpers and
 * pass it to an overridable sub-method only if it matches. Subclasses persist settings through
 * saveProperty/readProperty, and preTerminate unregisters the card.
 */
package com.gv.card.service.features.topologymanager;

import com.gv.card.service.commons.ipojo.IPojoHelper;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.topology.api.TopologyManagerRegistry;
import com.gv.card.service.topology.api.card.GvNodeCardActions;
import com.gv.card.service.topology.api.card.GvNodeCardListener;
import com.gv.card.service.topology.api.card.GvNodeCardRearInformation;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

import org.apache.log4j.Logger;

/**
 * Base for card features that take part in the topology manager; implements GvNodeCardActions so
 * the registry can call the setters below on this card.
 */
public abstract class AbstractTopologyManagerFeature extends AbstractFeature implements GvNodeCardActions {

	private static final Logger log = Logger.getLogger(AbstractTopologyManagerFeature.class);

	/**
	 * Shared fallback helper used with getOrDefault when an index has no helper yet, so a lookup
	 * for an unknown index adds no map entry; this class only queries it.
	 */
	private static final ValueChoicesHelper<String> EMPTY_CHOICES = new ValueChoicesHelper<>();

	/**
	 * Folder for per-card property files; a JVM system property overrides the built-in default.
	 */
	private static final String SAVED_PROPERTIES_FOLDER_PATH = System.getProperty("com.gv.card.service.topologymanager.folder", "/usr/local/iControl/bin/tmp");
	private static final String SAVED_PROPERTIES_EXTENSION = ".topo";

	private final TopologyManagerRegistry topologyRegistry;
	private final String cardId;
	/**
	 * Per-index helpers keyed by input or output number; TreeMap keeps keys ascending, so the
	 * re-broadcast loops in the checker report indexes in numeric order.
	 */
	private final Map<Integer, ValueChoicesHelper<String>> inputsToFabric = new TreeMap<>();
	private final Map<Integer, ValueChoicesHelper<String>> outputsFromFabric = new TreeMap<>();
	private final ValueChoicesHelper<String> options = new ValueChoicesHelper<>();

	/**
	 * In-memory copy of the card's saved settings, filled in postInit and rewritten to
	 * savedProperties on each saveProperty call.
	 */
	private final Properties properties = new Properties();
	private final File savedProperties;

	/**
	 * One value/choices helper per scalar setting; the checker writes them from registry events
	 * and the public setters read them to validate requests.
	 */
	private final ValueChoicesHelper<String> redundancy = new ValueChoicesHelper<>();
	private final ValueChoicesHelper<String> streamBitrate = new ValueChoicesHelper<>();
	private final ValueChoicesHelper<String> streamFormat = new ValueChoicesHelper<>();
	private final ValueChoicesHelper<String> audioProfile = new ValueChoicesHelper<>();
	private final ValueChoicesHelper<String> rtpPayloadTypeVideo = new ValueChoicesHelper<>();
	private final ValueChoicesHelper<String> rtpPayloadTypeAudio = new ValueChoicesHelper<>();
	private final ValueChoicesHelper<String> rtpPayloadTypeMetadata = new ValueChoicesHelper<>();
	private final ValueChoicesHelper<String> globalRxStreamFormat = new ValueChoicesHelper<>();
	private final ValueChoicesHelper<String> globalRxStreamFormatMode = new ValueChoicesHelper<>();
	private final ValueChoicesHelper<String> rxStreamVideoFormatSelection = new ValueChoicesHelper<>();
	/**
	 * Per-index video format helpers; rx entries are pruned when choices change, tx entries are
	 * only ever added.
	 */
	private final Map<Integer, ValueChoicesHelper<String>> rxStreamVideoFormat = new TreeMap<>();
	private final Map<Integer, ValueChoicesHelper<String>> txStreamVideoFormat = new TreeMap<>();

	/*
	* Constructor
	* @param stateHandler function
	* @param card id
	*/
	public AbstractTopologyManagerFeature(Function<StateObserver, StateHandler> stateHandler, String cardId) {
		// The parent is built first with the state handler; the registry lookup follows and can
		// fail without stopping construction.
		super(stateHandler);

		TopologyManagerRegistry newInstance = null;
		// If the lookup throws, the error is only logged and topologyRegistry stays null, which
		// turns postInit and preTerminate into no-ops.
		try {
			newInstance = (TopologyManagerRegistry) IPojoHelper.getActiveInstance(TopologyManagerRegistry.class, 1);
		} catch (Exception e) {
			log.error(e);
		}
		this.topologyRegistry = newInstance;
		this.cardId = cardId;
		// One file per card, named from the card id plus ".topo"; for example, card id "slot3"
		// gives "slot3.topo" in the configured folder.
		this.savedProperties = new File(SAVED_PROPERTIES_FOLDER_PATH, cardId + SAVED_PROPERTIES_EXTENSION);
	}

	/**
	 * The lifecycle methods are final so subclasses cannot skip the registry handling; this one,
	 * init, terminate and postTerminate only delegate.
	 */
	@Override
	public final void preInit() {
		super.preInit();
	}

	@Override
	public final void init() {
		super.init();
	}

	@Override
	public final void postInit() {
		// Without a registry the whole post-init is skipped, including super.postInit, so no file
		// is read and no listener is installed.
		if (this.topologyRegistry == null) {
			return;
		}
		super.postInit();

		// Properties are loaded before the card registers, so a subclass can already read saved
		// values when initGvNodeCardListener runs.
		try (InputStream input = new FileInputStream(this.savedProperties)) {
			this.properties.load(input);
		} catch (IOException e) {
			// Any read failure, including a missing file on first start, leaves an empty property
			// set rather than a half-loaded one.
			this.properties.clear();
			log.warn("Could not load saved properties for card " + this.cardId);
		}

		// addGvNodeCard registers this card and returns the listener for its events; that listener
		// is wrapped in the checker so every event passes through the local helpers first.
		this.initGvNodeCardListener(new GvNodeCardListenerChecker(this.topologyRegistry.addGvNodeCard(this.cardId, this)));

	}

	@Override
	public final void preTerminate() {
		// Mirrors postInit: without a registry nothing was registered, so super.preTerminate and
		// unregistration are both skipped.
		if (this.topologyRegistry == null) {
			return;
		}
		super.preTerminate();

		this.topologyRegistry.removeGvNodeCard(this.cardId);
	}

	@Override
	public final void terminate() {
		super.terminate();
	}

	@Override
	public final void postTerminate() {
		super.postTerminate();
	}

	/**
	 * Set specific GvNodeCardListener
	 * @param listener
	 */
	protected abstract void initGvNodeCardListener(GvNodeCardListener listener);

	/**
	 * Save property
	 * @param name
	 * @param value
	 */
	protected final void saveProperty(String name, String value) {
		// A null name is ignored because Properties, being a Hashtable, rejects null keys.
		if (name == null) {
			return;
		}
		// A null value removes the key, since Properties cannot store null values either.
		if (value == null) {
			this.properties.remove(name);
		} else {
			this.properties.setProperty(name, value);
		}
		// The whole property set is rewritten on every call, replacing the file; if writing fails,
		// only a warning is logged and the in-memory change stays.
		try (OutputStream output = new FileOutputStream(this.savedProperties)) {
			this.properties.store(output, "Saved properties for " + this.cardId);
		} catch (IOException e) {
			log.warn("Could not save property " + name + " with value " + value);
		}
	}

	/**
	 * Read property
	 * @param name
	 * @return
	 */
	protected final String readProperty(String name) {
		// Null names return null instead of reaching Properties, which would throw on a null key.
		if (name == null) {
			return null;
		}
		return this.properties.getProperty(name);
	}

	/*****************************************************************************
	 *
	 * Actions
	 *
	 *****************************************************************************/

	public final boolean setEnabledOption(String option) {
		// The option is handed to the subclass only if it is among the option choices last
		// received through enabledOptionsChoicesChanged; otherwise false.
		if (this.options.isInChoices(option)) {
			return this.subSetEnabledOption(option);
		}
		return false;
	}

	/**
	 * Enable the option if it is in choices
	 * @param option
	 * @return true if successful
	 */
	protected abstract boolean subSetEnabledOption(String option);

	public final boolean setInputToFabric(Integer input, String value) {
		// getOrDefault checks an input with no helper against EMPTY_CHOICES and does not create an
		// entry as a side effect.
		if (this.inputsToFabric.getOrDefault(input, EMPTY_CHOICES).isInChoices(value)) {
			return this.subSetInputToFabric(input, value);
		}
		return false;
	}

	/**
	 * Set the specified value for the input if it is in choices
	 * @param input
	 * @param value
	 * @return true if successful
	 */
	protected abstract boolean subSetInputToFabric(Integer input, String value);

	public final boolean setOutputFromFabric(Integer output, String value) {
		if (this.outputsFromFabric.getOrDefault(output, EMPTY_CHOICES).isInChoices(value)) {
			return this.subSetOutputFromFabric(output, value);
		}
		return false;

	}

	/**
	 * Set the specified value for the output if it is in choices
	 * @param output
	 * @param value
	 * @return true if successful
	 */
	protected abstract boolean subSetOutputFromFabric(Integer output, String value);

	/**
	 * Check if values related to parameter are in choices. On any changed, warn all listeners if values have changed
	 *
	 */
	private class GvNodeCardListenerChecker implements GvNodeCardListener {

		/**
		 * The wrapped listener from the registry; every callback below ends up here after the
		 * matching helper is updated.
		 */
		private GvNodeCardListener listener;

		private GvNodeCardListenerChecker(GvNodeCardListener listener) {
			this.listener = listener;
		}

		@Override
		public void rearChanged(GvNodeCardRearInformation rear) {
			// Rear information and capacity events carry no choices, so they are passed on
			// unchanged.
			this.listener.rearChanged(rear);
		}

		@Override
		public void inputToFabricChanged(Integer input, String value) {
			// Creates the helper for a first-seen input, stores the new value, then reads back
			// what the helper now holds.
			ValueChoicesHelper<String> helper = getHelper(inputsToFabric, input);
			helper.newValue(value);
			String result = helper.getValue();
			// The event is forwarded only if the helper yields a value or the incoming value was
			// null; a non-null value for which the helper returns null is dropped silently.
			if (result != null || value == null) {
				this.listener.inputToFabricChanged(input, result);
			}
		}

		@Override
		public void inputsToFabricChoicesChanged(Map<Integer, Set<String>> inputs) {
			// Indexes held locally but absent from the new map are dropped, and the listener
			// receives a null value for each. Example: stored inputs 1, 2, 3 and incoming 2, 4
			// clear 1 and 3.
			Set<Integer> toRemove = new HashSet<>(inputsToFabric.keySet());
			toRemove.removeAll(inputs.keySet());
			for (Integer current : toRemove) {
				inputsToFabric.remove(current);
				this.listener.inputToFabricChanged(current, null);
			}
			// Collects the helper-side choices in the incoming map's iteration order, not the raw
			// sets passed in.
			Map<Integer, Set<String>> result = new LinkedHashMap<>();
			for (Entry<Integer, Set<String>> current : inputs.entrySet()) {
				ValueChoicesHelper<String> helper = getHelper(inputsToFabric, current.getKey());
				helper.newChoices(current.getValue());
				result.put(current.getKey(), helper.getChoices());
			}
			// Choices are sent before values, then every remaining input's current value is
			// re-sent in ascending index order; in the example above that means 2 and then 4.
			this.listener.inputsToFabricChoicesChanged(result);
			for (Entry<Integer, ValueChoicesHelper<String>> current : inputsToFabric.entrySet()) {
				this.listener.inputToFabricChanged(current.getKey(), current.getValue().getValue());
			}
		}

		@Override
		public void inputToFabricCapacity(Integer capacity) {
			this.listener.inputToFabricCapacity(capacity);
		}

		@Override
		public void outputFromFabricChanged(Integer output, String value) {
			// Same as getHelper, written inline: creates the output helper on first use.
			ValueChoicesHelper<String> helper = outputsFromFabric.computeIfAbsent(output, k -> new ValueChoicesHelper<>());
			helper.newValue(value);
			String result = helper.getValue();
			if (result != null || value == null) {
				this.listener.outputFromFabricChanged(output, result);
			}
		}

		@Override
		public void outputsFromFabricChoicesChanged(Map<Integer, Set<String>> outputs) {
			Set<Integer> toRemove = new HashSet<>(outputsFromFabric.keySet());
			toRemove.removeAll(outputs.keySet());
			for (Integer current : toRemove) {
				outputsFromFabric.remove(current);
				this.listener.outputFromFabricChanged(current, null);
			}
			Map<Integer, Set<String>> result = new LinkedHashMap<>();
			for (Entry<Integer, Set<String>> current : outputs.entrySet()) {
				ValueChoicesHelper<String> helper = getHelper(outputsFromFabric, current.getKey());
				helper.newChoices(current.getValue());
				result.put(current.getKey(), helper.getChoices());
			}
			this.listener.outputsFromFabricChoicesChanged(result);
			for (Entry<Integer, ValueChoicesHelper<String>> current : outputsFromFabric.entrySet()) {
				this.listener.outputFromFabricChanged(current.getKey(), current.getValue().getValue());
			}
		}

		@Override
		public void outputFromFabricCapacity(Integer capacity) {
			this.listener.outputFromFabricCapacity(capacity);
		}

		@Override
		public void enabledOptionsChanged(String value) {
			// Enabled options use the same value-then-gate pattern as the per-index inputs, over
			// the single options helper.
			options.newValue(value);
			String result = options.getValue();
			if (result != null || value == null) {
				this.listener.enabledOptionsChanged(result);
			}
		}

		@Override
		public void enabledOptionsChoicesChanged(Set<String> optionsChoices) {
			// After new choices the current value is always re-sent, even if null, since it may no
			// longer match the new choices.
			options.newChoices(optionsChoices);
			this.listener.enabledOptionsChoicesChanged(options.getChoices());
			this.listener.enabledOptionsChanged(options.getValue());
		}

		@Override
		public void redundancyModeChanged(String mode) {
			// Each scalar setting below follows the same steps: update the helper, then forward
			// only if a value results or null was sent.
			redundancy.newValue(mode);
			String result = redundancy.getValue();
			if (result != null || mode == null) {
				this.listener.redundancyModeChanged(result);
			}
		}

		@Override
		public void redundancyModeChoicesChanged(Set<String> modeChoices) {
			// Choices events for scalar settings forward the helper's choices and then its current
			// value, in that order.
			redundancy.newChoices(modeChoices);
			this.listener.redundancyModeChoicesChanged(redundancy.getChoices());
			this.listener.redundancyModeChanged(redundancy.getValue());
		}

		@Override
		public void maxStreamBitrateModeChanged(String mode) {
			streamBitrate.newValue(mode);
			String result = streamBitrate.getValue();
			if (result != null || mode == null) {
				this.listener.maxStreamBitrateModeChanged(result);
			}
		}

		@Override
		public void maxStreamBitrateModeChoicesChanged(Set<String> bitrateChoices) {
			streamBitrate.newChoices(bitrateChoices);
			this.listener.maxStreamBitrateModeChoicesChanged(streamBitrate.getChoices());
			this.listener.maxStreamBitrateModeChanged(streamBitrate.getValue());
		}

		@Override
		public void aggregationPortTxCapacity(Integer capacity) {
			this.listener.aggregationPortTxCapacity(capacity);
		}

		@Override
		public void aggregationPortRxCapacity(Integer capacity) {
			this.listener.aggregationPortRxCapacity(capacity);
		}

		@Override
		public void streamFormatChanged(String mode) {
			streamFormat.newValue(mode);
			String result = streamFormat.getValue();
			if (result != null || mode == null) {
				this.listener.streamFormatChanged(mode);
			}
		}

		@Override
		public void streamFormatChoicesChanged(Set<String> choices) {
			streamFormat.newChoices(choices);
			this.listener.streamFormatChoicesChanged(streamFormat.getChoices());
			this.listener.streamFormatChanged(streamFormat.getValue());
		}

		@Override
		public void audioProfileChanged(String audioProfileStr) {
			audioProfile.newValue(audioProfileStr);
			String result = audioProfile.getValue();
			if (result != null || audioProfileStr == null) {
				this.listener.audioProfileChanged(audioProfileStr);
			}
		}

		@Override
		public void audioProfileChoicesChanged(Set<String> audioProfileChoices) {
			audioProfile.newChoices(audioProfileChoices);
			this.listener.audioProfileChoicesChanged(audioProfile.getChoices());
			this.listener.audioProfileChanged(audioProfile.getValue());
		}

		@Override
		public void rtpPayloadTypeVideoChanged(String type) {
			rtpPayloadTypeVideo.newValue(type);
			String result = rtpPayloadTypeVideo.getValue();
			if (result != null || type == null) {
				this.listener.rtpPayloadTypeVideoChanged(type);
			}
		}

		@Override
		public void rtpPayloadTypeVideoChoicesChanged(Set<String> choices) {
			rtpPayloadTypeVideo.newChoices(choices);
			this.listener.rtpPayloadTypeVideoChoicesChanged(rtpPayloadTypeVideo.getChoices());
			this.listener.rtpPayloadTypeVideoChanged(rtpPayloadTypeVideo.getValue());
		}

		@Override
		public void rtpPayloadTypeAudioChanged(String type) {
			rtpPayloadTypeAudio.newValue(type);
			String result = rtpPayloadTypeAudio.getValue();
			if (result != null || type == null) {
				this.listener.rtpPayloadTypeAudioChanged(type);
			}
		}

		@Override
		public void rtpPayloadTypeAudioChoicesChanged(Set<String> choices) {
			rtpPayloadTypeAudio.newChoices(choices);
			this.listener.rtpPayloadTypeAudioChoicesChanged(rtpPayloadTypeAudio.getChoices());
			this.listener.rtpPayloadTypeAudioChanged(rtpPayloadTypeAudio.getValue());
		}

		@Override
		public void rtpPayloadTypeMetadataChanged(String type) {
			rtpPayloadTypeMetadata.newValue(type);
			String result = rtpPayloadTypeMetadata.getValue();
			if (result != null || type == null) {
				this.listener.rtpPayloadTypeMetadataChanged(type);
			}
		}

		@Override
		public void rtpPayloadTypeMetadataChoicesChanged(Set<String> choices) {
			rtpPayloadTypeMetadata.newChoices(choices);
			this.listener.rtpPayloadTypeMetadataChoicesChanged(rtpPayloadTypeMetadata.getChoices());
			this.listener.rtpPayloadTypeMetadataChanged(rtpPayloadTypeMetadata.getValue());
		}

		@Override
		public void globalRxStreamFormatChanged(String format) {
			globalRxStreamFormat.newValue(format);
			String result = globalRxStreamFormat.getValue();
			if (result != null || format == null) {
				this.listener.globalRxStreamFormatChanged(format);
			}
		}

		@Override
		public void globalRxStreamFormatChoicesChanged(Set<String> formatChoices) {
			globalRxStreamFormat.newChoices(formatChoices);
			this.listener.globalRxStreamFormatChoicesChanged(globalRxStreamFormat.getChoices());
			this.listener.globalRxStreamFormatChanged(globalRxStreamFormat.getValue());
		}

		@Override
		public void globalRxStreamFormatModeChanged(String mode) {
			globalRxStreamFormatMode.newValue(mode);
			String result = globalRxStreamFormatMode.getValue();
			if (result != null || mode == null) {
				this.listener.globalRxStreamFormatModeChanged(mode);
			}
		}

		@Override
		public void globalRxStreamFormatModeChoicesChanged(Set<String> modeChoices) {
			globalRxStreamFormatMode.newChoices(modeChoices);
			this.listener.globalRxStreamFormatModeChoicesChanged(globalRxStreamFormatMode.getChoices());
			this.listener.globalRxStreamFormatModeChanged(globalRxStreamFormatMode.getValue());
		}

		@Override
		public void rxStreamVideoFormatSelectionChanged(String selection) {
			rxStreamVideoFormatSelection.newValue(selection);
			String result = rxStreamVideoFormatSelection.getValue();
			if (result != null || selection == null) {
				this.listener.rxStreamVideoFormatSelectionChanged(selection);
			}
		}

		@Override
		public void rxStreamVideoFormatSelectionChoicesChanged(Set<String> selectionChoices) {
			rxStreamVideoFormatSelection.newChoices(selectionChoices);
			this.listener.rxStreamVideoFormatSelectionChoicesChanged(rxStreamVideoFormatSelection.getChoices());
			this.listener.rxStreamVideoFormatSelectionChanged(rxStreamVideoFormatSelection.getValue());
		}

		@Override
		public void rxStreamVideoFormatChanged(Integer rxInput, String value) {
			// Rx video formats are keyed per rx input and gated on the helper's value like fabric
			// inputs.
			ValueChoicesHelper<String> helper = getHelper(rxStreamVideoFormat, rxInput);
			helper.newValue(value);
			String result = helper.getValue();
			if (result != null || value == null) {
				this.listener.rxStreamVideoFormatChanged(rxInput, result);
			}
		}

		@Override
		public void rxStreamVideoFormatChoicesChanged(Map<Integer, Set<String>> formatChoices) {
			// Pruning and re-broadcast match inputsToFabricChoicesChanged: cleared indexes get
			// null, then the choices map, then every remaining value in ascending order.
			Set<Integer> toRemove = new HashSet<>(rxStreamVideoFormat.keySet());
			toRemove.removeAll(formatChoices.keySet());
			for (Integer current : toRemove) {
				rxStreamVideoFormat.remove(current);
				this.listener.rxStreamVideoFormatChanged(current, null);
			}
			Map<Integer, Set<String>> result = new LinkedHashMap<>();
			for (Entry<Integer, Set<String>> current : formatChoices.entrySet()) {
				ValueChoicesHelper<String> helper = getHelper(rxStreamVideoFormat, current.getKey());
				helper.newChoices(current.getValue());
				result.put(current.getKey(), helper.getChoices());
			}
			this.listener.rxStreamVideoFormatChoicesChanged(result);
			for (Entry<Integer, ValueChoicesHelper<String>> current : rxStreamVideoFormat.entrySet()) {
				this.listener.rxStreamVideoFormatChanged(current.getKey(), current.getValue().getValue());
			}
		}

		@Override
		public void txStreamVideoFormatChanged(Integer txOutput, String value) {
			// The tx helper is created and updated, and the listener receives the incoming value
			// without the null gate used elsewhere.
			ValueChoicesHelper<String> helper = txStreamVideoFormat.computeIfAbsent(txOutput, k -> new ValueChoicesHelper<>());
			helper.newValue(value);
			this.listener.txStreamVideoFormatChanged(txOutput, value);
		}

	}

	private ValueChoicesHelper<String> getHelper(Map<Integer, ValueChoicesHelper<String>> map, Integer index) {
		// Get-or-create: the first event for an index adds an empty helper that later events then
		// fill.
		return map.computeIfAbsent(index, k -> new ValueChoicesHelper<>());
	}

	public boolean setRedundancyMode(String value) {
		if (log.isDebugEnabled()) {
			log.debug("[setRedundancyMode] value=" + value);
		}
		// Each setter checks the value against the choices last received for its setting; a value
		// outside them returns false without calling the subclass.
		if (redundancy.isInChoices(value)) {
			return this.subSetRedundancyMode(value);
		}
		return false;
	}

	/**
	 * Each sub-setter returns false unless a subclass overrides it, so a setting the subclass does
	 * not support reports failure even when the value is valid.
	 */
	protected boolean subSetRedundancyMode(String value) {
		return false;
	}

	public boolean setMaxStreamBitrateMode(String value) {
		if (log.isDebugEnabled()) {
			log.debug("[setMaxStreamBitrateMode] value=" + value);
		}
		if (streamBitrate.isInChoices(value)) {
			return this.subSetMaxStreamBitrateMode(value);
		}
		return false;
	}

	protected boolean subSetMaxStreamBitrateMode(String value) {
		return false;
	}

	public boolean setStreamFormat(String value) {
		if (log.isDebugEnabled()) {
			log.debug("[setStreamFormat] value=" + value);
		}
		if (streamFormat.isInChoices(value)) {
			return this.subSetStreamFormat(value);
		}
		return false;
	}

	protected boolean subSetStreamFormat(String value) {
		return false;
	}

	public boolean setRtpPayloadTypeVideo(String value) {
		log.warn("[setRtpPayloadTypeVideo] value=" + value);
		if (rtpPayloadTypeVideo.isInChoices(value)) {
			return this.subSetRtpPayloadTypeVideo(value);
		}
		return false;
	}

	protected boolean subSetRtpPayloadTypeVideo(String value) {
		return false;
	}

	public boolean setRtpPayloadTypeAudio(String value) {
		if (log.isDebugEnabled()) {
			log.debug("[setRtpPayloadTypeAudio] value=" + value);
		}
		if (rtpPayloadTypeAudio.isInChoices(value)) {
			return this.subSetRtpPayloadTypeAudio(value);
		}
		return false;
	}

	protected boolean subSetRtpPayloadTypeAudio(String value) {
		return false;
	}

	public boolean setRtpPayloadTypeMetadata(String value) {
		if (log.isDebugEnabled()) {
			log.debug("[setRtpPayloadTypeMetadata] value=" + value);
		}
		if (rtpPayloadTypeMetadata.isInChoices(value)) {
			return this.subSetRtpPayloadTypeMetadata(value);
		}
		return false;
	}

	protected boolean subSetRtpPayloadTypeMetadata(String value) {
		return false;
	}

	public boolean setAudioProfile(String value) {
		if (log.isDebugEnabled()) {
			log.debug("[setAudioProfile] value=" + value);
		}
		if (audioProfile.isInChoices(value)) {
			return this.subSetAudioProfile(value);
		}
		return false;
	}

	protected boolean subSetAudioProfile(String value) {
		return false;
	}

	public boolean setGlobalRxStreamFormat(String value) {
		if (log.isDebugEnabled()) {
			log.debug("[setGlobalRxStreamFormat] value=" + value);
		}
		if (globalRxStreamFormat.isInChoices(value)) {
			return this.subSetGlobalRxStreamFormat(value);
		}
		return false;
	}

	protected boolean subSetGlobalRxStreamFormat(String value) {
		return false;
	}

	public boolean setGlobalRxStreamFormatMode(String value) {
		if (log.isDebugEnabled()) {
			log.debug("[setGlobalRxStreamFormatMode] value=" + value);
		}
		if (globalRxStreamFormatMode.isInChoices(value)) {
			return this.subSetGlobalRxStreamFormatMode(value);
		}
		return false;
	}

	protected boolean subSetGlobalRxStreamFormatMode(String value) {
		return false;
	}

	public boolean setRxStreamVideoFormatSelection(String value) {
		if (log.isDebugEnabled()) {
			log.debug("[setRxStreamFormatSelection] value=" + value);
		}
		if (rxStreamVideoFormatSelection.isInChoices(value)) {
			return this.subSetRxStreamFormatSelection(value);
		}
		return false;
	}

	protected boolean subSetRxStreamFormatSelection(String value) {
		return false;
	}

	/**
	 * Default returns null; subclasses may override it to provide card information.
	 */
	public String getInfo() {
		return null;
	}

	public boolean setRxStreamVideoFormat(Integer rxInput, String value) {
		// Looks up the rx input's helper without creating one; an unknown rx input is checked
		// against EMPTY_CHOICES.
		if (this.rxStreamVideoFormat.getOrDefault(rxInput, EMPTY_CHOICES).isInChoices(value)) {
			return this.subSetRxStreamVideoFormat(rxInput, value);
		}
		return false;
	}

	protected boolean subSetRxStreamVideoFormat(Integer rxInput, String value) {
		return false;
	}

	public boolean setRebootCard(String value) {
			// Reboot has no choices to check; the value goes straight to the sub-method, which
			// returns false unless overridden.
			return this.subSetRebootCard(value);
	}

	protected boolean subSetRebootCard(String value) {
		return false;
	}

}
