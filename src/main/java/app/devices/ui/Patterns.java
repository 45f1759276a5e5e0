/*
 * Shared regular expression that matches one or more consecutive decimal digits.
 */
package app.devices.ui;

import kotlin.text.Regex;

public abstract class Patterns {
    public static final Regex DIGITS = new Regex("\\d+");
}
