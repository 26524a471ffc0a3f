/*
 * Hosts a two-factor confirmation flow as a Compose navigation graph that starts at the entry
 * point screen and moves on to SMS, email or phone-call confirmation, with a help screen reachable
 * from the SMS and email screens. The entry point reports a list of session types, which go into
 * one remembered mutable list. getNextAvailableSession takes items from the front of that list,
 * and navigateTo maps each taken type to a route. Each move to a confirmation screen clears the
 * whole back stack, so help is the only screen that can be popped back from. Success and closing
 * are reported to the caller through onConfirmSuccess and onConfirmClosed rather than by
 * navigation.
 */
package ru.evtatia.sdk.two_fa

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import ru.evtatia.sdk.two_fa.analytics.AnalyticsLogger
import ru.evtatia.sdk.two_fa.confirmationHelp.presentation.ui.ConfirmationHelpController
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.emailConfirm.impl.EmailConfirmAnalyticsLogger
import ru.evtatia.sdk.two_fa.emailConfirm.impl.EmailConfirmInteractor
import ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui.EmailConfirmController
import ru.evtatia.sdk.two_fa.entryPoint.impl.EntryPointInteractor
import ru.evtatia.sdk.two_fa.entryPoint.presentation.ui.EntryPointController
import ru.evtatia.sdk.two_fa.phoneCall.impl.PhoneCallAnalyticsLogger
import ru.evtatia.sdk.two_fa.phoneCall.impl.PhoneCallInteractor
import ru.evtatia.sdk.two_fa.phoneCall.presentation.PhoneCallController
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmAnalyticsLogger
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmInteractor
import ru.evtatia.sdk.two_fa.smsConfirm.presentation.ui.SmsConfirmController
import ru.evtatia.sdk.two_fa.utils.ResourceMapper

/**
 * Routes each screen's outcome either to another destination or to the caller's callbacks. When
 * analyticsLogger is null, every screen receives null instead of an analytics wrapper.
 */
