/*
 * Describes one text style as numbers plus a weight name, and turns it into a Compose TextStyle
 * that loads the bundled Inter font file matching the weight and the italic flag.
 */
package com.sysarel.uikit.model.typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.sysarel.uikit.R

/**
 * One text style of the kit: size and line height in sp, weight (regular, semibold, bold or black).
 */
data class TypographyModel(
    val fontSize: Int,
    val lineHeight: Int,
    val weight: String,
    val italic: Boolean = false,
)

fun TypographyModel.toTextStyle(): TextStyle {
    /**
     * Only exact lowercase names match, so any other weight, whether misspelt or cased like
     * "Bold", falls back to FontWeight.Normal and the regular font file.
     */
    val (fontWeight, font) = when (weight) {
        "semibold" -> FontWeight.SemiBold to if (italic) R.font.inter_semibold_italic else R.font.inter_semibold
        "bold" -> FontWeight.Bold to if (italic) R.font.inter_bold_italic else R.font.inter_bold
        "black" -> FontWeight.Black to if (italic) R.font.inter_black_italic else R.font.inter_black
        else -> FontWeight.Normal to if (italic) R.font.inter_regular_italic else R.font.inter_regular
    }
    val fontStyle = if (italic) FontStyle.Italic else FontStyle.Normal
    return TextStyle(
        fontFamily = FontFamily(Font(font, fontWeight, fontStyle)),
        fontWeight = fontWeight,
        fontStyle = fontStyle,
        fontSize = fontSize.sp,
        lineHeight = lineHeight.sp,
    )
}
