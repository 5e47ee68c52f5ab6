/*
 * Holds a validated set of result-type names, serialized through @JsonValue as a bare JSON array.
 * Stored in a HashSet, so duplicates collapse and input order is not kept.
 */
package com.deque.axe;

import com.fasterxml.jackson.annotation.JsonValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ResultTypes {
	public static final String PASSES = "passes";
	public static final String VIOLATIONS = "violations";
	public static final String INAPPLICABLE = "inapplicable";
	public static final String INCOMPLETE = "incomplete";

	/**
	 * The only names validateResultTypes accepts.
	 */
	private static final Collection<String> VALID_RESULT_TYPES = Collections.unmodifiableCollection(Arrays.asList(PASSES, VIOLATIONS, INAPPLICABLE, INCOMPLETE));
	private Set<String> resultTypes;

	void setResultTypes(String... resultTypes) {
		validateResultTypes(resultTypes);
		this.resultTypes = new HashSet<String>(Arrays.asList(resultTypes));
	}

	/**
	 * Returns null until setResultTypes has run.
	 */
	@JsonValue
	public Collection<String> getResultTypes() {
		return resultTypes;
	}

	/**
	 * Collects every bad name before throwing, so one message reports them all. For example,
	 * {"passes", "pass", "x"} gives "[pass, x] are not valid result types." A null element is
	 * reported as invalid too.
	 */
	private void validateResultTypes(String[] resultTypes) {
		if (resultTypes.length == 0) {
			throw new IllegalArgumentException("You must pass at least one result type.");
		}
		Collection<String> invalid = new ArrayList<String>();
		for (String resultType : resultTypes) {
			if (!VALID_RESULT_TYPES.contains(resultType)) {
				invalid.add(resultType);
			}
		}
		if (invalid.size() > 0) {
			throw new IllegalArgumentException(Arrays.toString(invalid.toArray()) + " are not valid result types.");
		}
	}
}
