/*
 * Function0 that reads one argument from a SavedStateHandle each time it is invoked, with kind
 * picking both the key and the shape of the result. Some kinds return the stored value as is, some
 * return a string with null turned into "", some wrap the value in a new MutableLiveData, and two
 * kinds throw IllegalStateException when their key is absent.
 */
package app.device;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import app.device.model.DeviceApp;
import app.device.model.DeviceDetail;
import app.transfer.TransferScene;

import kotlin.jvm.functions.Function0;

// Supplies a saved-state argument value; which key is read depends on kind.
public final class SavedStateValueProvider implements Function0 {
    /**
     * Set once by the creator; any value outside 0 to 14 falls through to the default branch and
     * reads group_type.
     */
    public final int kind;

    public final SavedStateHandle savedState;

    public SavedStateValueProvider(SavedStateHandle savedState, int i) {
        this.kind = i;
        this.savedState = savedState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // There is no fallback here: an absent key returns null, and a stored value of
                // another type fails the cast with ClassCastException.
                return (DeviceApp) this.savedState.get("device_app");
            case 1:
                // Kinds 1 and 3 read the same key. Each call wraps the value in a new MutableLiveData, even
                // when the value is null.
                return new MutableLiveData(this.savedState.get("device_pinned_apps"));
            case 2:
                return new MutableLiveData(this.savedState.get("device_apps"));
            case 3:
                return new MutableLiveData(this.savedState.get("device_pinned_apps"));
            case 4:
                String str = (String) this.savedState.get("my_device");
                return str == null ? "" : str;
            case 5:
                SavedStateHandle state = this.savedState;
                String str2 = (String) state.get("device_alias");
                // Wraps a new DeviceDetail built from an empty list and the saved alias, or ""
                // when none is stored, so the LiveData starts with a non-null value.
                return new MutableLiveData(new DeviceDetail(java.util.Collections.emptyList(), str2 == null ? "" : str2));
            case 6:
                String str3 = (String) this.savedState.get("group_code");
                return str3 == null ? "" : str3;
            case 7:
                String str4 = (String) this.savedState.get("group_name");
                return str4 == null ? "" : str4;
            case 8:
                String str5 = (String) this.savedState.get("game_id");
                return str5 == null ? "" : str5;
            case 9:
                String str6 = (String) this.savedState.get("device_id");
                return str6 == null ? "" : str6;
            case 10:
                String str7 = (String) this.savedState.get("device_id");
                return str7 == null ? "" : str7;
            case 11:
                String str8 = (String) this.savedState.get("device_id");
                return str8 == null ? "" : str8;
            case 12:
                String str9 = (String) this.savedState.get("device_id");
                return str9 == null ? "" : str9;
            case 13:
                String str10 = (String) this.savedState.get("arg_scene");
                // An absent key gives null and so the exception below, while a stored name that
                // matches no TransferScene constant makes valueOf throw IllegalArgumentException
                // instead.
                TransferScene valueOf = str10 != null ? TransferScene.valueOf(str10) : null;
                if (valueOf != null) {
                    return valueOf;
                }
                throw new IllegalStateException("scene is illegal!");
            case 14:
                String str11 = (String) this.savedState.get("device_id");
                return str11 == null ? "" : str11;
            default:
                // Unlike the other string kinds, a missing group_type is an error rather than "".
                String str12 = (String) this.savedState.get("group_type");
                if (str12 != null) {
                    return str12;
                }
                throw new IllegalStateException("group type is null");
        }
    }
}
