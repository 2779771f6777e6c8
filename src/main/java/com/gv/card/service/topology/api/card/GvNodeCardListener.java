/*
 * Callbacks through which a card reports its state to the topology manager. For most settings, a
 * Changed call gives the current value and a ChoicesChanged call gives the set of allowed values.
 * Indexed inputs, outputs and rx streams carry a map from index to that index's choices, and
 * capacities are reported as plain integers. A card receives this listener when it registers and
 * reports through it from then on.
 */
package com.gv.card.service.topology.api.card;

import java.util.Map;
import java.util.Set;

/**
 * Listener of the topology manager, to which a card reports its state.
 */
public interface GvNodeCardListener {

	void rearChanged(GvNodeCardRearInformation rear);

	void inputToFabricChanged(Integer input, String value);

	/**
	 * Keys are input indexes, numbered from 1 in the tests. Reporting choices that drop an index,
	 * such as keeping only input 1 after input 2 was set to IP, is expected to report
	 * inputToFabricChanged(2, null).
	 */
	void inputsToFabricChoicesChanged(Map<Integer, Set<String>> inputs);

	void inputToFabricCapacity(Integer capacity);

	void outputFromFabricChanged(Integer output, String value);

	void outputsFromFabricChoicesChanged(Map<Integer, Set<String>> outputs);

	void outputFromFabricCapacity(Integer capacity);

	void enabledOptionsChanged(String value);

	void enabledOptionsChoicesChanged(Set<String> optionsChoices);

	void redundancyModeChanged(String mode);

	void redundancyModeChoicesChanged(Set<String> modeChoices);

	void maxStreamBitrateModeChanged(String mode);

	void maxStreamBitrateModeChoicesChanged(Set<String> bitrateChoices);

	void aggregationPortTxCapacity(Integer capacity);

	void aggregationPortRxCapacity(Integer capacity);

	void streamFormatChanged(String mode);

	void streamFormatChoicesChanged(Set<String> choices);

	void audioProfileChanged(String audioProfileStr);

	void audioProfileChoicesChanged(Set<String> audioProfileChoices);

	void rtpPayloadTypeVideoChanged(String type);

	void rtpPayloadTypeVideoChoicesChanged(Set<String> choices);

	void rtpPayloadTypeAudioChanged(String type);

	void rtpPayloadTypeAudioChoicesChanged(Set<String> choices);

	void rtpPayloadTypeMetadataChanged(String type);

	void rtpPayloadTypeMetadataChoicesChanged(Set<String> choices);

	void globalRxStreamFormatChanged(String format);

	void globalRxStreamFormatChoicesChanged(Set<String> formatChoices);

	void globalRxStreamFormatModeChanged(String mode);

	void globalRxStreamFormatModeChoicesChanged(Set<String> modeChoices);

	void rxStreamVideoFormatSelectionChanged(String selection);

	void rxStreamVideoFormatSelectionChoicesChanged(Set<String> selectionChoices);

	void rxStreamVideoFormatChanged(Integer rxInput, String value);

	void rxStreamVideoFormatChoicesChanged(Map<Integer, Set<String>> formatChoices);

	void txStreamVideoFormatChanged(Integer txOutput, String value);
}
