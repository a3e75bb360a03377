package app.sign.impl;

import android.content.Context;

import app.sign.service.SignService;

/**
 * Route interceptor that holds back navigation until signing is finished.
 */
public final class SignServiceImpl implements f.a.a.a.d.f.a {
	private SignService signService;

	@Override
	public void a(Context context) {
		// Looks up the sign service by route path; anything of the wrong type is treated as
		// absent.
		Object provider = f.a.a.a.e.a.b().a("/sign/service").t();
		Object service;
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
	public void b(f.a.a.a.d.a postcard, f.a.a.a.d.b.a callback) {
		boolean signFinished;
		if(signService!=null){
			signFinished=signService.isSignFinished();
		}else{
			// With no sign service, navigation is never blocked.
			signFinished=true;
		}
		if (signFinished) {
			if (callback != null) {
				callback.a(postcard);
			}
		} else {
			if (callback != null) {
				// The route is interrupted with this error, and the sign flow then starts without
				// a context or params.
				callback.a(new Exception("没有完成认证，需要先完成认证"));
			}
			if(signService!=null){
				// Mask 3 sets bits 0 and 1, so both context and params fall back to null.
				SignService.SignServiceDefaultImpls.sign(signService,null, null, 3, null);
			}

		}
	}
}
