/*
 * Formats violations as plain text. Each rule is numbered and shows its help text and optional
 * URL. Each affected node gets a letter ordinal and its target, followed by fix messages grouped
 * under "all" and "any" headings.
 */
package com.deque.reporter;

import com.deque.results.Check;
import com.deque.results.CheckedNode;
import com.deque.results.Rule;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

class ViolationsReporter {
	private static final String LINE_SEPARATOR = System.getProperty("line.separator");
	String reportViolations(List<Rule> violations) {
		StringBuilder sb = new StringBuilder();

		sb.append("Found ").append(violations.size()).append(" accessibility violations:");

		for (int i = 0; i < violations.size(); i++) {
			Rule violation = violations.get(i);
			sb.append(LINE_SEPARATOR).append(i + 1).append(") ").append(violation.getHelp());

			if (StringUtils.isNotEmpty(violation.getHelpUrl())) {
				sb.append(": ").append(violation.getHelpUrl());
			}

			List<CheckedNode> nodes = violation.getNodes();
			for (int j = 0; j < nodes.size(); j++) {
				CheckedNode node = nodes.get(j);
				sb.append(LINE_SEPARATOR).append("  ").append(getOrdinal(j + 1)).append(") ").append(node.getTarget()).append(LINE_SEPARATOR);

				// "none" checks are listed under the same "Fix all" heading as "all" checks; the
				// copy avoids changing the node's own list.
				List<Check> all = new ArrayList<Check>(node.getAll());
				all.addAll(node.getNone());

				appendFixes(sb, all, "Fix all of the following:");
				appendFixes(sb, node.getAny(), "Fix any of the following:");
			}
		}

		return sb.toString();
	}

	/**
	 * A null or empty list adds nothing, not even the heading.
	 */
	private void appendFixes(StringBuilder sb, List<Check> checks, String heading) {
		if (checks != null && checks.size() > 0) {
			sb.append("    ").append(heading).append(LINE_SEPARATOR);
			for (Check fix : checks) {
				sb.append("      ").append(fix.getMessage()).append(LINE_SEPARATOR);
			}
			sb.append(LINE_SEPARATOR);
		}
	}

	/**
	 * Converts 1-based numbers to letters in bijective base 26, so a follows z without a zero
	 * digit. For 27: mod=0 gives 'a' and number=1, then mod=0 gives 'a' again, so the result is
	 * "aa". For 26: mod=25 gives "z".
	 */
	private String getOrdinal(int number) {
		String ordinal = "";
		while (number > 0) {
			int mod = (number - 1) % 26;
			ordinal = (char) (97 + mod) + ordinal;
			number = (number - mod) / 26;
		}

		return ordinal;
	}
}
