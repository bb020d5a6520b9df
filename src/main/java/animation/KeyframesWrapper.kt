/*
 * Declares what callers can ask of a keyframe set: whether it is empty, size checks against a
 * float, and a cached Keyframe with its baseline and scale.
 */
package animation

import keyframe.Keyframe

interface KeyframesWrapper {
    fun isEmpty(): Boolean

    fun needsScaling(size0: Float): Boolean

    fun getCache(): Keyframe

    fun getBaseline(): Float

    fun getScale(): Float

    fun isSizeValid(size0: Float): Boolean
}
