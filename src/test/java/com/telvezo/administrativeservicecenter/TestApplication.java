package com.telvezo.administrativeservicecenter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;
import com.telvezo.administrativeservicecenter.base.BaseApplication;

/**
 * The host's part under Robolectric: SoLoader has no native library folder here, so it is put in
 * test mode before the app's own start runs.
 */
public class TestApplication extends BaseApplication {

    @Override
    public void onCreate() {
        // Kept ahead of super.onCreate; moved after it, the app's own start would run before
        // SoLoader is in test mode.
        SoLoader.setInTestMode();
        super.onCreate();
        // No native library loads in test mode, so Fresco keeps its pictures in Java buffers.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
    }
}
