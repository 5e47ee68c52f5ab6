/*
 * Builds the JavaScript strings that a driver runs to call axe-core. Run commands bind Selenium's
 * async callback, which is the last script argument, to cb. They then call axe.run with optional
 * context and options JSON plus a result callback. The JSON variants differ only in stringifying
 * the results before passing them back.
 */
package com.deque.axe;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AxeCommandBuilder {

    private static final String SELENIUM_CALLBACK = "arguments[arguments.length-1]";

    /**
     * Generate the axe callback.
     *
     * @param stringify If true will convert the results to a JSON string.
     * @return JavaScript Function representing the callback
     */
    public String getAxeRunCallback(boolean stringify) {
        // On error, results are replaced by an object with empty violations and passes plus
        // errorMessage, so cb is called with a result object in both branches.
        return "function (err, results) {"
            + "  if (err) {"
            + "    results = {"
            + "      violations: [],"
            + "      passes: [],"
            + "      url: '',"
            + "      timestamp: new Date().toString(),"
            + "      errorMessage: err.message"
            + "    }"
            + "  }"
            + (stringify ? "cb(JSON.stringify(results))" : "cb(results)")
            + "}";
    }

    public String runCommand(Context context, OptionsManager optionsManager) {
        return String.format("var cb = %s; ", SELENIUM_CALLBACK)
            + String.format("axe.run(%s)", runArgs(context, optionsManager, getAxeRunCallback(false)));
    }

    public String jsonRunCommand(Context context, OptionsManager optionsManager) {
        return String.format("var cb = %s; ", SELENIUM_CALLBACK)
            + String.format("axe.run(%s)", runArgs(context, optionsManager, getAxeRunCallback(true)));
    }

    private String runArgs(Context context, OptionsManager optionsManager, String callback) {
        List<String> args = new ArrayList<>();
        // Context and options are omitted when empty; for example, with only options set the call
        // is axe.run(options, callback).
        if (context.hasContent()) {
            args.add(context.toString());
        }
        if (optionsManager.hasContent()) {
            args.add(optionsManager.toString());
        }
        args.add(callback);

        // Arguments are joined with commas in a fixed order: context, options, callback.
        return StringUtils.join(args, ", ");
    }

    /**
     * @deprecated {@link #runCommand(Context, OptionsManager)}
     */
    @Deprecated
    public String a11yCommand(Context context, OptionsManager optionsManager) {
        return runCommand(context, optionsManager);
    }

    /**
     * @deprecated {@link #jsonRunCommand(Context, OptionsManager)}
     */
    @Deprecated
    public String jsonA11yCommand(Context context, OptionsManager optionsManager) {
        return jsonRunCommand(context, optionsManager);
    }

    public String configureCommand(Object config) {
        // The config is inserted into the script as is, without escaping
        return String.format("axe.configure(%s);", config);
    }

}
