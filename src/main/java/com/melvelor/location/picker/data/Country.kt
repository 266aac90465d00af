/*
 * A country by its backend id and name.
 */
package com.melvelor.location.picker.data

data class Country(val id: Int, val name: String)
