/*
 * Holds an immutable snapshot for a car result view: a UI status of loading, success or error,
 * together with the search state, the chosen result and, on success only, the details response.
 * The three static factories are the package's ways to build each status. The loading and error
 * factories always leave the details response null.
 */
package com.pelratra.android.streamingsearch.service.car;

import com.pelratra.android.streamingsearch.model.car.CarDetailsResponse;
import com.pelratra.android.streamingsearch.model.car.CarSearchResult;

public class CarSearchViewState {

    public enum UiState {
        LOADING,
        SUCCESS,
        ERROR
    }

    /**
     * Set only through createSuccess or the public constructor; the loading and error factories
     * leave it null.
     */
    private final CarDetailsResponse carDetailsResponse;

    private final CarSearchResult result;

    private final CarSearchState carSearchState;

    private final UiState uiState;

    public CarSearchViewState(UiState uiState, CarSearchState carSearchState, CarSearchResult carSearchResult, CarDetailsResponse carDetailsResponse) {
        this.uiState = uiState;
        this.carSearchState = carSearchState;
        this.result = carSearchResult;
        this.carDetailsResponse = carDetailsResponse;
    }

    static CarSearchViewState createError(CarSearchState carSearchState, CarSearchResult carSearchResult) {
        return new CarSearchViewState(UiState.ERROR, carSearchState, carSearchResult, null);
    }

    static CarSearchViewState createLoading(CarSearchState carSearchState, CarSearchResult carSearchResult) {
        return new CarSearchViewState(UiState.LOADING, carSearchState, carSearchResult, null);
    }

    static CarSearchViewState createSuccess(CarSearchState carSearchState, CarSearchResult carSearchResult, CarDetailsResponse carDetailsResponse) {
        return new CarSearchViewState(UiState.SUCCESS, carSearchState, carSearchResult, carDetailsResponse);
    }

    public CarDetailsResponse getCarDetailsResponse() {
        return this.carDetailsResponse;
    }

    public CarSearchResult getResult() {
        return this.result;
    }

    public CarSearchState getSearchState() {
        return this.carSearchState;
    }

    public UiState getUiState() {
        return this.uiState;
    }
}
