// Small replacement for ActiveAndroid, which no registry serves: only the members this app calls.
package com.activeandroid.query;

import com.activeandroid.Model;

/** Starts a query that reads rows as model objects. */
public final class Select {
    public From from(Class<? extends Model> type) {
        return new From(type, false);
    }
}
