/*
 * Caches the text styles last applied to a TextPaint and pushes each one to the paint only when it
 * changes. Colour and brush exclude each other: setting a solid colour clears the shader brush
 * cache, and setting a shader brush clears the stored colour. Neither equality check therefore
 * skips a real change. Stroke settings, blend mode and shaders go through a PaintState wrapper
 * created on first use.
 */
package app.style

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import app.drawing.DrawStyleValue
import app.drawing.FillStyle
import app.drawing.StrokeStyle
import app.geometry.ElapsedTime
import app.graphics.ColorValue
import app.graphics.PaintState
import app.graphics.PathEffectValue
import app.graphics.ShaderBrush
import app.graphics.ShadowValue
import app.graphics.SolidBrush
import app.state.ComposeHelper
import app.state.Reader2
import app.text.DecorationValue
import com.google.android.gms.internal.measurement.ResultUtils

/**
 * Holds all styles data that transfer to a [TextPaint].
 */
class StyledTextPaint(flags: Int) : TextPaint(flags) {

    @JvmField var shadow: ShadowValue? = null
    @JvmField var decoration: DecorationValue? = null
    @JvmField var drawStyle: DrawStyleValue? = null
    @JvmField var shaderState: Reader2? = null
    @JvmField var cachedSize: ElapsedTime? = null
    @JvmField var solidColor: ColorValue? = null
    @JvmField var brush: PathEffectValue? = null
    /**
     * Starts at 0, so setNativeBlendMode(0) on a fresh paint never reaches the wrapper.
     */
    @JvmField var blendMode = 0

    @JvmField var androidPaint: PaintState? = null

    /**
     * Returns the wrapped paint, creating it on first use.
     */
    fun getAndroidPaint(): PaintState {
        return androidPaint ?: PaintState(this).also { androidPaint = it }
    }

    /**
     * set the blend mode
     */
    fun setNativeBlendMode(blendMode: Int) {
        if (this.blendMode != blendMode) {
            getAndroidPaint().setBlendMode(blendMode)
            this.blendMode = blendMode
        }
    }

    /**
     * Set [brush] as the brush for this [StyledTextPaint] with [pxSize] and [alpha]
     */
    fun setBrush(brush: PathEffectValue?, pxSize: Long, alpha: Float) {
        // A null brush clears the shader and the cached brush, size and state, but leaves any
        // solid colour in place.
        if (brush == null) {
            shaderState = null
            this.brush = null
            cachedSize = null
            shader = null
        } else {
            when (brush) {
                is SolidBrush -> {
                    // A solid brush becomes a plain colour with its alpha scaled by alpha.
                    // setSolidColor then clears the shader caches if the colour changed.
                    setSolidColor(ResultUtils.modulateAlpha(brush.value, alpha))
                    return
                }

                is ShaderBrush -> {
                    // The shader is rebuilt only when the brush or size changes. For example, the
                    // same brush at the same size reuses shaderState, while a new size creates a
                    // new state. An unspecified size keeps whatever state was there before, which
                    // can be null.
                    if (this.brush == brush &&
                        cachedSize?.let { ElapsedTime.areEqual(it.packedValue, pxSize) } == true
                    ) {
                        // shader for this brush and size already created
                    } else if (pxSize != 9205357640488583168L) { // not the unspecified size
                        this.brush = brush
                        this.cachedSize = ElapsedTime(pxSize)
                        shaderState = ComposeHelper.derivedStateOf {
                            brush.createShader(pxSize)
                        }
                    }
                    getAndroidPaint().setShader(shaderState?.value as Shader?)
                    // Clearing solidColor makes a later setSolidColor with the previous colour
                    // apply again instead of being skipped.
                    solidColor = null
                    CheckpointOptions.setAlpha(this, alpha)
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * Set a solid color for this [StyledTextPaint]
     */
    fun setSolidColor(color: Long) {
        // 16L marks an unspecified color
        if ((solidColor == null || !ColorValue.areEqual(solidColor!!.value, color)) && color != 16L) {
            solidColor = ColorValue(color)
            setColor(PathEffectValue.toArgb(color))
            // Clearing brush and cachedSize makes the next setBrush with a ShaderBrush rebuild its
            // shader rather than reuse the old one.
            shaderState = null
            brush = null
            cachedSize = null
            shader = null
        }
    }

    /**
     * Set a [DrawStyleValue] object
     */
    fun setDrawStyle(style: DrawStyleValue?) {
        // A null style is ignored rather than resetting the paint.
        if (style == null || drawStyle == style) return
        this.drawStyle = style
        if (style == FillStyle) {
            setStyle(Paint.Style.FILL)
        } else if (style is StrokeStyle) {
            // Stroke settings go through the wrapper, with the style passed by ordinal. The miter
            // is the exception and is set on the wrapper's underlying Paint.
            getAndroidPaint().setStyle(Paint.Style.STROKE.ordinal)
            getAndroidPaint().setStrokeWidth(style.width)
            (getAndroidPaint().internalPaint as Paint).setStrokeMiter(style.miter)
            getAndroidPaint().setStrokeJoin(style.join)
            getAndroidPaint().setStrokeCap(style.cap)
            getAndroidPaint().setPathEffect(style.pathEffect)
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Set a [ShadowValue] as the shadow layer of this paint
     */
    fun setShadow(shadow: ShadowValue?) {
        // A null shadow is ignored. A zero blur radius is replaced by Float.MIN_VALUE because
        // Android's setShadowLayer removes the layer when the radius is 0.
        if (shadow != null && this.shadow != shadow) {
            this.shadow = shadow
            if (shadow == ShadowValue.NONE) {
                clearShadowLayer()
            } else {
                // the offset packs x in the high and y in the low 32 bits
                setShadowLayer(
                    shadow.blurRadius.takeIf { it != 0.toFloat() } ?: Float.MIN_VALUE,
                    Float.fromBits((shadow.offset shr 32).toInt()),
                    Float.fromBits((shadow.offset and 0xFFFFFFFF).toInt()),
                    PathEffectValue.toArgb(shadow.color)
                )
            }
        }
    }

    /**
     * Set a [DecorationValue]; bit 1 is underline, bit 2 is line-through
     */
    fun setTextDecoration(decoration: DecorationValue?) {
        if (decoration != null && this.decoration != decoration) {
            this.decoration = decoration
            // The test is true when the bit is set. Mask 3 gives both underline and line-through;
            // mask 2 gives 2 or 1 = 3, which is not 2, so no underline.
            val hasUnderline =
                 decoration.mask or 1 ==
                    decoration.mask
            isUnderlineText = hasUnderline
            val hasLineThrough =
               decoration.mask or 2 ==
                    decoration.mask
            isStrikeThruText = hasLineThrough
        }
    }
}
