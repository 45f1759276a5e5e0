/*
 * Resources subclass that forwards each overridden call to a separately assigned delegate. Two
 * calls differ from plain forwarding: formatted getString applies Locale.US, and
 * getDimensionPixelSize returns 0 for the minimum scaling span. updateConfiguration updates both
 * the superclass and the delegate, so the two stay consistent.
 */
package app.core

import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.graphics.Movie
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import app.stacktrace.Logger2
import java.io.InputStream
import java.util.Locale

/**
 * Проксирующие ресурсы: все обращения передаются в [delegate], строки форматируются в Locale.US.
 */
class ResourcesWrapper : Resources {
    /**
     * Must be assigned before any forwarded call; Kotlin throws
     * UninitializedPropertyAccessException on reading an unassigned lateinit. Only
     * updateConfiguration checks for this.
     */
    lateinit var delegate: Resources
    constructor(assets: AssetManager, metrics: DisplayMetrics, config: Configuration?) : super(assets, metrics, config)

    override fun getDimension(id: Int): Float
    {
        return delegate.getDimension(id)
    }

    override fun getQuantityString(id: Int, quantity: Int): String
    {
        return delegate.getQuantityString(id, quantity)
    }

    override fun updateConfiguration(config: Configuration, metrics: DisplayMetrics)
    {
        Logger2.log("update configuration " + config.locale)

        // The superclass is always updated. The delegate is updated only once assigned, so this
        // call also works before assignment.
        super.updateConfiguration(config, metrics)
        if (::delegate.isInitialized)
        {
            Logger2.log("resources update configuration " + config.locale)
            delegate.updateConfiguration(config, metrics)
        }
    }

    override fun openRawResource(id: Int, value: TypedValue?): InputStream
    {
        return delegate.openRawResource(id, value)
    }

    override fun getDimensionPixelOffset(id: Int): Int
    {
        return delegate.getDimensionPixelOffset(id)
    }

    override fun openRawResource(id: Int): InputStream
    {
        return delegate.openRawResource(id)
    }

    override fun parseBundleExtras(parser: XmlResourceParser, outBundle: Bundle) {
        delegate.parseBundleExtras(parser, outBundle)
    }

    override fun getString(id: Int): String
    {
        return delegate.getString(id)
    }

    override fun parseBundleExtra(tagName: String, attrs: AttributeSet, outBundle: Bundle)
    {
        delegate.parseBundleExtra(tagName, attrs, outBundle)
    }

    override fun getValue(name: String, outValue: TypedValue, resolveRefs: Boolean)
    {
        delegate.getValue(name, outValue, resolveRefs)
    }

    override fun getValue(id: Int, outValue: TypedValue, resolveRefs: Boolean) {
        delegate.getValue(id, outValue, resolveRefs)
    }

    // Минимальный span жеста масштабирования всегда отдаётся как 0
    override fun getDimensionPixelSize(id: Int): Int
    {
        // The delegate is queried first, so an unknown id fails there before the name lookup.
        val result: Int = delegate.getDimensionPixelSize(id)
        // Example: the id named android:dimen/config_minScalingSpan gives 0 whatever the delegate
        // returned; any other id gives the delegate's value.
        return if (delegate.getResourceName(id) == "android:dimen/config_minScalingSpan") 0 else result
    }

    override fun obtainAttributes(set: AttributeSet?, attrs: IntArray?) = delegate.obtainAttributes(set, attrs)

    override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?): String
    {
        return delegate.getQuantityString(id, quantity, *formatArgs)
    }

    override fun getColorStateList(id: Int) = delegate.getColorStateList(id)

    override fun getConfiguration(): Configuration {
        // The configuration comes from the delegate, not from the state held by the superclass.
        return delegate.configuration
    }

    override fun getText(id: Int): CharSequence {
        return delegate.getText(id)
    }

    override fun getIntArray(id: Int): IntArray
    {
        return delegate.getIntArray(id)
    }

    override fun getQuantityText(id: Int, quantity: Int): CharSequence
    {
        return delegate.getQuantityText(id, quantity)
    }

    override fun getStringArray(id: Int): Array<String>
    {
        return delegate.getStringArray(id)
    }

    override fun getXml(id: Int): XmlResourceParser
    {
        return delegate.getXml(id)
    }

    override fun getTextArray(id: Int): Array<CharSequence> {
        return delegate.getTextArray(id)
    }

    override fun getDisplayMetrics(): DisplayMetrics {
        // Metrics likewise come from the delegate.
        return delegate.displayMetrics
    }

    override fun getColor(id: Int): Int
    {
        return delegate.getColor(id)
    }

    override fun getDrawable(id: Int, theme: Theme?): Drawable {
        return delegate.getDrawable( id, theme )
    }

    override fun getDrawable(id: Int): Drawable {
        return delegate.getDrawable(id)
    }

    override fun getLayout(id: Int): XmlResourceParser
    {
        return delegate.getLayout(id)
    }

    override fun getResourcePackageName(id: Int): String
    {
        return delegate.getResourcePackageName(id)
    }

    override fun getMovie(id: Int): Movie
    {
        return delegate.getMovie(id)
    }

    override fun getResourceTypeName(id: Int): String
    {
        return delegate.getResourceTypeName(id)
    }

    override fun getIdentifier(name: String?, defType: String?, defPackage: String?): Int
    {
        return delegate.getIdentifier(name, defType, defPackage)
    }

    override fun getResourceName(id: Int): String
    {
        return delegate.getResourceName(id)
    }

    override fun getFraction(id: Int, base: Int, pbase: Int): Float {
        return delegate.getFraction(id, base, pbase)
    }

    override fun getResourceEntryName(id: Int): String
    {
        return delegate.getResourceEntryName(id)
    }

    override fun openRawResourceFd(id: Int): AssetFileDescriptor
    {
        return delegate.openRawResourceFd(id)
    }

    override fun getInteger(id: Int): Int
    {
        return delegate.getInteger(id)
    }

    override fun obtainTypedArray(id: Int): TypedArray
    {
        return delegate.obtainTypedArray(id)
    }

    override fun getAnimation(id: Int): XmlResourceParser
    {
        return delegate.getAnimation(id)
    }

    override fun getBoolean(id: Int): Boolean
    {
        return delegate.getBoolean(id)
    }
    override fun getString(id: Int, vararg formatArgs: Any?): String
    {
        // The delegate's raw string is formatted with Locale.US. For example, "%.1f" with 1.5
        // gives "1.5" even where the device locale writes "1,5". The formatted getQuantityString
        // above leaves formatting to the delegate.
        return String.format(Locale.US, delegate.getString(id), *formatArgs)
    }

    override fun getText(id: Int, def: CharSequence): CharSequence
    {
        return delegate.getText(id, def)
    }

    override fun getDrawableForDensity(id: Int, density: Int, theme: Theme?): Drawable?
    {
        return delegate.getDrawableForDensity(id, density, theme)
    }

    override fun getDrawableForDensity(id: Int, density: Int): Drawable?
    {
        // The call without a theme passes a null theme to the delegate's three-argument variant.
        return delegate.getDrawableForDensity(id, density, null)
    }
}
