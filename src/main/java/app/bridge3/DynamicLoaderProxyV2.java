/*
 * Second client-side stub over the inherited L and e, with two methods. Both write the same four
 * values (wrapper, module id, version, loader wrapper) and read back one binder, which
 * WrapperStub.asInterface wraps.
 */
package app.bridge3;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.x_2;

import parcels.ParcelCodec;

import wrapping.WrappedObject;
import wrapping.WrapperStub;

public final class DynamicLoaderProxyV2 extends x_2 {
    public DynamicLoaderProxyV2(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }

    public final WrappedObject createModuleWithLoader(WrapperStub wrapper, String moduleId, int version, WrapperStub loaderWrapper) throws RemoteException {
        Parcel data = L();
        ParcelCodec.writeStrongInterface(data, wrapper);
        data.writeString(moduleId);
        data.writeInt(version);
        ParcelCodec.writeStrongInterface(data, loaderWrapper);
        Parcel reply = e(data, 2);
        WrappedObject module = WrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return module;
    }

    public final WrappedObject createModuleWithLoaderAlt(WrapperStub wrapper, String moduleId, int version, WrapperStub loaderWrapper) throws RemoteException {
        Parcel data = L();
        ParcelCodec.writeStrongInterface(data, wrapper);
        data.writeString(moduleId);
        data.writeInt(version);
        ParcelCodec.writeStrongInterface(data, loaderWrapper);
        // This matches createModuleWithLoader except that it hands code 3 to e instead of 2; the
        // reply is handled the same way.
        Parcel reply = e(data, 3);
        WrappedObject module = WrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return module;
    }
}
