/*
 * Abstract binding for the profile_info_section layout. It holds a card of text rows, their arrow
 * icons and dividers, and a ProfilePageViewModel variable. The static inflate and bind methods
 * give the layout id and a binding component to ViewDataBinding, which returns the concrete
 * subclass. The overloads that take no component fetch DataBindingUtil's default component and
 * pass it to the deprecated overloads. The subclass implements setViewModel, and getViewModel
 * returns the mViewModel field.
 */
package com.pelratra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.profile.ProfilePageViewModel;
import com.pelratra.android.swoodoo.R;

public abstract class ProfileInfoSectionBinding extends ViewDataBinding {
    /**
     * Row views. Each row's arrow and divider share its suffix, with two exceptions:
     * helpAndFeedbackRow has an arrow but no divider field, and doNoSellMyInformationRow's arrow
     * and divider use the suffix DoNotSellMyInfo.
     */
    public final FitTextView aboutRow;
    public final ImageView arrowAboutRow;
    public final ImageView arrowDoNotSellMyInfoRow;
    public final ImageView arrowHelpAndFeedbackRow;
    public final ImageView arrowHowMomondoWorksRow;
    public final ImageView arrowImpressumRow;
    public final ImageView arrowLegalNoticesRow;
    public final ImageView arrowOpenSourceLicensesRow;
    public final ImageView arrowPrivacyPolicyRow;
    public final ImageView arrowSendFeedbackRow;
    public final ImageView arrowTermsAndConditionsRow;
    public final View dividerAboutRow;
    public final View dividerDoNotSellMyInfoRow;
    public final View dividerHowMomondoWorksRow;
    public final View dividerImpressumRow;
    public final View dividerLegalNoticesRow;
    public final View dividerOpenSourceLicensesRow;
    public final View dividerPrivacyPolicyRow;
    public final View dividerSendFeedbackRow;
    public final View dividerTermsAndConditionsRow;
    public final FitTextView doNoSellMyInformationRow;
    public final FitTextView helpAndFeedbackRow;
    public final FitTextView howMomondoWorksRow;
    public final FitTextView impressumRow;
    /**
     * The card that contains the rows.
     */
    public final CardView infoSection;
    public final FitTextView legalNoticesRow;
    public final FitTextView openSourceLicensesRow;
    public final FitTextView privacyPolicyRow;
    public final FitTextView sendFeedbackRow;
    public final FitTextView termsAndConditionsRow;
    /**
     * Set only by the concrete setViewModel; it stays null until then, so getViewModel returns
     * null before the first set.
     */
    protected ProfilePageViewModel mViewModel;

