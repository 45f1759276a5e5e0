package com.ixsavo.app.ui.activity

import android.content.Intent
import binding.CardItemBinding
import app.lorbefen.TabType
import com.ixsavo.account.ui.activity.SignIn

/** Test steps shared by the home shell tests: home opened from the login's intent, and its tab strip read. */
object HomeTabs {
    /** Opens home with [intent] and waits until its strip holds [tabCount] tabs. */
    fun open(intent: Intent, tabCount: Int): MainActivity {
        val main = SignIn.start(MainActivity::class.java, intent)
        SignIn.waitFor("the tab strip", { "tabs=${main.tabs}" }) { main.binding.tabLayout.tabCount == tabCount }
        return main
    }

    /** Signs in (as [intent] gives), opens home and turns to the Me tab; returns home and that tab's page once it shows. */
    fun mine(intent: Intent): Pair<MainActivity, com.ixsavo.app.ui.fragment.home.HomeProfileFragment> {
        val main = open(intent, 3)
        main.binding.tabLayout.getTabAt(main.tabs.indexOf(TabType.Mine))!!.select()
        SignIn.idle()
        val mine = main.fragmentStore.fragments.find(TabType.Mine) as com.ixsavo.app.ui.fragment.home.HomeProfileFragment
        SignIn.waitFor("the Me tab") { mine.isResumed && mine.view != null }
        return main to mine
    }

    /** The custom view of tab [i] (icon, label, "new" badge and unread dot). */
    fun tab(main: MainActivity, i: Int): CardItemBinding = CardItemBinding.bind(main.binding.tabLayout.getTabAt(i)!!.customView!!)

    /** Each tab's label, with the page the pager shows for it. */
    fun labelledPages(main: MainActivity) = main.tabs.indices.map { i ->
        tab(main, i).labelView.text.toString() to main.fragmentStore.fragments.find(main.tabs[i])!!::class.java
    }
}
