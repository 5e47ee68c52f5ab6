/*
 * Restricts a run to a type, such as "tag" or "rule" as Options uses it, plus a list of names,
 * with an optional IncludeExclude value. The no-argument constructor defaults to "tag". merge
 * folds another instance into this one.
 */
package com.deque.axe;

import java.util.ArrayList;
import java.util.List;

public class RunOnly {
	private final String type;
	private List<String> values;
	private IncludeExclude value;

	public RunOnly() {
		this.type = "tag";
	}

	public RunOnly(String type) {
		this.type = type;
	}

	public boolean hasValue() {
		return (values != null && !values.isEmpty()) || (value != null && value.hasValue());
	}

	public String getType() {
		return type;
	}

	/**
	 * Lazily creates the list, so it never returns null, which is why Options can call addAll on
	 * it directly.
	 */
	public List<String> getValues() {
		if (values == null) {
			values = new ArrayList<String>();
		}
		return values;
	}

	public void setValues(List<String> values) {
		this.values = values;
	}

	public IncludeExclude getValue() {
		return value;
	}

	public void setValue(IncludeExclude value) {
		this.value = value;
	}

	/**
	 * The other instance's names are appended after this one's, with duplicates kept. Its
	 * IncludeExclude is merged into this one's, or into a fresh instance when this one has none.
	 * The type of this instance is kept.
	 */
	public RunOnly merge(RunOnly runOnly) {
		if (runOnly != null) {
			if (runOnly.getValue() != null) {
				value = (value == null ? new IncludeExclude() : value).merge(runOnly.getValue());
			}
			if (runOnly.getValues() != null) {
				if (values == null) {
					values = new ArrayList<String>();
				}
				values.addAll(runOnly.getValues());
			}
		}
		return this;
	}
}
