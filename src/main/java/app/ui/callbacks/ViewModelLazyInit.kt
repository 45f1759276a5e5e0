@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.ui.callbacks

import util.Util
import org.koin.androidx.viewmodel.resolveViewModel
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Reader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import app.auth.DeleteAccountViewModel
import app.auth.OAuthLoginViewModel
import app.plan2.PlanViewModel
import app.plan2.SelectionViewModel
import app.screen.DeviceDetailLoader
import app.ui.action.FragmentInvoker
import account.ui2.LoginRedirectAction
import kotlin.jvm.kotlin
import androidx.lifecycle.ViewModelStoreOwner
import com.ixsavo.account.ui.fragment.DeleteAccountSecondFragment
import com.ixsavo.account.ui.fragment.OAuthLoginFragment
import com.ixsavo.virtual_key.ui.fragment.VKMacroEditFragment
import com.ixsavo.virtual_key.ui.fragment.VKPickFragment
import com.ixsavo.virtual_key.ui.fragment.PelraRixFragment
import com.ixsavo.virtual_key.ui.fragment.PelraRixSearchFragment
import com.ixsavo.virtual_key.ui.fragment.PelraRixTabMyFragment
import com.ixsavo.virtual_key.ui.fragment.PelraRixTabOfficialFragment
import com.ixsavo.virtual_key.ui.fragment.VKViewControlFragment
import com.ixsavo.virtual_key.ui.fragment.VKWheelEditFragment
import java.io.IOException

/**
 * Each caseIndex expects specific runtime types for owner and receiver. A mismatch throws
 * ClassCastException when invoke runs, not at construction.
 */
class ViewModelLazyInit : () -> Any? {
    @JvmField
    val caseIndex: Int
    @JvmField
    val owner: Any?
    @JvmField
    val receiver: Any?

    constructor(receiver: Any?, owner: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.receiver = receiver
        this.owner = owner
    }

    /**
     * This constructor always selects case 8, the frame-reading loop, with the connection as owner
     * and the reader as receiver.
     */
    constructor(connection: Http2Connection?, reader: Http2Reader) {
        caseIndex = 8
        owner = connection
        receiver = reader
    }

