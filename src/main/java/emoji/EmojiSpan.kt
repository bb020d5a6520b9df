/*
 * An open class with no members, so it can be subclassed or attached as a span marker.
 */
package emoji

open class EmojiSpan
