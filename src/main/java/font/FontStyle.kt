/*
 * Compares two integer font style codes by plain equality.
 */
package font

object FontStyle {
    @JvmStatic
    fun isSame(style: Int, other: Int): Boolean = style == other
}
