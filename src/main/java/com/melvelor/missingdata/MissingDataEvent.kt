package com.melvelor.missingdata

/** What happened in the missing-data dialog, such as [MissingDataFinishing] when it ends. */
sealed class MissingDataEvent
