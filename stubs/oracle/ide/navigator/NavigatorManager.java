// Stand-in for the IDE's navigator manager (oracle.ide.navigator): the application navigator window.
package oracle.ide.navigator;

public final class NavigatorManager {
    private static final NavigatorManager WORKSPACE = new NavigatorManager();
    private final NavigatorWindow mWindow = new NavigatorWindow();

    private NavigatorManager() {
    }

    public static NavigatorManager getWorkspaceNavigatorManager() {
        return WORKSPACE;
    }

    public NavigatorWindow getNavigatorWindow() {
        return mWindow;
    }
}
