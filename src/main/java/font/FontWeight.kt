/*
 * Holds a numeric font weight, with NORMAL fixed at 400.
 */
package font

data class FontWeight(val weight: Int) {
    companion object {
        @JvmField
        val NORMAL = FontWeight(400)
    }
}
