Feature: The accessibility steps

  Scenario: A clean page is accessible
    Given the clean page is open
    Then the page should be accessible

  Scenario: A faulty page is not accessible
    Given the faulty page is open
    Then the page should not be accessible

  Scenario: Within an iframe path, and excluding
    Given the faulty page is open
    Then the page should not be accessible within "#frame,#save"
    And the page should be accessible within "#main" but excluding "#logo"; checking only: image-alt

  Scenario: According to tags and to a ruleset
    Given the faulty page is open
    Then the page should be accessible within "#main" according to: wcag2aa
    And the page should not be accessible within "head"
    And the page should be accessible within "head" according to ruleset: devmin

  Scenario: Checking only, checking and skipping
    Given the faulty page is open
    Then the page should be accessible within "#frame" checking only: html-has-lang
    And the page should not be accessible within "table" and checking: empty-table-header
    And the page should be accessible within "#main" but skipping: image-alt,button-name

  Scenario: A faulty page is audited for accessibility
    Given the faulty page is open
    Then the page should be audited for accessibility
