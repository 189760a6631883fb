package fr.ixsator.product.presentation.view.callback;

/**
 * Told each second by a SimpleUpdateCounter how many seconds have passed since its last start or
 * reset.
 */
public interface SimpleUpdateCounterCallback {

    void onCounterUpdated(int seconds);
}