    /**
     * Any index not listed, including negatives and values above 10, falls to the else branch and
     * is treated as the OAuth login case.
     */
    override fun invoke(): Any? = when(caseIndex) {
        0 -> {
            // The store comes from the owner's result, not from the fragment. The creation extras
            // and the qualifier come from the fragment itself.
            val store = ((owner as MacroEditProvider).invoke() as ViewModelStoreOwner).viewModelStore
            val fragment = receiver as VKMacroEditFragment
            val extras = fragment.defaultViewModelCreationExtras
            val qualifier = fragment.getKoinScope()
            resolveViewModel(
                (
                    SelectionViewModel::class.java
                ).kotlin, store, extras = extras, qualifier = null, scope = qualifier, parameters = null
            )
        }
        1 -> {
            val store = ((owner as DispatchFunction).invoke() as ViewModelStoreOwner).viewModelStore
            val pickFragment = receiver as VKPickFragment
            val extras = pickFragment.defaultViewModelCreationExtras
            val qualifier = pickFragment.getKoinScope()
            resolveViewModel(
                (
                    SelectionViewModel::class.java
                ).kotlin, store, extras = extras, qualifier = null, scope = qualifier, parameters = null
            )
        }
        2 -> {
            val store = ((owner as DispatchFunction).invoke() as ViewModelStoreOwner).viewModelStore
            val fragment = receiver as PelraRixFragment
            val extras = fragment.defaultViewModelCreationExtras
            val qualifier = fragment.getKoinScope()
            resolveViewModel(
                (
                    PlanViewModel::class.java
                ).kotlin, store, extras = extras, qualifier = null, scope = qualifier, parameters = null
            )
        }
        3 -> {
            val store = ((owner as PlanSearchProvider).invoke() as ViewModelStoreOwner).viewModelStore
            val fragment = receiver as PelraRixSearchFragment
            val extras = fragment.defaultViewModelCreationExtras
            val qualifier = fragment.getKoinScope()
            resolveViewModel(
                (
                    PlanViewModel::class.java
                ).kotlin, store, extras = extras, qualifier = null, scope = qualifier, parameters = null
            )
        }
        4 -> {
            val store = ((owner as PlanTabFactory).invoke() as ViewModelStoreOwner).viewModelStore
            val fragment = receiver as PelraRixTabMyFragment
            val extras = fragment.defaultViewModelCreationExtras
            val qualifier = fragment.getKoinScope()
            resolveViewModel(
                (
                    PlanViewModel::class.java
                ).kotlin, store, extras = extras, qualifier = null, scope = qualifier, parameters = null
            )
        }
        5 -> {
            val store = ((owner as PlanFragmentProvider).invoke() as ViewModelStoreOwner).viewModelStore
            val fragment = receiver as PelraRixTabOfficialFragment
            val extras = fragment.defaultViewModelCreationExtras
            val qualifier = fragment.getKoinScope()
            resolveViewModel(
                (
                    PlanViewModel::class.java
                ).kotlin, store, extras = extras, qualifier = null, scope = qualifier, parameters = null
            )
        }
        6 -> {
            val store = ((owner as VKViewControlProvider).invoke() as ViewModelStoreOwner).viewModelStore
            val fragment = receiver as VKViewControlFragment
            val extras = fragment.defaultViewModelCreationExtras
            val qualifier = fragment.getKoinScope()
            resolveViewModel(
                (
                    SelectionViewModel::class.java
                ).kotlin, store, extras = extras, qualifier = null, scope = qualifier, parameters = null
            )
        }
        7 -> {
            val store = ((owner as DispatchFunction).invoke() as ViewModelStoreOwner).viewModelStore
            val wheelFragment = receiver as VKWheelEditFragment
            val extras = wheelFragment.defaultViewModelCreationExtras
            val qualifier = wheelFragment.getKoinScope()
            resolveViewModel(
                (
                    SelectionViewModel::class.java
                ).kotlin, store, extras = extras, qualifier = null, scope = qualifier, parameters = null
            )
        }
        8 -> {
            val connection = owner as Http2Connection
            val reader = receiver as Http2Reader
            // Reads frames until the stream ends, then closes the connection with codes matching the outcome
            var connectionErrorCode = ErrorCode.INTERNAL_ERROR
            var streamErrorCode = ErrorCode.INTERNAL_ERROR
            var cause: IOException? = null
            try {
                // Passing true demands a SETTINGS frame first. A false result means the peer ended
                // the stream before sending one.
                if (!reader.readFrame(true, this)) {
                    throw IOException("Required SETTINGS preface not received")
                }
                // The loop body is empty because each readFrame call does its own work. The loop
                // stops when readFrame returns false at end of stream.
                while (reader.readFrame(false, this)) {
                }

                // On a normal end of stream the connection is closed without error, and any
                // streams still open are cancelled.
                connectionErrorCode = ErrorCode.NO_ERROR
                streamErrorCode = ErrorCode.CANCEL
            } catch (e: IOException) {
                cause = e
                // Any read failure, including a missing preface, is reported as a protocol error
                // on both the connection and its streams.
                connectionErrorCode = ErrorCode.PROTOCOL_ERROR
                streamErrorCode = ErrorCode.PROTOCOL_ERROR
            } finally {
                // This runs on every path, so the connection is always closed before the reader.
                connection.close(connectionErrorCode, streamErrorCode, cause)
                // The close is done quietly so that a failure here cannot replace an exception
                // already in flight.
                Util.closeQuietly(reader)
            }
            Unit
        }
        9 -> {
            val loader = owner as DeviceDetailLoader
            // The receiver must be a CoroutineScope. The loader is passed as the coroutine body.
            (
                receiver as CoroutineScope
            ).launch(block = loader as suspend CoroutineScope.() -> Unit
            )
            Unit
        }
        10 -> {
            // The store is taken directly from the fragment held by the redirect action, not from
            // a provider call.
            val store = (owner as LoginRedirectAction).fragment.viewModelStore
            val deleteSecondFragment = receiver as DeleteAccountSecondFragment
            val extras = deleteSecondFragment.defaultViewModelCreationExtras
            val qualifier = deleteSecondFragment.getKoinScope()
            resolveViewModel(
                (
                    DeleteAccountViewModel::class.java
                ).kotlin, store, extras = extras, qualifier = null, scope = qualifier, parameters = null
            )
        }
        else -> {
            // Unlike the other cases, both the store and the extras come from the hosting
            // activity. Only the qualifier is built from the fragment.
            val activity = ((owner as FragmentInvoker).target as OAuthLoginFragment).requireBaseActivity()
            val store = activity.viewModelStore
            val extras = activity.defaultViewModelCreationExtras
            val oAuthLoginFragment = receiver as OAuthLoginFragment
            val qualifier = oAuthLoginFragment.getKoinScope()
            resolveViewModel(
                (
                    OAuthLoginViewModel::class.java
                ).kotlin, store, extras = extras, qualifier = null, scope = qualifier, parameters = null
            )
        }
    }
}
