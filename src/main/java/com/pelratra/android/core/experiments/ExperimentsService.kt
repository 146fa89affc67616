package com.pelratra.android.core.experiments

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The experiments (XP) endpoints: the experiments the session is in, assigning and unassigning
 * experiments, the client-side experiment pools, and reporting that a treatment was shown.
 */
interface ExperimentsService {

    @get:GET("/a/api/xp/V1/list")
    val experiments: Single<ExperimentConfig>

    /**
     * Assigns the comma-separated experiments with their variants, e.g. "xp1:a,xp2:b".
     */
    @FormUrlEncoded
    @POST("/a/api/xp/V1/assign")
    fun assign(@Field("experiments") experimentNames: String): Single<ExperimentConfig>

    @POST("/a/api/xp/V1/unassignAll")
    fun unassignAllXps(): Completable

    @get:GET("/a/api/xp/V1/client/list")
    val clientExperiments: Single<ClientExperimentsResponse>

    @FormUrlEncoded
    @POST("/a/api/xp/V1/client/assign")
    fun assignClientExperiment(@Field("experiment") experimentName: String): Single<ExperimentConfig>

    @FormUrlEncoded
    @POST("/a/api/xp/V1/treatment")
    fun reportXpTreatment(@Field("experiment") xpName: String): Completable
}
