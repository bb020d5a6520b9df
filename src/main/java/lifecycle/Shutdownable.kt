/*
 * Declares shutdown and reset hooks for objects with a lifecycle.
 */
package lifecycle

interface Shutdownable {
    fun shutdown()

    fun reset()
}
