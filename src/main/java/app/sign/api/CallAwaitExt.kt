package app.sign.api

import com.galravel.insurance.module.base.bean.BaseResponse
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import retrofit2.Call

/** The suspend form of [CallAwaitKt.await]: the call's data, or a [SignException]. */
suspend fun <T> Call<BaseResponse<T>>.await(): T =
    suspendCoroutineUninterceptedOrReturn { continuation -> CallAwaitKt.await(this, continuation) }
