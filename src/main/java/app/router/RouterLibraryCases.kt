package app.router

// ARouter's own internals that Router's companion held (_ARouter build, getInstance, findService,
// navigate; the served arouter-api holds them); the app navigates through the real ARouter. Kept
// out of the build (see out-of-build.txt).

import C4.h_2
import androidx.fragment.app.FragmentManager
import android.content.Context
import android.graphics.Typeface
import android.view.View
import app.axis.AxisRangeList
import app.compose.ComposeFunction
import app.dialog.DialogUtils
import app.exception.NotFoundException
import app.font.FontFace
import app.font.FontFamilyResolver
import app.font.FontWeightSpec
import app.fontprovider.VariableFontProvider
import app.navigation.NavigationInterceptCallback
import app.route.Analytics
import app.route.RouteTable
import app.support2.UpgradeDialogFactory
import app.typeface.TypefaceResolver
import app.ui3.applyCutoutMargin
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.facade.service.DegradeService
import com.alibaba.android.arouter.facade.service.PathReplaceService
import com.alibaba.android.arouter.facade.service.PretreatmentService
import com.alibaba.android.arouter.facade.template.IProvider
import android.text.TextUtils
import com.ixsavo.widget.dialog.MessageDialog
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class RouterLibraryCases {
    companion object
    {
        @JvmField
        @Volatile
        var instance: Router? = null

        @JvmField
        @Volatile
        var initialized: Boolean = false

        @JvmField
        var listener: UpgradeDialogFactory? = null

        // Build the navigation for route module, Page route
        @JvmStatic
        fun build(path: String?): Postcard
        {
            // Touching the loader first means a build before setup fails here rather than later.
            AdvancedOptionsLoader.getInstance()
            if (TextUtils.isEmpty(path))
            {
                throw h_2("ARouter::Parameter is invalid!")
            }
            getInstance()
            // A registered PathReplaceService may rewrite the path, so the group is taken from the
            // rewritten path.
            val pService = findService(PathReplaceService::class.java) as PathReplaceService?
            var target = path
            if (pService != null)
            {
                target = pService.forString(target)
            }
            if (TextUtils.isEmpty(target) || !target!!.startsWith("/"))
            {
                throw h_2("ARouter::Extract the default group failed, the path must be start with '/' and contain more than 2 '/'!")
            }
            var defaultGroup: String?
            try
            {
                // The default group is the text between the first and second '/'. For "/main/home"
                // it is "main". With no second '/', indexOf gives -1 and substring throws, which
                // leaves the group null.
                defaultGroup = target.substring(1, target.indexOf("/", 1))
                if (TextUtils.isEmpty(defaultGroup))
                {
                    throw h_2("ARouter::Extract the default group failed! There's nothing between 2 '/'!")
                }
            } catch (e: Exception) {
                AdvancedOptionsLoader.logger.warning("ARouter::", "Failed to extract default group! " + e.message)
                defaultGroup = null
            }
            // A missing group ends in the invalid-parameter error, not in a Postcard with no
            // group.
            if (TextUtils.isEmpty(target) || TextUtils.isEmpty(defaultGroup))
            {
                throw h_2("ARouter::Parameter is invalid!")
            }
            return Postcard(target, defaultGroup)
        }

        @JvmStatic
        fun getInstance(): Router
        {
            // Throws until initialized is set. The instance is then created once, under the class
            // lock, with double-checked @Volatile access.
            if (!initialized)
            {
                throw h_2("ARouter::Init::Invoke init(context) first!")
            }
            else
            {
                if (instance == null)
                {
                    synchronized(Router::class.java)
                    {
                        if (instance == null)
                        {
                            instance = Router(0)
                        }
                    }
                }
                return instance!!
            }
        }

        @JvmStatic
        fun findService(serviceClass: Class<*>): IProvider?
        {
            AdvancedOptionsLoader.getInstance()

            try
            {
                // The full class name is tried first, then the simple name. An unregistered
                // service or a NotFoundException yields null.
                val postcard: Postcard? = RouteTable.routes.get(serviceClass.getName())?.let { Postcard(it.path, it.group) }
                    ?: RouteTable.routes.get(serviceClass.getSimpleName())?.let { Postcard(it.path, it.group) }
                if (postcard != null)
                {
                    postcard.setContext(AdvancedOptionsLoader.context)
                    Analytics.route(postcard)
                    return postcard.getProvider()
                }
            } catch (e: NotFoundException) {
                AdvancedOptionsLoader.logger.warning("ARouter::", e.message)
            }

            return null
        }

        @JvmStatic
        fun navigate(
            context: Context?,
            postcard: Postcard?,
            requestCode: Int,
            callback: NavigationCallback?
        ): Any?
        {
            val container = AdvancedOptionsLoader.getInstance()
            getInstance()
            val pretreatmentService =
                findService(PretreatmentService::class.java) as PretreatmentService?
            return if (pretreatmentService != null && !pretreatmentService.onPretreatment(
                    context,
                    postcard
                )
            )
            {
                null
            } else {
                // A null context falls back to the loader's context.
                postcard!!.setContext(if (null == context) AdvancedOptionsLoader.context else context)

                try
                {
                    Analytics.route(postcard)
                } catch (e: NotFoundException) {
                    AdvancedOptionsLoader.logger.warning("ARouter::", e.message)
                    // A lost route is reported to the caller's callback if one is given. Only
                    // without a callback is the DegradeService asked.
                    if (null != callback)
                    {
                        callback.onLost(postcard)
                    } else {
                        getInstance()
                        val degradeService =
                            findService(DegradeService::class.java) as DegradeService?
                        degradeService?.onLost(context, postcard)
                    }
                    return null
                }

                if (null != callback)
                {
                    callback.onFound(postcard)
                }

                // Routes that are not green-channel pass through the interceptors first. The
                // result then goes through NavigationInterceptCallback, so this call returns null.
                if (!postcard.isGreenChannel)
                {
                    AdvancedOptionsLoader.interceptor.doInterceptions(
                        postcard,
                        NavigationInterceptCallback(container, requestCode, callback, postcard)
                    )
                    null
                } else {
                    // Green-channel routes skip the interceptors and dispatch directly.
                    container.dispatch(postcard, requestCode, callback)
                }
            }
        }

    }
}

