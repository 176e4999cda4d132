// Stands in for Realm (io.realm.Realm), whose native store cannot load on this JVM: one default database held in memory
// for the life of the process, rows kept per class in insertion order.
package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    public interface Transaction {
        void execute(Realm realm);
    }

    private static Realm sDefault;
    private final Map<Class<?>, List<RealmObject>> mTables = new HashMap<>();

    public static synchronized Realm getDefaultInstance() {
        if (sDefault == null) {
            sDefault = new Realm();
        }
        return sDefault;
    }

    /**
     * Runs the body directly and without locking out other callers. Unlike Realm, a body that
     * throws is not rolled back, and createObject also works outside any transaction.
     */
    public synchronized void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public synchronized <E extends RealmObject> E createObject(Class<E> clazz) {
        try {
            E row = clazz.getDeclaredConstructor().newInstance();
            row.mRealm = this;
            table(clazz).add(row);
            return row;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> List<E> rows(Class<E> clazz) {
        return new ArrayList<>((List<E>) (List<?>) table(clazz));
    }

    synchronized void remove(RealmObject row) {
        table(row.getClass()).remove(row);
    }

    private List<RealmObject> table(Class<?> clazz) {
        return mTables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }
}
