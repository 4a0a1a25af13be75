/*
 * Namespace that holds only the Get and Post request-method enum.
 */
package com.ahzy.common.util

object SimpleHttpUtil {
    enum class SimpleRequestMethod { Get, Post }
}
