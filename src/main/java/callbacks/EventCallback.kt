/*
 * Receives integer-coded events, each with an optional serializable payload.
 */
package callbacks

import java.io.Serializable

interface EventCallback {
    fun onEvent(i: Int, obj: Serializable?)
}
