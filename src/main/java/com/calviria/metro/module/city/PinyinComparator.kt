/*
 * Orders cities by the natural String order of their pinyin; a null city or null pinyin throws
 * NullPointerException.
 */
package com.calviria.metro.module.city

import com.calviria.metro.data.net.response.rtbus.city.CityResult
import java.util.Comparator

class PinyinComparator : Comparator<CityResult?> {
    override fun compare(lhs: CityResult?, rhs: CityResult?): Int {
        val pinyin1 = lhs!!.pinyin!!
        val pinyin2 = rhs!!.pinyin!!
        return pinyin1.compareTo(pinyin2)
    }
}
