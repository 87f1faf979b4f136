@file:JvmName("ComposeJava")

package com.solnoza.reader.feature.novel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage

// The Compose members this feature's Java calls under their JVM names (Icon-ww6aTOc, size-3ABfNKs,
// ...) can't be named from Java because of the '-'; these pass the same Dp/Color values as
// float/long and keep the same parameters, defaults and order.

@Composable
fun Icon_ww6aTOc(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Long = LocalContentColor.current.value.toLong(),
) = Icon(imageVector, contentDescription, modifier, Color(tint.toULong()))

fun size_3ABfNKs(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

fun PaddingValues_YgX7TsA(horizontal: Float, vertical: Float): PaddingValues = PaddingValues(horizontal.dp, vertical.dp)

fun spacedBy_0680j_4(arrangement: Arrangement, space: Float): Arrangement.HorizontalOrVertical = arrangement.spacedBy(space.dp)

/** Text-4IGK_g with every parameter but the text left at its default. */
@Composable
fun Text__4IGK_g(text: String) = Text(text)

/** unbox-impl() of a boxed Color: its packed long. */
fun unbox_impl(color: Any): Long = (color as Color).value.toLong()

/** box-impl of Color: a packed colour as the Color object Kotlin reads from a Java field. */
fun box_impl(packed: Long): Color? = Color(packed.toULong())

/** Text--4IGK_g with all its parameters (its hidden overload also takes autoSize, left at its default). */
@JvmName("Text")
@Composable
fun TextForJava(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    style: TextStyle = LocalTextStyle.current,
) = Text(
    text = text, modifier = modifier, color = color, fontSize = fontSize, fontStyle = fontStyle,
    fontWeight = fontWeight, fontFamily = fontFamily, letterSpacing = letterSpacing,
    textDecoration = textDecoration, textAlign = textAlign, lineHeight = lineHeight, overflow = overflow,
    softWrap = softWrap, maxLines = maxLines, minLines = minLines, onTextLayout = onTextLayout, style = style,
)

/** Coil's AsyncImage-10Xjiaw (the transform/onState overload). */
@JvmName("AsyncImage")
@Composable
fun AsyncImageForJava(model: Any?, contentDescription: String?, modifier: Modifier, contentScale: ContentScale) =
    AsyncImage(model = model, contentDescription = contentDescription, modifier = modifier, contentScale = contentScale)
