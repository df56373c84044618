/*
 * Adds String.EMPTY, which Country.all passes as the language when building each region-only
 * Locale.
 */
package solvilia.country.extension

public val String.Companion.EMPTY : String
    get() = ""
