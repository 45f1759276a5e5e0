/*
 * Client-side stub whose four methods each fill a parcel from L() with a wrapper binder, a module
 * id and further arguments. Each method passes that parcel to the inherited e with a fixed code,
 * then turns the binder read from the returned parcel into a WrappedObject through
 * WrapperStub.asInterface. The methods keep no state of their own; they differ only in the code
 * and the trailing values written.
 */
package app.bridge3;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.x_2;

import parcels.ParcelCodec;

import wrapping.WrappedObject;
import wrapping.WrapperStub;

public final class DynamicLoaderProxy extends x_2 {
    public DynamicLoaderProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }

    public final WrappedObject newModuleByName(WrapperStub wrapper, String moduleId, int version) throws RemoteException {
        Parcel data = L();
        // The write order is the parcel layout: wrapper, then module id, then version, and a
        // reader must take them in the same order.
        ParcelCodec.writeStrongInterface(data, wrapper);
        data.writeString(moduleId);
        data.writeInt(version);
        Parcel reply = e(data, 2);
        // The binder is read before recycle, because a recycled parcel must not be read again.
        WrappedObject module = WrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return module;
    }

    public final WrappedObject newModuleByVersion(WrapperStub wrapper, String moduleId, int version) throws RemoteException {
        Parcel data = L();
        ParcelCodec.writeStrongInterface(data, wrapper);
        data.writeString(moduleId);
        data.writeInt(version);
        Parcel reply = e(data, 4);
        WrappedObject module = WrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return module;
    }

    public final WrappedObject newModuleWithFallback(WrapperStub wrapper, String moduleId, boolean flag, long value) throws RemoteException {
        Parcel data = L();
        ParcelCodec.writeStrongInterface(data, wrapper);
        data.writeString(moduleId);
        // The boolean is written as an int, 1 for true and 0 for false.
        data.writeInt(flag ? 1 : 0);
        data.writeLong(value);
        Parcel reply = e(data, 7);
        WrappedObject module = WrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return module;
    }

    public final WrappedObject newModuleWithLoader(WrapperStub wrapper, String moduleId, int version, WrapperStub loaderWrapper) throws RemoteException {
        Parcel data = L();
        ParcelCodec.writeStrongInterface(data, wrapper);
        data.writeString(moduleId);
        data.writeInt(version);
        // A second wrapper follows the version, so this layout carries four values rather than
        // three.
        ParcelCodec.writeStrongInterface(data, loaderWrapper);
        Parcel reply = e(data, 8);
        WrappedObject module = WrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return module;
    }
}
