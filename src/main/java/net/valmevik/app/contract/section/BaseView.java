/*
 * Callbacks every MVP view must provide for errors and loading indicators.
 */
package net.valmevik.app.contract.section;

/**
 * MVP下 的 V层
 */
public interface BaseView {

    void showError(String msg);

    void showLoading(String msg);

    void hideLoading();

}
