/*
 * Adding or deleting a comment sends nothing to a server; both report success immediately by
 * calling loadSucess with null on the caller's thread.
 */
package net.valmevik.app.model;

import net.valmevik.app.contract.section.IDataRequestListener;

public class SectionModel {

    public void addComment(IDataRequestListener listener){
        requestServer(listener);
    }

    public void deleteComment(IDataRequestListener listener){
        requestServer(listener);
    }

    // 直接回调成功
    private void requestServer(IDataRequestListener listener) {

        listener.loadSucess(null);
    }
}
