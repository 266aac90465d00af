/*
 * An empty marker interface and its only implementation, with no members.
 */
package com.melvelor.view

/** Bound by AppModule as [DefaultDoOnLayout]; no code asks anything of it yet. */
interface DoOnLayout

class DefaultDoOnLayout : DoOnLayout
