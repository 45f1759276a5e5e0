/*
 * Client-side Binder proxy that sends one Bundle to a remote install-referrer service and reads a
 * Bundle back.
 */
package referrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import parcel.ParcelSupport;

public final class ReferrerServiceProxy implements DownloadCheckpoint, IInterface {

    public final IBinder binder;

    public ReferrerServiceProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    /**
     * Sends transaction code 1 synchronously. The leading 1 marks a present request, so request
     * must not be null. A reply whose marker int is 0 yields null. data is recycled on every path;
     * reply is recycled before rethrowing on failure and otherwise after the Bundle is read.
     */
    public final Bundle exchangeBundle(Bundle request) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        int flag = ParcelSupport.flag;
        data.writeInt(1);
        request.writeToParcel(data, 0);

        Parcel reply = Parcel.obtain();
        try {
            binder.transact(1, data, reply, 0);
            reply.readException();
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;

        } finally {
            data.recycle();

        }

        Bundle result;
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;

        if (reply.readInt() == 0) {
            result = null;
        } else {
            result = (Bundle) creator.createFromParcel(reply);
        }

        reply.recycle();
        return result;
    }

}
