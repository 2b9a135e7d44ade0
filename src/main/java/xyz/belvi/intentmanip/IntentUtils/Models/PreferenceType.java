/*
 * Six constants naming preference kinds, with no fields or behaviour attached.
 */
package xyz.belvi.intentmanip.IntentUtils.Models;

public enum PreferenceType {
    ASCENDING,
    DECENDING,
    CUSTOM_PACKAGENAME,
    CUSTOM_APPNAME,
    CUSTOM_REGEX_APPNAME,
    CUSTOM_REGEX_PACKAGE_NAME
}
