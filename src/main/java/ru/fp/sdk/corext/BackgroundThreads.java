package ru.fp.sdk.corext;

import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;

public abstract class BackgroundThreads {
    public static final HandlerThread thread;
    public static final Lazy handlerLazy;

    static {
        // The thread name is rebuilt once, when the class first loads.
        byte[] nameBytes = {83, -34, -124, -97, 69, 109, -96, 24, -64, 78, 123, -69, 83, 94, 88, 79, -66, -13, 82, -34, -103,
                5};
        List nameSteps = CollectionsKt.listOf(new Integer[]{3, 4, 2, 2, 2, 3});
        ArrayList<Byte> nameOut = new ArrayList<>();
        int i = 0;
        int step = 0;
        // rebuild the thread name from selected bytes, skipping ahead by the listed step counts
        while (i < 22) {
            i = ByteCollector.collect(nameBytes[i], nameOut, i, 1);
            if (step < nameSteps.size()) {
                i += ((Number) nameSteps.get(step)).intValue();
                step++;
            }
        }
        HandlerThread ht = new HandlerThread(new String(CollectionsKt.toByteArray(nameOut), Charsets.UTF_8));
        // Started before handlerLazy is set up, so a handler made on its looper finds the looper
        // already running.
        ht.start();
        thread = ht;
        // The handler is created only on the first getValue, never during class loading.
        handlerLazy = LazyKt.lazy(BackgroundThreads$handlerLazy$1.INSTANCE);
    }
}
