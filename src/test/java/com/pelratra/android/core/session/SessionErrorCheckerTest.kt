/*
 * Exercises SessionErrorChecker's wrappers around RxJava Singles. It counts subscriptions in
 * calls, and records in retryCounts the retry numbers the fake SessionManager is told. Koin is
 * restarted with only that fake, which also hands out the session id sid-1 that a final
 * SessionException carries. CookieStore2 gets a fresh instance on the test application. Each test
 * builds failing or replying sources and checks which errors are retried up to three attempts and
 * which pass through after one.
 */
package com.pelratra.android.core.session

import android.app.Application
import com.pelratra.android.core.cookies.CookieStore2
import com.pelratra.android.core.irisErrors.HttpResponseException
import com.pelratra.android.core.irisErrors.IrisErrorResponseException
import com.pelratra.android.core.net.SessionErrorAware
import com.pelratra.android.core.session.SessionErrorChecker.SessionException
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.testutil.fakeOf
import io.reactivex.rxjava3.core.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionErrorCheckerTest {

    /**
     * A result that reports a session error or not, as fixed when it is constructed.
     */
    private class Reply(private val sessionError: Boolean) : SessionErrorAware {
        override fun isSessionError() = sessionError
    }

    private val checker = SessionErrorChecker.INSTANCE
    /**
     * Holds each argument passed to onSessionRetryInvalidException, in call order.
     */
    private val retryCounts = mutableListOf<Int>()
    private var calls = 0

    @Before
    fun setUp() {
        val sessionManager = fakeOf(SessionManager::class.java,
            "getSessionSingle" to Single.just("sid-1"),
            "onSessionRetryInvalidException" to { args: Array<Any?> -> retryCounts += args[0] as Int })
        stopKoin() // a test run on the app's own Application leaves its Koin started
        startKoin { modules(module { single { sessionManager } }) }
        CookieStore2.setInstance(CookieStore2(RuntimeEnvironment.getApplication(), fakeOf(ApplicationSettings::class.java)))
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Builds the exception Retrofit raises for an error reply: a raw okhttp response with the
     * given code and content type, wrapped with a body of that media type.
     */
    private fun httpError(code: Int, body: String, contentType: String = "application/json"): HttpException {
        val raw = okhttp3.Response.Builder().code(code).message("HTTP $code").protocol(Protocol.HTTP_1_1)
            .request(Request.Builder().url("https://www.example.com/a/api").build())
            .header("content-type", contentType).build()
        return HttpException(retrofit2.Response.error<Any>(body.toResponseBody(contentType.toMediaType()), raw))
    }

    /** A call that fails with a fresh copy of the error each time it is subscribed. */
    private fun failing(error: () -> Throwable): Single<Any> = Single.defer { calls++; Single.error<Any>(error()) }

    @Test
    fun sessionErrorInTheResultIsRetriedUpToTheLimitThenReported() {
        checker.withEndpointResultCheck(Single.fromCallable { calls++; Reply(true) }, 3).test()
            .assertError { it is SessionException && it.sessionId == "sid-1" }
        // With a limit of 3, the source is subscribed three times, and each session error is
        // reported to the fake with its count, 1 to 3.
        assertEquals(3, calls)
        assertEquals(listOf(1, 2, 3), retryCounts)

        calls = 0
        // With no limit given, a session error on the first call only is cleared by one retry, so
        // the second reply comes through.
        checker.withEndpointResultCheck(Single.fromCallable { calls++; Reply(calls == 1) }).test()
            .assertValue { !it.isSessionError() }
        assertEquals(2, calls)
    }

    @Test
    fun onlyAJson401IsASessionErrorForTheErrorCheck() {
        checker.withErrorCheck(failing { httpError(401, """{"errorCode":"INVALID_SESSION"}""") }).test()
            .assertError(SessionException::class.java)
        // The JSON 401 is retried until three calls in all have been made, and only then is the
        // SessionException raised.
        assertEquals(3, calls)

        // An HTML 401, a JSON 500 and an offline IOException are each passed on unchanged after a
        // single call.
        for (other in listOf<() -> Throwable>({ httpError(401, "<html/>", "text/html") }, { httpError(500, "{}") }, { IOException("offline") })) {
            calls = 0
            // A throwaway copy gives the class to expect; the failing source makes its own copy.
            val expected = other().javaClass
            checker.withErrorCheck(failing(other)).test().assertError(expected)
            assertEquals(1, calls)
        }
    }

    @Test
    fun irisCheckRetriesOnlyAnInvalidSessionAndReportsOtherServerErrors() {
        checker.withIrisCheck(failing { httpError(401, """{"errors":[{"code":"INVALID_SESSION"}]}""") }).test()
            .assertError(SessionException::class.java)
        assertEquals(3, calls)

        calls = 0
        // The same invalid-session code under 403 is not retried but becomes an
        // IrisErrorResponseException, with the code as its message.
        checker.withIrisCheck(failing { httpError(403, """{"errors":[{"code":"INVALID_SESSION"}]}""") }).test()
            .assertError { it is IrisErrorResponseException && it.httpCode == 403 && it.message == "INVALID_SESSION" }
        assertEquals(1, calls)

        calls = 0
        // An empty-bodied 500 becomes an HttpResponseException carrying the code, with no retry.
        checker.withIrisCheck(failing { httpError(500, "") }).test()
            .assertError { it is HttpResponseException && it.httpCode == 500 }
        assertEquals(1, calls)
    }

    @Test
    fun brokenHtmlApiTreatsAny403AsASessionError() {
        // This check treats a 403 as a session error whatever its HTML body, retrying until three
        // calls have been made.
        checker.checkBadlyBrokenAPIThatReturnsHTMLErrorBody(failing { httpError(403, "<html/>", "text/html") }).test()
            .assertError(SessionException::class.java)
        assertEquals(3, calls)

        calls = 0
        // Other codes, such as 404, keep Retrofit's HttpException after one call.
        checker.checkBadlyBrokenAPIThatReturnsHTMLErrorBody(failing { httpError(404, "<html/>", "text/html") }).test()
            .assertError(HttpException::class.java)
        assertEquals(1, calls)
    }
}
