// Stand-in for Icepick: finds the generated <Class>$$Icepick helper of the target's class (or of
// its nearest superclass that has one) and runs it; classes without one are left alone.
package icepick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class Icepick {
    private static final Injector.Object<Object> NONE = new Injector.Object<>();
    private static final Map<Class<?>, Injector.Object<Object>> INJECTORS = new HashMap<>();

    public static <T> void saveInstanceState(T target, Bundle state) {
        injector(target.getClass()).save(target, state);
    }

    public static <T> void restoreInstanceState(T target, Bundle state) {
        injector(target.getClass()).restore(target, state);
    }

    @SuppressWarnings("unchecked")
    private static synchronized Injector.Object<Object> injector(Class<?> clazz) {
        Injector.Object<Object> injector = INJECTORS.get(clazz);
        if (injector != null) return injector;
        String name = clazz.getName();
        if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")) {
            injector = NONE;
        } else {
            try {
                injector = (Injector.Object<Object>) Class.forName(name + "$$Icepick", true, clazz.getClassLoader())
                        .getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                injector = injector(clazz.getSuperclass());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create the Icepick helper of " + name, e);
            }
        }
        INJECTORS.put(clazz, injector);
        return injector;
    }
}
