/*
 * Builds the Compose navigation graph for a QR authorization flow. The flow starts on an info
 * screen for the given process id. That screen's failure and success callbacks push a failure or
 * success screen onto the back stack. The failure route carries a nullable Failure encoded as JSON
 * by a custom NavType. Each screen gets its view model from a factory on the activity component,
 * stored under a fixed key by the private helper at the bottom.
 */
package ru.evtatia.sdk.auth.qrAuth.navigation

import android.net.Uri
import android.os.Bundle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute

import kotlin.reflect.typeOf

import kotlinx.serialization.json.Json

import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.qrAuth.di.QrAuthActivityComponent
import ru.evtatia.sdk.auth.qrAuth.failure.presentation.QrAuthFailureController
import ru.evtatia.sdk.auth.qrAuth.info.presentation.QrAuthInfoController
import ru.evtatia.sdk.auth.qrAuth.success.presentation.QrAuthSuccessController
import ru.evtatia.sdk.auth.router.animation.defaultEnterTransition
import ru.evtatia.sdk.auth.router.animation.defaultExitTransition
import ru.evtatia.sdk.auth.router.animation.defaultPopEnterTransition
import ru.evtatia.sdk.auth.router.animation.defaultPopExitTransition
import ru.evtatia.sdk.auth.utils.ResourceMapper

@Composable
internal fun QrAuthNavHost(
    component: QrAuthActivityComponent,
    config: Config,
    processId: String,
    resourceMapper: ResourceMapper
) {
    val navController = rememberNavController()
    NavHost(
        navController = navController,
        startDestination = QrAuthRoute.AuthInfo(processId),
        enterTransition = defaultEnterTransition,
        exitTransition = defaultExitTransition,
        popEnterTransition = defaultPopEnterTransition,
        popExitTransition = defaultPopExitTransition
    ) {
        // The route object is decoded from the back stack entry once and kept by remember, so
        // recompositions reuse the same arguments.
        composable<QrAuthRoute.AuthInfo> { backStackEntry ->
            val arguments = remember { backStackEntry.toRoute<QrAuthRoute.AuthInfo>() }
            // Both callbacks call navigate rather than popping, so the info screen stays beneath
            // the result screen on the back stack.
            QrAuthInfoController(
                viewModel = viewModel(
                    key = "QrAuthInfo",
                    factory = component.qrAuthInfoViewModelFactory
                ),
                arguments = arguments,
                config = config,
                mapper = resourceMapper,
                onFailure = { failure ->
                    navController.navigate(QrAuthRoute.AuthFailure(failure))
                },
                onSuccess = { navController.navigate(QrAuthRoute.AuthSuccess) }
            )
        }
        // This one default Json instance is shared by all four NavType methods, so encoding and
        // decoding use the same settings.
        val json = Json
        // The custom NavType is created with nullable set to true, so a null Failure is accepted
        // as a route argument.
        composable<QrAuthRoute.AuthFailure>(
            typeMap = mapOf(
                typeOf<Failure?>() to object : NavType<Failure?>(true) {

                    // The value is turned into JSON and then URI-encoded because it becomes part
                    // of a route string; parseValue undoes the two steps in reverse order.
                    override fun serializeAsValue(value: Failure?): String {
                        return Uri.encode(json.encodeToString(value))
                    }

                    override fun put(bundle: Bundle, key: String, value: Failure?) {
                        bundle.putString(key, json.encodeToString(value))
                    }

                    // When the bundle has no string under the key, the method returns null without
                    // decoding anything.
                    override fun get(bundle: Bundle, key: String): Failure? {
                        return bundle.getString(key)?.let { serializedFailure ->
                            json.decodeFromString<Failure?>(serializedFailure)
                        }
                    }

                    override fun parseValue(value: String): Failure? {
                        return json.decodeFromString<Failure?>(Uri.decode(value))
                    }
                }
            )
        ) { backStackEntry ->
            val arguments = remember { backStackEntry.toRoute<QrAuthRoute.AuthFailure>() }
            QrAuthFailureController(
                viewModel = viewModel(
                    key = "QrAuthFailure",
                    factory = component.qrAuthFailureViewModelFactory
                ),
                arguments = arguments
            )
        }
        composable<QrAuthRoute.AuthSuccess> {
            // The success screen receives only the qrAuthConfig part of the config, not the whole
            // Config.
            QrAuthSuccessController(
                viewModel(
                    key = "QrAuthSuccess",
                    factory = component.qrAuthSuccessViewModelFactory
                ),
                config.qrAuthConfig
            )
        }
    }
}

/**
 * Gets a view model stored under [key] in the current [LocalViewModelStoreOwner], creating it with [factory]
 */
@Composable
private inline fun <reified VM : ViewModel> viewModel(key: String, factory: ViewModelProvider.Factory): VM {
    // Fails with an IllegalStateException if no ViewModelStoreOwner is provided to the
    // composition.
    val owner = checkNotNull(LocalViewModelStoreOwner.current) {
        "CompositionLocal LocalViewModelStoreOwner not present"
    }
    // Because lookup uses the given key rather than the class name, a later call with the same key
    // and owner returns the stored instance and does not call the factory again.
    return ViewModelProvider(owner.viewModelStore, factory).get(key, VM::class.java)
}
