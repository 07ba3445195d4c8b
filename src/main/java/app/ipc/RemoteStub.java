/*
 * Base binder stub whose constructor attaches itself under a descriptor, so queryLocalInterface
 * returns this object in-process; onTransact routes call codes to the subclass's
 * handleTransaction.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteStub extends Binder implements IInterface {
   public abstract boolean handleTransaction(int code, Parcel data, Parcel reply);

   public RemoteStub(String descriptor) {
      this.attachInterface(this, descriptor);
   }

   @Override
   public final IBinder asBinder() {
      return this;
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Codes past LAST_CALL_TRANSACTION go to Binder; call codes are checked against the descriptor first.
      boolean handled;
      if (code > 16777215) {
         handled = super.onTransact(code, data, reply, flags);
      } else {
         // Throws SecurityException when the parcel's interface token differs from this stub's
         // descriptor.
         data.enforceInterface(this.getInterfaceDescriptor());
         handled = false;
      }

      // System codes that Binder leaves unhandled still reach handleTransaction.
      return handled ? true : this.handleTransaction(code, data, reply);
   }
}
