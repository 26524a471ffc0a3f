package ru.evtatia.sdk.auth.router.account

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

/**
 * Returns the view model kept under [key] in the current store owner, creating it with [factory] when absent.
 */
@Composable
internal inline fun <reified T : ViewModel> runtimeViewModel(key: String, factory: () -> ViewModelProvider.Factory): T {
    // Fails with IllegalStateException when composed outside any view model store owner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "CompositionLocal LocalViewModelStoreOwner not present"
    }
    // factory() runs on every call, but the provider uses it only when nothing is stored under key
    // yet.
    return ViewModelProvider(viewModelStoreOwner.viewModelStore, factory()).get(key, T::class.java)
}
