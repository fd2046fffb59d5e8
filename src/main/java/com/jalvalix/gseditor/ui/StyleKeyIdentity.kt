/*
 * Key function that returns each style id unchanged as its key.
 */
package com.jalvalix.gseditor.ui

private object StyleKeyIdentity : (String) -> Any { override fun invoke(id: String) = id }
