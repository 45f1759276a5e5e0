package com.ixsavo.provider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * [BaseFragment.launchInScope] for a suspend block written as a Kotlin lambda: it runs on the
 * fragment's current scope on the main thread.
 */
@Suppress("UNCHECKED_CAST")
fun BaseFragment.launchInScope(block: suspend CoroutineScope.() -> Unit): Job =
    launchInScope(block as Function2<Any?, Any?, Any?>)
