@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.screen

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.async
import kotlinx.coroutines.Deferred
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import androidx.core.os.bundleOf
import app.dialogs.DialogUtils
import app.events.EventRecorder
import app.model2.TypeHolder
import app.popup.DialogQueue
import app.upgrade.ForceUpgradeTask
import app.upgrade.UpgradeChecker
import app.model2.UpgradeInfo
import com.ixsavo.app.ui.activity.MainActivity
import com.ixsavo.upgrade.ui.dialog.NewVersionInfoDialog
import com.ixsavo.upgrade.ui.dialog.VersionUpgradeDialog

import kotlin.Pair

/**
 * Steps run in order and stop at the first dialog shown: forced upgrade, then the new-version info
 * dialog, then a request from upgradeReporter. Labels 1 to 4 mark where a suspension resumes.
 */
internal class CheckUpgradeCoroutine(private val activity: MainActivity, completion: Continuation<Any?>?) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    private var label = 0
    private var result: Any? = null
    private var tag: String? = null
    private var scopeHolder: Deferred<*>? = null
    private var infoState: UpgradeChecker? = null
    private var fragmentManager: androidx.fragment.app.FragmentManager? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The scope is kept in result so that state 0 can start PrefetchTabsCoroutine in it.
        return CheckUpgradeCoroutine(activity, completion as Continuation<Any?>).
        apply { this.result = value }
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as CoroutineScope, completion as Continuation<Any?>) as CheckUpgradeCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(input: Result<Any?>): Any? {
        val cVar = result as CoroutineScope?
        val suspended = COROUTINE_SUSPENDED
        val state = label
        val act = activity
        val lazyInfo = act.tabNavigator
        var data: Any? = input
        if (state == 4) {
            input.getOrThrow()
            return Unit
        }
        if (state != 3) {
            val fragmentManager: androidx.fragment.app.FragmentManager?
            if (state != 2) {
                val scopeHolder: Deferred<*>?
                val tag: String?
                if (state == 1) {
                    scopeHolder = this.scopeHolder
                    tag = this.tag
                    input.getOrThrow()
                } else if (state == 0) {
                    input.getOrThrow()
                    // The prefetch starts first and runs alongside the force-upgrade check. Its
                    // list is awaited only in the second step.
                    scopeHolder = cVar!!.async(block = PrefetchTabsCoroutine(act, null) as suspend CoroutineScope.() -> Any?)
                    val upgradeChecker = lazyInfo.value as UpgradeChecker
                    result = null
                    tag = "ForceUpgradeDialog"
                    // tag and scopeHolder go into fields because locals do not survive a
                    // suspension; state 1 restores them.
                    this.tag = "ForceUpgradeDialog"
                    this.scopeHolder = scopeHolder
                    label = 1
                    data = suspend { withContext(Dispatchers.Default, ForceUpgradeTask(upgradeChecker, null) as suspend CoroutineScope.() -> Any?) }.startCoroutineUninterceptedOrReturn(this)
                    if (data === suspended) return suspended
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val info = data as UpgradeInfo?
                val existing = act.supportFragmentManager.findFragmentByTag(tag)
                // If a dialog with this tag exists and E() is true, the coroutine ends without
                // showing anything.
                if (existing != null && existing.E()) return Unit
                // Non-null info shows VersionUpgradeDialog and ends here. A null value falls
                // through to the info-dialog step.
                if (info != null) {
                    val frag = VersionUpgradeDialog.Companion.create(info)
                    val manager = act.supportFragmentManager
                    DialogUtils.showDialog(frag, manager, tag)
                    return Unit
                }
                val checker = lazyInfo.value as UpgradeChecker
                fragmentManager = act.supportFragmentManager
                result = null
                this.tag = null
                this.scopeHolder = null
                infoState = checker
                // fragmentManager is the only value kept for the next step, since state 2 reads it
                // back.
                this.fragmentManager = fragmentManager
                label = 2
                // scopeHolder is never null here: state 0 assigns it and state 1 restores it.
                data = suspend { scopeHolder!!.await() }.startCoroutineUninterceptedOrReturn(this)
                if (data === suspended) return suspended
            } else {
                fragmentManager = this.fragmentManager
                input.getOrThrow()
            }
            val list = data as List<Any?>
            val found = fragmentManager!!.findFragmentByTag("NewVersionInfoDialog")
            var dialog = found as? NewVersionInfoDialog
            if (dialog == null || !dialog.isAdded) {
                // An empty list shows nothing. Otherwise a new dialog gets a copy of the list
                // under versionInfos.
                if (list.isEmpty()) {
                    dialog = null
                } else {
                    dialog = NewVersionInfoDialog()
                    val pairs = arrayOf<Pair<String, Any?>>(Pair("versionInfos", ArrayList(list)))
                    dialog.arguments = bundleOf(*pairs)
                    DialogUtils.showDialog(dialog, fragmentManager, "NewVersionInfoDialog")
                }
            }
            // The event is recorded both when a dialog is newly shown and when an existing one
            // with E() true is found.
            if (dialog != null) {
                EventRecorder.instance.record("showFeatureVersion", "1.1.0")
            }
            // Only when no info dialog is present does the coroutine wait on upgradeReporter. The
            // value it receives must be a TypeHolder.
            if (dialog != null) return Unit
            val channel: Bd.h_2 = act.upgradeReporter
            result = null
            this.tag = null
            this.scopeHolder = null
            infoState = null
            this.fragmentManager = null
            label = 3
            data = channel.p(this)
            if (data === suspended) return suspended
        } else {
            input.getOrThrow()
        }
        val request = data as TypeHolder
        val manager = act.supportFragmentManager
        val target = request.value
        result = null
        this.tag = null
        this.scopeHolder = null
        infoState = null
        this.fragmentManager = null
        // Label 4 is set before DialogQueue.show so that a resume ends with Unit.
        label = 4
        if (DialogQueue.show(manager, target, this) === suspended) return suspended
        return Unit
    }
}
