/*
 * Builds a cold Flow that reruns a query whenever the database reports a change to any of the
 * given tables. Each collection registers its own invalidation observer, runs the query on a
 * database dispatcher and emits each result back in the collector's context.
 */
package androidx.room

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext

/**
 * Class to help run Coroutines inside Room.
 */
public class CoroutinesRoom() {
    public companion object {
        @JvmStatic
        public fun <R> createFlow(
            db: RoomDatabase,
            inTransaction: Boolean,
            tableNames: Array<String>,
            callable: Callable<R>,
        ): Flow<R> {
            return flow {
                // Conflated, so any number of invalidations that arrive while a query runs
                // collapse into one pending rerun instead of queuing up.
                val channel = Channel<Unit>(Channel.CONFLATED)
                val observer =
                    object : InvalidationTracker.Observer(tableNames) {
                        public override fun onInvalidated(tables: Set<String>) {
                            channel.offer(Unit)
                        }
                    }
                // Making sure that we have at least one initial element, otherwise the
                // first query won't run
                channel.offer(Unit)
                // Captured before the dispatcher switch so that results can be emitted in the
                // collector's own context, which Flow requires.
                val flowContext = coroutineContext
                val context =
                    if (inTransaction)
                        db.transactionDispatcher
                    else db.queryDispatcher
                withContext(context) {
                    db.getInvalidationTracker().addObserver(observer)
                    try {
                        // Suspends until a signal arrives. Nothing closes the channel, so the loop
                        // ends only when the collector cancels.
                        for (value in channel) {
                            val result: R = callable.call()
                            // Emit on the collector's context
                            withContext(flowContext) {
                                emit(result)
                            }
                        }
                    } finally {
                        // Also runs on cancellation, so a collector that stops leaves no observer
                        // behind on the tracker.
                        db.getInvalidationTracker().removeObserver(observer)
                    }
                }
            }
        }
    }
}
