/*
 * Renders the additional-info screen body as a Compose function of composer and change flags. Each
 * time the body runs, it sets the status and navigation bar icon appearance from the activity's
 * dark-mode check. It then draws the activity's current state through its Content method. The
 * activity is held in a field and read on every invoke.
 */
package ru.evtatia.sdk.kassa.payments.contract.additional_info;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ru.evtatia.sdk.kassa.payments.ui.compose.FragmentComposeViewKt;

// Composable content of AdditionalInfoActivity: adjusts system bar appearance and renders the current state.
public final class AdditionalInfoContent implements Function2 {
    public final AdditionalInfoActivity activity;

    public AdditionalInfoContent(AdditionalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int $changed = ((Number) changedArg).intValue();
        // The body is skipped only when the low two bits of $changed equal 2 and the composer
        // allows skipping, and in that case skipToGroupEnd keeps the previous output.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-564479059, $changed, -1, "ru.evtatia.sdk.kassa.payments.contract.additional_info.AdditionalInfoActivity.onCreate.<anonymous>.<anonymous> (AdditionalInfoActivity.kt:58)");
            }
            WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
            AdditionalInfoActivity $receiver = activity;
            // In light mode this passes true, asking for dark bar icons, and in dark mode it
            // passes false. The next line applies the same test to the navigation bar.
            insetsController.setAppearanceLightStatusBars(!FragmentComposeViewKt.isUiModeDark($receiver));
            insetsController.setAppearanceLightNavigationBars(!FragmentComposeViewKt.isUiModeDark($receiver));
            AdditionalInfoActivity target = activity;
            // The state value is read when the body runs and is passed to Content with change
            // flags 0.
            target.Content((AdditionalInfoState) target.state.getValue(), $composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        // Function2 must return an Object, so Unit stands in for the lack of a result.
        return Unit.INSTANCE;
    }
}
