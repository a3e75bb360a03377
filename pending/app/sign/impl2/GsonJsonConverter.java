package app.sign.impl2;

import android.content.Context;

import com.google.gson.Gson;

import f.a.a.a.d.e.f_2;

import h.y.d.l_2;

import java.lang.reflect.Type;

/**
 * JSON converter for the router, backed by one shared Gson instance.
 */
public final class GsonJsonConverter implements f_2 {
	private final Gson gson = new Gson();

	@Override
	public String a(Object instance) {
		String json = gson.toJson(instance);
		// Checks that the result is not null; Gson writes null input as the text "null", not as a
		// null string.
		l_2.a(json, "gson.toJson(instance)");
		return json;
	}

	@Override
	public void a(Context context) {
	}

	@Override
	public <T> T a(String json, Type type) {
		// Returns null for null or empty input rather than throwing.
		return gson.fromJson(json, type);
	}
}
