/*
 * Launches MainActivity and gathers the type arguments of AppComponent2's generic fields as the
 * set of types the component hands out. It then reflects into BaseActivity's fragmentDispatcher
 * and treats each Map field there as a page registry. Each key becomes a fragment built through
 * its no-argument constructor and injected. Every field along its com.belbevio class chain whose
 * type is handed out must be non-null afterwards. Empty fields are collected by name, so a failure
 * lists them all at once.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.belbevio.muse.desktop.start.StartTest;
import com.belbevio.muse.desktop.ui.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The one DI component: every page MainActivity hosts gets each member of a type the component hands out. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppComponentTest {

    @Test
    public void everyPageGetsTheMembersTheComponentHandsOut() throws Exception {
        MainActivity activity = StartTest.launch();
        try {
            Set<Type> handedOut = new HashSet<>();
            for (Field f : AppComponent2.class.getDeclaredFields()) {
                if (f.getGenericType() instanceof ParameterizedType) {
                    // Only the first type argument is kept; for example, a field typed X<Foo>
                    // records Foo.
                    handedOut.add(((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0]);
                }
            }
            Field dispatcher = BaseActivity.class.getDeclaredField("fragmentDispatcher");
            dispatcher.setAccessible(true);
            Object injector = dispatcher.get(activity);
            List<String> empty = new ArrayList<>();
            int pages = 0;
            for (Field map : injector.getClass().getDeclaredFields()) {
                // Fields of the injector that are not maps are not page registries and are
                // skipped.
                if (!Map.class.isAssignableFrom(map.getType())) continue;
                map.setAccessible(true);
                for (Object page : ((Map<?, ?>) map.get(injector)).keySet()) {
                    // A registry key may be a Class or a class name given as a String; both
                    // resolve to the class to build.
                    Class<?> cls = page instanceof Class ? (Class<?>) page : Class.forName((String) page);
                    Fragment fragment = (Fragment) cls.getDeclaredConstructor().newInstance();
                    pages++;
                    activity.getFragmentDispatcher().inject(fragment);
                    // Climbs superclasses while they are still in the app's package, so members
                    // declared in base fragments are checked too, and stops at library classes.
                    for (Class<?> c = fragment.getClass(); c.getName().startsWith("com.belbevio"); c = c.getSuperclass()) {
                        for (Field f : c.getDeclaredFields()) {
                            Type t = f.getGenericType();
                            // A dagger.Lazy<Foo> field counts as a Foo member, so lazily injected
                            // members are checked too; for those, the null check applies to the
                            // Lazy itself.
                            Type member = t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == dagger.Lazy.class
                                    ? ((ParameterizedType) t).getActualTypeArguments()[0] : t;
                            f.setAccessible(true);
                            if (handedOut.contains(member) && f.get(fragment) == null) {
                                empty.add(fragment.getClass().getSimpleName() + "." + f.getName());
                            }
                        }
                    }
                }
            }
            // Counts every key in every registry map, so a page listed in two maps counts twice;
            // adding or removing a page changes this number.
            assertEquals(71, pages);
            assertEquals(new ArrayList<String>(), empty);
        } finally {
            // Stops the cloud server used by the launch even when an assertion fails.
            StartTest.cloud.stop();
        }
    }
}
