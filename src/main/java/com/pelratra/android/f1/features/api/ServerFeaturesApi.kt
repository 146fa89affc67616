package com.pelratra.android.f1.features.api

import com.pelratra.android.core.session.AuthRequired
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Feature lists come back as raw bodies because ServerFeaturesRepository parses the text itself.
 */
interface ServerFeaturesApi {

    /**
     * @return Single of the server features
     */
    @GET("/a/api/features/V1/all")
    @AuthRequired
    fun getAllServerFeatures(): Single<ResponseBody>

    /**
     * @return Single of the active server features
     */
    @GET("/a/api/features/V1/all?active=true")
    @AuthRequired
    fun getActiveServerFeature(): Single<ResponseBody>


    /**
     * The feature name is sent as the form field "list", the same field deactivateFeature uses.
     */
    @POST("/a/api/features/V1/add")
    @AuthRequired
    @FormUrlEncoded
    fun activateFeature(@Field("list") featureName: String): Completable

    /**
     * @param featureName name of the feature to deactivate
     */
    @POST("/a/api/features/V1/delete")
    @AuthRequired
    @FormUrlEncoded
    fun deactivateFeature(@Field("list") featureName: String): Completable
}
