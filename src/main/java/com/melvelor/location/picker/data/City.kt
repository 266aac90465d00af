package com.melvelor.location.picker.data

/** A city the backend knows, by its id; [area] tells apart cities of the same name. */
data class City(val id: Int, val name: String, val area: String? = null)
