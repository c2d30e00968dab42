package unnamed

class SyncContinuation(
    val source: SuspendSource,
    val queue: DatabaseExporter
) {

    /**
     * The lock, flag and holder are shared through the Scope, so every queued job sees the same
     * instances.
     */
    suspend operator fun invoke(): Pair2 {

        val lock = AsyncLock()
        val committed = Flag()
        val selected = ValueHolder()

        val capability = source.load(true)

        selected.value = capability.value

        val ctx = Scope(lock, committed, selected, source)

        val jobs = queue.tasks

        jobs?.forEach { job ->
            job.invoke(ctx)
        }

        // Clearing tasks means each queued job runs once; a later call finds null and skips the
        // loop.
        queue.tasks = null

        // Mark the run as committed while holding the lock.
        lock.lock()
        try {
            committed.value = true
        } finally {
            lock.unlock(null)
        }

        val result = selected.value

        // A null selection hashes to 0.
        val hash = result?.hashCode() ?: 0

        val pending = source.counter().await()

        return Pair2(hash, pending, result)
    }
}
