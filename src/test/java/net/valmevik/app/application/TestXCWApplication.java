package net.valmevik.app.application;

import com.bumptech.glide.request.target.ViewTarget;
import com.facebook.soloader.SoLoader;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * Robolectric runs the application before every test in one class loader, which a phone never does.
 * This does the host's part only: Glide's tag id may be set once per process, Fresco's SoLoader
 * needs its test mode off a device, and a new process has a new event bus: sticky events and the
 * screens that earlier tests left open must not get this test's events.
 */
public class TestXCWApplication extends XCWApplication {

    @Override
    public void onCreate() {
        try {
            Field tagId = ViewTarget.class.getDeclaredField("tagId");
            tagId.setAccessible(true);
            tagId.set(null, null);
            Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.set(null, false);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
