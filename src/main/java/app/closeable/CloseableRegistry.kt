/*
 * Tracks keyed and unkeyed AutoCloseables under one lock and closes them all in close; anything
 * added once closed is set is closed at once instead of stored.
 */
package app.closeable

class CloseableRegistry {

    /**
     * Volatile so the checks made outside the lock see a close that ran on another thread.
     */
    @Volatile
    private var closed = false

    private val lock = Any()
    private val keyedCloseables = mutableMapOf<String, AutoCloseable>()
    private val closeables = mutableSetOf<AutoCloseable>()

    fun addCloseable(closeable: AutoCloseable) {
        if (closed) {
            closeQuietly(closeable)
            return
        }

        synchronized(lock) {
            closeables.add(closeable)
        }
    }

    fun addKeyedCloseable(key: String, closeable: AutoCloseable) {
        if (closed) {
            closeQuietly(closeable)
            return
        }
        val oldCloseable: AutoCloseable?
        synchronized(lock) {
            // put returns the closeable this key replaced, which is closed after the lock is
            // released; a new key yields null, which closeQuietly skips.
            oldCloseable = keyedCloseables.put(key, closeable)
        }

        closeQuietly(oldCloseable)
    }

    fun close() {
        if (closed) {
            return
        }

        closed = true

        synchronized(lock) {
            var failure: RuntimeException? = null
            // The first RuntimeException is rethrown once every closeable has been tried, and
            // later ones are added to it as suppressed.
            for (closeable in keyedCloseables.values + closeables) {
                try {
                    closeQuietly(closeable)
                } catch (e: RuntimeException) {
                    if (failure == null) failure = e else failure.addSuppressed(e)
                }
            }
            closeables.clear()
            if (failure != null) throw failure
        }
    }

    fun getCloseable(key: String): AutoCloseable? {
        synchronized(lock) {
            return keyedCloseables[key]
        }
    }

    private fun closeQuietly(closeable: AutoCloseable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: Exception) {
                // Checked exceptions from close are wrapped, so callers only ever see a
                // RuntimeException.
                throw RuntimeException(e)
            }
        }
    }
}
