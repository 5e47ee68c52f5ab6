/*
 * Builds the options object that is serialized to JSON for an accessibility scan: tag- or
 * rule-restricted runs, per-rule on/off flags, and the result types to report. Each builder method
 * fills one of three nullable fields, creating it on first use. withOptions parses a JSON string
 * with the shared mapper and merges it into whatever is already set. toString serializes the
 * current state. Tag and rule restrictions share the single runOnly field, so runOnlyForType
 * rejects mixing them.
 */
package com.deque.axe;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.Arrays;
import java.util.List;

public class Options {
	/**
	 * Null fields and empty arrays are left out, so options that were never set do not appear in
	 * the JSON at all.
	 */
	public static final ObjectMapper OBJECT_MAPPER = new ObjectMapper()
			.setSerializationInclusion(JsonInclude.Include.NON_NULL)
			.configure(SerializationFeature.WRITE_EMPTY_JSON_ARRAYS, false);

	@JsonProperty
	private RunOnly runOnly;
	@JsonProperty
	private Rules rules;
	@JsonProperty
	private ResultTypes resultTypes;

	/**
	 * Used when deserializing a JSON list, so parsed result types pass the same validation as
	 * havingResultTypes; an empty list or an unknown name throws during parsing.
	 */
	@JsonSetter
	void setResultTypes(List<String> resultTypes) {
		this.resultTypes = new ResultTypes();
		this.resultTypes.setResultTypes(resultTypes.toArray(new String[resultTypes.size()]));
	}

	/**
	 * An empty call leaves runOnly untouched. Repeated calls append to the same list and keep
	 * duplicates; a later checkingOnly call throws because the type is already "tag".
	 */
	public void accordingTo(String... tags) {
		if (tags.length > 0) {
			runOnlyForType("tag");
			runOnly.getValues().addAll(Arrays.asList(tags));
		}
	}

	public void checkingOnly(String... rules) {
		if (rules.length > 0) {
			runOnlyForType("rule");
			runOnly.getValues().addAll(Arrays.asList(rules));
		}
	}

	/**
	 * Entries are keyed by rule name, so calling skipping for the same rule afterwards overwrites
	 * this, and the last call wins.
	 */
	public void checking(String... rules) {
		if (rules != null && rules.length > 0) {
			if (this.rules == null) {
				this.rules = new Rules();
			}
			for (String rule : rules) {
				this.rules.add(rule, true);
			}
		}
	}

	public void skipping(String... rules) {
		if (rules != null && rules.length > 0) {
			if (this.rules == null) {
				this.rules = new Rules();
			}
			for (String rule : rules) {
				this.rules.add(rule, false);
			}
		}
	}

	public void havingResultTypes(String... resultTypes) {
		if (this.resultTypes == null) {
			this.resultTypes = new ResultTypes();
		}
		this.resultTypes.setResultTypes(resultTypes);
	}

	/**
	 * For runOnly, the parsed values come first and the existing values are appended after them.
	 * For rules, existing entries overwrite parsed ones with the same name. Result types are
	 * replaced outright. Any failure, including result-type validation, surfaces as
	 * IllegalArgumentException.
	 */
	public void withOptions(String optionsString) {
		try {
			Options options = OBJECT_MAPPER.readValue(optionsString, Options.class);
			if (options.runOnly != null) {
				runOnly = options.runOnly.merge(runOnly);
			}
			if (options.rules != null) {
				rules = options.rules.merge(rules);
			}
			if (options.resultTypes != null) {
				resultTypes = options.resultTypes;
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("Unable to parse options JSON.", e);
		}
	}

	/**
	 * An empty rules map or an empty runOnly does not count as content, but any resultTypes object
	 * does.
	 */
	@JsonIgnore
	public boolean hasContent() {
		return (rules != null && rules.hasRules())
				|| (runOnly != null && runOnly.hasValue())
				|| resultTypes != null;
	}

	/**
	 * A serialization failure yields an empty string instead of an exception.
	 */
	@Override
	public String toString() {
		try {
			return OBJECT_MAPPER.writeValueAsString(this);
		} catch (JsonProcessingException e) {
			return "";
		}
	}

	/**
	 * Creates runOnly with the requested type on first use. A call with the other type then
	 * throws, which keeps "tag" and "rule" exclusive.
	 */
	private void runOnlyForType(String type) {
		if (null != runOnly && !runOnly.getType().equals(type)) {
			throw new IllegalArgumentException("According to and Checking Only cannot be combined!");
		}
		if (null == runOnly) {
			runOnly = new RunOnly(type);
		}
	}
}
