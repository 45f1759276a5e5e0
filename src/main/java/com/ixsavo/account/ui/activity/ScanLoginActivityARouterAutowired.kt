/*
 * Copies route extras into a ScanLoginActivity: qrCode as a string extra and scanInfo as a
 * Parcelable, each assigned only when present.
 */
package com.ixsavo.account.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import app.account.model.ScanQrcodeResp

class `ScanLoginActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type throws an exception instead of being skipped.
        val activity = target as? ScanLoginActivity
            ?: throw IllegalStateException("The target that needs to be injected must be ScanLoginActivity, please check your code!")
        val extras = activity.intent?.extras
        // A missing key or a null value leaves qrCode unassigned, so reading it later fails.
        if (extras != null && extras.containsKey("qrCode")) {
            val qrCode = extras.getString("qrCode")
            if (qrCode != null) {
                activity.qrCode = qrCode
            }
        }
        // A missing scanInfo extra leaves info unassigned in the same way.
        val scanInfo = activity.intent?.getParcelableExtra<ScanQrcodeResp>("scanInfo")
        if (scanInfo != null) {
            activity.info = scanInfo
        }
    }
}
