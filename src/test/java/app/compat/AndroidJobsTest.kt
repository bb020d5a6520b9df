/*
 * Runs CompatUtils' Android-facing code under Robolectric. It covers inset padding by layout
 * direction, emoji-aware deletion through an input connection, thread and runtime checks, module
 * version lookups against a shadowed package manager, and flag selection by type. Each test builds
 * its inputs on the shared application context, so changes made to its applicationInfo, such as
 * the RTL flag or metadata, hold for the later steps of that test.
 */
package app.compat

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Insets
import android.os.Bundle
import android.text.Selection
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.BaseInputConnection
import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.t4_2
import emoji.EmojiSpan
import insets.RelativePadding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import viewcompat.InsetsCompat

@RunWith(RobolectricTestRunner::class)
class AndroidJobsTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun padded(direction: Int): View {
        // Without FLAG_SUPPORTS_RTL, the view would resolve to LTR and the RTL case could not
        // differ from it.
        context.applicationInfo.flags = context.applicationInfo.flags or ApplicationInfo.FLAG_SUPPORTS_RTL
        val view = View(context)
        view.layoutDirection = direction
        val insets = WindowInsets.Builder().setInsets(WindowInsets.Type.systemBars(), Insets.of(10, 20, 30, 40)).build()
        CompatUtils(0).applyWindowInsets(view, InsetsCompat(insets), RelativePadding(1, 2, 3, 4))
        return view
    }

    @Test
    fun applyWindowInsetsPadsByLayoutDirection() {
        val ltr = padded(View.LAYOUT_DIRECTION_LTR)
        // In LTR, start is 1 plus the left inset of 10, giving 11, and top stays 2 because the top
        // inset is not added. End is 3+30=33 and bottom is 4+40=44.
        assertEquals(listOf(11, 2, 33, 44), listOf(ltr.paddingStart, ltr.paddingTop, ltr.paddingEnd, ltr.paddingBottom))
        val rtl = padded(View.LAYOUT_DIRECTION_RTL)
        // RTL swaps the sides: start takes the right inset (1+30=31) and end takes the left
        // (3+10=13).
        assertEquals(listOf(31, 2, 13, 44), listOf(rtl.paddingStart, rtl.paddingTop, rtl.paddingEnd, rtl.paddingBottom))
    }

    private fun editable(text: String, spanStart: Int): SpannableStringBuilder {
        val editable = SpannableStringBuilder(text)
        // The span runs from spanStart to the end and the cursor sits at the end, so a deletion of
        // one back begins inside the span.
        editable.setSpan(EmojiSpan(), spanStart, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        Selection.setSelection(editable, text.length)
        return editable
    }

    @Test
    fun deleteSurroundingCodePointsRemovesTheWholeSpan() {
        val connection = BaseInputConnection(View(context), true)
        for (inCodePoints in listOf(true, false)) {
            // The two chars after "a" form one surrogate pair. Deleting one back must remove both
            // chars whether the count is in code points or in chars.
            val emoji = editable("a\uD83D\uDE00", 1)
            assertTrue(CompatUtils.deleteSurroundingCodePoints(connection, emoji, 1, 0, inCodePoints))
            assertEquals("a", emoji.toString())
        }
        val selected = editable("a\uD83D\uDE00", 1)
        // A non-empty selection makes the call return false and leaves the text unchanged.
        Selection.setSelection(selected, 1, 3)
        assertFalse(CompatUtils.deleteSurroundingCodePoints(connection, selected, 1, 0, true))
        assertEquals("a\uD83D\uDE00", selected.toString())
        assertFalse(CompatUtils.deleteSurroundingCodePoints(connection, null, 1, 0, true))
        // With only a lone low surrogate under the span, the call returns false and leaves the
        // text as it was.
        val lone = editable("a\uDE00", 1)
        assertFalse(CompatUtils.deleteSurroundingCodePoints(connection, lone, 1, 0, true))
        assertEquals("a\uDE00", lone.toString())
    }

    @Test
    fun threadChecks() {
        // The test body runs on the thread Robolectric treats as main, but a new thread does not.
        // join makes the thread's write visible before the assert.
        assertTrue(CompatUtils.isMainThread)
        var other = true
        Thread { other = CompatUtils.isMainThread }.apply { start(); join() }
        assertFalse(other)
        // On the JVM test runtime, isDalvik reads false.
        assertFalse(CompatUtils.isDalvik)
    }

    @Test
    fun moduleVersionsComeFromThePackageManagerAndManifest() {
        // The shadow package manager is given a package with version code 42, which fetchFont must
        // then report.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.module"
            longVersionCode = 42
        })
        val utils = CompatUtils(0)
        assertEquals(42, utils.fetchFont("com.example.module", false, context))
        // A missing package gives 0 even when uninstalled packages are included.
        assertEquals(0, utils.fetchFont("com.example.missing", true, context))
        // Metadata set on the app's own applicationInfo feeds resolveFontId, and a key that is not
        // present reads 0.
        context.applicationInfo.metaData = Bundle().apply { putInt("com.example.module", 7) }
        assertEquals(7, utils.resolveFontId(context, "com.example.module"))
        assertEquals(0, utils.resolveFontId(context, "com.example.missing"))
    }

    @Test
    fun getFlagReadsTheFlagOfItsType() {
        // The constructor's type picks the flag. Types 25 and 7 read two different Long flags that
        // are compared after toInt, while type 22 reads a flag compared as is.
        val q = CompatUtils(25).getFlag()
        val u = CompatUtils(7).getFlag()
        assertEquals(m3_2.Q.a().toInt(), q)
        assertEquals(m3_2.U.a().toInt(), u)
        assertNotEquals(q, u)
        assertEquals(t4_2.h.a(), CompatUtils(22).getFlag())
    }
}
