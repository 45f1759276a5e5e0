package com.ixsavo.device.ui.adapter

/** The app picker's list adapter under the name the picker's search reset uses. */
typealias DeviceAppPickerListAdapter = app.list.SelectableAdapter
