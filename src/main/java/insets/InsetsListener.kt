/*
 * Callback that applies window insets to a view from its base padding and returns insets.
 */
package insets

import android.view.View
import viewcompat.InsetsCompat

interface InsetsListener {
    fun applyWindowInsets(view: View, insets: InsetsCompat, padding: RelativePadding): InsetsCompat
}
