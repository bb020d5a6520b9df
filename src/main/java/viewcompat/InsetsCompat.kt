/*
 * Wraps platform WindowInsets and exposes the left, right and bottom system-bar insets, each one
 * read afresh from getInsets on every call.
 */
package viewcompat

import android.graphics.Insets
import android.view.WindowInsets

class InsetsCompat(val insets: WindowInsets) {
    private fun systemBars(): Insets = insets.getInsets(WindowInsets.Type.systemBars())

    fun systemLeft(): Int = systemBars().left

    fun systemRight(): Int = systemBars().right

    fun systemBottom(): Int = systemBars().bottom
}
