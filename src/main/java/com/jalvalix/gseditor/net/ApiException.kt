package com.jalvalix.gseditor.net

/** A failure with a key the UI can show, e.g. "no_save_file" or a string resource name. */
class ApiException(val key: String) : Exception(key)
