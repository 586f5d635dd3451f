/*
 * Listener a model calls once with its result when a request succeeds.
 */
package net.valmevik.app.contract.section;

public interface IDataRequestListener {
    void loadSucess(Object result);
}
