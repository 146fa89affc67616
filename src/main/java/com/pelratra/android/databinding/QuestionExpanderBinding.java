/*
 * Connects an expandable-question layout to a QuestionExpanderViewModel. The same question text
 * goes into two FitTextViews, and the view model gives each one its own visibility. The chevron
 * image comes from expanderIconResId, and the root's click listener is taken from the view model.
 * Nothing is observed, so views update only after setViewModel (bit 0x1) or invalidateAll (bit
 * 0x2), and either bit refreshes everything.
 */
package com.pelratra.android.databinding;

import android.view.View;
import com.pelratra.android.BR;

public class QuestionExpanderBinding extends QuestionExpanderBindingBase {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // No id-only views, so all four slots come from tagged views.
        sViewsWithIds = null;
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final com.pelratra.android.core.uicomponents.FitTextView mboundView2;
    private final com.pelratra.android.core.uicomponents.FitTextView mboundView3;

    public QuestionExpanderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private QuestionExpanderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.chevron.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.pelratra.android.core.uicomponents.FitTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.pelratra.android.core.uicomponents.FitTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.streamingsearch.params.frontdoorcards.QuestionExpanderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.pelratra.android.streamingsearch.params.frontdoorcards.QuestionExpanderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelQuestion = null;
        com.pelratra.android.streamingsearch.params.frontdoorcards.QuestionExpanderViewModel viewModel = mViewModel;
        // With a null view model the listener is null, the icon is 0, and both visibilities are 0
        // (View.VISIBLE), so both text views show with null text.
        android.view.View.OnClickListener viewModelOnClickListener = null;
        int viewModelExpandedQuestionVisibility = 0;
        int viewModelQuestionVisibility = 0;
        int viewModelExpanderIconResId = 0;

        // 0x3 matches either bit, so a new view model and a full refresh do the same work.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.question
                    viewModelQuestion = viewModel.getQuestion();
                    // read viewModel.onClickListener
                    viewModelOnClickListener = viewModel.getOnClickListener();
                    // read viewModel.expandedQuestionVisibility
                    viewModelExpandedQuestionVisibility = viewModel.getExpandedQuestionVisibility();
                    // read viewModel.questionVisibility
                    viewModelQuestionVisibility = viewModel.getQuestionVisibility();
                    // read viewModel.expanderIconResId
                    viewModelExpanderIconResId = viewModel.getExpanderIconResId();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            com.pelratra.android.appbase.view.ImageViewBindings.setImageBindingSource(this.chevron, viewModelExpanderIconResId);
            // The listener is supplied by the view model and re-applied on every rebind. A null
            // listener removes the previous one.
            this.mboundView0.setOnClickListener(viewModelOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelQuestion);
            // mboundView2 follows expandedQuestionVisibility and mboundView3 follows
            // questionVisibility, so the view model decides which copy of the question is shown.
            this.mboundView2.setVisibility(viewModelExpandedQuestionVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelQuestion);
            this.mboundView3.setVisibility(viewModelQuestionVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
