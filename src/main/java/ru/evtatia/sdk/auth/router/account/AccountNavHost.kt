/*
 * Builds the account screen flow of the auth SDK as a Compose navigation graph whose start screen
 * is the passport profile for the given account. One nav controller and one NavigationActions
 * object are shared by every destination, and each destination hands them, with the DI component,
 * configs, result holder and resource mapper, to its own route composable. Routes that carry
 * custom argument types register a matching NavType, and a closing BackHandler sends the system
 * back gesture through the same actions object the screens use.
 */
package ru.evtatia.sdk.auth.router.account

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import kotlin.reflect.typeOf
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.account.model.UserAccount
import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime
import ru.evtatia.sdk.auth.api.di.account.AccountEntryActivityComponent
import ru.evtatia.sdk.auth.api.model.Account
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.api.model.ProcessError
import ru.evtatia.sdk.auth.qrAuth.navigation.navTypeOf
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.ProcessMapper
import ru.evtatia.sdk.auth.router.animation.defaultEnterTransition
import ru.evtatia.sdk.auth.router.animation.defaultExitTransition
import ru.evtatia.sdk.auth.router.animation.defaultPopEnterTransition
import ru.evtatia.sdk.auth.router.animation.defaultPopExitTransition
import ru.evtatia.sdk.auth.utils.ResourceMapper

/**
 * Takes everything the screens need from the hosting activity and passes the same instances to
 * each destination, so a change to one of these parameters reaches every screen that receives it.
 */
