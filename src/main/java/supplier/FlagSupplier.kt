/*
 * Supplies one flag value of any type, possibly null.
 */
package supplier

interface FlagSupplier {
    fun getFlag(): Any?
}