// Compose text's own platform typeface lookup and variable-font settings, which Router's other
// kinds held; the served Compose UI holds them.
class RouterFontLibraryCases(@JvmField val kind: Int) : FontFamilyResolver, VariableFontProvider, TypefaceResolver
{
    companion object
    {
        @JvmStatic
        fun createTypeface(name: String?, weight: FontWeightSpec, style: Int): Typeface
        {
            // With no name, style 0 and default weight, the shared DEFAULT typeface is returned as
            // is.
            if (style == 0 && weight == FontWeightSpec.DEFAULT && (name == null || name.length == 0))
            {
                return Typeface.DEFAULT
            }
            val fgetStyle = ComposeFunction.toStyle(weight, style)
            return if (name == null || name.length == 0) Typeface.defaultFromStyle(fgetStyle) else Typeface.create(name, fgetStyle)
        }

    }

    override fun resolveTypeface(fontFace: FontFace, weight: FontWeightSpec, style: Int): Typeface
    {
        var res: Typeface? = null
        var postfix = ""

        // The weight is bucketed by hundreds. 300 gives 3, so "-light" is added and "sans-serif"
        // becomes "sans-serif-light". Buckets 4, 6 and 7 add nothing, and weights of 1100 and up
        // fall outside every bucket.
        when (weight.weight / 100)
        {
            0, 1 -> postfix = "-thin"
            2, 3 -> postfix = "-light"
            4 -> {}
            5 -> postfix = "-medium"
            6, 7 -> {}
            8, 9, 10 -> postfix = "-black"
        }

        val name = fontFace.familyName + postfix
        if (name.length != 0)
        {
            res = createTypeface(name, weight, style)
            // A result equal to a default typeface means the weighted family is not available
            if (res == Typeface.create(Typeface.DEFAULT, ComposeFunction.toStyle(weight, style))
                || res == createTypeface(null, weight, style))
            {
                res = null
            }
        }
        // Falls back to the plain family name when the suffixed family was not found.
        if (res == null)
        {
            res = createTypeface(fontFace.familyName, weight, style)
        }

        return res
    }

    override fun createDefaultTypeface(fontWeight: FontWeightSpec, fontStyle: Int): Typeface
    {
        return createTypeface(null, fontWeight, fontStyle)
    }

    override fun getScale(): Float
    {
        return 1.0f
    }

    override fun setScale(scale: Float): Boolean
    {
        throw IllegalStateException("not implemented")
    }

    override fun getLetterSpacing(): Float = 0.0f

    override fun getAxisRanges(): AxisRangeList = throw IllegalStateException("not implemented")

    override fun isSupported(i: Float): Boolean
    {
        return false
    }

    override fun isEmpty(): Boolean = true
}
