package app.dispatch2

import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import A0.H_2
import worker.AnalyticsKey as AnalyticsParam
import android.graphics.Rect
import android.os.Process
import android.view.View
import android.widget.FrameLayout
import android.widget.Space
import androidx.core.view.isVisible
import app.coroutine.ForwardingLambda
import app.elnetix.ObnoDexRepository
import obnodex.RefreshTask
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.ContactActivity
import com.ixsavo.app.ui.activity.LaunchActivity
import com.ixsavo.app.ui.activity.MainActivity
import com.ixsavo.app.ui.activity.PhoneNumberActivity
import com.ixsavo.app.ui.activity.RemoteDeviceDetailActivity
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryFragment
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryPageFragment
import com.ixsavo.device.ui.activity.DeviceManageActivity
import com.ixsavo.device.ui.activity.DeviceManageDetailActivity
import com.ixsavo.widget.dialog.BaseBottomDialog
import com.ixsavo.widget.dialog.MessageConfirmDialog
import com.ixsavo.widget.dialog.MessageDialog
import com.ixsavo.widget.view.DragConstraintLayout
import com.ixsavo.widget.view.DragFrameLayout
import contact.ContactItem
import devicelist.DeviceListData
import ext.getCompatActivity
import app.ui3.hideKeyboard
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import app.remote.entity.PlanId
import app.remote.entity.PlanSource
import plandao.PlanIndexDaoImpl
import router.ContactNavigator
import app.devices.ui.DeviceItem
import store.RemoteConfig
import store.RemoteConfigStore
import app.lorbefen.TabType as MainTab
import analytics.Analytics as Tracker
import video.ClosePanel
import video.SendTask
import video.VideoSender
import viewbinding.DeviceGroupHeaderBinding
import viewbinding.TabItemBinding
import widget.ClickableViewHolder
import widget.EscKeyItem
import widget.EvenlyGridIndicator
import app.util2.dpToPx
import app.util2.resString
import androidx.room.util.getColumnIndexOrThrow
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Cases of [CallbackDispatcher] that no code constructs, moved here unchanged out of its `when`: their callers now build their own lambdas or hold these steps themselves, and the rest are internals that the served libraries hold.
 * Kept out of the build (a `keep:` line in out-of-build.txt). Kinds: 0, 1, 2, 4, 6, 9, 10, 11, 12, 13, 14, 15, 16, 17, 19, 21, 23, 24, 25, 26, the default (else) branch.
 */
internal class CallbackDispatcherUnbuiltCases(val kind: Int, val target: Any?) {
    // Moved with kind 6, which only this constructor built; no code calls it (the plan index DAO is app.storage.PelraRixIndexDao now).
    /**
     * Always builds the kind 6 query branch, bound to data. Only data is kept.
     */
    constructor(dao: PlanIndexDaoImpl, data: PlanSource) : this(6, data)

