/*
 * Wraps single Android platform calls in static methods that take the target object and its
 * arguments and pass back any platform result unchanged, covering autofill, keyboard navigation,
 * focus highlight and loaders; they share no state and need no call order.
 */
package com.google.android.gms.common.util;

import android.content.res.loader.ResourcesLoader;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.textfield.TextInputLayout;

import dalvik.system.DelegateLastClassLoader;

public final class zzc$$ExternalSyntheticApiModelOutline0 {
    public static ResourcesLoader m() {
        return new ResourcesLoader();
    }

    public static AutofillId m(TextInputLayout textInputLayout) {
        return textInputLayout.getAutofillId();
    }

    /**
     * The returned loader searches the given path before asking loadClassParent, the reverse of
     * the usual parent-first order.
     */
    public static DelegateLastClassLoader m(String path, ClassLoader loadClassParent) {
        return new DelegateLastClassLoader(path, loadClassParent);
    }

    public static void m_3() {
    }

    /**
     * Passing true marks the app bar as a keyboard navigation cluster.
     */
    public static void m(AppBarLayout appBarLayout, boolean isCluster) {
        appBarLayout.setKeyboardNavigationCluster(isCluster);
    }

    public static void m(NavigationBarItemView navigationBarItemView, boolean defaultFocusHighlightEnabled) {
        navigationBarItemView.setDefaultFocusHighlightEnabled(defaultFocusHighlightEnabled);
    }

    public static void m(TextInputLayout textInputLayout, int mode) {
        textInputLayout.setImportantForAutofill(mode);
    }

    /**
     * Fills structure for the layout view itself; the m$1 overload below fills the virtual
     * structure instead.
     */
    public static void m(TextInputLayout textInputLayout, ViewStructure structure, int flags) {
        textInputLayout.onProvideAutofillStructure(structure, flags);
    }

    public static void m$1() {
    }

    public static void m$1(TextInputLayout textInputLayout, ViewStructure structure, int flags) {
        textInputLayout.onProvideAutofillVirtualStructure(structure, flags);
    }
}
