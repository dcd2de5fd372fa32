package app.video

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Registry to track ongoing operations, allowing for cancellation when needed.
 */
internal object OperationRegistry {
    /**
     * Thread-safe collection of ongoing operations.
     * Key: Operation ID
     * Value: CoroutineScope (allows cancellation of the job)
     */
    private val operations = ConcurrentHashMap<String, CoroutineScope>()

    /**
     * Generates a unique ID for an operation.
     * @return A UUID string
     */
    fun generateId(): String = UUID.randomUUID().toString()

    /**
     * Adds an operation to the registry.
     *
     * @param id The operation ID
     * @param scope The scope the operation runs in
     */
    fun register(id: String, scope: CoroutineScope) {
        operations[id] = scope
    }

    /**
     * Removes an operation from the registry.
     *
     * @param id The operation ID to unregister
     */
    fun unregister(id: String) {
        operations.remove(id)
    }

    /**
     * Cancels all ongoing operations in the registry.
     *
     * @return true if any operations were canceled, false if none were present
     */
    fun cancelAll(): Boolean {
        if (operations.isEmpty()) return false

        var cancelled = false
        operations.forEach { (id, scope) ->
            // Only cancel if still active
            if (scope.coroutineContext[Job]?.isActive != false) {
                scope.cancel("All operations canceled by user")
                cancelled = true
            }
            // Every visited entry is removed, whether or not it was active. ConcurrentHashMap
            // allows removal during forEach.
            operations.remove(id)
        }

        // True only when at least one scope was cancelled.
        return cancelled
    }
}
