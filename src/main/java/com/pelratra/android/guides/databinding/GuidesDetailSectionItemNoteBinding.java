/*
 * Declares the public text views and the model slot that the implementation subclass fills, plus
 * static entry points that create the binding or attach it to an existing view. The overloads
 * without a component pass DataBindingUtil's default component to the deprecated overloads. Those
 * call into ViewDataBinding with the guides_detail_section_item_note layout. How setModel stores
 * the note and schedules a rebind is left to the subclass.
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
 * Binds guides_detail_section_item_note: a note of a guide section: its text and author; a tap opens the note.
 */
public abstract class GuidesDetailSectionItemNoteBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.TextView noteContent;

  @NonNull
  public final android.widget.TextView noteAuthor;

  /**
   * Holds the model last passed to setModel, and stays null until one is set.
   */
  @Nullable
  protected com.pelratra.android.guides.ui.details.items.NoteItem mModel;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; the implementation passes
   * 0.
   */
  protected GuidesDetailSectionItemNoteBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, android.widget.TextView noteContent, android.widget.TextView noteAuthor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noteContent = noteContent;
    this.noteAuthor = noteAuthor;
  }

  public abstract void setModel(@Nullable com.pelratra.android.guides.ui.details.items.NoteItem model);

  @Nullable
  public com.pelratra.android.guides.ui.details.items.NoteItem getModel() {
    return mModel;
  }

  @NonNull
  public static GuidesDetailSectionItemNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidesDetailSectionItemNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout_ attributes have no
    // container to build layout params from.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuidesDetailSectionItemNoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuidesDetailSectionItemNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuidesDetailSectionItemNoteBinding>inflateInternal(inflater, R.layout.guides_detail_section_item_note, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GuidesDetailSectionItemNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<GuidesDetailSectionItemNoteBinding>inflateInternal(inflater, R.layout.guides_detail_section_item_note, null, false, component);
  }

  @Deprecated
  @NonNull
  public static GuidesDetailSectionItemNoteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from guides_detail_section_item_note.
    // ViewDataBinding.bind returns whichever binding class maps to that layout id.
    return (GuidesDetailSectionItemNoteBinding)bind(component, view, R.layout.guides_detail_section_item_note);
  }
}
