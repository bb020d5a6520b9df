/*
 * Checks under Robolectric that CompatUtils returns the shared default typeface for normal weight
 * and style 0, and that it builds a sans-serif typeface with the requested weight and italic
 * style.
 */
package app.compat

import android.graphics.Typeface
import font.FontWeight
import font.GenericFontFamily
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TypefaceTest {
    @Test
    fun typefacesTakeWeightAndStyle() {
        val utils = CompatUtils(0)
        assertSame(Typeface.DEFAULT, utils.createDefaultTypeface(FontWeight.NORMAL, 0))
        // Style 1 is expected to come out italic, with the weight of 700 kept.
        val bold = utils.createSansSerifTypeface(GenericFontFamily(), FontWeight(700), 1)
        assertEquals(700, bold.weight)
        assertTrue(bold.isItalic)
    }
}
