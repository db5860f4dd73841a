// The view accessors the kotlin-android-extensions plugin generated for panel_content_add_debit_card.
package kotlinx.android.synthetic.main.panel_content_add_debit_card.view

import android.view.View
import android.widget.ImageView
import app.R
import app.panelview.PanelWidgetAddDebitCard

/**
 * Looks the back button up by id anew on every read, searching this view and its descendants, so
 * nothing is cached.
 */
val View.addDebitCardButtonBack: ImageView get() = findViewById(R.id.addDebitCardButtonBack)

/**
 * Uses the same lookup for the card widget, once per read.
 */
val View.addDebitCardComponent: PanelWidgetAddDebitCard get() = findViewById(R.id.addDebitCardComponent)
