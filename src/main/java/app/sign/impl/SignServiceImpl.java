/*
 * ARouter interceptor: init looks up the SignService provider at /sign/service, and process
 * continues the route once signing is finished and otherwise interrupts it and starts signing.
 */
package app.sign.impl;

import android.content.Context;

import app.sign.service.SignService;

public final class SignServiceImpl implements com.alibaba.android.arouter.facade.template.IInterceptor {
	private SignService signService;

	@Override
	public void init(Context context) {
		Object provider = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/sign/service").navigation();
		Object service;
		// A missing or differently typed provider leaves signService null.
		if (provider instanceof SignService) {
			service = provider;
		} else {
			service = null;
		}
		signService = (SignService) service;
	}

	/**
	 * 在用户的路由请求真真调用之前做一次拦截器
	 */
	@Override
	public void process(com.alibaba.android.arouter.facade.Postcard postcard, com.alibaba.android.arouter.facade.callback.InterceptorCallback callback) {
		boolean signFinished;
		if(signService!=null){
			signFinished=signService.isSignFinished();
		}else{
			// With no service, signing counts as finished, so routes pass through.
			signFinished=true;
		}
		if (signFinished) {
			if (callback != null) {
				callback.onContinue(postcard);
			}
		} else {
			if (callback != null) {
				callback.onInterrupt(new Exception("没有完成认证，需要先完成认证"));
			}
			if(signService!=null){
				// Mask 3 sets bits 0 and 1, so sign is called with both context and params null.
				SignService.SignServiceDefaultImpls.sign(signService,null, null, 3, null);
			}

		}
	}
}
