/*
 * Immutable wrapper around a string-keyed tag map, with a shared empty instance.
 */
package app.tags

data class Tags(val tags: Map<String, Any>) {
    companion object {
        @JvmField
        val EMPTY = Tags(emptyMap())
    }
}
