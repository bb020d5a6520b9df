/*
 * Looks up integer module versions from the package manager or from the app's own manifest
 * metadata, answering 0 for a null id, a null context or a missing entry.
 */
package modules

import android.content.Context
import android.content.pm.PackageManager

object ModuleVersions {
    @JvmStatic
    fun queryVersion(moduleId: String?, includeUninstalled: Boolean, context: Context?): Int {
        if (moduleId == null || context == null) {
            return 0
        }
        // MATCH_UNINSTALLED_PACKAGES also finds packages removed but still known to the system.
        val flags = if (includeUninstalled) PackageManager.MATCH_UNINSTALLED_PACKAGES else 0
        return try {
            // toInt keeps only the low 32 bits of the long version code.
            context.packageManager.getPackageInfo(moduleId, flags).longVersionCode.toInt()
        } catch (e: PackageManager.NameNotFoundException) {
            0
        }
    }

    @JvmStatic
    fun localVersion(context: Context?, moduleId: String?): Int {
        if (context == null || moduleId == null) {
            return 0
        }
        // Metadata is null when the manifest declares none, and getInt returns 0 for an absent
        // key.
        val metaData = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        return metaData?.getInt(moduleId) ?: 0
    }
}
