package com.calviria.metro.data.net.response.rtbus.ptnear

/**
 * A station near the user: title is its name, buslist the lines through it.
 */
data class PtnearList(val title: String?, val buslist: List<String>?, val distance: String?)
