/*
 * Content-type function that ignores the id and always returns null.
 */
package com.jalvalix.gseditor.ui

private object NullContentType : (String) -> Nothing? { override fun invoke(id: String): Nothing? = null }
