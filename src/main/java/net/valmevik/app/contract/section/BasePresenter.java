package net.valmevik.app.contract.section;

/**
 * MVP下 的 P层
 */
public interface BasePresenter {

}
