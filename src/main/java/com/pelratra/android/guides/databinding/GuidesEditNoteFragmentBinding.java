/*
 * Declares the typed entry points for the note editor layout: every static inflate and bind
 * overload ends in the ViewDataBinding helpers with R.layout.guides_edit_note_fragment, and the
 * view model getter sits over a single protected field that the concrete subclass writes. The
 * short overloads supply DataBindingUtil's default component and forward to the deprecated ones
 * that take a component explicitly.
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
 * Binds guides_edit_note_fragment: the note editor.
 */
public abstract class GuidesEditNoteFragmentBinding extends ViewDataBinding {


  /**
   * Written by the subclass's setViewModel; getViewModel only reads it, so it stays null until a
   * view model is set.
   */
  @Nullable
  protected com.pelratra.android.guides.ui.entries.notes.edit.NoteEditViewModel mViewModel;

  protected GuidesEditNoteFragmentBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implemented by the subclass, which stores the view model, marks it dirty and schedules a
   * rebind.
   */
  public abstract void setViewModel(@Nullable com.pelratra.android.guides.ui.entries.notes.edit.NoteEditViewModel viewModel);

  @Nullable
  public com.pelratra.android.guides.ui.entries.notes.edit.NoteEditViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static GuidesEditNoteFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view itself.
   */
  @NonNull
  public static GuidesEditNoteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches a binding to a view already inflated from this layout rather than inflating a new
   * one.
   */
  @NonNull
  public static GuidesEditNoteFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuidesEditNoteFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuidesEditNoteFragmentBinding>inflateInternal(inflater, R.layout.guides_edit_note_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GuidesEditNoteFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<GuidesEditNoteFragmentBinding>inflateInternal(inflater, R.layout.guides_edit_note_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static GuidesEditNoteFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (GuidesEditNoteFragmentBinding)bind(component, view, R.layout.guides_edit_note_fragment);
  }
}
