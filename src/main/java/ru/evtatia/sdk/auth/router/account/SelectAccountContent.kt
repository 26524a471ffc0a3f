/*
 * Renders the account selection screen. It decodes the SelectAccount route from the back stack
 * entry and gets its view model from the factory that AccountEntryActivityComponent provides. It
 * then passes the route, Config, ResourceMapper and navigation actions to SelectAccountController.
 */
package ru.evtatia.sdk.auth.router.account

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.di.account.AccountEntryActivityComponent
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.select.presentation.SelectAccountController
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.march.RuntimeViewModel

internal class SelectAccountContent(
    private val config: Config,
    private val mapper: ResourceMapper,
    private val navigationActions: AccountNavigationActions,
    private val component: AccountEntryActivityComponent
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {

        // The route is decoded once and kept across recompositions.
        val selectAccount = remember {
            entry.toRoute<AuthRoute.SelectAccount>()
        }

        // Unlike the other screens, which build their factory on the spot, this factory comes from
        // the injected component.
        val model = viewModel<RuntimeViewModel<SelectAccountModelState, SelectAccountAction>>(
            key = "SelectAccount",
            factory = component.selectAccountViewModelFactory
        )
        SelectAccountController(
            model,
            selectAccount,
            config,
            mapper,
            navigationActions
        )
    }
}
