package modules

import android.content.Context

interface VersionSource {
    fun isAvailable(): Boolean

    fun fetchFont(familyName: String?, weight: Boolean, context: Context?): Int

    fun resolveFontId(context: Context?, familyName: String?): Int
}
