/*
 * Builds the Compose navigation graph for the authentication flow and wires each screen to shared
 * dependencies. AuthNavHost remembers one NavController and wraps it in a NavigationActions
 * object. Each destination gets that same NavigationActions, plus whichever of config, result
 * data, remote config and the resource mapper it needs. The graph starts at the loading route.
 * Routes whose arguments use custom types register JSON-backed NavTypes through navTypeOf, so
 * those values can be encoded into the back stack. System back presses are redirected to
 * NavigationActions instead of the default pop.
 */
package ru.evtatia.sdk.auth.router.auth

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.compose.NavHost
import kotlin.reflect.typeOf
import kotlinx.serialization.json.Json
import ru.evtatia.sdk.auth.AuthEntryActivity
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.account.model.UserAccount
import ru.evtatia.sdk.auth.api.account.socialAccount.model.BindSocialAccountResult
import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime
import ru.evtatia.sdk.auth.api.di.auth.AuthEntryActivityComponent
import ru.evtatia.sdk.auth.api.model.Account
import ru.evtatia.sdk.auth.api.model.ApplicationInfo
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.api.model.ProcessError
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.ProcessMapper
import ru.evtatia.sdk.auth.router.animation.defaultEnterTransition
import ru.evtatia.sdk.auth.router.animation.defaultExitTransition
import ru.evtatia.sdk.auth.router.animation.defaultPopEnterTransition
import ru.evtatia.sdk.auth.router.animation.defaultPopExitTransition
import ru.evtatia.sdk.auth.utils.ResourceMapper

/**
 * Runs with the DI component as receiver, so its members are reachable inside the graph. The
 * component is also passed explicitly to most destinations. The with block's value is the Unit
 * from BackHandler, its last statement, so the function yields nothing useful.
 */
