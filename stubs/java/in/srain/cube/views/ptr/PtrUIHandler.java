// Stand-in for Ultra-PTR (load-more variant, not served): a view told when a refresh or load-more starts and ends.
package in.srain.cube.views.ptr;

public interface PtrUIHandler {
    void onUIReset(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame, boolean loadMore);
}
