/*
 * Defines the default slide transitions for navigation. Going forward, the new screen slides in
 * and the old one slides out, both moving left. Going back (pop) reverses this, with both moving
 * right. All four use the same tween duration.
 */
package ru.evtatia.sdk.auth.router.animation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

/**
 * The duration in milliseconds for every tween below. Changing it changes all four transitions at
 * once.
 */
const val DEFAULT_SLIDE_ANIMATION_DURATION = 250

/**
 * Moving left means the entering screen comes in from the right edge.
 */
val defaultEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
    slideIntoContainer(
        towards = SlideDirection.Left,
        animationSpec = tween(DEFAULT_SLIDE_ANIMATION_DURATION)
    )
}

val defaultExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
    slideOutOfContainer(
        towards = SlideDirection.Left,
        animationSpec = tween(DEFAULT_SLIDE_ANIMATION_DURATION)
    )
}

/**
 * On pop, the earlier screen moves right and comes back in from the left edge, the mirror of
 * defaultExitTransition.
 */
val defaultPopEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
    slideIntoContainer(
        towards = SlideDirection.Right,
        animationSpec = tween(DEFAULT_SLIDE_ANIMATION_DURATION)
    )
}

val defaultPopExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
    slideOutOfContainer(
        towards = SlideDirection.Right,
        animationSpec = tween(DEFAULT_SLIDE_ANIMATION_DURATION)
    )
}
