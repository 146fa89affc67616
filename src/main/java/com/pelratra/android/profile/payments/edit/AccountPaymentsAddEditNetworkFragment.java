/*
 * Runs the network calls behind adding or editing a stored credit card and hands each result back
 * to the attached AccountPaymentsAddEditCardActivity. The fragment retains its instance, so
 * requests and fetched data outlive activity recreation while onAttach and onDetach swap the
 * activity reference. Each resume fetches the user's payment management info. Its success handler
 * builds the PCI service against a server-specific URL and stores the encoded user id. BIN checks,
 * adds and edits all go through that PCI service and so rely on that fetch having succeeded first.
 * Callbacks reach the activity on the main scheduler and are skipped while none is attached.
 */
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

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import org.koin.java.KoinJavaComponent;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public class AccountPaymentsAddEditNetworkFragment extends BaseFragment {

    public static final String TAG = "AccountPaymentsAddEditNetworkFragment.TAG";

    /**
     * Endpoints created in onCreate without an explicit base URL, unlike PciService, and each is
     * marked as needing an authenticated session.
     */
    private interface PaymentService {

        @AuthRequired
        @GET("/api/whisky/V1/userPaymentData")
        Single<PaymentManagementInfo> fetchPaymentManagementInfo();

        @AuthRequired
        @GET("/api/staticdata/whiskyStaticInfo/v1")
        Single<WhiskyStaticInfoResponse> fetchCountriesList();

        @AuthRequired
        @FormUrlEncoded
        @POST("/api/whisky/V1/cc/savePreferred")
        Single<Boolean> setCardPreferred(@Field("ccID") String ccId);

    }

    /**
     * Card-data endpoints whose base URL comes from PaymentManagementInfo, so an instance exists
     * only after the payment info fetch has succeeded.
     */
    private interface PciService {

        @AuthRequired
        @FormUrlEncoded
        @POST("/h/ccui/getcarddata")
        Single<WhiskyBinCheckResponse> fetchBinCheck(@Field("cardFirstSix") String binFirstSixDigits, @Field("cardLength") int binLength);

        /**
         * Adding a card sends the full number and the preferred flag in one request, with the
         * card-info-changed flag fixed to false in the query string.
         */
        @AuthRequired
        @FormUrlEncoded
        @POST("/h/ccui/getpciid?cc_info_changed=false&billing_savecc=true&needsCVV=false")
        Single<WhiskyPciResponse> addCreditCard(@Field("ccenuid") String ccEnuId, @Field("cc_cardtype") String cardType, @Field("cc_name") String holderName,
                                                        @Field("cc_number") String creditCardNumber, @Field("cc_expires") String expMonthYear,
                                                        @Field("expDateMonth") String expMonth, @Field("expDateYear") String expYear,
                                                        @Field("billing_streetaddress1") String streetAddress1, @Field("billing_streetaddress2") String streetAddress2,
                                                        @Field("billing_city") String city, @Field("billing_state") String state, @Field("billing_zip") String zip,
                                                        @Field("billingCountryCode") String countryCode, @Field("preferred") Boolean preferred);

        /**
         * Editing sends neither a card number nor a preferred flag and identifies the card by its
         * PCI id; a change to the preferred flag is made by a follow-up call in editCreditCard.
         */
        @AuthRequired
        @FormUrlEncoded
        @POST("/h/ccui/getpciid?cc_info_changed=true&billing_savecc=true&needsCVV=false")
        Single<WhiskyPciResponse> editCreditCard(@Field("ccenuid") String ccEnuId, @Field("cc_pci_id") String ccPciId, @Field("editCCID") String editCcId,
                                                         @Field("cc_cardtype") String cardType, @Field("cc_name") String holderName, @Field("cc_expires") String expMonthYear,
                                                         @Field("expDateMonth") String expMonth, @Field("expDateYear") String expYear,
                                                         @Field("billing_streetaddress1") String streetAddress1,
                                                         @Field("billing_streetaddress2") String streetAddress2, @Field("billing_city") String city,
                                                         @Field("billing_state") String state, @Field("billing_zip") String zip, @Field("billingCountryCode") String countryCode);

    }

    /**
     * Set in onAttach and cleared in onDetach; each observer checks it for null before calling
     * back, since a retained fragment can receive results between activities.
     */
    private AccountPaymentsAddEditCardActivity activity;
    private PaymentService service;
    /**
     * Null until PaymentInfoObserver succeeds, then replaced on every later success.
     */
    private PciService pciService;
    /**
     * Supplies the encoded user id sent with add and edit requests; null until the first
     * successful payment info fetch.
     */
    private PaymentManagementInfo paymentManagementInfo;
    private SchedulersProvider schedulersProvider;
    /**
     * Handle of the in-flight BIN check, kept so that a newer check can cancel an older one.
     */
    private io.reactivex.rxjava3.disposables.Disposable binCheckSubscription;

    public AccountPaymentsAddEditNetworkFragment() {
        // Resolved in the constructor, so it is available before any lifecycle callback runs.
        schedulersProvider = KoinJavaComponent.get(SchedulersProvider.class);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means the host must be AccountPaymentsAddEditCardActivity; any other host
        // throws ClassCastException here.
        activity = (AccountPaymentsAddEditCardActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the services, payment info and pending subscriptions across
        // configuration changes; only the activity reference is renewed.
        setRetainInstance(true);
        service = ServiceFactory.newService(PaymentService.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the reference cleared, late results skip their activity callbacks instead of
        // reaching a destroyed activity.
        activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume also rebuilds pciService, so it follows the currently
        // selected server.
        fetchPaymentManagementInfo();
    }

    /**
     * Network work runs on the io scheduler and PaymentInfoObserver is called on the main
     * scheduler.
     */
    public void fetchPaymentManagementInfo() {
        service.fetchPaymentManagementInfo()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(new PaymentInfoObserver());
    }

    /**
     * Nothing here caches the country list, so each call makes a new request and delivers the
     * result through CountriesListObserver.
     */
    public void fetchCountriesList() {
        service.fetchCountriesList()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(new CountriesListObserver());
    }

    /**
     * Uses pciService, so it can run only after the payment info fetch has succeeded.
     */
    public void fetchBinCheck(String numberFirstSix, int numberLength) {
        // Disposing the previous check first lets only the latest request reach handleBinCheck,
        // e.g. when the first six digits change while an earlier check is still running.
        if (binCheckSubscription != null) {
            binCheckSubscription.dispose();
            binCheckSubscription = null;
        }

        binCheckSubscription = pciService.fetchBinCheck(numberFirstSix, numberLength)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribeWith(new BinCheckObserver());
    }

    /**
     * The card type comes from the earlier BIN check, not from the form. The expiry is sent both
     * joined and split: month "07" and year "27" give "07/27" for cc_expires.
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
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(new PciResponseObserver());
    }

    /**
     * Card type and PCI id come from the stored card, so an edit cannot change the card number or
     * type.
     */
    public void editCreditCard(final AccountPaymentsAddEditCardActivity.CreditCardData creditCardData, AccountPaymentsCreditCard creditCard) {
        // The edit response passes through updatePreferredCard before reaching the observer, so a
        // failed preferred update reaches handleAddEditCreditCardError even when the edit itself
        // succeeded.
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
                .flatMap(response -> updatePreferredCard(creditCard, creditCardData, response))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(new PciResponseObserver());
    }

    /**
     * Only a successful edit whose preferred flag differs from the stored card triggers
     * setCardPreferred, using the id from the edit response. Its Boolean result is discarded and
     * the edit response is re-emitted, so the observer always receives a WhiskyPciResponse.
     * Example: stored card not preferred and form preferred true with a success response gives one
     * extra call; an unsuccessful response or an unchanged flag returns the response directly.
     */
    private SingleSource updatePreferredCard(AccountPaymentsCreditCard creditCard, AccountPaymentsAddEditCardActivity.CreditCardData creditCardData, WhiskyPciResponse response) throws Throwable {
        if (response.isSuccess() && creditCard.isPreferred() != creditCardData.preferred) {
            return service.setCardPreferred(response.getPciId()).map(preferred -> response);
        } else {
            return Single.just(response);
        }
    }

    /**
     * Stores the payment info and builds the PCI service even while detached, because later card
     * calls need them whichever activity is attached.
     */
    private class PaymentInfoObserver extends io.reactivex.rxjava3.observers.DisposableSingleObserver<PaymentManagementInfo> {

        @Override
        public void onSuccess(PaymentManagementInfo paymentInfo) {
            ServersRepository serversRepository = KoinJavaComponent.get(ServersRepository.class);
            // The PCI base URL depends on the type of the currently selected server.
            pciService = ServiceFactory.newService(PciService.class,
                    paymentInfo.getPciUrl(serversRepository.getSelectedServer().getServerType()));
            paymentManagementInfo = paymentInfo;
        }

        @Override
        public void onError(Throwable error) {
            // Errors are reported only while attached; a failure while detached is neither logged
            // nor shown.
            if (activity != null) {
                CrashReporter.crashlytics(error);
                activity.handleFetchPaymentInfoError();
            }
        }
    }

    private class CountriesListObserver extends io.reactivex.rxjava3.observers.DisposableSingleObserver<WhiskyStaticInfoResponse> {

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

    private class BinCheckObserver extends io.reactivex.rxjava3.observers.DisposableSingleObserver<WhiskyBinCheckResponse> {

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

    /**
     * Receives both add and edit results, including an edit result that has passed through a
     * preferred-card update.
     */
    private class PciResponseObserver extends io.reactivex.rxjava3.observers.DisposableSingleObserver<WhiskyPciResponse> {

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
