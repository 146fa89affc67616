/*
 * Gives typed entry to the guide note layout, which exposes no views publicly and keeps only a
 * protected view model field with its getter and an abstract setter. Every inflate and bind
 * overload ends in inflateInternal or bind with R.layout.guide_note_fragment, and the shorter
 * overloads add DataBindingUtil's default component.
 */
package com.pelratra.android.guides.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.guides.R;

/**
 * Binds guide_note_fragment: a guide note.
 */
public abstract class GuidesNoteBinding extends ViewDataBinding {


  /**
   * Set by the subclass's setViewModel; the edit button's listener reads it when clicked.
   */
  @Nullable
  protected com.pelratra.android.guides.ui.entries.notes.GuidesNoteViewModel mViewModel;

  protected GuidesNoteBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass stores the view model, sets dirty bit 0x8, which every view mask includes, and
   * requests a rebind.
   */
  public abstract void setViewModel(@Nullable com.pelratra.android.guides.ui.entries.notes.GuidesNoteViewModel viewModel);

  @Nullable
  public com.pelratra.android.guides.ui.entries.notes.GuidesNoteViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static GuidesNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidesNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidesNoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the inflated view is added to root as part of inflation.
   */
  @Deprecated
  @NonNull
  public static GuidesNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuidesNoteBinding>inflateInternal(inflater, R.layout.guide_note_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GuidesNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<GuidesNoteBinding>inflateInternal(inflater, R.layout.guide_note_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static GuidesNoteBinding bind(@NonNull View view, @Nullable Object component) {
    return (GuidesNoteBinding)bind(component, view, R.layout.guide_note_fragment);
  }
}
