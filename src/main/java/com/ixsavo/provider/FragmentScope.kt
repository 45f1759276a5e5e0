package com.ixsavo.provider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * [BaseFragment.launchInScope] for callers that import the function form: it runs [block] on the
 * fragment's current scope on the main thread. A call on a BaseFragment resolves to the member.
 */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun BaseFragment.launchInScope(block: suspend CoroutineScope.() -> Unit): Job =
    this.launchInScope(block)