    fun invoke(p0: Any?): Any? {
        when (this.kind) {
            0 -> {
                val callback = target as H_2
                callback.a((p0 as H1.g_2))
                return Unit
            }
            1 -> {
                val challengeResponse = p0 as a0.d_2
                r1.f_2.l(target as Ac.g_2)
                return Unit
            }
            2 -> {
                val v = (p0 as Int)
                val signature = target as O1.c_2
                return O1.o_2(signature.h0(v))
            }
            4 -> {
                val device = p0 as RemoteConfigStore
                val success = target as RemoteConfig
                device.remoteConfig = success
                return Unit
            }
            6 -> {
                val processor = target as PlanSource
                val connection = p0 as androidx.sqlite.SQLiteConnection
                // Only rows whose owner matches the bound source value are read. The value is
                // bound as parameter 1, as a Long.
                val statement = connection.prepare("SELECT * FROM vk_plan_index Where owner = ?")
                val result: ArrayList<PlanId>
                // The statement is closed in finally, so a failed read still releases it. The list
                // is returned only after every row has been read.
                try {
                    statement.bindLong(1, processor.value.toLong())
                    // Column positions are looked up by name once, before the row loop.
                    val idColumnIndex = getColumnIndexOrThrow(statement, "id")
                    val updatedAtColumnIndex = getColumnIndexOrThrow(statement, "updatedAt")
                    val nameColumnIndex = getColumnIndexOrThrow(statement, "name")
                    val planTypeColumnIndex = getColumnIndexOrThrow(statement, "planType")
                    val urlColumnIndex = getColumnIndexOrThrow(statement, "url")
                    val bgImgUrlColumnIndex = getColumnIndexOrThrow(statement, "bgImgUrl")
                    val recommendColumnIndex = getColumnIndexOrThrow(statement, "isRecommend")
                    val ownerColumnIndex = getColumnIndexOrThrow(statement, "owner")
                    result = ArrayList()
                    while (statement.step()) {
                        // A null bgImgUrl stays null. isRecommend stays null when the column is
                        // null, otherwise any non-zero value means true.
                        result.add(
                            PlanId(
                                id = statement.getText(idColumnIndex),
                                updatedAt = statement.getLong(updatedAtColumnIndex),
                                name = statement.getText(nameColumnIndex),
                                planType = PlanIndexDaoImpl.toPlanType(statement.getText(planTypeColumnIndex)),
                                url = statement.getText(urlColumnIndex),
                                bgImgUrl = if (statement.isNull(bgImgUrlColumnIndex)) null else statement.getText(bgImgUrlColumnIndex),
                                isRecommend = (if (statement.isNull(recommendColumnIndex)) null else statement.getLong(recommendColumnIndex).toInt())?.let { it != 0 },
                                owner = statement.getLong(ownerColumnIndex).toInt().let { io.sentry.hints.i.b(it) },
                            )
                        )
                    }
                } finally {
                    statement.close()
                }
                return result
            }
            9 -> {
                // A Q0.v_2 value gets f(4) before it is handed to configuration.a.
                if (p0 is Q0.v_2)
                    p0.f(4)
                val configuration = target as X.O_2
                configuration.a(p0)
                return Unit
            }
            10 -> {
                val it = p0 as View
                val dialog = target as ClosePanel
                var layout = (dialog.binding.rootLayout as FrameLayout)
                val context = layout.getCompatActivity()
                context?.finish()
                return Unit
            }
            11 -> {
                val needLogin = p0 as Boolean
                val videoSend = target as VideoSender
                // Sending starts only when needLogin is true. A false value does nothing.
                if (needLogin) {
                    videoSend.coroutineScope().launch(block = SendTask(videoSend, null) as suspend CoroutineScope.() -> Unit)
                }
                return Unit
            }
            12 -> {
                val configChange = p0 as G1.t_2
                val gridCellChange = G1.t_2(null, configChange.b, configChange.c, configChange.d, configChange.e)
                val viewModel = target as G1.f_2
                return viewModel.a(gridCellChange).d
            }
            13 -> {
                val result = p0 as Z8.a_2
                val counter = target as app.reflect.F_2
                // Post-increment, so the string uses the value before the increment. With d = 3
                // the result is "3:<b>" and d becomes 4.
                val incrementedCounter = counter.d++
                return "$incrementedCounter:${result.b}"
            }
            14 -> {
                val beingEdited = p0 as ContactItem
                val contactActivity = target as ContactActivity
                ContactNavigator.open(beingEdited.type, beingEdited.id, beingEdited.name, contactActivity)
                return Unit
            }
            15 -> {
                val it = p0 as MessageConfirmDialog
                val launchActivity = target as LaunchActivity
                launchActivity.finish()
                // The process is killed right after finish, so nothing after this line runs in
                // this process.
                Process.killProcess(Process.myPid())
                return Unit
            }
            19 -> {
                val it = p0 as View
                val escClick = target as EscKeyItem
                escClick.onEscClick?.invoke()
                return Unit
            }
            21 -> {
                val it = p0 as View
                val clickListener = target as ClickableViewHolder
                clickListener.onItemClick.invoke(clickListener.c())
                return Unit
            }
            23 -> {
                val deviceList = p0 as DeviceListData?

                val active = deviceList?.currentDeviceId ?: ""

                // The devices are copied into a new list, so moving the active one does not
                // reorder deviceList's own list.
                val device = ArrayList<DeviceItem>().apply { addAll(deviceList?.currentDevices ?: emptyList<DeviceItem>()) }
                // The device that is currently connected is shown first.
                device.find { item ->
                    item.id == active
                }?.let { activeDevice ->
                    device.remove(activeDevice)
                    // The active device goes to index 0. Nothing moves when no item has the active
                    // id.
                    device.add(0, activeDevice)
                }

                val p2pHistory = deviceList?.historyDevices ?: emptyList<DeviceItem>()

                val p2pGuest = deviceList?.sharedDevices ?: emptyList<DeviceItem>()

                val realActivity = target as DeviceManageActivity

                realActivity.currentAdapter.run {
                    currentDeviceId = active
                    submitList(device)
                    clear()
                    // footerStart and the footer count are read before footers is cleared. Reading
                    // them afterwards would pass a count of zero to C.
                    val footerStart = footerStart()
                    val cellCount = this.footers.size
                    C(footerStart, cellCount)
                    this.footers.clear()
                    // The header and footer are added only for a non-empty group, so an empty
                    // group shows no title or spacing.
                    if (device.isNotEmpty()) {
                        DeviceGroupHeaderBinding.inflate(realActivity.layoutInflater, realActivity.getViewBinding().listContainer).run {
                            title.text = resString(R.string.lan_gateway_cur_conn_count, device.size)
                            addHeader(rootLayout)
                            addFooter(Space(realActivity).also {
                                val margin = dpToPx(10)
                                it.minimumHeight = margin
                            })
                        }
                    }
                }

                realActivity.historyAdapter.run {
                    currentDeviceId = active
                    submitList(p2pHistory)
                    clear()
                    val footerStart = footerStart()
                    val cellCount = this.footers.size
                    C(footerStart, cellCount)
                    this.footers.clear()
                    if (p2pHistory.isNotEmpty()) {
                        DeviceGroupHeaderBinding.inflate(realActivity.layoutInflater, realActivity.getViewBinding().listContainer).run {
                            title.text = resString(R.string.lan_gateway_history_conn_count, p2pHistory.size)
                            addHeader(rootLayout)
                            addFooter(Space(realActivity).also {
                                val margin = dpToPx(10)
                                it.minimumHeight = margin
                            })
                        }
                    }
                }
                realActivity.sharedAdapter.run {
                    currentDeviceId = active
                    submitList(p2pGuest)
                    clear()
                    val footerStart = footerStart()
                    val cellCount = this.footers.size
                    C(footerStart, cellCount)
                    this.footers.clear()
                    if (p2pGuest.isNotEmpty()) {
                        DeviceGroupHeaderBinding.inflate(realActivity.layoutInflater, realActivity.getViewBinding().listContainer).run {
                            title.text = resString(R.string.p2p_share_with_me_num, p2pGuest.size)
                            addHeader(rootLayout)
                            // The last footer also leaves room for the navigation bar.
                            addFooter(Space(realActivity).also {
                                // getIdentifier returns 0 when the dimension does not exist. In
                                // that case no navigation-bar height is added and only the base
                                // margin is kept.
                                val margin = dpToPx(40) + (realActivity.resources.getIdentifier("navigation_bar_height", "dimen", "android").takeIf { o ->
                                    o > 0
                                }?.let { realActivity.resources.getDimensionPixelSize(it) } ?: 0)
                                it.minimumHeight = margin
                            })
                        }
                    }
                }
                // h() runs only after all three adapters have their new lists, headers and
                // footers.
                realActivity.currentAdapter.notifyDataSetChanged()
                realActivity.historyAdapter.notifyDataSetChanged()
                realActivity.sharedAdapter.notifyDataSetChanged()

                // countNum covers current and history devices. Shared devices are counted only in
                // content5Num.
                val countNum = device.size + p2pHistory.size
                // The type filters split by list: types 1 and 3 are counted in history, types 2
                // and 4 in current devices.
                val contentNum = p2pHistory.count { o -> o.type == 1 }
                val content2Num = device.count { o -> o.type == 2 }
                val content3Num = p2pHistory.count { o -> o.type == 3 }
                val content4Num = device.count { o -> o.type == 4 }
                val content5Num = p2pGuest.size
                val params = Tracker.newParams()
                params.put(AnalyticsParam.data_analysis_version, 1)
                params.put(AnalyticsParam.count_num, countNum)
                params.put(AnalyticsParam.content_num, contentNum)
                params.put(AnalyticsParam.content2_num, content2Num)
                params.put(AnalyticsParam.content3_num, content3Num)
                params.put(AnalyticsParam.content4_num, content4Num)
                params.put(AnalyticsParam.content5_num, content5Num)
                return Unit
            }
            24 -> {
                val it = p0 as MessageConfirmDialog
                val activity = target as DeviceManageDetailActivity
                return DeviceManageDetailActivity.onConfirm(activity, it)
            }
            25 -> {
                val `it` = p0 as View
                val constraintLayout = target as DragConstraintLayout
                // The rect is the area inside the padding. For example, with width 100 and left
                // and right padding of 8, it spans 8 to 92.
                return Rect(
                    /* left = */ constraintLayout.paddingLeft,
                    /* top = */ constraintLayout.paddingTop,
                    /* right = */ constraintLayout.width - constraintLayout.paddingRight,
                    /* bottom = */ constraintLayout.height - constraintLayout.paddingBottom,
                )
            }
            26 -> {
                val `it` = p0 as View
                val dragFrameLayout = target as DragFrameLayout
                return Rect(
                    /* left = */ dragFrameLayout.paddingLeft,
                    /* top = */ dragFrameLayout.paddingTop,
                    /* right = */ dragFrameLayout.width - dragFrameLayout.paddingRight,
                    /* bottom = */ dragFrameLayout.height - dragFrameLayout.paddingBottom,
                )
            }
            else -> {
                // Fallback branch for every kind not listed. The positive button forwards to
                // target through ForwardingLambda kind 10, and the negative button only dismisses
                // the dialog.
                val dialog = p0 as MessageDialog
                dialog.setMessage(R.string.display_connect_content)
                dialog.setPositiveButton(
                    resString(R.string.setting_connect_btn_confirm),
                    ForwardingLambda(10, dialog, target as j3.z),
                )
                dialog.setNegativeButton(resString(R.string.cancel), dialog::dismiss)
                return Unit
            }
        }
    }
}
