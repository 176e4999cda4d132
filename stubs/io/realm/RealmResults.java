// Stands in for Realm's io.realm.RealmResults: the rows a query found (a snapshot of the in-memory store).
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Because it is an ArrayList, these results accept add and remove, which Realm's results reject.
 */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    RealmResults(Collection<E> rows) {
        super(rows);
    }

    // 删除查到的所有行；没有行时返回 false
    public boolean deleteAllFromRealm() {
        if (isEmpty()) {
            return false;
        }
        for (E row : this) {
            row.deleteFromRealm();
        }
        clear();
        return true;
    }
}
