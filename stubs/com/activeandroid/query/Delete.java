// Small replacement for ActiveAndroid, which no registry serves: only the members this app calls.
package com.activeandroid.query;

import com.activeandroid.Model;

/** Starts a statement that deletes rows. */
public final class Delete {
    public From from(Class<? extends Model> type) {
        return new From(type, true);
    }
}
