/*
 * Builds one ViewGroupTraverser and a RootViewTraverser that delegates to it. Visitors started
 * from the root traverser therefore descend with the same instance that getViewGroupTraverser
 * returns.
 */
package tracking.view;

/**
 * 用来持有一个 RootViewTraverser 和一个 ViewGroupTraverser
 */
public class TraverserHolder {
    private final ViewGroupTraverser viewGroupTraverser;
    private final RootViewTraverser rootTraverser;

    public TraverserHolder() {
        viewGroupTraverser = new ViewGroupTraverser();
        rootTraverser = new RootViewTraverser(viewGroupTraverser);
    }

    /**
     * 获取一个 rootViewTraverser
     */
    public ViewTraverser getRootTraverser() {
        return rootTraverser;
    }

    /**
     * 获取一个 ViewGroupTraverser
     */
    public ViewTraverser getViewGroupTraverser() {
        return viewGroupTraverser;
    }
}
