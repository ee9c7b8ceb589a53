/*
 * Binder IPC contract with one call, applyTheme, which takes an Intent, an int mask and a
 * callback. On the calling side, asInterface returns either the local object or a Proxy, which
 * writes the interface token, the arguments and the callback binder into a Parcel and transacts.
 * On the receiving side, Stub.onTransact checks the token, reads the arguments back in the same
 * order and calls applyTheme. ParcelHelper writes a nullable Intent behind a 1/0 presence flag,
 * and EmptyApplyTheme is a do-nothing implementation.
 */
package unnamed;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IApplyTheme extends android.os.IInterface {
  public static final String DESCRIPTOR = "com.huawei.android.thememanager.aidl.IApplyTheme";

  public void applyTheme(android.content.Intent intent, int mask, unnamed.ApplyThemeCallback callback) throws android.os.RemoteException;

  public static abstract class Stub extends android.os.Binder implements IApplyTheme {
    /**
     * The only custom transaction code; Proxy and onTransact must use the same value.
     */
    static final int TRANSACTION_applyTheme = (IBinder.FIRST_CALL_TRANSACTION);
    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static IApplyTheme asInterface(android.os.IBinder binder) {
      if ((binder == null)) {
        return null;
      }
      // If the binder lives in this process and already implements the interface, it is returned
      // directly, so calls skip parceling.
      android.os.IInterface iin = (android.os.IInterface) binder.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof IApplyTheme))) {
        return ((IApplyTheme) iin);
      }
      return new IApplyTheme.Stub.Proxy(binder);
    }

    @Override
    public android.os.IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
      // Only user transaction codes carry the interface token; system codes such as
      // INTERFACE_TRANSACTION do not.
      if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(DESCRIPTOR);
      }
      switch (code) {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_applyTheme:
        {
          android.content.Intent _arg0;
          // Reads in the exact order the Proxy wrote: the presence flag and Intent, then the mask,
          // then the callback binder.
          _arg0 = ParcelHelper.readParcelable(data, android.content.Intent.CREATOR);
          int _arg1;
          _arg1 = data.readInt();
          unnamed.ApplyThemeCallback _arg2;
          _arg2 = unnamed.ApplyThemeCallback.Stub.asInterface(data.readStrongBinder());
          this.applyTheme(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements IApplyTheme {
      private android.os.IBinder remote;
      Proxy(android.os.IBinder binder) {
        this.remote = binder;
      }

      @Override
      public android.os.IBinder asBinder() {
        return remote;
      }

      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      @Override public void applyTheme(android.content.Intent data, int mask, unnamed.ApplyThemeCallback callback) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          ParcelHelper.writeParcelable(_data, data, 0);
          _data.writeInt(mask);
          _data.writeStrongInterface(callback);
          remote.transact(Stub.TRANSACTION_applyTheme, _data, _reply, 0);
          // Rethrows any exception the remote side wrote into the reply; the finally block still
          // recycles both parcels in that case.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }

    }

  }

  public static class ParcelHelper {

    private static <T extends Parcelable> void writeParcelable(Parcel dest, T value, int parcelableFlags) {
      if ((value != null)) {
        dest.writeInt(1);
        value.writeToParcel(dest, parcelableFlags);
      } else {
        dest.writeInt(0);
      }
    }

    /**
     * A 0 flag yields null without calling the creator.
     */
    private static <T> T readParcelable(Parcel source, Parcelable.Creator<T> parcelableCreator) {
      if ((source.readInt() != 0)) {
        return parcelableCreator.createFromParcel(source);
      } else {
        return null;
      }
    }

  }
  public static class EmptyApplyTheme implements IApplyTheme {

    @Override public IBinder asBinder() {
      // No binder backs this implementation, and applyTheme ignores its arguments.
      return null;
    }

    @Override public void applyTheme(Intent data, int mask, unnamed.ApplyThemeCallback callback) throws RemoteException {
    }
  }
}
