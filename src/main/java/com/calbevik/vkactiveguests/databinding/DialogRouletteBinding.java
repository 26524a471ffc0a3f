/*
 * Holds typed references to the views of the dialog_roulette layout, so callers reach the close
 * area, pointer, spin button and wheel without their own lookups. Either inflate the layout, which
 * passes its root on to bind, or call bind on a root that is already inflated.
 */
package com.calbevik.vkactiveguests.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calbevik.vkactiveguests.R;

public final class DialogRouletteBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout rouletteDialogClose;

  @NonNull
  public final ImageView rouletteDialogPointer;

  @NonNull
  public final Button rouletteDialogSpin;

  @NonNull
  public final ImageView rouletteDialogWheel;

  private DialogRouletteBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout rouletteDialogClose, @NonNull ImageView rouletteDialogPointer,
      @NonNull Button rouletteDialogSpin, @NonNull ImageView rouletteDialogWheel) {
    this.rootView = rootView;
    this.rouletteDialogClose = rouletteDialogClose;
    this.rouletteDialogPointer = rouletteDialogPointer;
    this.rouletteDialogSpin = rouletteDialogSpin;
    this.rouletteDialogWheel = rouletteDialogWheel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRouletteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRouletteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies the root's layout params; addView
    // then does the attaching, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.dialog_roulette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRouletteBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message if it is missing.
    int id;
    // Each failed lookup breaks out past the constructor call to the error below. Lookups run in a
    // fixed order and stop at the first miss, so a layout lacking both the pointer and the wheel
    // reports only the pointer.
    missingId: {
      id = R.id.rouletteDialogClose;
      LinearLayout rouletteDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (rouletteDialogClose == null) {
        break missingId;
      }

      id = R.id.rouletteDialogPointer;
      ImageView rouletteDialogPointer = ViewBindings.findChildViewById(rootView, id);
      if (rouletteDialogPointer == null) {
        break missingId;
      }

      id = R.id.rouletteDialogSpin;
      Button rouletteDialogSpin = ViewBindings.findChildViewById(rootView, id);
      if (rouletteDialogSpin == null) {
        break missingId;
      }

      id = R.id.rouletteDialogWheel;
      ImageView rouletteDialogWheel = ViewBindings.findChildViewById(rootView, id);
      if (rouletteDialogWheel == null) {
        break missingId;
      }

      // The root passed in must itself be a ScrollView; any other type throws ClassCastException
      // here even when all four children were found.
      return new DialogRouletteBinding((ScrollView) rootView, rouletteDialogClose,
          rouletteDialogPointer, rouletteDialogSpin, rouletteDialogWheel);
    }
    // getResourceName gives the full entry name, so a missing wheel yields a message ending in
    // package:id/rouletteDialogWheel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
