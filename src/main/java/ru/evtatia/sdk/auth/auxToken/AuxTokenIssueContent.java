/*
 * Composable content for the auxiliary token issue screen. On each composition pass it looks up a
 * RuntimeViewModel under the key "AuxTokenIssue", using the component's view model factory. It
 * then renders AuxTokenIssueController with that view model, the session tag, the activity's
 * scopes and client id, and a new ResourceMapper built from the activity.
 */
package ru.evtatia.sdk.auth.auxToken;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ru.evtatia.sdk.auth.auxToken.di.AuxTokenIssueActivityComponent;
import ru.evtatia.sdk.auth.auxToken.presentation.AuxTokenIssueControllerKt;
import ru.evtatia.sdk.auth.utils.ResourceMapper;
import ru.evtatia.sdk.march.RuntimeViewModel;

public final class AuxTokenIssueContent implements Function2<Composer, Integer, Unit> {
    public final String sessionTag;
    public final AuxTokenIssueActivityComponent component;
    public final AuxTokenIssueActivity activity;

    public AuxTokenIssueContent(String sessionTag, AuxTokenIssueActivity activity, AuxTokenIssueActivityComponent component) {
        this.sessionTag = sessionTag;
        this.activity = activity;
        this.component = component;
    }

    @Override
    public Unit invoke(Composer composer, Integer integer) {
        // Low two bits equal to 0b10 together with a skipping composer mean nothing changed, so
        // the else branch skips the whole group. Any other bit value, or a composer that is not
        // skipping, runs the body again.
        if ((integer & 0b11) != 0b10 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        -1674031365,
                        integer,
                        -1,
                        "ru.evtatia.sdk.auth.auxToken.AuxTokenIssueActivity.onCreate.<anonymous>.<anonymous> (AuxTokenIssueActivity.kt:49)"
                );
            }

            composer.startReplaceGroup(1313786874);
            ViewModelStoreOwner owner = LocalViewModelStoreOwner.INSTANCE.getCurrent(
                    composer,
                    LocalViewModelStoreOwner.$stable
            );
            // A composition with no ViewModelStoreOwner in scope has nowhere to keep a view model,
            // so it fails at once.
            if (owner == null) {
                throw new IllegalStateException("CompositionLocal LocalViewModelStoreOwner not present");
            }
            var viewModel = new ViewModelProvider(
                    owner.getViewModelStore(),
                    component.getAuxTokenIssueViewModelFactory()
            ).get("AuxTokenIssue", RuntimeViewModel.class);
            composer.endReplaceGroup();

            AuxTokenIssueControllerKt.AuxTokenIssueController(
                    viewModel,
                    sessionTag,
                    activity.getScopes(),
                    activity.getAuthCenterClientId(),
                    new ResourceMapper(activity),
                    composer,
                    0
            );
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
