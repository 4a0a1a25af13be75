/*
 * Only ASCII letters count: "wuxi" gives "W", while null, an empty string or a leading digit gives
 * "#".
 */
package util

object PinyinUtils {

    /** Shared by the city list while it builds each city's pinyin. */
    @JvmField
    val buffer = StringBuilder()

    /** The upper-case first letter of a pinyin string, or "#" when it does not start with a letter. */
    @JvmStatic
    fun getFirstLetter(pinyin: String?): String {
        val first = pinyin?.firstOrNull() ?: return "#"
        return if (first in 'a'..'z' || first in 'A'..'Z') first.uppercaseChar().toString() else "#"
    }
}
