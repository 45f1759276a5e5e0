/*
 * Hands out a cached LayoutInflater bound to this wrapper and a cached dynamic proxy of the
 * WindowManager. Views inflated here therefore reach the window manager through
 * WindowManagerProxyHandler.
 */
package app.ui5

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.WindowManager
import java.lang.reflect.Proxy

class HookedContext(context: Context) : ContextWrapper(context) {

    private var layoutInflater: LayoutInflater? = null
    private var windowManager: WindowManager?=null

    override fun getSystemService(name: String): Any? {
        return when (name) {
            Context.LAYOUT_INFLATER_SERVICE -> {
                if (layoutInflater == (null)) {
                    // cloneInContext(this) makes inflated views hold this wrapper as their
                    // context.
                    layoutInflater = LayoutInflater.from(baseContext).cloneInContext(this)
                }
                layoutInflater
            }
            Context.WINDOW_SERVICE->{
                if (windowManager==(null)){
                    // super is used to get the real service, because calling getSystemService on
                    // this would re-enter this branch while windowManager is still null.
                    windowManager = Proxy.newProxyInstance(classLoader, arrayOf<Class<*>>(WindowManager::class.java), WindowManagerProxyHandler(super.getSystemService("window") as WindowManager)) as WindowManager
                }
                return windowManager
            }
            else -> super.getSystemService(name)
        }
    }
}
