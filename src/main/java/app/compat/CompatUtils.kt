/*
 * CompatUtils gathers many small adapters behind one class: it implements several interfaces with
 * mostly fixed answers, adds system-window insets to view padding, builds typefaces, forwards
 * module-version queries to ModuleVersions, and returns a value chosen by the type code fixed at
 * construction. Its companion holds stateless helpers: odd-symmetric piecewise-linear
 * interpolation, length-prefixed protocol-name encoding, opening HTTP GET connections,
 * string-to-Path conversion, and deleting text around the cursor without splitting EmojiSpan
 * ranges. The only shared mutable state is the nullable INSTANCE field.
 */
package app.compat

import emoji.EmojiSpan

import okio.Buffer
import okio.Path

import android.graphics.Typeface
import android.os.Looper
import android.view.View

import com.google.android.gms.internal.measurement.B3_2
import com.google.android.gms.internal.measurement.D3_2
import com.google.android.gms.internal.measurement.H3
import com.google.android.gms.internal.measurement.J3_2
import com.google.android.gms.internal.measurement.k3_2
import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.r4
import com.google.android.gms.internal.measurement.t4_2

import java.io.IOException
import java.net.HttpURLConnection
import java.util.ArrayList
import java.util.Arrays

import animation.KeyframesWrapper
import callbacks.EventCallback
import font.FontStyle
import font.FontWeight
import font.GenericFontFamily
import font.PlatformTypefaces
import http.Protocol
import insets.InsetsListener
import insets.RelativePadding
import keyframe.Keyframe
import lifecycle.Shutdownable
import modules.ModuleVersions
import modules.VersionSource
import net.ConnectionHandle
import pathing.PathParser
import storage.StorageManager
import supplier.FlagSupplier
import viewcompat.InsetsCompat

/**
 * The type code passed here decides which branch getFlag takes; many of the interface methods
 * below return constants or do nothing.
 */
open class CompatUtils(val type: Int) : InsetsListener, PlatformTypefaces, EventCallback, VersionSource, KeyframesWrapper, Shutdownable, FlagSupplier {
    /**
     * The StorageManager argument is not used; type 7 matches no case in getFlag, so such
     * instances take its else branch.
     */
    constructor(storageManager: StorageManager) : this(7)

    override fun reset() {

    }
    /**
     * Forwards all three arguments unchanged to ModuleVersions.queryVersion and returns that
     * integer; no font is loaded here.
     */
    override fun fetchFont(moduleId: String?, includeUninstalled: Boolean, context: android.content.Context?): Int {
        return ModuleVersions.queryVersion(moduleId, includeUninstalled, context)
    }
    /**
     * The requested family is ignored and "sans-serif" is always used, so only weight and style
     * affect the result.
     */
    override fun createSansSerifTypeface(fontFamily: GenericFontFamily, fontWeight: FontWeight, fontStyle: Int): Typeface {
        return createTypeface("sans-serif", fontWeight, fontStyle)
    }
    override fun isAvailable(): Boolean {
        return true
    }
    override fun onEvent(i: Int, obj: java.io.Serializable?) {

    }
    override fun getScale(): Float {
        return 1.0F
    }
    override fun isSizeValid(size0: Float): Boolean {
        throw IllegalStateException("not implemented")
    }
    override fun getBaseline(): Float {
        return 0.0F
    }
    override fun isEmpty(): Boolean {
        return true
    }
    override fun getCache(): Keyframe {
        throw IllegalStateException("not implemented")
    }
    override fun needsScaling(size0: Float): Boolean {
        return false
    }
    /**
     * Passing a null family lets createTypeface return Typeface.DEFAULT when weight and style are
     * both normal.
     */
    override fun createDefaultTypeface(fontWeight: FontWeight, fontStyle: Int): Typeface {
        return createTypeface(null, fontWeight, fontStyle)
    }
    /**
     * Open so subclasses can supply a real ratio; the base version returns 1 whatever the sizes.
     */
    open fun computeScale(size0: Float, size1: Float): Float {
        return 1.0F
    }

