/*
 * Reads a buffer's remaining bytes as UTF-8, consuming them, and turns them into an okio Path that
 * is normalized on request.
 */
package pathing

import okio.Buffer
import okio.Path
import okio.Path.Companion.toPath

object PathParser {
    @JvmStatic
    fun toPath(buffer: Buffer, normalize: Boolean): Path {
        return buffer.readUtf8().toPath(normalize)
    }
}
