/*
 * Lets the user attach a loyalty program number to a traveler and returns the updated traveler to
 * the caller. The traveler arrives as a parcelable extra and is kept on a view model that loads
 * the program list. The view model's commands either fill the spinner or show an error dialog that
 * closes the screen. Saving requires a typed number, appends the program to the traveler and
 * returns it with RESULT_OK. Leaving with input in the form asks for confirmation first.
 */
package com.pelratra.android.account.traveler;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.pelratra.android.account.AccountBaseView;
import com.pelratra.android.account.traveler.model.RewardProgram;
import com.pelratra.android.appbase.views.LoadingLayout;
import com.pelratra.android.core.util.AdapterUtils;
import com.pelratra.android.dialogs.UnexpectedErrorDialog;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.AccountLoyaltyProgram;
import com.pelratra.android.trips.models.AccountTraveler;

import kotlin.Unit;

public class TravelerAddRewardActivity extends AccountBaseView {

	/**
	 * The same key carries the incoming traveler and the traveler sent back in the result intent.
	 */
	public static final String TRAVELER_EXTRA = "TravelerAddRewardActivity.TRAVELER_EXTRA";

	private Spinner rewardList;
	private EditText fidelityNumber;
	private TextInputLayout fidelityNumberWrapper;
	private Button save;
	private LoadingLayout loading;
	private View rewardLayout;

	private RewardProgramMapViewModel travelerAddRewardViewModel;

	private void handleSaveClick(View view) {
     onSaveClicked();
	}

	public static Intent buildIntent(Context context, AccountTraveler accountTraveler) {
		Intent intent = new Intent(context, TravelerAddRewardActivity.class);
		intent.putExtra(TRAVELER_EXTRA, accountTraveler);
		return intent;
	}


	/**
	 * With input in the form, the keyboard is hidden first and the discard dialog is queued
	 * through addPendingAction instead of shown at once. An untouched form just closes.
	 */
	private void confirmExit() {
		if (isFormModified()) {
			if (getCurrentFocus() != null) {
				hideKeyboard(getCurrentFocus());
			}
			addPendingAction(() -> showDiscardConfirmation());
		} else {
			finish();
		}
	}

	private void findViews() {
		loading = (LoadingLayout) findViewById(R.id.loading);
		rewardLayout = findViewById(R.id.rewardLayout);
		rewardList = (Spinner) findViewById(R.id.rewardProgramList);
		fidelityNumber = (EditText) findViewById(R.id.fidelityCode);
		fidelityNumberWrapper = (TextInputLayout) findViewById(R.id.fidelityCodeWrapper);
		save = (Button) findViewById(R.id.save);
	}

	/**
	 * Only checks that the number is non-empty. It also sets or clears the wrapper's error, so
	 * each call updates the UI.
	 */
	private boolean isRewardProgramNumberValid() {
		if (fidelityNumber.getText().length() > 0) {
			fidelityNumberWrapper.setError(null);
			return true;
		} else {
			fidelityNumberWrapper.setError(getString(R.string.ACCOUNT_TRAVELERS_ERROR_REWARD_FIDELITY_NUMBER));
			return false;
		}
	}

	private void onRewardListError() {

		new UnexpectedErrorDialog.Builder(this)
				.setFinishActivityOnClose(true)
				.showWithPendingAction();
	}

	private void onSaveClicked() {
		if(!isRewardProgramNumberValid()){
		  return;
		}

		// With no selected item nothing is added, yet the unchanged traveler is still returned
		// with RESULT_OK.
		RewardProgram selectedProgram = (RewardProgram) rewardList.getSelectedItem();
		if(selectedProgram!=null){
			// The number is recorded twice: through addLoyaltyProgramNumber, keyed by provider
			// code, and as an AccountLoyaltyProgram appended to the traveler's program list.
			travelerAddRewardViewModel.getAccountTraveler().addLoyaltyProgramNumber(selectedProgram.getProviderCode(), fidelityNumber.getText().toString());
			AccountLoyaltyProgram loyaltyProgram = new AccountLoyaltyProgram(selectedProgram.getName(), fidelityNumber.getText().toString(), selectedProgram.getProviderCode());
			travelerAddRewardViewModel.getAccountTraveler().getLoyaltyPrograms().add(loyaltyProgram);
		}

		Intent intent = new Intent();
		intent.putExtra(TRAVELER_EXTRA, travelerAddRewardViewModel.getAccountTraveler());
		setResult(RESULT_OK, intent);
		finish();
	}

	private void showDiscardConfirmation() {
		new AlertDialog.Builder(this)
				.setMessage(R.string.CONFIRM_DISCARD_CHANGES)
				.setPositiveButton(R.string.DISCARD, (dialog, which) -> onDiscardConfirmed(dialog, which))
				.setNegativeButton(R.string.CANCEL, null)
				.show();
	}

	private void setUpProgramSpinner() {
		// Builds the adapter from the view model's current list, so it runs only once programs are
		// received or restored, then swaps the loading view for the form.
		ArrayAdapter<RewardProgram> countryAdapter = AdapterUtils.createNoLeftPaddingAdapter(this, travelerAddRewardViewModel.getRewardProgramList());
		rewardList.setAdapter(countryAdapter);
		showList();
	}

	private void showLoading() {
		loading.setVisibility(View.VISIBLE);
		rewardLayout.setVisibility(View.GONE);
	}

	private void onDiscardConfirmed(DialogInterface dialog, int which) {
		finish();
	}

	private void handleUnexpectedError(Unit unit) {
		onRewardListError();
	}

	private void onRewardProgramsReceived(Unit unit) {
		setUpProgramSpinner();
	}


	/**
	 * The form counts as changed when any program but the first is selected or any number text is
	 * present; the first program with an empty field counts as unmodified.
	 */
	public boolean isFormModified() {
		return rewardList.getSelectedItemPosition() != 0 || !fidelityNumber.getText().toString().isEmpty();
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		travelerAddRewardViewModel = org.koin.androidx.viewmodel.GetViewModelKt.resolveViewModel(kotlin.jvm.JvmClassMappingKt.getKotlinClass(RewardProgramMapViewModel.class), getViewModelStore(), null,
				getDefaultViewModelCreationExtras(), null, org.koin.java.KoinJavaComponent.getKoin().getScopeRegistry().getRootScope(), null);
		// Reassigned from the extra on every creation, recreation included.
		travelerAddRewardViewModel.accountTraveler = ((AccountTraveler) getIntent().getParcelableExtra(TRAVELER_EXTRA));
		travelerAddRewardViewModel.getShowUnexpectedErrorDialogCommand().observe(this, unit -> handleUnexpectedError(unit));
		travelerAddRewardViewModel.getOnRewardProgramsReceivedCommand().observe(this, unit -> onRewardProgramsReceived(unit));
		setContentView(R.layout.account_travelers_rewardprogram_activity);
		findViews();
		// After recreation the view model still holds the loaded list, so the spinner is rebuilt
		// without a new request. A first start, or a restore with an empty list, shows loading and
		// fetches again.
		if (savedInstanceState != null && !travelerAddRewardViewModel.getRewardProgramList().isEmpty()) {
			setUpProgramSpinner();
		} else {
			showLoading();
			travelerAddRewardViewModel.fetchRewardMap();
		}
		save.setOnClickListener(view -> handleSaveClick(view));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				confirmExit();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	public void showList() {
		loading.setVisibility(View.GONE);
		rewardLayout.setVisibility(View.VISIBLE);
	}
}
