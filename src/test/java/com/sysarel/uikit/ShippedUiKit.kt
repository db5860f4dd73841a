/*
 * Test helpers that build a UiKit from the app's raw JSON resources and hand it to composables
 * through viewModel(). shippedUiKit needs the application context from ApplicationProvider, as
 * Robolectric gives it. WithUiKit answers every viewModel() request in its content with a
 * UiKitViewModel wrapping the given kit.
 */
package com.sysarel.uikit

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.test.core.app.ApplicationProvider

/** A kit initialised from the JSON configs the app ships, as the application does at start. */
fun shippedUiKit(): UiKit {
    val resources = ApplicationProvider.getApplicationContext<Context>().resources
    // Reads a whole raw resource as UTF-8 text; use closes the reader even when reading fails.
    fun raw(id: Int) = resources.openRawResource(id).bufferedReader().use { it.readText() }
    // init takes the three configs in this order; UiKitTest checks that the dynamic colours change
    // with the colour mode and the static ones do not.
    return UiKit().apply { init(raw(R.raw.wf_dynamic_colors), raw(R.raw.wf_static_colors), raw(R.raw.wf_ui_config)) }
}

/** Hands [uiKit] to the kit's composables through viewModel(), as Hilt does in the app. */
@Composable
fun WithUiKit(uiKit: UiKit, content: @Composable () -> Unit) {
    val owner = remember {
        object : ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
            override val viewModelStore = ViewModelStore()
            /**
             * Every requested class gets a UiKitViewModel for the kit; the remembered store keeps
             * the first one made for each key.
             */
            override val defaultViewModelProviderFactory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = UiKitViewModel(uiKit) as T
            }
        }
    }
    CompositionLocalProvider(LocalViewModelStoreOwner provides owner, content = content)
}