    /**
     * Stores each view given by the concrete binding, without checks, so a null argument leaves
     * its field null.
     */
    protected ProfileInfoSectionBinding(Object obj, View view, int localFieldCount, FitTextView aboutRow, ImageView arrowAboutRow, ImageView arrowDoNotSellMyInfoRow, ImageView arrowHelpAndFeedbackRow, ImageView arrowHowMomondoWorksRow, ImageView arrowImpressumRow, ImageView arrowLegalNoticesRow, ImageView arrowOpenSourceLicensesRow, ImageView arrowPrivacyPolicyRow, ImageView arrowSendFeedbackRow, ImageView arrowTermsAndConditionsRow, View dividerAboutRow, View dividerDoNotSellMyInfoRow, View dividerHowMomondoWorksRow, View dividerImpressumRow, View dividerLegalNoticesRow, View dividerOpenSourceLicensesRow, View dividerPrivacyPolicyRow, View dividerSendFeedbackRow, View dividerTermsAndConditionsRow, FitTextView doNoSellMyInformationRow, FitTextView helpAndFeedbackRow, FitTextView howMomondoWorksRow, FitTextView impressumRow, CardView infoSection, FitTextView legalNoticesRow, FitTextView openSourceLicensesRow, FitTextView privacyPolicyRow, FitTextView sendFeedbackRow, FitTextView termsAndConditionsRow) {
        // ViewDataBinding keeps obj as the binding component and view as the root, and reserves
        // localFieldCount observer slots.
        super(obj, view, localFieldCount);
        this.aboutRow = aboutRow;
        this.arrowAboutRow = arrowAboutRow;
        this.arrowDoNotSellMyInfoRow = arrowDoNotSellMyInfoRow;
        this.arrowHelpAndFeedbackRow = arrowHelpAndFeedbackRow;
        this.arrowHowMomondoWorksRow = arrowHowMomondoWorksRow;
        this.arrowImpressumRow = arrowImpressumRow;
        this.arrowLegalNoticesRow = arrowLegalNoticesRow;
        this.arrowOpenSourceLicensesRow = arrowOpenSourceLicensesRow;
        this.arrowPrivacyPolicyRow = arrowPrivacyPolicyRow;
        this.arrowSendFeedbackRow = arrowSendFeedbackRow;
        this.arrowTermsAndConditionsRow = arrowTermsAndConditionsRow;
        this.dividerAboutRow = dividerAboutRow;
        this.dividerDoNotSellMyInfoRow = dividerDoNotSellMyInfoRow;
        this.dividerHowMomondoWorksRow = dividerHowMomondoWorksRow;
        this.dividerImpressumRow = dividerImpressumRow;
        this.dividerLegalNoticesRow = dividerLegalNoticesRow;
        this.dividerOpenSourceLicensesRow = dividerOpenSourceLicensesRow;
        this.dividerPrivacyPolicyRow = dividerPrivacyPolicyRow;
        this.dividerSendFeedbackRow = dividerSendFeedbackRow;
        this.dividerTermsAndConditionsRow = dividerTermsAndConditionsRow;
        this.doNoSellMyInformationRow = doNoSellMyInformationRow;
        this.helpAndFeedbackRow = helpAndFeedbackRow;
        this.howMomondoWorksRow = howMomondoWorksRow;
        this.impressumRow = impressumRow;
        this.infoSection = infoSection;
        this.legalNoticesRow = legalNoticesRow;
        this.openSourceLicensesRow = openSourceLicensesRow;
        this.privacyPolicyRow = privacyPolicyRow;
        this.sendFeedbackRow = sendFeedbackRow;
        this.termsAndConditionsRow = termsAndConditionsRow;
    }

    /**
     * Inflates profile_info_section. When attachToParent is true the new root is attached to
     * viewGroup, as with LayoutInflater. obj is the binding component, which the non-deprecated
     * overloads take from DataBindingUtil.
     */
    @Deprecated
    public static ProfileInfoSectionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        // The cast holds because the binding that ViewDataBinding creates for this layout id
        // extends this class.
        return (ProfileInfoSectionBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.profile_info_section, viewGroup, attachToParent, obj);
    }

    /**
     * With a null parent and no attaching, the new root is returned detached from any view group.
     */
    @Deprecated
    public static ProfileInfoSectionBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (ProfileInfoSectionBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.profile_info_section, null, false, obj);
    }

    /**
     * Builds the binding for a view that was already inflated from this layout, using the default
     * component.
     */
    public static ProfileInfoSectionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProfileInfoSectionBinding bind(View view, Object obj) {
        // The view must be the root of a profile_info_section layout, because the layout id tells
        // ViewDataBinding which binding to build.
        return (ProfileInfoSectionBinding) ViewDataBinding.bind(obj, view, R.layout.profile_info_section);
    }

    /**
     * Inflates without a parent, using the default component.
     */
    public static ProfileInfoSectionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates into viewGroup with the default component; the root is attached only when
     * attachToParent is true.
     */
    public static ProfileInfoSectionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns whatever the concrete setViewModel last stored, or null.
     */
    public ProfilePageViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Implemented by the concrete binding for this layout.
     */
    public abstract void setViewModel(ProfilePageViewModel profilePageViewModel);
}
