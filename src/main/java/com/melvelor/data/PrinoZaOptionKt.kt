/*
 * Returns a copy of the option with one param appended. Null params count as empty, and existing
 * params with the same name are kept.
 */
package com.melvelor.data

fun PrinoZa.PrinoZaOption.withParam(name: String, value: String): PrinoZa.PrinoZaOption {
    val newParams = (params ?: emptyList()) + PrinoZa.Param(name, value)
    return copy(params = newParams)
}
