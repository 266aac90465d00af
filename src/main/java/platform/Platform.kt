/*
 * Two interfaces with no members, each with an implementation that only keeps the Context it was
 * built with.
 */
package platform

import android.content.Context

/** Bound by AppModule as [PlatformFactoryImpl]; no code asks anything of it yet. */
interface PlatformFactory

class PlatformFactoryImpl(private val context: Context) : PlatformFactory

/** Bound by AppModule as [ContextPlatformClient]; no code asks anything of it yet. */
interface PlatformClient

class ContextPlatformClient(private val context: Context) : PlatformClient
