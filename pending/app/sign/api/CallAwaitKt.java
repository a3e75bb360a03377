package app.sign.api;

import com.galravel.insurance.module.base.bean.BaseResponse;
import com.galravel.insurance.net.listener.HttpResponseListener;

import h.l_2;
import h.m_2;
import h.v.d_2;
import h.v.i_2;
import h.v.k.a.h_2;

/**
 * Call<T> 挂起函数扩展
 */
public final class CallAwaitKt {

	/**
	 * Suspends until the listener fires; a success resumes with the body's data, and an error
	 * resumes with a SignException built from the code and message.
	 */
	public static final <T> Object await(final l.b<BaseResponse<T>> call, d_2<? super T> continuation) {
		// Wraps the intercepted continuation so it resumes at most once, even if the listener
		// reports twice.
		i_2 safeCont = new i_2(h.v.j.b.a(continuation));
		final d_2 safeCont1 = (d_2)safeCont;
		call.a(new HttpResponseListener<T>() {
			@Override
			public void onSuccess(T t) {
				d_2 continuation = safeCont1;
				l_2.a safe = l_2.a;
				Object value = t;
				l_2.a(value);
				continuation.a(value);
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				d_2 continuation = safeCont1;
				SignException exception = new SignException(errorCode, errorMessage);
				l_2.a safe = l_2.a;
				// The exception is wrapped as a failure value, so resuming throws it at the await
				// point.
				Object failure = m_2.a(exception);
				l_2.a(failure);
				continuation.a(failure);
			}
		});
		// Returns the value at once if the listener already fired, or the suspended marker
		// otherwise.
		Object result = safeCont.a();
		// Registers the suspension for debug probes only when the call really suspended.
		if (result == h.v.j.b.a()) {
			h_2.c(continuation);
		}

		return result;
	}
}
