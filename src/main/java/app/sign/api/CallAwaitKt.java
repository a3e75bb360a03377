/*
 * Turns a callback-based Retrofit call into a Kotlin suspend function. The call is enqueued, and
 * its listener resumes the coroutine with the success value or with a failure wrapping a
 * SignException built from the error code and message.
 */
package app.sign.api;

import com.galravel.insurance.module.base.bean.BaseResponse;
import com.galravel.insurance.net.listener.HttpResponseListener;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.jvm.internal.DebugProbesKt;

/**
 * Call<T> 挂起函数扩展
 */
public final class CallAwaitKt {

	public static final <T> Object await(final retrofit2.Call<BaseResponse<T>> call, Continuation<? super T> continuation) {
		SafeContinuation safeCont = new SafeContinuation(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation));
		final Continuation safeCont1 = (Continuation)safeCont;
		call.enqueue(new HttpResponseListener<T>() {
			@Override
			public void onSuccess(T t) {
				Continuation continuation = safeCont1;
				Result.Companion safe = Result.Companion;
				Object value = t;
				continuation.resumeWith(value);
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				Continuation continuation = safeCont1;
				SignException exception = new SignException(errorCode, errorMessage);
				Result.Companion safe = Result.Companion;
				Object failure = ResultKt.createFailure(exception);
				continuation.resumeWith(failure);
			}
		});
		// getOrThrow yields COROUTINE_SUSPENDED while the request is still pending; if a callback
		// has already resumed, it returns the value or throws the failure here instead.
		Object result = safeCont.getOrThrow();
		if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
			DebugProbesKt.probeCoroutineSuspended(continuation);
		}

		return result;
	}
}
