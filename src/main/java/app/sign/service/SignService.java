package app.sign.service;

import android.content.Context;

import com.galravel.insurance.module.sign.entry.SignStage;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface SignService extends IProvider {
	void sign(Context context, Object params);

	default void sign(Context context) { sign(context, null); }

	/** Reads the persisted status; ARouter calls init once, when it creates the provider. */
	void restoreStatus(Context context);

	@Override
	default void init(Context context) { restoreStatus(context); }

	boolean isSignFinished();

	void clear();

	void setStage(SignStage stage);

	void refresh();

	/**
	 * stage is a plain int; its meaning is set by the implementation.
	 */
	boolean hasStage(int stage);

	/** Whether a non-success login answer with this code still lets the user in. */
	boolean isCancellationCode(Integer code);

	final class SignServiceDefaultImpls {
		/**
		 * Bit 0 of defaultMask drops context and bit 1 drops params; a non-null handler means a
		 * super call, which is refused.
		 */
		public static void sign(SignService signService, Context context, Object params, int defaultMask, Object handler) {
			if (handler != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sign");
			}
			if ((defaultMask & 1) != 0) {
				context = null;
			}

			if ((defaultMask & 2) != 0) {
				params = null;
			}

			signService.sign(context, params);
		}
	}
}
