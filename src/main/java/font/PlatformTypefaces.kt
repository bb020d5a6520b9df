/*
 * Builds platform Typeface objects from a FontWeight and an integer style, as either the default
 * or a sans-serif family.
 */
package font

import android.graphics.Typeface

interface PlatformTypefaces {
    fun createDefaultTypeface(fontWeight: FontWeight, fontStyle: Int): Typeface

    fun createSansSerifTypeface(fontFamily: GenericFontFamily, fontWeight: FontWeight, fontStyle: Int): Typeface
}
