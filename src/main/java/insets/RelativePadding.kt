/*
 * Mutable padding given by start and end sides rather than left and right.
 */
package insets

class RelativePadding(var start: Int, var top: Int, var end: Int, var bottom: Int)
