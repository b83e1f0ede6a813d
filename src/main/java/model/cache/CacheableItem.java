package model.cache;

import java.io.Serializable;

/**
 * An item kept in the session cache.
 */
public class CacheableItem<T extends Serializable> implements Serializable {

    private final T item;

    public CacheableItem(T item) {
        this.item = item;
    }

    public T getItem() {
        return item;
    }
}
