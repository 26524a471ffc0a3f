/*
 * Concrete binding for fragment_disconnected. mapBindings places the root ConstraintLayout and the
 * two included child bindings into slots 0–2, and this class forwards lifecycle, invalidation and
 * pending-binding checks to both children. The bit mask mDirtyFlags is guarded by
 * synchronized(this) and records what changed: onFieldChange sets a bit when a child reports a
 * change, and executeBindings clears the mask and runs each child's pending bindings. The layout
 * has no variables of its own.
 */
package com.calbevik.vkactiveguests.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calbevik.vkactiveguests.R;

public class FragmentDisconnectedBindingImpl extends FragmentDisconnectedBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Size 3 matches the three binding slots. The setIncludes call on slot 0 says that the
    // includes directly under the root fill slots 1 and 2, paired by position with the layout
    // names and ids given.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
        new String[] {"disconnected_frg_default", "disconnected_frg_pro"},
        new int[] {1, 2},
        new int[] {R.layout.disconnected_frg_default, R.layout.disconnected_frg_pro});
    // No plain child view needs a slot of its own, so no id map is needed.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentDisconnectedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the tree once and fills an Object[3]: index 0 is the root, 1 is the
    // default include and 2 is the pro include.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentDisconnectedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 2: localFieldId 0 watches disconnectedDefault and 1 watches
    // disconnectedPro, matching the cases in onFieldChange.
    super(bindingComponent, root, 2
      , (com.calbevik.vkactiveguests.databinding.DisconnectedFrgDefaultBinding) bindings[1]
      , (com.calbevik.vkactiveguests.databinding.DisconnectedFrgProBinding) bindings[2]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the marker tag used while mapping; setRootTag below then ties this binding to the
    // root view.
    this.mboundView0.setTag(null);
    // Makes each child send its rebind requests through this binding instead of scheduling its
    // own.
    setContainedBinding(this.disconnectedDefault);
    setContainedBinding(this.disconnectedPro);
    setRootTag(root);
    // Runs last, because it touches both child fields, which must already be assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns 0x4 rather than OR-ing it in, dropping any 0x1 or 0x2 bits, because a full
        // rebind covers them.
        mDirtyFlags = 0x4L;
    }
    disconnectedDefault.invalidateAll();
    disconnectedPro.invalidateAll();
    requestRebind();
  }

  /**
   * True if this binding or either child still has unapplied changes; checks stop at the first
   * that does.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (disconnectedDefault.hasPendingBindings()) {
        return true;
    }
    if (disconnectedPro.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  /**
   * Passes the owner on so the child bindings observe under the same lifecycle.
   */
  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    disconnectedDefault.setLifecycleOwner(lifecycleOwner);
    disconnectedPro.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Any other localFieldId reports no change, so no rebind is scheduled.
    switch (localFieldId) {
      case 0 :
        return onChangeDisconnectedDefault((com.calbevik.vkactiveguests.databinding.DisconnectedFrgDefaultBinding) object, fieldId);
      case 1 :
        return onChangeDisconnectedPro((com.calbevik.vkactiveguests.databinding.DisconnectedFrgProBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeDisconnectedDefault(com.calbevik.vkactiveguests.databinding.DisconnectedFrgDefaultBinding DisconnectedDefault, int fieldId) {
    // fieldId 0 is BR._all, meaning the whole child changed; any other property change is not
    // tracked here.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDisconnectedPro(com.calbevik.vkactiveguests.databinding.DisconnectedFrgProBinding DisconnectedPro, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The snapshot and reset happen under the lock, so a change made during execution sets fresh
    // bits for the next pass. Both children are executed whatever bits were set.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    executeBindingsOn(disconnectedDefault);
    executeBindingsOn(disconnectedPro);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* 0x1L: disconnectedDefault, 0x2L: disconnectedPro, 0x4L: full rebind */
}
