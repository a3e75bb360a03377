package com.galravel.insurance.appbase;

import androidx.core.content.FileProvider;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import app.testing.AppTestSupport;

/**
 * The application as Robolectric (the host) starts it: Robolectric picks a class named
 * Test + the manifest's application class. The host starts the backend stand-in and points the
 * app's base-URL setting at it; Fresco's native loader can't load on the JVM, so it runs in its
 * test mode, and after the app's own start Fresco is initialized again with a pipeline that keeps
 * its bytes in Java buffers and uses no native code (the default one keeps them in native memory
 * and never answers here; its decoder also needs the native graphics that robolectric.properties
 * turns on); everything else is the app's own start.
 */
public class TestAppBaseApplication extends AppBaseApplication {

    /**
     * The order of steps matters: everything before super.onCreate must already hold when the
     * app's own start runs.
     */
    @Override
    public void onCreate() {
        AppTestSupport.backend();
        // Set before super.onCreate, which initializes Fresco and would otherwise try to load
        // native libraries.
        SoLoader.setInTestMode();
        super.onCreate();
        // A second initialize replaces the app's pipeline (Fresco only logs a warning).
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
        // ARouter starts once per JVM and keeps its first application, while Robolectric makes a
        // new one for each test: routes navigated without a context start from the current one.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", this);
        // FileProvider keeps the roots it read for the JVM's life, while each test has its own folders.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }
}