    /**
     * The padding object is changed in place and grows on every call, so applying the same insets
     * twice adds them twice. Example: LTR, left inset 10, right inset 20, start 4 gives start 14
     * and end increased by 20; in RTL the two insets swap sides.
     */
    override fun applyWindowInsets(view: View, insets: InsetsCompat, padding: RelativePadding): InsetsCompat {
        // Only the bottom grows from the bottom inset; the top padding is passed through
        // unchanged.
        padding.bottom += insets.systemBottom()
        val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val leftInsets = insets.systemLeft()
        val rightInsets = insets.systemRight()
        // Update all paddings based on the window insets.
        padding.start += if (isRtl) rightInsets else leftInsets
        padding.end += if (isRtl) leftInsets else rightInsets
        // Relative padding is used so that start and end map to the correct physical sides for the
        // layout direction.
        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom)
        // The insets are returned unchanged, not consumed, so later listeners still see them.
        return insets
    }

    override fun shutdown() {
    }

    /**
     * Note the argument order is context first here, the reverse of fetchFont; the call goes to
     * ModuleVersions.localVersion rather than queryVersion.
     */
    override fun resolveFontId(
        context: android.content.Context?,
        moduleId: String?
    ): Int {
        return ModuleVersions.localVersion(context, moduleId)
    }

    /**
     * Each branch first calls get() on a B field and then returns the a() result of another
     * object; types 22 to 28 have their own branch and every other code falls to the else branch.
     */
    override fun getFlag(): Any? {
        when (this.type) {
            22 -> {
                r4.B.get()
                return t4_2.h.a()
            }
            23 -> {
                r4.B.get()
                return t4_2.d.a()
            }
            24 -> {
                r4.B.get()
                return t4_2.a.a()
            }
            // This branch and the else branch convert their result to Int before returning it.
            25 -> {
                k3_2.B.get()
                return m3_2.Q.a().toInt()
            }
            26 -> {
                B3_2.B.get()
                return D3_2.b.a()
            }
            27 -> {
                B3_2.B.get()
                return D3_2.a.a()
            }
            28 -> {
                H3.B.get()
                return J3_2.a.a()
            }
            else -> {
                k3_2.B.get()
                return m3_2.U.a().toInt()
            }
        }

    }


    companion object {

        /**
         * Starts as null, so callers must null-check it before use.
         */
        @JvmField
        var INSTANCE: CompatUtils? = null

        /**
         * Interpolates piecewise-linearly on |x| and reapplies the sign of x; x0 must be sorted
         * ascending for binarySearch and y0 must be at least as long. Example: x0 = [1, 2], y0 =
         * [10, 30], x = -1.5 gives index -2, low 0, high 1, a = 0.5, result -(10 + 0.5 * 20) =
         * -20.
         */
        @JvmStatic
        fun interpolate(x: Float, x0: FloatArray, y0: FloatArray): Float {
            val xAbs = Math.abs(x)
            val xSign = Math.signum(x)

            val index = Arrays.binarySearch(x0, xAbs)
            return if (index >= 0) {
                // An exact match returns the table value with the sign of x.
                xSign * y0[index]
            } else {
                // binarySearch returned -(insertion point) - 1, so this recovers the index of the
                // largest entry below |x|.
                val low = -index - 1 - 1
                val high = low + 1
                // Beyond the last entry the value is extrapolated along the line through the
                // origin and the last point; x is used signed here, so no extra sign is applied.
                if (high >= x0.size) {
                    val xMax = x0[x0.size - 1]
                    val yMax = y0[x0.size - 1]
                    if (xMax == 0.0f) 0.0f else yMax / xMax * x
                } else {
                    // Below the first entry, low is -1 and the origin (0, 0) serves as the lower
                    // point.
                    val xLow = if (low == -1) 0.0f else x0[low]
                    val xHigh = x0[high]
                    val yLow = if (low == -1) 0.0f else y0[low]
                    val yHigh = y0[high]
                    val a =
                        if (xHigh == xLow) 0.0f else (xAbs - xLow) / (xHigh - xLow)
                    // Clamping keeps the result between the two neighbouring y values.
                    val scale = Math.max(0.0f, Math.min(1.0f, a))
                    xSign * (yLow + scale * (yHigh - yLow))
                }
            }
        }
        /**
         * HTTP_1_0 is dropped; the remaining protocols keep their order and are mapped to their
         * protocolName strings.
         */
        @JvmStatic
        fun protocolNames(protocols: List<Protocol>): ArrayList<String> = protocols.filter {
            it != Protocol.HTTP_1_0
        }.map {
            it.protocolName
        }.let {
            ArrayList<String>(it)
        }
        /**
         * The prefix is the name's length in chars, so a two-character name produces three bytes;
         * an empty list yields an empty array.
         */
        @JvmStatic
        fun encodeProtocols(protocols: List<Protocol>): ByteArray {

            val expandedProtocols = protocolNames(protocols)

            // Each name is written with a one-byte length prefix.
            return Buffer()
                .apply {
                    expandedProtocols.forEach {
                        writeByte(it.length)
                        writeUtf8(it)
                    }
                }.let {
                    // Reads out every byte written to the buffer, leaving it empty.
                    it.readByteArray(it.size)
                }
        }
        /**
         * fontStyle is compared through FontStyle.isSame against 0 and 1, which the inline notes
         * label normal and italic.
         */
        @JvmStatic
        fun createTypeface(familyName: String?, fontWeight: FontWeight, fontStyle: Int): Typeface {
            if (FontStyle.isSame(fontStyle, 0 /* normal */) && fontWeight == FontWeight.NORMAL && (familyName == null || familyName.isEmpty())) {
                // Return straight from Typeface class preloaded instances.
                return Typeface.DEFAULT
            }
            // A given family name is first resolved at normal style, and its weight and italic
            // flag are applied in the next step.
            val baseTypeface = familyName?.let { Typeface.create(it, Typeface.NORMAL) } ?: Typeface.DEFAULT
            // This Typeface.create overload taking a numeric weight and an italic flag exists from
            // API level 28.
            return Typeface.create(baseTypeface, fontWeight.weight, FontStyle.isSame(fontStyle, 1 /* italic */))
        }
        /**
         * connect() performs blocking network I/O and reports failures as IOException; on Android
         * this must run off the main thread. A URL whose connection is not HTTP fails the cast
         * with ClassCastException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun openGetConnection(loadUrl: String): ConnectionHandle {
            val connection = java.net.URL(loadUrl).openConnection() as HttpURLConnection

            connection.setRequestMethod("GET")

            connection.connect()

            return ConnectionHandle(1, connection)
        }
        /**
         * The string is written as UTF-8 into a new Buffer, and the Buffer and flag are handed to
         * PathParser.toPath.
         */
        @JvmStatic
        fun stringToPath(str: String, bool: Boolean): Path {
            return PathParser.toPath(

                Buffer().apply {
                    writeUtf8(str)
                },

                bool
            )
        }
        @JvmStatic
        fun fileToPath(file: java.io.File): Path {
            // Uses the File's toString form and always passes false as the flag.
            return stringToPath(file.toString(), false)
        }

        /**
         * Deletes a number of surrounding characters around the current cursor position,
         * making sure not to break up any spans in the Editable text.
         *
         * @param connection the InputConnection for which the update is being made
         * @param editable the Editable for which the update is being made
         * @param beforeLength the number of characters before the cursor to be deleted
         * @param afterLength the number of characters after the cursor to be deleted
         * @param inCodePoints whether the lengths count code points instead of chars
         * @return true if spans were found and text was deleted
         */
        @JvmStatic
        fun deleteSurroundingCodePoints(
            connection: android.view.inputmethod.InputConnection?,
            editable: android.text.Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            if (editable == null || connection == null) {
                // invalid parameter to update Editable text with input method
                return false
            }

            if (beforeLength < 0 || afterLength < 0) {
                // invalid parameter to update Editable text with input method
                return false
            }

            // only a collapsed selection (a cursor) is handled
            var selectionStart: Int = android.text.Selection.getSelectionStart(editable)
            // Both ends must be equal, so a range selection is rejected below.
            var selectionEnd: Int = android.text.Selection.getSelectionEnd(editable)
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
                // no cursor position
                return false
            }

            if (inCodePoints) {
                // Walk backwards over the requested number of code points; -1 marks a broken surrogate pair.
                var pendingSurrogate = 0
                var remainingBefore = Math.max(beforeLength, 0)
                val n = editable.length
                // A cursor outside the text sets the start to -1, which makes the method return
                // false.
                if (selectionStart in 0..n && remainingBefore >= 0) {
                    while (true) {
                        if (remainingBefore == 0) {
                            break
                        }
                        if (--selectionStart < 0) {
                            // Reaching the start of the text while a low surrogate still waits for
                            // its high half fails; otherwise deletion stops at index 0.
                            selectionStart = if (pendingSurrogate != 0) -1 else 0
                            break
                        }
                        val charAt = editable[selectionStart]
                        if (pendingSurrogate != 0) {
                            if (!Character.isHighSurrogate(charAt)) {
                                selectionStart = -1
                                break
                            }
                            pendingSurrogate = 0
                            --remainingBefore
                        } else if (!Character.isSurrogate(charAt)) {
                            --remainingBefore
                        } else if (Character.isHighSurrogate(charAt)) {
                            selectionStart = -1
                            break
                        } else {
                            pendingSurrogate = 1
                        }
                    }
                } else {
                    selectionStart = -1
                }

                // Walk forwards over the requested number of code points; -1 marks a broken surrogate pair.
                pendingSurrogate = 0
                var remainingAfter = Math.max(afterLength, 0)
                var end = editable.length
                // A cursor beyond the text length sets end to -1, which makes the method return
                // false.
                if (selectionEnd >= 0 && end >= selectionEnd && remainingAfter >= 0) {
                    while (true) {
                        if (remainingAfter == 0) {
                            end = selectionEnd
                            break
                        }
                        // Reaching the end of the text stops the walk; a high surrogate still
                        // awaiting its low half makes it fail.
                        if (selectionEnd >= end) {
                            if (pendingSurrogate != 0) {
                                end = -1
                            }
                            break
                        }
                        val charAt = editable[selectionEnd]
                        if (pendingSurrogate != 0) {
                            if (!Character.isLowSurrogate(charAt)) {
                                end = -1
                                break
                            }
                            pendingSurrogate = 0
                            --remainingAfter
                            ++selectionEnd
                        } else if (!Character.isSurrogate(charAt)) {
                            // encountered a safe BMP character, keep deleting
                            --remainingAfter
                            ++selectionEnd
                        } else if (Character.isLowSurrogate(charAt)) {
                            end = -1
                            break
                        } else {
                            // A high surrogate moves past and waits for the low half before
                            // counting one code point.
                            ++selectionEnd
                            pendingSurrogate = 1
                        }
                    }
                } else {
                    end = -1
                }

                if (selectionStart == -1 || end == -1) {
                    // either start or end position is out of bounds, so we don't do any deletion and just return
                    return false
                }
                // From here on both modes share selectionStart and selectionEnd as the deletion
                // range.
                selectionEnd = end
            } else {
                // get the start and end values within the editable's bounds
                selectionStart = Math.max(0, selectionStart - beforeLength)
                selectionEnd = Math.min(editable.length, selectionEnd + afterLength)
            }

            // check for spans
            val spans = editable.getSpans(selectionStart, selectionEnd, EmojiSpan::class.java)
            // Only ranges that touch an EmojiSpan are deleted here; without one the method returns
            // false.
            if (spans == null || spans.isEmpty()) {
                // no spans found, so do nothing
                return false
            }

            // Expand the selection so that no spans are cut.
            for (j in spans.indices) {
                val spanStart = editable.getSpanStart(spans[j])
                val spanEnd = editable.getSpanEnd(spans[j])
                // Example: a range [5, 6] overlapping a span at [3, 7] widens to [3, 7], so the
                // whole span is removed.
                selectionStart = Math.min(spanStart, selectionStart)
                selectionEnd = Math.max(spanEnd, selectionEnd)
            }

            // delete all characters/codePoints within the selected bounds
            selectionStart = Math.max(selectionStart, 0)
            selectionEnd = Math.min(selectionEnd, editable.length)
            // The begin and end batch-edit calls bracket the deletion so the input method receives
            // a single update.
            connection.beginBatchEdit()
            editable.delete(selectionStart, selectionEnd)
            connection.endBatchEdit()

            return true
        }
        /**
         * True only when the java.vm.name property equals "Dalvik" exactly; a missing property
         * gives false.
         */
        @JvmStatic
        val isDalvik: Boolean
            get() = System.getProperty("java.vm.name") == "Dalvik"

        /**
         * A thread with no Looper gets null from myLooper, so it reports false.
         */
        @JvmStatic
        val isMainThread: Boolean
            get() = Looper.myLooper() == Looper.getMainLooper()
    }
}
