/*
 * A city entry; isHot is recomputed on each read from a fixed set of names, and a null name is
 * never hot.
 */
package com.calviria.metro.data.net.response.rtbus.city

data class CityResult(val id: Int, val name: String?, val pinyin: String?) {
    val isHot: Boolean get() = name in HOT_CITIES

    companion object {
        private val HOT_CITIES = setOf("北京", "上海", "广州", "深圳", "南京", "杭州", "苏州", "无锡")
    }
}
