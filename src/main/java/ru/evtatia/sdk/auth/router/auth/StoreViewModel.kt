package ru.evtatia.sdk.auth.router.auth

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

/**
 * Returns the view model kept under [key] in the store of the current [LocalViewModelStoreOwner],
 * creating it with [factory] when the store has none yet.
 */
@Composable
internal inline fun <reified VM : ViewModel> storeViewModel(
    key: String,
    factory: ViewModelProvider.Factory
): VM {
    // Fails fast when composed outside any view model store owner, because there would be no store
    // to keep the model in.
    val owner = checkNotNull(LocalViewModelStoreOwner.current) {
        "CompositionLocal LocalViewModelStoreOwner not present"
    }
    // A later call with the same key and owner returns the stored instance; the factory runs only
    // when none exists yet.
    return ViewModelProvider(owner.viewModelStore, factory).get(key, VM::class.java)
}
