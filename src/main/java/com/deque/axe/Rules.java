/*
 * Maps rule names to an enabled flag. @JsonAnyGetter writes each rule as its own top-level key
 * with {"enabled": true|false}, and @JsonAnySetter reads such keys back. The LinkedHashMap created
 * on first use keeps rules in insertion order.
 */
package com.deque.axe;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Rules {
	private Map<String, Enabled> rules;

	@JsonAnyGetter
	public Map<String, Enabled> getRules() {
		return rules;
	}

	public void setRules(HashMap<String, Enabled> rules) {
		this.rules = rules;
	}

	@JsonAnySetter
	public void putRules(String key, Enabled value) {
		if (rules == null) {
			rules = new LinkedHashMap<String, Enabled>();
		}
		rules.put(key, value);
	}

	public boolean hasRules() {
		return rules != null && !rules.isEmpty();
	}

	/**
	 * Entries from rules2 overwrite this object's entries with the same name. The method returns
	 * this, so the caller keeps the merged instance.
	 */
	public Rules merge(Rules rules2) {
		if (rules2 != null) {
			if (rules == null) {
				rules = new LinkedHashMap<String, Enabled>();
			}
			rules.putAll(rules2.getRules());
		}
		return this;
	}

	/**
	 * Replaces any existing entry for the same rule, so add("x", true) followed by add("x", false)
	 * leaves x disabled.
	 */
	public void add(String rule, boolean enabled) {
		if (rules == null) {
			rules = new LinkedHashMap<String, Enabled>();
		}
		Enabled en = new Enabled();
		en.enabled = enabled;
		rules.put(rule, en);
	}

	static class Enabled {
		public boolean enabled;
	}
}
