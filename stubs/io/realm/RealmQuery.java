// Stands in for Realm's io.realm.RealmQuery: where(Class).findAll() over the in-memory store.
package io.realm;

public class RealmQuery<E extends RealmObject> {
    private final Realm mRealm;
    private final Class<E> mClass;

    RealmQuery(Realm realm, Class<E> clazz) {
        mRealm = realm;
        mClass = clazz;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(mRealm.rows(mClass));
    }
}
