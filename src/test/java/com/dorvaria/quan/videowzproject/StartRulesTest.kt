/*
 * Tests three rules under the start jobs. The first is the toast shown for each failed WeChat auth
 * answer. The second is UtilEvent's once-only key events and paired event parameters, read back
 * from ShadowLog under the tag ThinkingManager. The third is how ApiCallAdapterFactory sends an
 * HTTP answer or failure to one ApiCallback method. route builds a real Retrofit ApiService whose
 * only OkHttp interceptor makes up the answer, so no request leaves the test. The callback may run
 * on another thread, so its result is handed back through a blocking queue.
 */
package com.dorvaria.quan.videowzproject

import com.dorvaria.quan.videowzproject.bean.BeanAppConfig
import com.dorvaria.quan.videowzproject.net.ApiCallAdapterFactory
import com.dorvaria.quan.videowzproject.net.ApiCallback
import com.dorvaria.quan.videowzproject.net.ApiService
import com.dorvaria.quan.videowzproject.net.URLConfig
import com.dorvaria.quan.videowzproject.spf.CommonConfig
import com.dorvaria.quan.videowzproject.spf.SPFKeyEvent
import com.dorvaria.quan.videowzproject.utils.UtilEvent
import com.shortvideo.yghj.R
import com.shortvideo.yghj.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Rules under the start jobs: WeChat auth failures, UtilEvent, ApiCallAdapter's routing and callback thread. */
@RunWith(RobolectricTestRunner::class)
class StartRulesTest {

    @Test
    fun failedWeChatAuthToastsAndKeepsLoginButton() {
        CommonConfig.agreeProtocol = true
        Screen.launch()
        Screen.tap(R.id.siv_wechat_login)
        // Each answer goes to the same start screen in turn; an ERR_OK answer with an empty code
        // still fails, with 请重新登录.
        mapOf(
            BaseResp.ErrCode.ERR_USER_CANCEL to "登录取消",
            BaseResp.ErrCode.ERR_AUTH_DENIED to "登录失败,请检查网络连接后重试",
            BaseResp.ErrCode.ERR_OK to "请重新登录" // an empty code
        ).forEach { (err, toast) ->
            Screen.weChatAnswer(SendAuth.Resp().apply { errCode = err; code = "" }, WXEntryActivity::class.java)
            // Only the latest toast is read, so each pass checks just the answer it delivered.
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
            assertTrue(Screen.views().any { it.id == R.id.siv_wechat_login })
        }
    }

    /**
     * Logged messages, oldest first, across the whole test.
     */
    private fun analytics() = ShadowLog.getLogsForTag("ThinkingManager").map { it.msg }

    @Test
    fun keyEventsAreReportedOnceAndParamsMustPair() {
        UtilEvent.trackKeyEvent("active_1")
        // A repeat of active_1 logs nothing, because SPFKeyEvent remembers keys already reported.
        UtilEvent.trackKeyEvent("active_1")
        UtilEvent.trackKeyEvent("active_2")
        assertEquals(listOf("task active_1 ", "task active_2 "), analytics())
        assertTrue(SPFKeyEvent.keyEventReported("active_1"))
        assertFalse(SPFKeyEvent.keyEventReported("active_3"))

        // Three arguments after the event name cannot form name/value pairs, so this throws. With
        // four, they form one JSON object, and the boolean stays a JSON true.
        assertThrows(RuntimeException::class.java) { UtilEvent.trackNormalEvent("click", "type", "wechat", "result") }
        UtilEvent.trackNormalEvent("click", "type", "wechat", "result", true)
        assertEquals("event click [{\"type\":\"wechat\",\"result\":true}]", analytics().last())
    }

    /**
     * Which ApiCallback method ApiService.getAppConfig() reaches when the HTTP layer answers with [answer]; with an
     * [executor] given to Retrofit, also the thread it is called on.
     */
    private fun route(executor: Executor? = null, answer: (Interceptor.Chain) -> okhttp3.Response): String? {
        // The interceptor answers every call, so URLConfig.DOMAIN_RELEASE is never contacted;
        // callbackExecutor is set only when one is passed.
        val service = Retrofit.Builder().baseUrl(URLConfig.DOMAIN_RELEASE)
            .client(OkHttpClient.Builder().addInterceptor { answer(it) }.build())
            .apply { executor?.let { callbackExecutor(it) } }
            .addCallAdapterFactory(ApiCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(ApiService::class.java)
        // A blocking queue, because the callback may run on an OkHttp or executor thread rather
        // than the test thread.
        val seen = LinkedBlockingQueue<String>()
        // The thread name is appended only when an executor is given, giving results such as
        // "success on callbacks".
        fun see(name: String) = seen.add(if (executor == null) name else "$name on ${Thread.currentThread().name}")
        service.getAppConfig().enqueue(object : ApiCallback<BeanAppConfig?> {
            // onComplete records nothing, so the queue holds only the routing method reached.
            override fun onComplete() {}
            override fun success(response: Response<BeanAppConfig?>) { see("success") }
            override fun networkError(e: IOException) { see("network") }
            override fun unexpectedError(t: Throwable) { see("unexpected") }
            override fun unauthenticated(response: Response<*>) { see("unauthenticated") }
            override fun clientError(response: Response<*>) { see("client") }
            override fun serverError(response: Response<*>) { see("server") }
        })
        // Gives null if no method was reached within five seconds.
        return seen.poll(5, TimeUnit.SECONDS)
    }

    /**
     * Answers with status [code] and a JSON body; the default "{}" parses into an empty
     * BeanAppConfig.
     */
    private fun reply(code: Int, body: String = "{}", executor: Executor? = null) = route(executor) {
        okhttp3.Response.Builder().request(it.request()).protocol(Protocol.HTTP_1_1).code(code).message("m")
            .body(ResponseBody.create(MediaType.get("application/json"), body)).build()
    }

    @Test
    fun apiCallAdapterRoutesByStatusAndFailure() {
        // For these codes: 200 gives success, 304 and 600 unexpected, 401 unauthenticated, 404
        // client and 503 server.
        assertEquals(
            listOf("success", "unexpected", "unauthenticated", "client", "server", "unexpected"),
            listOf(200, 304, 401, 404, 503, 600).map { reply(it) })
        assertEquals("network", route { throw IOException("down") })
        // A 200 whose body is a JSON array cannot be read into the BeanAppConfig object, so the
        // answer counts as unexpected.
        assertEquals("unexpected", reply(200, "[]"))
        // answers and failures reach the callback through Retrofit's callback executor (the main thread on a device)
        val callbacks = Executors.newSingleThreadExecutor { Thread(it, "callbacks") }
        assertEquals("success on callbacks", reply(200, executor = callbacks))
        assertEquals("network on callbacks", route(callbacks) { throw IOException("down") })
        // Stops the executor's thread so it does not outlive the test.
        callbacks.shutdown()
    }
}
