// Stand-in for the IDE's extension registry (oracle.ide): keeps the hooks read from extension manifests.
package oracle.ide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ExtensionRegistry {
    private static final ExtensionRegistry INSTANCE = new ExtensionRegistry();
    private final List<Hook> mHooks = new ArrayList<Hook>();

    private ExtensionRegistry() {
    }

    public static ExtensionRegistry getExtensionRegistry() {
        return INSTANCE;
    }

    /** The hooks registered with this role, in manifest order. */
    public synchronized List<Hook> getHooks(String role) {
        List<Hook> result = new ArrayList<Hook>();
        for (Hook h : mHooks) {
            if (h.getRole().equals(role)) {
                result.add(h);
            }
        }
        return result;
    }

    synchronized void addHook(Hook hook) {
        mHooks.add(hook);
    }

    /** One manifest entry: role, class name, attributes; the instance is created once, on demand. */
    public static final class Hook {
        private final String mExtensionId;
        private final String mRole;
        private final Map<String, String> mAttributes;
        private final ClassLoader mLoader;
        private Object mInstance;
        private boolean mTried;

        Hook(String extensionId, String role, Map<String, String> attributes, ClassLoader loader) {
            mExtensionId = extensionId;
            mRole = role;
            mAttributes = Collections.unmodifiableMap(attributes);
            mLoader = loader;
        }

        public String getRole() { return mRole; }
        public String getClassName() { return mAttributes.get("class"); }
        public String getAttribute(String name) { return mAttributes.get(name); }

        /** The hook's object (no-arg constructor), created on first call; null if it has no class or fails. */
        public synchronized Object getInstance() {
            if (!mTried && getClassName() != null) {
                mTried = true;
                try {
                    mInstance = Class.forName(getClassName(), true, mLoader).getDeclaredConstructor().newInstance();
                } catch (Throwable t) {
                    Throwable cause = t.getCause() != null ? t.getCause() : t;
                    System.err.println("Extension " + mExtensionId + ": cannot create " + mRole + " "
                                       + getClassName() + ": " + cause);
                }
            }
            return mInstance;
        }

        @Override
        public String toString() {
            return mRole + (getClassName() != null ? " " + getClassName() : " " + mAttributes);
        }
    }
}
