/*
 * Keeps an ordered list of PanelController objects, each wrapped in a vertical frame with the top
 * bar over the content, all stacked in one FrameLayout. Bus events drive it: EventShow creates and
 * adds a panel, EventRemovePanel and EventClosePanel take panels out, and back() asks the front
 * panel first. Every removal goes through remove, which moves the panel through its view statuses,
 * destroys it and hides the container once the list is empty. Resume and pause follow the
 * fragment's own lifecycle.
 */
package app.panelview

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.AppEvent
import app.Events
import app.injection.ApplicationModule
import app.injection.ViewModelFactory
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows the panels over the map, one stack with the last shown in front: a side-view panel at the
 * start edge, full-view and full-screen panels over the whole screen. It stays gone while no panel
 * is shown. MainActivity puts it into placeholder_menu.
 */
class PanelFragment : Fragment() {

    @Inject
    lateinit var bus: EventBus

    /**
     * List order is stacking order, with the last panel in front; frames maps each listed panel to
     * its wrapper, and the two always change together.
     */
    private val panels = mutableListOf<PanelController>()
    private val frames = mutableMapOf<PanelController, View>()
    /**
     * Non-null only between onCreateView and onDestroyView; EventShow is ignored while it is null.
     */
    private var container: FrameLayout? = null

    /** Shows the panel in front, unless a panel of its class is shown already. */
    class EventShow(val panel: PanelController) : AppEvent()

    /** Closes the panels of this class. */
    class EventRemovePanel(val panelClass: Class<out PanelController>) : AppEvent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * Injected here, before onViewCreated registers on bus.
         */
        ApplicationModule.getAggregatorEntryPoint().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).also {
            it.visibility = View.GONE
            container = it
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered only while the view exists, which pairs with the unregister in onDestroyView.
        bus.register(this)
    }

    override fun onDestroyView() {
        bus.unregister(this)
        // Iterates over a copy because remove edits panels.
        panels.toList().forEach { remove(it) }
        container = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        panels.forEach { it.resume() }
    }

    override fun onPause() {
        panels.forEach { it.pause() }
        super.onPause()
    }

    /** The panels' add-method forms take their view models from the app's component, as the screens do. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory.create(requireContext(), super.defaultViewModelProviderFactory)

    /** Stripe answers the panels' add-method forms, which confirm against this fragment, here: they hear it on the bus. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Events.StripeSetupIntentEvent(requestCode, data).post()

    /** Passes back to the panel in front, and closes it unless the panel keeps it. False without a panel. */
    fun back(): Boolean {
        // E.g. with panels [A, B], B gets onBack; if it returns false, B is removed and A is in
        // front.
        val panel = panels.lastOrNull() ?: return false
        if (!panel.onBack()) {
            remove(panel)
        }
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventShow(event: EventShow) {
        val container = container ?: return
        val panel = event.panel
        // contains matches this same panel object, so a panel already on the stack is not added
        // twice.
        if (panel.displayMode == PanelController.DisplayMode.HIDDEN || panels.contains(panel)) return

        panel.create(requireContext())
        panel.setListener { back() }
        val frame = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(panel.panelTopbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(panel.rootView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        val width = if (panel.displayMode == PanelController.DisplayMode.SIDE_VIEW) {
            // E.g. a screen 1080 px wide gives a side-view panel 918 px, anchored at the start
            // edge.
            resources.displayMetrics.widthPixels * 85 / 100
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        panels.add(panel)
        frames[panel] = frame
        panel.setViewStatus(PanelController.ViewStatus.APPEARING)
        container.addView(frame, FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START))
        container.visibility = View.VISIBLE
        // A panel shown while the fragment is not resumed is paused, so that the next onResume's
        // resume pairs with it.
        if (!isResumed) panel.pause()
        panel.setViewStatus(PanelController.ViewStatus.SHOWN)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRemovePanel(event: EventRemovePanel) {
        // filter builds a new list first, so removing panels while iterating does not touch the
        // list being walked.
        panels.filter { event.panelClass.isInstance(it) }.forEach { remove(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventClosePanel(event: Events.EventClosePanel) {
        panels.toList().forEach { remove(it) }
    }

    private fun remove(panel: PanelController) {
        panel.setViewStatus(PanelController.ViewStatus.DISAPPEARING)
        // The frame is taken out of frames and emptied, which leaves the top bar and root view
        // without a parent, as Android requires before a view can join another parent.
        val frame = frames.remove(panel)
        (frame as? ViewGroup)?.removeAllViews()
        container?.removeView(frame)
        panels.remove(panel)
        panel.setViewStatus(PanelController.ViewStatus.HIDDEN)
        panel.destroy()
        if (panels.isEmpty()) container?.visibility = View.GONE
    }
}
