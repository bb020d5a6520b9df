/*
 * A class without members, returned as the cached value of keyframe wrappers.
 */
package keyframe

class Keyframe
