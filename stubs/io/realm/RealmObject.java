// Stands in for Realm's io.realm.RealmObject (its native store cannot load on this JVM): a row kept in Realm's in-memory store.
package io.realm;

public abstract class RealmObject {
    Realm mRealm;

    /**
     * An unmanaged row, one with no Realm set, is silently ignored here, where Realm throws.
     */
    public final void deleteFromRealm() {
        if (mRealm != null) {
            mRealm.remove(this);
            mRealm = null;
        }
    }
}
