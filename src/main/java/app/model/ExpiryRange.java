/*
 * Two-valued enum with only the constants LESS_TAHN_7DAYS and GRANTER_TAHN_7DAYS.
 */
package app.model;

public enum ExpiryRange {
    LESS_TAHN_7DAYS,
    GRANTER_TAHN_7DAYS
}
