package com.ixsavo.device.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixsavo.app.R

/** Navigation from the device info page (res/xml/device_manage_detail_graph.xml). */
object DeviceManageDetailFragmentDirections {

    /** To the rename page of the device [deviceId] (its "deviceId" argument). */
    fun actionDeviceEditNameFragment(deviceId: String): NavDirections = object : NavDirections {
        override val actionId: Int = R.id.action_deviceEditNameFragment
        override val arguments: Bundle = Bundle().apply { putString("deviceId", deviceId) }
    }
}
