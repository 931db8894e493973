/*
 * Hosts the main chat screen: a tabbed pager of chat, status and call lists under a custom action
 * bar whose title the user can rename. Tapping the title or choosing the menu entry opens a
 * dialog, and its trimmed, non-blank text is shown at once and saved to shared preferences under
 * the same key that updateTitle reads at startup. onCreate must set the title view and the
 * preferences before updateTitle and setupTabs run. The options menu opens settings, opens the
 * rename dialog, or opens the app's store page.
 */
package com.obrirex.fakechatprank.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.obrirex.fakechatprank.R
import com.obrirex.fakechatprank.adapter.TabsPagerAdapter
import com.obrirex.fakechatprank.calls.CallsFragment
import com.obrirex.fakechatprank.calls.ChatListFragment
import com.obrirex.fakechatprank.calls.StatusFragment
import com.obrirex.fakechatprank.preferences.PreferencesKt
import com.obrirex.fakechatprank.util.AppConstants
import com.google.android.material.tabs.TabLayout

import co.mobiwise.materialintro.shape.Focus
import co.mobiwise.materialintro.shape.FocusGravity
import co.mobiwise.materialintro.shape.ShapeType
import co.mobiwise.materialintro.view.MaterialIntroView

class ChatActivity : AppCompatActivity() {
    /**
     * Set from the custom action bar view in onCreate; it stays null if that view has no
     * txtAppName, and every use goes through a safe call.
     */
    private var appNameView: TextView? = null
    /**
     * Assigned in onCreate before updateTitle reads it; using it earlier throws because it is
     * lateinit.
     */
    private lateinit var preferences: SharedPreferences

    private fun onTitleClicked(view: View) {
        showEditTitleDialog()
    }

    private fun showEditTitleDialog() {
        val dialogView = layoutInflater.inflate(R.layout.newtitle_dialog, null)
        val txt_edit_name = dialogView.findViewById<EditText>(R.id.edtChangeAppName)

        val builder = AlertDialog.Builder(this@ChatActivity).apply {
            setTitle(getString(R.string.action_appname))
            setView(dialogView)

            setPositiveButton(getString(R.string.okey)) { d, _ ->
                applyTitleInput(txt_edit_name, d)
            }
        }

        val dialog = builder.create()
        dialog.show()

        // The listener is attached after show() so that the requestFocus call below fires it
        // against a dialog whose window already exists.
        txt_edit_name.setOnFocusChangeListener { _, hasFocus ->
            showKeyboardOnFocus(dialog, hasFocus)
        }
        txt_edit_name.requestFocus()
    }

