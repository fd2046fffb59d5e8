package com.jalvalix.gseditor.ui

/** A value edited as text, with the text it had when the save was read. */
data class Field(val text: String = "", val orig: String = "")
