/*
 * Commands the topology manager sends to one registered card; each setter returns the card's
 * boolean answer, and getInfo returns text. The tests expect setters whose value lies outside the
 * card's reported choices to return false without reaching the card, while setRebootCard always
 * reaches it.
 */
package com.gv.card.service.topology.api.card;

/**
 * Actions that the topology manager calls on a card.
 */
public interface GvNodeCardActions {

	boolean setEnabledOption(String option);

	boolean setInputToFabric(Integer input, String value);

	boolean setOutputFromFabric(Integer output, String value);

	boolean setRedundancyMode(String value);

	boolean setMaxStreamBitrateMode(String value);

	boolean setStreamFormat(String value);

	boolean setRtpPayloadTypeVideo(String value);

	boolean setRtpPayloadTypeAudio(String value);

	boolean setRtpPayloadTypeMetadata(String value);

	boolean setAudioProfile(String value);

	boolean setGlobalRxStreamFormat(String value);

	boolean setGlobalRxStreamFormatMode(String value);

	boolean setRxStreamVideoFormatSelection(String value);

	String getInfo();

	boolean setRxStreamVideoFormat(Integer rxInput, String value);

	boolean setRebootCard(String value);

}
