/*
 * An empty marker interface and the one class that implements it.
 */
package com.melvelor.util

/** Bound by AppModule as [UtilHelperImpl]; no code asks anything of it yet. */
interface AppUtils

class UtilHelperImpl : AppUtils
