/*
 * Both getters wrap the database's executor at each read, so coroutines dispatched through them
 * run on the threads that executor already uses.
 */
package androidx.room

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * The dispatchers that CoroutinesRoom runs its queries on: the database's own query and
 * transaction executors.
 */
internal val RoomDatabase.queryDispatcher: CoroutineDispatcher
    get() = queryExecutor.asCoroutineDispatcher()

internal val RoomDatabase.transactionDispatcher: CoroutineDispatcher
    get() = transactionExecutor.asCoroutineDispatcher()
