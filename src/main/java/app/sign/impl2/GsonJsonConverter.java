/*
 * Implements ARouter's SerializationService with one Gson instance, which turns objects into JSON
 * and parses JSON back by Class or by full generic Type.
 */
package app.sign.impl2;

import android.content.Context;

import com.google.gson.Gson;

import com.alibaba.android.arouter.facade.service.SerializationService;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;

public final class GsonJsonConverter implements SerializationService {
	private final Gson gson = new Gson();

	@Override
	public String object2Json(Object instance) {
		String json = gson.toJson(instance);
		// Throws if toJson returned null, so callers never receive a null string.
		Intrinsics.checkExpressionValueIsNotNull(json, "gson.toJson(instance)");
		return json;
	}

	@Override
	public void init(Context context) {
	}

	@Override
	public <T> T parseObject(String json, Type type) {
		return gson.fromJson(json, type);
	}

	@Override
	public <T> T json2Object(String input, Class<T> clazz) {
		return gson.fromJson(input, clazz);
	}
}
