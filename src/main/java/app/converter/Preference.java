package app.converter;

import app.account2.AccountStore;
import app.remote.entity.Config;
import app.storage.ConfigStoreDao;
import com.ixsavo.store.MainDataBase;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * One setting used as a Kotlin property delegate. Its value is kept as text under [key] in the
 * config_store table of the signed-in user's database (MainDataBase), so every user has their own
 * settings. decode turns the stored text (null when nothing is stored) into the value and encode
 * turns a value back into text; setting null removes the key. The database of the stored user id
 * is opened when needed; with no user signed in, reads give decode(null) and writes are dropped.
 */
public abstract class Preference implements ReadWriteProperty<Object, Object> {
    public final String key;

    /** 1 for flags, which always decode to a value (their default when unset); 0 for nullable values. */
    public final int valueKind;

    public Preference(String key, int valueKind) {
        this.key = key;
        this.valueKind = valueKind;
    }

    public abstract Object decode(String str);

    public abstract String encode(Object obj);

    private static MainDataBase userDataBase() {
        MainDataBase db = MainDataBase.Companion.getInstance();
        if (db != null) {
            return db;
        }
        String userId = AccountStore.getUserId();
        return userId.isEmpty() ? null : MainDataBase.Companion.get(userId);
    }

    @Override
    public Object getValue(Object thisRef, KProperty<?> property) {
        MainDataBase db = userDataBase();
        Config row = db == null ? null : db.configStoreDao().get(key);
        return decode(row == null ? null : row.getValue());
    }

    @Override
    public void setValue(Object thisRef, KProperty<?> property, Object value) {
        MainDataBase db = userDataBase();
        if (db == null) {
            return;
        }
        ConfigStoreDao dao = db.configStoreDao();
        String text = value == null ? null : encode(value);
        if (text == null) {
            dao.delete(key);
        } else {
            dao.insert(new Config(key, text));
        }
    }
}
