package com.pelratra.android.profile.payments.edit;

import android.content.Context;
import android.os.Bundle;

import com.pelratra.android.common.servers.ServersRepository;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.core.session.AuthRequired;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.profile.models.AccountPaymentsCreditCard;
import com.pelratra.android.profile.models.PaymentManagementInfo;
import com.pelratra.android.whisky.api.WhiskyBinCheckResponse;
import com.pelratra.android.whisky.api.WhiskyPciResponse;
import com.pelratra.android.whisky.api.WhiskyStaticInfoResponse;

import app.rx.SchedulersProvider;

import j.b.m.b.b0;
import j.b.m.b.f0;

import org.koin.java.KoinJavaComponent;

import o.a0.c;
import o.a0.e_2;
import o.a0.f_2;
import o.a0.o_2;

/**
 * Network side of the add/edit card screen. The instance is retained, so calls started before
 * activity recreation deliver their results to whichever AccountPaymentsAddEditCardActivity is
 * attached at that time.
 */
public class AccountPaymentsAddEditNetworkFragment extends BaseFragment {

    public static final String TAG = "AccountPaymentsAddEditNetworkFragment.TAG";

    private interface PaymentService {

        @AuthRequired
        @f_2("/api/whisky/V1/userPaymentData")
        b0<PaymentManagementInfo> fetchPaymentManagementInfo();

        @AuthRequired
        @f_2("/api/staticdata/whiskyStaticInfo/v1")
        b0<WhiskyStaticInfoResponse> fetchCountriesList();

        @AuthRequired
        @e_2
        @o_2("/api/whisky/V1/cc/savePreferred")
        b0<Boolean> setCardPreferred(@c("ccID") String ccId);

    }

    /**
     * Built only in PaymentInfoObserver.onSuccess. fetchBinCheck, addCreditCard and editCreditCard
     * must run only after fetchPaymentManagementInfo has succeeded.
     */
    private interface PciService {

        @AuthRequired
        @e_2
        @o_2("/h/ccui/getcarddata")
        b0<WhiskyBinCheckResponse> fetchBinCheck(@c("cardFirstSix") String binFirstSixDigits, @c("cardLength") int binLength);

        /**
         * Adding sends the full card number with cc_info_changed=false. Editing sends
         * cc_info_changed=true and no number, and names the card by its PCI id instead.
         */
        @AuthRequired
        @e_2
        @o_2("/h/ccui/getpciid?cc_info_changed=false&billing_savecc=true&needsCVV=false")
        b0<WhiskyPciResponse> addCreditCard(@c("ccenuid") String ccEnuId, @c("cc_cardtype") String cardType, @c("cc_name") String holderName,
                                                        @c("cc_number") String creditCardNumber, @c("cc_expires") String expMonthYear,
                                                        @c("expDateMonth") String expMonth, @c("expDateYear") String expYear,
                                                        @c("billing_streetaddress1") String streetAddress1, @c("billing_streetaddress2") String streetAddress2,
                                                        @c("billing_city") String city, @c("billing_state") String state, @c("billing_zip") String zip,
                                                        @c("billingCountryCode") String countryCode, @c("preferred") Boolean preferred);

        @AuthRequired
        @e_2
        @o_2("/h/ccui/getpciid?cc_info_changed=true&billing_savecc=true&needsCVV=false")
        b0<WhiskyPciResponse> editCreditCard(@c("ccenuid") String ccEnuId, @c("cc_pci_id") String ccPciId, @c("editCCID") String editCcId,
                                                         @c("cc_cardtype") String cardType, @c("cc_name") String holderName, @c("cc_expires") String expMonthYear,
                                                         @c("expDateMonth") String expMonth, @c("expDateYear") String expYear,
                                                         @c("billing_streetaddress1") String streetAddress1,
                                                         @c("billing_streetaddress2") String streetAddress2, @c("billing_city") String city,
                                                         @c("billing_state") String state, @c("billing_zip") String zip, @c("billingCountryCode") String countryCode);

    }

    /**
     * Set in onAttach and cleared in onDetach. Every observer checks it for null, so results and
     * errors that arrive while detached are dropped without reporting.
     */
    private AccountPaymentsAddEditCardActivity activity;
    private PaymentService service;
    private PciService pciService;
    private PaymentManagementInfo paymentManagementInfo;
    private SchedulersProvider schedulersProvider;
    private j.b.m.c.c binCheckSubscription;

