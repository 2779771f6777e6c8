/*
 * Keeps a selected value plus an ordered set of allowed choices, and exposes the value only while
 * it is one of them.
 */
package com.gv.card.service.features.topologymanager;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class ValueChoicesHelper<T> {

	private T value;
	private Set<T> choices = new LinkedHashSet<T>();
	/**
	 * A live read-only view, so callers see later newChoices updates but cannot modify the set.
	 */
	private Set<T> readOnlyChoices = Collections.unmodifiableSet(choices);
	
	public void newValue(T newValue) {
		value = newValue;
	}
	
	public void newChoices(Set<T> newChoices) {
		choices.clear();
		choices.addAll(newChoices);
	}
	
	public T getValue() {
		if (choices.contains(value)) {
			return value;
		}
		return null;		
	}
	
	public Set<T> getChoices() {
		return readOnlyChoices;
	}	
	
	public boolean isInChoices(T valueToCheck) {
		return choices.contains(valueToCheck);
	}
	
}
