/*
 * Gives composables under test a remembered view-model store owner, so viewModel() calls inside
 * content get one of the passed view models or, when none fits, a UiKitViewModel built from the
 * kit.
 */
package com.sysarel.sheets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.sysarel.uikit.UiKit
import com.sysarel.uikit.UiKitViewModel

/** Hands the given view models, and the kit's, to viewModel() as Hilt does in the app. */
@Composable
fun WithViewModels(uiKit: UiKit, vararg viewModels: ViewModel, content: @Composable () -> Unit) {
    // Remembered so that recompositions keep one store, and the store keeps what viewModel()
    // created, so the factory runs once per key.
    val owner = remember {
        object : ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
            override val viewModelStore = ViewModelStore()
            /**
             * Returns the first passed view model that is an instance of the requested class, so
             * with two of one type the earlier argument wins; any class with no match gets a
             * UiKitViewModel whatever was asked for.
             */
            override val defaultViewModelProviderFactory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    (viewModels.firstOrNull { modelClass.isInstance(it) } ?: UiKitViewModel(uiKit)) as T
            }
        }
    }
    CompositionLocalProvider(LocalViewModelStoreOwner provides owner, content = content)
}
