package com.jalvalix.gseditor.net

/** The save file the server made from the old one and the edits. */
class SaveResult(val dbBytes: ByteArray)
