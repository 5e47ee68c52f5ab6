package com.deque.axe;

import com.deque.results.Results;

import java.util.List;

/**
 * <p>
 * A fluent interface to axe-core.
 * {@code
 * Axe axe = new Axe();
 * axe.skipping("duplicate-id").run(page);
 * }
 */
public class Axe {

    /**
     * Only the context is final. The include and exclude selectors accumulate on it for the life
     * of this instance.
     */
    private final Context context;
    private OptionsManager optionsManager;
    private AxeCommandBuilder commandBuilder;
    private ConfigureOptions configureOptions;
    /**
     * Records that axe.configure has been sent, so run and runJson do not send it again.
     */
    private boolean isConfigured = false;

    public Axe() {
        this(
            new Context(),
            new OptionsManager(),
            new ConfigureOptions(),
            new AxeCommandBuilder()
        );
    }

    Axe(Context context, OptionsManager optionsManager, ConfigureOptions configureOptions, AxeCommandBuilder commandBuilder) {
        this.context = context;
        this.optionsManager = optionsManager;
        this.configureOptions = configureOptions;
        this.commandBuilder = commandBuilder;
    }

    /**
     * Sends the configuration whenever there is content, even if it was already sent.
     */
    public void configure(AxeDriver axeDriver) {
        configureOptions(axeDriver);
    }

    /**
     * True when custom rules are set or experimental rules are enabled.
     */
    private boolean needsConfiguration() {
        return configureOptions.hasContent();
    }

    /**
     * Run the axe analysis with custom parameters
     *
     * @param page the page to analyse
     *
     * @return analysis results returned by axe
     * with rules executed that match the set of options
     *
     * @deprecated {@link Axe#run(AxeDriver)}
     */
    @Deprecated
    public Results a11yCheck(AxeDriver page) {
        // This deprecated path skips checkConfigured, so custom rules and experimental rules apply
        // only if configure was called first.
        return page.executeAsyncScript(a11yCommand(), Results.class);
    }

    public String a11yCommand() {
        return commandBuilder.a11yCommand(context, optionsManager);
    }

    /**
     * Run analysis, return JSON results
     *
     * @param page the page to analyse
     *
     * @return JSON representation of results
     *
     * @deprecated {@link Axe#runJson(AxeDriver)}
     */
    @Deprecated
    public String a11yCheckJson(AxeDriver page) {
        Object results = page.executeAsyncScript(jsonA11yCommand());
        // A null script result stays null rather than becoming the string "null".
        return results == null ? null : results.toString();
    }

    public String jsonA11yCommand() {
        return commandBuilder.jsonA11yCommand(context, optionsManager);
    }

    private void checkConfigured(AxeDriver page) {
        // Configuration is sent at most once through this path. After the first run, later
        // configuration changes are not resent by run or runJson.
        if (needsConfiguration() && !isConfigured) {
            configureOptions(page);
        }
    }

    /**
     * Run the axe analysis with custom parameters
     *
     * @param page the page to analyse
     *
     * @return analysis results returned by axe
     * with rules executed that match the set of options
     */
    public Results run(AxeDriver page) {
        // Configuration must reach the page before the run script, because axe.run uses whatever
        // axe.configure set.
        checkConfigured(page);
        return page.executeAsyncScript(runCommand(), Results.class);
    }

    public String runCommand() {
        return commandBuilder.runCommand(context, optionsManager);
    }

    /**
     * Run analysis, return JSON results
     *
     * @param page the page to analyse
     *
     * @return JSON representation of results
     */
    public String runJson(AxeDriver page) {
        checkConfigured(page);
        Object results = page.executeAsyncScript(jsonRunCommand());
        return results == null ? null : results.toString();
    }

    public String jsonRunCommand() {
        return commandBuilder.jsonRunCommand(context, optionsManager);
    }

    private void configureOptions(AxeDriver driver) {
        if (configureOptions.hasContent()) {
            // The configuration JSON is built at this point, merging the experimental flag and
            // custom rules.
            driver.withScript(commandBuilder.configureCommand(configureOptions.toString()));
            isConfigured = true;
        }
    }

    /**
     * Include elements that match the supplied selector.
     *
     * Elements matching any included selector are included.
     *
     * @param selector a Selenium compatible selector
     *
     * @return this
     */
    public Axe include(String selector) {
        // Each call adds another entry. Elements matching any include entry are in scope.
        context.include(selector);
        return this;
    }

    /**
     * Enable experimental rules.
     *
     * @return this
     */
    public Axe enableExperimental() {
        configureOptions.setEnableExperimental(true);
        return this;
    }

    /**
     * Include elements that match the supplied selector.
     *
     * Elements matching any included selector are included.
     *
     * @param selector a Selenium compatible selector
     *
     * @return this
     */
    public Axe include(List<String> selector) {
        context.include(selector);
        return this;
    }

    /**
     * Exclude elements that match the supplied selector.
     *
     * Elements matching any excluded selector are excluded.
     *
     * @param selector a Selenium compatible selector
     *
     * @return this
     */
    public Axe exclude(String selector) {
        context.exclude(selector);
        return this;
    }

    /**
     * Exclude elements that match the supplied selector.
     *
     * Elements matching any excluded selector are excluded.
     *
     * @param selector a Selenium compatible selector
     *
     * @return this
     */
    public Axe exclude(List<String> selector) {
        context.exclude(selector);
        return this;
    }

    public Axe accordingTo(String... tags) {
        // These setters go through the current Options. When that is a FullOptions, each one
        // throws UnsupportedOperationException.
        options().accordingTo(tags);
        return this;
    }

    public Axe checkingOnly(String... rules) {
        options().checkingOnly(rules);
        return this;
    }

    public Axe checking(String... rules) {
        options().checking(rules);
        return this;
    }

    public Axe skipping(String... rules) {
        options().skipping(rules);
        return this;
    }

    public Axe havingResultTypes(String... resultTypes) {
        options().havingResultTypes(resultTypes);
        return this;
    }

    /**
     * Sets the custom axe rules to run.
     *
     * @param customRules JSON object with the axe-core `checks` and `rules` to configure
     * @return this
     *
     * @throws IllegalArgumentException Unable to parse the provided string as a JSON object
     */
    public Axe withCustomRules(String customRules) {
        // The JSON is parsed now, so invalid input fails here rather than during run.
        configureOptions.setCustomRules(customRules);
        return this;
    }

    /**
     * Sets the full options passed to axe.run.
     *
     * @param fullOptions JSON object with the axe-core run options
     * @return this
     *
     * @throws IllegalArgumentException Unable to parse the provided string as a JSON object
     */
    public Axe withFullOptions(String fullOptions) {
        // After full options are set, the fine-grained option setters on the FullOptions type
        // throw.
        optionsManager.withFullOptions(fullOptions);
        return this;
    }

    /**
     * Allows using the extended axe functionality of axe, without having
     * to write pure JavaScript.
     *
     * @param optionsString JSON object with axe-core run options
     * @return this
     */
    public Axe withOptions(String optionsString) {
        options().withOptions(optionsString);
        return this;
    }

    /**
     * Package-private; every rule and tag setter above goes through this.
     */
    Options options() {
        return optionsManager.options();
    }
}
