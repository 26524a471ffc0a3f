/*
 * Binds the fragment_intro_welcome layout without variables. It inflates the layout, looks up five
 * LinearLayouts by id under the root, and keeps them, together with the root, in final fields.
 * Both inflate overloads end in bind, where every lookup happens. bind throws if any required
 * child is absent, so every binding it returns has all six fields non-null.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calbevik.vkactiveguests.R;

public final class FragmentIntroWelcomeBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout welcomeBtnLyt;

    @NonNull
    public final LinearLayout welcomeImgLyt;

    @NonNull
    public final ConstraintLayout welcomeMainLyt;

    @NonNull
    public final LinearLayout welcomeNextLyt;

    @NonNull
    public final LinearLayout welcomeTextFirstLyt;

    @NonNull
    public final LinearLayout welcomeTextSecondLyt;

    private FragmentIntroWelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout welcomeBtnLyt,
            @NonNull LinearLayout welcomeImgLyt, @NonNull ConstraintLayout welcomeMainLyt,
            @NonNull LinearLayout welcomeNextLyt, @NonNull LinearLayout welcomeTextFirstLyt,
            @NonNull LinearLayout welcomeTextSecondLyt) {
        this.rootView = rootView;
        this.welcomeBtnLyt = welcomeBtnLyt;
        this.welcomeImgLyt = welcomeImgLyt;
        this.welcomeMainLyt = welcomeMainLyt;
        this.welcomeNextLyt = welcomeNextLyt;
        this.welcomeTextFirstLyt = welcomeTextFirstLyt;
        this.welcomeTextSecondLyt = welcomeTextSecondLyt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIntroWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIntroWelcomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and adds the view afterwards, so the parent still
        // supplies layout params. If attachToParent is true but parent is null, addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_intro_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIntroWelcomeBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so a break leaves id naming the first missing
        // view. For example, if only welcomeImgLyt is absent, the welcomeBtnLyt check passes and
        // id holds R.id.welcomeImgLyt when control leaves the block.
        missingId: {
            id = R.id.welcomeBtnLyt;
            LinearLayout welcomeBtnLyt = ViewBindings.findChildViewById(rootView, id);
            if (welcomeBtnLyt == null) {
                break missingId;
            }

            id = R.id.welcomeImgLyt;
            LinearLayout welcomeImgLyt = ViewBindings.findChildViewById(rootView, id);
            if (welcomeImgLyt == null) {
                break missingId;
            }

            // This view is not looked up because the root itself is welcomeMainLyt. A root that is
            // not a ConstraintLayout makes this cast throw a ClassCastException.
            ConstraintLayout welcomeMainLyt = (ConstraintLayout) rootView;

            id = R.id.welcomeNextLyt;
            LinearLayout welcomeNextLyt = ViewBindings.findChildViewById(rootView, id);
            if (welcomeNextLyt == null) {
                break missingId;
            }

            id = R.id.welcomeTextFirstLyt;
            LinearLayout welcomeTextFirstLyt = ViewBindings.findChildViewById(rootView, id);
            if (welcomeTextFirstLyt == null) {
                break missingId;
            }

            id = R.id.welcomeTextSecondLyt;
            LinearLayout welcomeTextSecondLyt = ViewBindings.findChildViewById(rootView, id);
            if (welcomeTextSecondLyt == null) {
                break missingId;
            }

            return new FragmentIntroWelcomeBinding((ConstraintLayout) rootView, welcomeBtnLyt,
                    welcomeImgLyt, welcomeMainLyt, welcomeNextLyt, welcomeTextFirstLyt,
                    welcomeTextSecondLyt);
        }
        // Reached only through a break; it turns the missing id into its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
