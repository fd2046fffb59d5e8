package com.jalvalix.gseditor.net

/** A notice the server shows to every user. */
data class Notice(val id: String, val text: String)
