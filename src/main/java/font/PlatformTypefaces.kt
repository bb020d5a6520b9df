package font

import android.graphics.Typeface

interface PlatformTypefaces {
    fun createDefaultTypeface(weightI: FontWeight, styleI: Int): Typeface

    fun createSansSerifTypeface(variationSettings: GenericFontFamily, weightI: FontWeight, styleI: Int): Typeface
}
