package appstate

import android.content.Context

/** The application context the analytics tracker keeps; set once when the tracker is built. */
object AppContext {
    lateinit var app: Context
}
