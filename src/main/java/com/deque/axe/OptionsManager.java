/*
 * Chooses between individually built options and full options. Once full options have content,
 * they win for both serialization and content checks. Setting full options is refused after
 * individual values exist, so the two are never silently combined.
 */
package com.deque.axe;

public class OptionsManager {
	private final Options options;
	private final FullOptions fullOptions;

	public OptionsManager() {
		this(new Options(), new FullOptions());
	}

	public OptionsManager(Options options, FullOptions fullOptions) {
		this.options = options;
		this.fullOptions = fullOptions;
	}

	public Options options() {
		if (hasFullOptions()) {
			return fullOptions;
		}
		return options;
	}

	/**
	 * Must run before any individual option is set; otherwise it throws and fullOptions is left
	 * unchanged.
	 */
	public void withFullOptions(String fullOptionsString) {
		if (options.hasContent()) {
			throw new UnsupportedOperationException("Cannot set full options when individual values have already been provided.");
		}
		fullOptions.withFullOptions(fullOptionsString);
	}

	public boolean hasFullOptions() {
		return fullOptions.hasContent();
	}


	@Override
	public String toString() {
		return options().toString();
	}

	public boolean hasContent() {
		return options().hasContent();
	}
}
