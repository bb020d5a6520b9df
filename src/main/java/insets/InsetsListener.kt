package insets

import android.view.View
import viewcompat.InsetsCompat

interface InsetsListener {
    fun applyWindowInsets(p0: View, p1: InsetsCompat, p2: RelativePadding): InsetsCompat
}
