/*
 * Holds a value string and an Int label id, compared by value as a data class.
 */
package com.jalvalix.gseditor.ui

internal data class ReportCat(val value: String, val labelRes: Int)
