// A plain stand-in for Google Play services' measurement flags: only what CompatUtils.getFlag reads,
// each flag answering the default that it was given.
package com.google.android.gms.internal.measurement

import java.util.function.Supplier

class Flag<T>(private val default: T) {
    fun a(): T = default
}

object r4 {
    @JvmField
    val B = Supplier { t4_2() }
}

object k3_2 {
    @JvmField
    val B = Supplier { m3_2() }
}

object B3_2 {
    @JvmField
    val B = Supplier { D3_2() }
}

object H3 {
    @JvmField
    val B = Supplier { J3_2() }
}

class t4_2 {
    companion object {
        @JvmField
        val a = Flag(true)

        @JvmField
        val d = Flag(false)

        @JvmField
        val h = Flag(true)
    }
}

class m3_2 {
    companion object {
        @JvmField
        val Q = Flag(100L)

        @JvmField
        val U = Flag(500L)
    }
}

class D3_2 {
    companion object {
        @JvmField
        val a = Flag(true)

        @JvmField
        val b = Flag(false)
    }
}

class J3_2 {
    companion object {
        @JvmField
        val a = Flag(true)
    }
}