@Composable
fun AccountNavHost(
    component: AccountEntryActivityComponent,
    config: Config,
    account: UserAccount?,
    resultData: ResultData,
    remoteConfig: RemoteConfig,
    processMapper: ProcessMapper,
    resourceMapper: ResourceMapper,
) {
    // Only the email and phone confirmation routes receive this context.
    val context = LocalContext.current
    // LocalActivity yields a nullable Activity, so NavigationActions gets null when the
    // composition is not hosted inside an activity.
    val activity = LocalActivity.current

    // rememberNavController keeps one controller, with its back stack, across recompositions and
    // saves its state across configuration changes.
    val navController: NavHostController = rememberNavController()
    // The navigation wrapper used by every screen and by the back handler below.
    val actions = NavigationActions(
        navController = navController,
        processMapper = processMapper,
        activity = activity
    )

    // The start route carries the account as an argument, which may be null; hence the nullable
    // UserAccount NavType registered for this destination.
    val startRoute = AuthRoute.PassportProfile(account)

    // Destinations are keyed by route classes rather than strings, so route arguments are
    // serialized from the route objects' properties.
    NavHost(
        navController = navController,
        startDestination = startRoute,
        enterTransition = defaultEnterTransition,
        exitTransition = defaultExitTransition,
        popEnterTransition = defaultPopEnterTransition,
        popExitTransition = defaultPopExitTransition
    ) {
        // The typeMap keys are KTypes, so nullable and non-null forms of a type are separate keys:
        // each key must match the declared property type on the route class, or the library cannot
        // find a NavType for that argument.
        composable<AuthRoute.PassportProfile>(
            typeMap = mapOf(typeOf<UserAccount?>() to navTypeOf<UserAccount?>()),
            deepLinks = listOf()
        ) {
            AccountPassportProfile(
                actions = actions,
                navController = navController,
                component = component,
                config = config,
                resourceMapper = resourceMapper,
                resultData = resultData,
                remoteConfig = remoteConfig
            )
        }

        // Has no typeMap, so any properties of this route must be types that navigation can
        // serialize by default.
        composable<AuthRoute.Nickname>(
            deepLinks = listOf()
        ) {
            NicknameRoute(
                actions,
                navController,
                component,
                config,
                resourceMapper,
                resultData,
            )
        }

        // Registers three custom argument types: a list of country calling codes, an optional
        // selected code and an optional timestamp.
        composable<AuthRoute.PhoneEnter>(
            typeMap = mapOf(
                typeOf<List<CountryCallingCode>>() to navTypeOf<List<CountryCallingCode>>(),
                typeOf<CountryCallingCode?>() to navTypeOf<CountryCallingCode?>(),
                typeOf<WrappedOffsetDateTime?>() to navTypeOf<WrappedOffsetDateTime?>()
            ),
            deepLinks = listOf()
        ) {
            PhoneEnterRoute(
                actions,
                navController,
                component,
                resultData,
                config,
                resourceMapper,
            )
        }

        // Registers only the nullable timestamp type, so this route's timestamp argument may be
        // absent.
        composable<AuthRoute.EmailEnter>(
            typeMap = mapOf(typeOf<WrappedOffsetDateTime?>() to navTypeOf<WrappedOffsetDateTime?>()),
            deepLinks = listOf()
        ) {
            EmailEnterRoute(
                config,
                remoteConfig,
                resourceMapper,
                actions,
                component
            )
        }

        // Here the timestamp NavType is non-null, unlike on the entry screens, so the confirm
        // route must always be given a timestamp.
        composable<AuthRoute.EmailConfirm>(
            typeMap = mapOf(typeOf<WrappedOffsetDateTime>() to navTypeOf<WrappedOffsetDateTime>()),
            deepLinks = listOf()
        ) {
            EmailConfirmRoute(
                resultData,
                navController,
                actions,
                component,
                remoteConfig,
                resourceMapper,
                config,
                context
            )
        }

        composable<AuthRoute.PasswordCreate>(
            typeMap = mapOf(typeOf<WrappedOffsetDateTime?>() to navTypeOf<WrappedOffsetDateTime?>()),
            deepLinks = listOf()
        ) {
            PasswordCreateRoute(
                actions,
                component,
                resultData,
                remoteConfig,
                config,
                resourceMapper
            )
        }

        // Takes an optional account together with a required timestamp.
        composable<AuthRoute.PasswordEnter>(
            typeMap = mapOf(
                typeOf<Account?>() to navTypeOf<Account?>(),
                typeOf<WrappedOffsetDateTime>() to navTypeOf<WrappedOffsetDateTime>()
            ),
            deepLinks = listOf()
        ) {
            PasswordEnterRoute(
                actions,
                component,
                resultData,
                config,
                resourceMapper,
            )
        }

        composable<AuthRoute.LoginEnter>(
            typeMap = mapOf(typeOf<WrappedOffsetDateTime>() to navTypeOf<WrappedOffsetDateTime>()),
            deepLinks = listOf()
        ) {
            LoginEnterRoute(
                actions,
                component,
                resultData,
                config,
                resourceMapper
            )
        }

        composable<AuthRoute.PhoneConfirm>(
            typeMap = mapOf(typeOf<WrappedOffsetDateTime>() to navTypeOf<WrappedOffsetDateTime>()),
            deepLinks = listOf()
        ) {
            PhoneConfirmRoute(
                resultData,
                navController,
                actions,
                component,
                config,
                resourceMapper,
                context
            )
        }

        // The account list NavType lets the list of accounts travel as a route argument.
        composable<AuthRoute.SelectAccount>(
            typeMap = mapOf(
                typeOf<List<Account>>() to navTypeOf<List<Account>>(),
                typeOf<WrappedOffsetDateTime?>() to navTypeOf<WrappedOffsetDateTime?>()
            ),
            deepLinks = listOf()
        ) {
            SelectAccountRoute(
                actions,
                component,
                config,
                resourceMapper
            )
        }

        // The failure screen receives the ProcessError itself as a route argument, through its own
        // NavType.
        composable<AuthRoute.AuthFinishingFailure>(
            typeMap = mapOf(typeOf<ProcessError>() to navTypeOf<ProcessError>()),
            deepLinks = listOf()
        ) {
            AuthFinishingFailureRoute(
                actions,
                config,
                resourceMapper
            )
        }

        // This destination and the last two below need no custom types and get fewer dependencies
        // than the other screens.
        composable<AuthRoute.ConfirmationHelp>(
            deepLinks = listOf()
        ) {
            ConfirmationHelpRoute(
                actions,
                config
            )
        }

        composable<AuthRoute.OauthFailure>(
            deepLinks = listOf()
        ) {
            OauthFailureRoute(
                actions
            )
        }

        composable<AuthRoute.PasswordFinish>(
            deepLinks = listOf()
        ) {
            PasswordFinishRoute(
                actions,
                config,
                component
            )
        }
    }

    // BackHandler is enabled by default and is composed after the NavHost, so system back presses
    // are routed to actions.back() rather than being handled only by the nav controller's default
    // pop.
    BackHandler {
        actions.back()
    }
}
