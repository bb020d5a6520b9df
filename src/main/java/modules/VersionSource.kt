package modules

import android.content.Context

/**
 * Reports whether it is available and gives two integer lookups per module id, each taking a
 * nullable context and id.
 */
interface VersionSource {
    fun isAvailable(): Boolean

    fun fetchFont(moduleId: String?, includeUninstalled: Boolean, context: Context?): Int

    fun resolveFontId(context: Context?, moduleId: String?): Int
}
