package com.melvelor.util

/** Bound as a singleton by AppModule; no code asks anything of it yet, so it holds nothing. */
class DisplayUtils
