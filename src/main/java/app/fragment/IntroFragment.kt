/*
 * Steps through the intro_pages string array one page per tap and relabels the button on the last
 * page. On the final tap it stores KEY_TUTORIAL_SHOWN in the injected preferences, then closes the
 * panels. The companion's triggerAutoTutorial reads that flag from the activity's package-named
 * preferences. It navigates here only when the caller passes enabled, at least one page exists and
 * the flag is unset.
 */
package app.fragment

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.edit
import androidx.navigation.Navigation
import app.R
import app.global.CurrentUserViewModel
import com.sysarel.common.util.navigation.safelyNavigate
import com.sysarel.uikit.UiKit
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The tutorial: its pages one after another; the last one closes the panel. It opens by itself
 * once, on the first start where the remote configuration allows it, and from the menu.
 */
@AndroidEntryPoint
class IntroFragment : Hilt_IntroFragment(R.layout.fragment_intro) {

    @Inject
    lateinit var currentUserViewModel: CurrentUserViewModel

    @Inject
    lateinit var uiKit: UiKit

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Index into the pages array. Because it is a field, it survives the view being rebuilt while
     * this fragment instance lives, and showPage resumes at that page.
     */
    private var page = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackScreen("Tutorial")
        val pages = resources.getStringArray(R.array.intro_pages)
        val text = view.findViewById<TextView>(R.id.introText)
        val next = view.findViewById<Button>(R.id.introButtonNext)
        // With three pages lastIndex is 2: pages 0 and 1 label the button next, and page 2 labels
        // it done.
        fun showPage() {
            text.text = pages[page]
            next.setText(if (page == pages.lastIndex) R.string.intro_button_done else R.string.intro_button_next)
        }
        showPage()
        next.setOnClickListener {
            if (page < pages.lastIndex) {
                page++
                showPage()
            } else {
                // Written before closePanels(), and only on this path, so leaving the tutorial any
                // other way does not set the flag.
                sharedPreferences.edit { putBoolean(KEY_TUTORIAL_SHOWN, true) }
                closePanels()
            }
        }
    }

    companion object {
        private const val KEY_TUTORIAL_SHOWN = "intro.tutorial.shown"

        /**
         * Returns false for an empty intro_pages array. showPage indexes pages[page], so at least
         * one page is needed.
         */
        @JvmStatic
        fun isTutorialAvailable(context: Context): Boolean =
            context.resources.getStringArray(R.array.intro_pages).isNotEmpty()

        /**
         * Opens the tutorial when the remote configuration enables it and the user has not seen
         * it yet.
         */
        @JvmStatic
        fun triggerAutoTutorial(activity: Activity, enabled: Boolean) {
            // Opened straight from the activity rather than injected, so this static check works
            // without a fragment instance.
            val preferences = activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE)
            if (enabled && isTutorialAvailable(activity) && !preferences.getBoolean(KEY_TUTORIAL_SHOWN, false)) {
                Navigation.findNavController(activity, R.id.nav_host_fragment_panel)
                    .safelyNavigate(R.id.action_basePanelFragment_to_introFragment)
            }
        }
    }
}