    private fun applyTitleInput(
        inputNameEditText: EditText,
        dialog: DialogInterface
    ) {
        // Text that is empty or only whitespace changes nothing; otherwise "  Team  " becomes
        // "Team", which is both displayed and saved.
        inputNameEditText.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }?.let { newTitle ->
            appNameView?.text = newTitle
            saveTitle(newTitle)
            dialog.dismiss()
        }
    }

    private fun showKeyboardOnFocus(dialog: AlertDialog, hasFocus: Boolean) {
        // Only gaining focus forces the keyboard open; losing focus leaves the soft input mode as
        // it is.
        if (hasFocus) {
            dialog.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            )
        }
    }

    private fun updateTitle() {
        // Falls back to the app_name string until saveTitle has stored a value under the same key,
        // so the two key strings must match.
        appNameView?.text = preferences.getString(
            "app_new_title",
            resources.getString(R.string.app_name)
        )
    }

    private fun saveTitle(newTitle: String) {
        PreferencesKt.applyFunc(preferences) { it.putString("app_new_title", newTitle) }
    }

    private fun setupTabs() {
        val fm = supportFragmentManager
        val adapter = TabsPagerAdapter(fm)

        val cameraFragment = CallsFragment.newInstance()
        val chatsFragment = ChatListFragment.factory.create()
        val statusFragment = StatusFragment.newInstance()
        // The first and fourth pages are separate CallsFragment instances, so the pager holds four
        // fragments.
        val callsFragment = CallsFragment.newInstance()

        // The first page gets an empty title because its tab shows only the camera icon set below.
        adapter.addFragment(cameraFragment, "")
        adapter.addFragment(chatsFragment, getString(R.string.chats))
        adapter.addFragment(statusFragment, getString(R.string.status))
        adapter.addFragment(callsFragment, getString(R.string.calls))

        (findViewById<ViewPager>(R.id.viewpager)).apply {
            // A limit of 4 covers all four pages, so no fragment is destroyed when the user swipes
            // between them.
            offscreenPageLimit = 4
            this.adapter = adapter
            // Opens on the chats page (index 1) rather than the camera page.
            currentItem = 1
        }

        (findViewById<TabLayout>(R.id.tabs)).setupWithViewPager(findViewById(R.id.viewpager))
        (findViewById<TabLayout>(R.id.tabs)).getTabAt(0)?.setIcon(R.drawable.ic_cam)

        (findViewById<ViewPager>(R.id.viewpager)).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Whenever page 0 becomes selected, selection is sent back to tab 1, so the camera
            // page never stays open.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    (findViewById<TabLayout>(R.id.tabs)).getTabAt(1)?.select()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Narrow the camera tab
        val tabs = findViewById<TabLayout>(R.id.tabs)
        // Reaches into the TabLayout's child views: the first child is the strip of tab views and
        // its first child is the camera tab, so a different tab layout structure would make these
        // casts fail.
        val cameraTab = (tabs.getChildAt(0) as LinearLayout).getChildAt(0) as LinearLayout
        val cameraTabParams = cameraTab.layoutParams as LinearLayout.LayoutParams
        // A weight of 0.43 gives the camera tab a smaller share of the strip's width than the
        // other tabs.
        cameraTabParams.weight = 0.43f
        cameraTab.layoutParams = cameraTabParams
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)

        // Inflate the custom action bar
        supportActionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar?.setCustomView(R.layout.main_toolbar)

        // APP_NAME TextView
        appNameView = supportActionBar?.customView?.findViewById(R.id.txtAppName)
        // Tapping the custom title opens the same rename dialog as the action_appname menu item.
        appNameView?.setOnClickListener(::onTitleClicked)

        // SharePreference
        preferences = getSharedPreferences(
            AppConstants.preferencesName(),
            Context.MODE_PRIVATE
        )

        // Intro highlight on the app name
        val intro = MaterialIntroView.Builder(this)
        intro.enableDotAnimation(false)
        intro.enableIcon(true)
        intro.setFocusGravity(FocusGravity.CENTER)
        intro.setFocusType(Focus.ALL)
        intro.setDelayMillis(500)
        intro.enableFadeAnimation(true)
        intro.performClick(true)
        intro.setInfoText(resources.getString(R.string.introAppName))
        intro.setShape(ShapeType.CIRCLE)
        // The highlight targets appNameView, so it depends on the custom action bar having been
        // set a few lines above.
        intro.setTarget(appNameView)
        // The usage id is a fixed constant, so it names this single intro to the library.
        intro.setUsageId(AppConstants.introAppNameId())
        intro.show()

        // Runs after preferences is assigned, so the saved title, if there is one, replaces the
        // default.
        updateTitle()
        setupTabs()
    }


    // Inflate the menu icon to the action bar
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    // Open settings activity
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_status -> {
                val intent = Intent(this, SettingsActivity::class.java)
                startActivity(intent)
                return true
            }
            R.id.action_appname -> {
                showEditTitleDialog()
                return true
            }
            R.id.action_star -> {
                try {
                    val appPackageName = packageName
                    val intent =
                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    val appPackageName = packageName
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    )
                    startActivity(intent)
                }
            }
        }
        // Only action_status and action_appname return true directly; every other item, including
        // action_star after it starts its intent, reaches the superclass call.
        return super.onOptionsItemSelected(item)
    }
}