@Composable
internal fun AuthNavHost(
    component: AuthEntryActivityComponent,
    config: Config,
    resultData: ResultData,
    remoteConfig: RemoteConfig,
    processMapper: ProcessMapper,
    resourceMapper: ResourceMapper
) = with(component) {
    // Read during composition and forwarded only to the email and phone confirmation destinations,
    // the two that take a Context.
    val context = LocalContext.current
    // LocalActivity can be null. The value goes as-is to NavigationActions and to the
    // finishing-success destination. Only finishAuthWithResult casts it, and that unsafe cast
    // throws if it is null or of another type.
    val activity = LocalActivity.current

    // The hosting activity is expected to be AuthEntryActivity
    fun finishAuthWithResult(
        action: String?,
        result: UserAccount?
    ) {
        (activity as AuthEntryActivity).finishWithResult(action, result)
    }

    // rememberNavController keeps one controller across recompositions, so the back stack survives
    // while this composable stays in composition.
    val navController = rememberNavController()
    // Not wrapped in remember, so a new NavigationActions is built on each recomposition. Every
    // instance wraps the same remembered controller.
    val navigationActions = NavigationActions(navController, processMapper, activity)
    // No composable below overrides the transitions, so these defaults apply to every route. The
    // start route is AuthLoading built with its default arguments.
    NavHost(
        navController = navController,
        startDestination = AuthRoute.AuthLoading(),
        enterTransition = defaultEnterTransition,
        exitTransition = defaultExitTransition,
        popEnterTransition = defaultPopEnterTransition,
        popExitTransition = defaultPopExitTransition
    ) {
        // This form makes the destination the receiver via with and calls its invoke with only the
        // back stack entry. Most routes below instead call the destination with the scope and
        // entry as explicit arguments.
        composable<AuthRoute.AuthLoading> {
            with(AuthLoadingDestination(
                config = config,
                data = resultData,
                mapper = resourceMapper,
                navigationActions = navigationActions,
                component = component,
            )) { invoke(it) }
        }
        // Each key must be the exact KType of the matching route property, nullability included.
        // For example, typeOf<CountryCallingCode?>() and typeOf<CountryCallingCode>() are
        // different keys, and isNullableAllowed mirrors that. Here the country list is required,
        // while the selected code and the timestamp may be absent.
        composable<AuthRoute.PhoneEnter>(
            typeMap = mapOf(
                typeOf<List<CountryCallingCode>>() to navTypeOf<List<CountryCallingCode>>(
                    isNullableAllowed = false,
                    json = Json
                ),
                typeOf<CountryCallingCode?>() to navTypeOf<CountryCallingCode?>(
                    isNullableAllowed = true,
                    json = Json
                ),
                typeOf<WrappedOffsetDateTime?>() to navTypeOf<WrappedOffsetDateTime?>(
                    isNullableAllowed = true,
                    json = Json
                )
            )
        ) {
            // Besides navigationActions, this destination also receives the raw navController. The
            // login-enter, email-confirm and phone-confirm destinations receive it as well.
            with(PhoneEnterDestination(
                resultData = resultData,
                config = config,
                resourceMapper = resourceMapper,
                navigationActions = navigationActions,
                navController = navController,
                component = component,
            )) { invoke(it) }
        }
        // Only the timestamp needs a custom NavType here, and it is nullable. The confirm and
        // login routes below register the same type as non-null, so each route's mapping must
        // follow its own property.
        composable<AuthRoute.EmailEnter>(
            typeMap = mapOf(
                typeOf<WrappedOffsetDateTime?>() to navTypeOf<WrappedOffsetDateTime?>(
                    isNullableAllowed = true,
                    json = Json
                )
            )
        ) {
            with(EmailEnterDestination(
                config = config,
                remoteConfig = remoteConfig,
                resourceMapper = resourceMapper,
                navigationActions = navigationActions,
                component = component,
            )) { invoke(it) }
        }
        composable<AuthRoute.EmailConfirm>(
            typeMap = mapOf(
                typeOf<WrappedOffsetDateTime>() to navTypeOf<WrappedOffsetDateTime>(
                    isNullableAllowed = false,
                    json = Json
                )
            )
        ) {
            // Explicit invoke form: the composable's AnimatedContentScope (this) and the
            // NavBackStackEntry (it) are passed as the two arguments.
            EmailConfirmDestination(
                resultData = resultData,
                remoteConfig = remoteConfig,
                resourceMapper = resourceMapper,
                config = config,
                navigationActions = navigationActions,
                navController = navController,
                context = context,
                component = component,
            )(this, it)
        }
        composable<AuthRoute.PasswordCreate>(
            typeMap = mapOf(
                typeOf<WrappedOffsetDateTime?>() to navTypeOf<WrappedOffsetDateTime?>(
                    isNullableAllowed = true,
                    json = Json
                )
            )
        ) {
            PasswordCreateDestination(
                resultData = resultData,
                remoteConfig = remoteConfig,
                config = config,
                resourceMapper = resourceMapper,
                navigationActions = navigationActions,
                component = component,
            )(this, it)
        }
        // Account? is registered as nullable, so the route can be opened without an account value,
        // while its timestamp must always be present.
        composable<AuthRoute.PasswordEnter>(
            typeMap = mapOf(
                typeOf<Account?>() to navTypeOf<Account?>(isNullableAllowed = true, json = Json),
                typeOf<WrappedOffsetDateTime>() to navTypeOf<WrappedOffsetDateTime>(
                    isNullableAllowed = false,
                    json = Json
                )
            )
        ) {
            PasswordEnterDestination(
                config = config,
                resultData = resultData,
                resourceMapper = resourceMapper,
                navigationActions = navigationActions,
                component = component,
            )(this, it)
        }
        composable<AuthRoute.LoginEnter>(
            typeMap = mapOf(
                typeOf<WrappedOffsetDateTime>() to navTypeOf<WrappedOffsetDateTime>(
                    isNullableAllowed = false,
                    json = Json
                )
            )
        ) {
            LoginEnterDestination(
                resultData = resultData,
                config = config,
                resourceMapper = resourceMapper,
                navigationActions = navigationActions,
                navController = navController,
                component = component,
            )(this, it)
        }
        composable<AuthRoute.PhoneConfirm>(
            typeMap = mapOf(
                typeOf<WrappedOffsetDateTime>() to navTypeOf<WrappedOffsetDateTime>(
                    isNullableAllowed = false,
                    json = Json
                )
            )
        ) {
            PhoneConfirmDestination(
                resultData = resultData,
                config = config,
                navController = navController,
                resourceMapper = resourceMapper,
                navigationActions = navigationActions,
                context = context,
                component = component,
            )
        }
        // The account list is non-nullable, so navigating here requires a list value, though it
        // may be empty. The timestamp stays optional.
        composable<AuthRoute.SelectAccount>(
            typeMap = mapOf(
                typeOf<List<Account>>() to navTypeOf<List<Account>>(
                    isNullableAllowed = false,
                    json = Json
                ),
                typeOf<WrappedOffsetDateTime?>() to navTypeOf<WrappedOffsetDateTime?>(isNullableAllowed = true, json = Json)
            )
        ) {
            SelectAccountDestination(
                config = config,
                resourceMapper = resourceMapper,
                navigationActions = navigationActions,
                component = component,
            )
        }
        // Both the bind result and the application info are optional here. This is the only
        // destination handed the hosting activity.
        composable<AuthRoute.AuthFinishingSuccess>(
            typeMap = mapOf(
                typeOf<BindSocialAccountResult?>() to navTypeOf<BindSocialAccountResult?>(
                    isNullableAllowed = true,
                    json = Json
                ),
                typeOf<ApplicationInfo?>() to navTypeOf<ApplicationInfo?>(
                    isNullableAllowed = true,
                    json = Json
                )
            )
        ) {
            AuthFinishingSuccessDestination(
                mapper = resourceMapper,
                navigationActions = navigationActions,
                activity = activity,
                component = component,
            )(this, it)
        }
        // ProcessError is mandatory here and in the OAuth-not-found route, which registers an
        // identical mapping. Neither screen can be reached without an error value.
        composable<AuthRoute.AuthFinishingFailure>(
            typeMap = mapOf(
                typeOf<ProcessError>() to navTypeOf<ProcessError>(
                    isNullableAllowed = false,
                    json = Json
                )
            )
        ) {
            AuthFinishingFailureDestination(config, resourceMapper, navigationActions)(this, it)
        }
        composable<AuthRoute.ConfirmationHelp> {
            ConfirmationHelpDestination(
                config = config,
                navigationActions = navigationActions,
            )(this, it)
        }
        composable<AuthRoute.IdentificationInfo> {
            IdentificationInfoDestination(navigationActions)(this, it)
        }
        composable<AuthRoute.OauthNotFound>(
            typeMap = mapOf(
                typeOf<ProcessError>() to navTypeOf<ProcessError>(
                    isNullableAllowed = false,
                    json = Json
                )
            )
        ) {
            OauthNotFoundDestination(
                remoteConfig = remoteConfig,
                resourceMapper = resourceMapper,
                navigationActions = navigationActions,
                component = component,
            )(this, it)
        }
        composable<AuthRoute.OauthFailure> {
            OauthFailureDestination(
                navigationActions = navigationActions
            )(this, it)
        }
        composable<AuthRoute.PasswordFinish> {
            with(PasswordFinishDestination(
                config = config,
                navigationActions = navigationActions,
                component = component,
            )) { invoke(it) }
        }
        composable<AuthRoute.AcceptTerms> {
            with(AcceptTermsDestination(
                config = config,
                resourceMapper = resourceMapper,
                navigationActions = navigationActions,
                component = component,
            )) { invoke(it) }
        }
    }

    // Composed after NavHost, so its callback is registered later and takes precedence over the
    // NavHost's own back handling. Every system back press therefore goes through
    // navigationActions.back() rather than a plain back-stack pop.
    BackHandler {
        navigationActions.back()
    }
}