    public AccountPaymentsAddEditNetworkFragment() {
        schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be AccountPaymentsAddEditCardActivity; any other context fails this cast.
        activity = (AccountPaymentsAddEditCardActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the services, paymentManagementInfo and the pending bin-check subscription across
        // activity recreation.
        setRetainInstance(true);
        service = ServiceFactory.newService(PaymentService.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, which also rebuilds pciService for whichever server is selected
        // now.
        fetchPaymentManagementInfo();
    }

    public void fetchPaymentManagementInfo() {
        service.fetchPaymentManagementInfo()
                .U(schedulersProvider.io())
                .I(schedulersProvider.main())
                .a(new PaymentInfoObserver());
    }

    public void fetchCountriesList() {
        service.fetchCountriesList()
                .U(schedulersProvider.io())
                .I(schedulersProvider.main())
                .a(new CountriesListObserver());
    }

    /**
     * Only the latest prefix matters. Disposing the earlier lookup stops its late result from
     * reaching the activity after a newer one.
     */
    public void fetchBinCheck(String numberFirstSix, int numberLength) {
        if (binCheckSubscription != null) {
            binCheckSubscription.dispose();
            binCheckSubscription = null;
        }

        binCheckSubscription = pciService.fetchBinCheck(numberFirstSix, numberLength)
                .U(schedulersProvider.io())
                .I(schedulersProvider.main())
                .V(new BinCheckObserver());
    }

    /**
     * Needs paymentManagementInfo from a successful fetch, and a binCheck that supplies the card
     * type. Expiry is sent both joined and split: month "07" and year "27" give cc_expires
     * "07/27".
     */
    public void addCreditCard(final AccountPaymentsAddEditCardActivity.CreditCardData creditCardData, WhiskyBinCheckResponse binCheck) {
        pciService.addCreditCard(
                paymentManagementInfo.getEncodedUserId(),
                binCheck.getCardType(),
                creditCardData.holderName,
                creditCardData.cardNumber,
                creditCardData.expirationMonth + "/" + creditCardData.expirationYear,
                creditCardData.expirationMonth,
                creditCardData.expirationYear,
                creditCardData.streetAddress1,
                creditCardData.streetAddress2,
                creditCardData.city,
                creditCardData.state,
                creditCardData.zip,
                creditCardData.countryCode,
                creditCardData.preferred)
                .U(schedulersProvider.io())
                .I(schedulersProvider.main())
                .a(new PciResponseObserver());
    }

    /**
     * The PCI id goes as both cc_pci_id and editCCID. The card type comes from the stored card,
     * because no number is re-sent for a bin check.
     */
    public void editCreditCard(final AccountPaymentsAddEditCardActivity.CreditCardData creditCardData, AccountPaymentsCreditCard creditCard) {
        pciService.editCreditCard(
                paymentManagementInfo.getEncodedUserId(),
                creditCard.getPciId(),
                creditCard.getPciId(),
                creditCard.getCardType(),
                creditCardData.holderName,
                creditCardData.expirationMonth + "/" + creditCardData.expirationYear,
                creditCardData.expirationMonth,
                creditCardData.expirationYear,
                creditCardData.streetAddress1,
                creditCardData.streetAddress2,
                creditCardData.city,
                creditCardData.state,
                creditCardData.zip,
                creditCardData.countryCode)
                .z(response -> updatePreferredCard(creditCard, creditCardData, response))
                .U(schedulersProvider.io())
                .I(schedulersProvider.main())
                .a(new PciResponseObserver());
    }

    /**
     * Calls setCardPreferred only when the edit succeeded and the preferred flag actually changed.
     * Its Boolean result is dropped, and the edit response is emitted on both branches so
     * PciResponseObserver sees one type.
     */
    private f0 updatePreferredCard(AccountPaymentsCreditCard creditCard, AccountPaymentsAddEditCardActivity.CreditCardData creditCardData, WhiskyPciResponse response) throws Throwable {
        if (response.isSuccess() && creditCard.isPreferred() != creditCardData.preferred) {
            return service.setCardPreferred(response.getPciId()).H(preferred -> response);
        } else {
            return b0.G(response);
        }
    }

    private class PaymentInfoObserver extends j.b.m.h.f_2<PaymentManagementInfo> {

        @Override
        public void onSuccess(PaymentManagementInfo paymentInfo) {
            // The PCI base URL depends on the selected server's type. pciService is assigned
            // before paymentManagementInfo, and success never notifies the activity.
            ServersRepository serversRepository = KoinJavaComponent.<ServersRepository>get(ServersRepository.class);
            pciService = ServiceFactory.newService(PciService.class,
                    paymentInfo.getPciUrl(serversRepository.getSelectedServer().getServerType()));
            paymentManagementInfo = paymentInfo;
        }

        @Override
        public void onError(Throwable error) {
            if (activity != null) {
                CrashReporter.crashlytics(error);
                activity.handleFetchPaymentInfoError();
            }
        }
    }

    private class CountriesListObserver extends j.b.m.h.f_2<WhiskyStaticInfoResponse> {

        @Override
        public void onSuccess(WhiskyStaticInfoResponse countriesList) {
            if (activity != null) {
                activity.handleCountriesList(countriesList.getCountries());
            }
        }

        @Override
        public void onError(Throwable error) {
            if (activity != null) {
                CrashReporter.crashlytics(error);
                activity.handleCountriesListError();
            }
        }
    }

    private class BinCheckObserver extends j.b.m.h.f_2<WhiskyBinCheckResponse> {

        @Override
        public void onSuccess(WhiskyBinCheckResponse binCheckResponse) {
            if (activity != null) {
                activity.handleBinCheck(binCheckResponse);
            }
        }

        @Override
        public void onError(Throwable error) {
            if (activity != null) {
                CrashReporter.crashlytics(error);
                activity.handleBinCheckError();
            }
        }
    }

    private class PciResponseObserver extends j.b.m.h.f_2<WhiskyPciResponse> {

        @Override
        public void onSuccess(WhiskyPciResponse creditCardResponse) {
            if (activity != null) {
                activity.handleAddEditCreditCard(creditCardResponse);
            }
        }

        @Override
        public void onError(Throwable error) {
            if (activity != null) {
                CrashReporter.crashlytics(error);
                activity.handleAddEditCreditCardError();
            }
        }
    }
}
