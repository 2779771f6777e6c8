package com.gv.card.service.topology.api.card;

/**
 * What a card reports about its rear module.
 */
public class GvNodeCardRearInformation {

}
