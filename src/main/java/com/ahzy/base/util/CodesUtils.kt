/*
 * Hashes text with MD5; each byte prints as two hex digits, so every result is 32 characters long.
 */
package com.ahzy.base.util

import java.security.MessageDigest

object CodesUtils {

    /**
     * The API's key secret: the lower-case MD5 hex digest of the UTF-8 text.
     */
    @JvmStatic
    fun encode(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