@Suppress("ktlint:standard:function-name")
@Composable
fun TwoFaNavHost(
    entryPointInteractor: EntryPointInteractor,
    smsConfirmInteractor: SmsConfirmInteractor,
    phoneCallInteractor: PhoneCallInteractor,
    emailConfirmInteractor: EmailConfirmInteractor,
    config: Config,
    resourceMapper: ResourceMapper,
    analyticsLogger: AnalyticsLogger?,
    onConfirmSuccess: () -> Unit,
    onConfirmClosed: () -> Unit,
) {
    val navHostController = rememberNavController()

    // This is a plain list kept across recompositions, not Compose state, so changing it triggers
    // no recomposition. It holds the session options not yet used and is shared by the entry point
    // and phone-call destinations.
    val availableSessionOptions = remember {
        mutableListOf<SessionType>()
    }

    // Keyed on every input the graph captures, so the same builder lambda is reused across
    // recompositions and rebuilt only when one of these inputs changes.
    val navHostBuilder: NavGraphBuilder.() -> Unit = remember(
        config,
        entryPointInteractor,
        resourceMapper,
        availableSessionOptions,
        navHostController,
        onConfirmSuccess,
        onConfirmClosed,
        analyticsLogger,
        smsConfirmInteractor,
        emailConfirmInteractor,
        phoneCallInteractor,
    ) {
        {
            composable<Route.EntryPoint> {
                // An empty list means no confirmation step is offered, so the flow reports success
                // at once.
                val onSessionOptions = remember(availableSessionOptions, navHostController, onConfirmSuccess) {
                    { sessionOptions: List<SessionType> ->
                        if (sessionOptions.isNotEmpty()) {
                            // Example: with [PHONE_CALL, EMAIL] the two calls below take
                            // PHONE_CALL and then EMAIL, leaving the list empty, and the route
                            // becomes PhoneCall(EMAIL). With [SMS] they take SMS and then
                            // UNKNOWN_ENUM, and the route is SmsConfirm, which does not carry the
                            // fallback.
                            availableSessionOptions.addAll(sessionOptions)
                            // First option is opened now, the following one is kept as the fallback
                            navHostController.navigate(
                                navigateTo(
                                    getNextAvailableSession(availableSessionOptions),
                                    getNextAvailableSession(availableSessionOptions)
                                )
                            ) {
                                // Pops everything up to and including the graph root, so pressing
                                // back on the confirmation screen does not return to the entry
                                // point.
                                popUpTo(navHostController.graph.id) {
                                    inclusive = true
                                }
                            }
                        } else {
                            onConfirmSuccess.invoke()
                        }
                    }
                }

                EntryPointController(
                    config,
                    entryPointInteractor,
                    resourceMapper,
                    onSessionOptions,
                    onConfirmClosed,
                )
            }

            composable<Route.SmsConfirm> {
                // The wrapper exists only when a logger was supplied; otherwise the controller
                // gets null.
                val analyticsService = analyticsLogger?.let { SmsConfirmAnalyticsLogger(it) }
                // Help is pushed on top of the current screen without clearing the stack, so its
                // close action can pop back here.
                val onHelpClick = remember(navHostController) {
                    { sessionType: SessionType ->
                        navHostController.navigate(
                            Route.ConfirmationHelp(sessionType)
                        )
                    }
                }

                SmsConfirmController(
                    config,
                    smsConfirmInteractor,
                    resourceMapper,
                    analyticsService,
                    onConfirmClosed,
                    onConfirmSuccess,
                    onHelpClick
                )
            }

            composable<Route.EmailConfirm> {
                val analyticsService = analyticsLogger?.let { EmailConfirmAnalyticsLogger(it) }

                // Same navigation as the SMS destination: the session type given by the controller
                // travels inside the ConfirmationHelp route.
                val onHelpClick = remember(navHostController) {
                    { sessionType: SessionType ->
                        navHostController.navigate(
                            Route.ConfirmationHelp(sessionType)
                        )
                    }
                }

                EmailConfirmController(
                    config,
                    emailConfirmInteractor,
                    resourceMapper,
                    analyticsService,
                    onHelpClick,
                    onConfirmClosed,
                    onConfirmSuccess,
                )
            }

            composable<Route.PhoneCall> {
                // toRoute decodes the typed arguments of this back stack entry. nextSessionType is
                // the fallback that was chosen when the phone-call screen was opened.
                val phoneCallRoute = it.toRoute<Route.PhoneCall>()
                val disabledSessionType = phoneCallRoute.nextSessionType

                val analyticsService = analyticsLogger?.let { PhoneCallAnalyticsLogger(it) }

                // Called with the session type to switch to, and takes the next list item as the
                // new fallback. Example: with the list empty and EMAIL given, it takes
                // UNKNOWN_ENUM and opens EmailConfirm. Given PHONE_CALL, it opens PhoneCall
                // carrying that new fallback.
                val finishPhoneCall = remember(availableSessionOptions, navHostController) {
                    { sessionType: SessionType ->
                        val nextAvailableSession = getNextAvailableSession(
                            sessionOptions = availableSessionOptions
                        )

                        navHostController.navigate(
                            navigateTo(
                                sessionType = sessionType,
                                nextAvailable = nextAvailableSession
                            )
                        ) {
                            // Clears the stack again, so the phone-call screen is removed rather
                            // than left behind the next screen.
                            popUpTo(navHostController.graph.id) {
                                inclusive = true
                            }
                        }
                    }
                }

                PhoneCallController(
                    config = config,
                    phoneCallInteractor = phoneCallInteractor,
                    resourceMapper = resourceMapper,
                    sessionType = disabledSessionType,
                    analyticsLogger = analyticsService,
                    onConfirmClosed = onConfirmClosed,
                    onConfirmSuccess = onConfirmSuccess,
                    finishPhoneCall = finishPhoneCall
                )
            }

            // Help overrides the host's transitions: it slides in from the right edge on enter and
            // pop-enter, and slides out to the right on pop-exit.
            composable<Route.ConfirmationHelp>(
                enterTransition = {
                    slideInHorizontally(
                        animationSpec = tween(DEFAULT_SLIDE_ANIMATION_DURATION),
                        initialOffsetX = { it }
                    )
                },
                popEnterTransition = {
                    slideInHorizontally(
                        animationSpec = tween(DEFAULT_SLIDE_ANIMATION_DURATION),
                        initialOffsetX = { it }
                    )
                },
                popExitTransition = {
                    slideOutHorizontally(
                        animationSpec = tween(DEFAULT_SLIDE_ANIMATION_DURATION),
                        targetOffsetX = { it }
                    )
                },
            ) {
                val sessionType = it.toRoute<Route.ConfirmationHelp>().sessionType
                // The config flag is passed through unchanged as the help screen's mode.
                val mode = config.confirmationHelpActionVisible
                val onCloseScreen: () -> Unit = remember(navHostController) {
                    {
                        // Returns to the SMS or email screen that opened help, which is still on
                        // the stack.
                        navHostController.popBackStack()
                    }
                }
                ConfirmationHelpController(sessionType, mode, onCloseScreen)
            }
        }
    }

    // Default transitions: a new screen appears without animation while the previous one slides
    // fully off to the left. On back, the revealed screen slides in from the left.
    NavHost(
        navController = navHostController,
        startDestination = Route.EntryPoint,
        enterTransition = {
            EnterTransition.None
        },
        exitTransition = {
            slideOutHorizontally(
                animationSpec = tween(DEFAULT_SLIDE_ANIMATION_DURATION),
                targetOffsetX = { -it }
            )
        },
        popEnterTransition = {
            slideInHorizontally(
                animationSpec = tween(DEFAULT_SLIDE_ANIMATION_DURATION),
                initialOffsetX = { -it }
            )
        },
        builder = navHostBuilder
    )
}

/**
 * Only PHONE_CALL uses nextAvailable. Any other value, including null and UNKNOWN_ENUM, throws
 * IllegalArgumentException, so callers must pass EMAIL, SMS or PHONE_CALL.
 */
private fun navigateTo(sessionType: SessionType?, nextAvailable: SessionType): Route {
    return when (sessionType) {
        SessionType.EMAIL -> Route.EmailConfirm
        SessionType.SMS -> Route.SmsConfirm
        SessionType.PHONE_CALL -> Route.PhoneCall(nextAvailable)
        else -> throw IllegalArgumentException("this SessionType not supported")
    }
}

/**
 * Removes and returns the head of the list, so each option is handed out at most once. On an empty
 * list it returns UNKNOWN_ENUM and leaves the list unchanged.
 */
private fun getNextAvailableSession(sessionOptions: MutableList<SessionType>): SessionType {
    return if (sessionOptions.isNotEmpty()) {
        sessionOptions.removeAt(0)
    } else {
        SessionType.UNKNOWN_ENUM
    }
}

/**
 * Duration in milliseconds of every slide transition in this graph.
 */
private const val DEFAULT_SLIDE_ANIMATION_DURATION = 250
