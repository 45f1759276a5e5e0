package com.ixsavo.debug.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import app.core.BaseActivity
import app.core.ServerConfig
import app.provider.ProviderStore
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixsavo.app.R

/**
 * Developer test options, opened by the login screen's dev button (ClickDispatcher's default case;
 * the button is shown by OAuthLoginClickAction type 0, which only debug builds run): the API server
 * switch. Picking a server stores its key as key_selected_server in the store ServerConfig reads
 * (ProviderStore.mmkvProvider); ServerConfig.currentServer() reads it on every call, so the API
 * requests built afterwards go to that server. For "custom" the scheme and host typed here are
 * stored too (key_custom_scheme, key_custom_host); ServerConfig reads those once, when it is first
 * loaded, so a new custom address is used from the next start.
 */
@Route(path = "/debug/TestOptionActivity")
class TestOptionActivity : BaseActivity() {

    private lateinit var customScheme: EditText
    private lateinit var customHost: EditText
    private lateinit var servers: RadioGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_option)
        val store = ProviderStore.mmkvProvider
        customScheme = findViewById(R.id.custom_scheme)
        customHost = findViewById(R.id.custom_host)
        servers = findViewById(R.id.server_group)
        customScheme.setText(store.getText(KEY_CUSTOM_SCHEME, ""))
        customHost.setText(store.getText(KEY_CUSTOM_HOST, ""))

        // One row per server, in ServerConfig's order; the one in use starts checked.
        val current = ServerConfig.currentServer()
        for (server in ServerConfig.SERVERS) {
            val row = RadioButton(this)
            row.id = View.generateViewId()
            row.tag = server.key
            row.text = "${server.name} (${server.key})  ${server.baseUrl}"
            servers.addView(row)
            if (server == current) servers.check(row.id)
        }
        servers.setOnCheckedChangeListener { group, checkedId ->
            val key = group.findViewById<View>(checkedId)?.tag as? String ?: return@setOnCheckedChangeListener
            if (key == CUSTOM) saveCustomAddress()
            store.putText(KEY_SELECTED_SERVER, key)
        }
    }

    override fun onPause() {
        super.onPause()
        // An address typed after "custom" was picked is kept as well.
        val checked = servers.findViewById<View>(servers.checkedRadioButtonId)
        if (checked?.tag == CUSTOM) saveCustomAddress()
    }

    private fun saveCustomAddress() {
        val store = ProviderStore.mmkvProvider
        store.putText(KEY_CUSTOM_SCHEME, customScheme.text.toString().trim())
        store.putText(KEY_CUSTOM_HOST, customHost.text.toString().trim())
    }

    private companion object {
        const val CUSTOM = "custom"
        const val KEY_SELECTED_SERVER = "key_selected_server"
        const val KEY_CUSTOM_SCHEME = "key_custom_scheme"
        const val KEY_CUSTOM_HOST = "key_custom_host"
    }
}
