/*
 * Defines a one-way Binder callback that delivers an identify result as an Intent, with a stub for
 * the receiving side, a proxy for the sender and a no-op default. The proxy writes the Intent
 * behind a null marker and sends it without waiting for a reply. The stub checks the token, reads
 * the marker, and rebuilds the Intent (or passes null) before calling onIdentifyResult.
 */
package com.samsung.android.authfw.pass.authenticator;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract interface IIdentifyListener
  extends IInterface
{
  public static final String DESCRIPTOR = "com.samsung.android.authfw.pass.authenticator.IIdentifyListener";
  
  public abstract void onIdentifyResult(Intent intent)
    throws RemoteException;
  
  /**
   * Helpers for a nullable Parcelable. An int flag of 1 comes before the object's own data, and a
   * lone 0 stands for null, so the reader and writer must stay paired.
   */
  public static class _Parcel
  {
    private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator)
    {
      if (parcel.readInt() != 0) {
        return creator.createFromParcel(parcel);
      }
      return null;
    }
    
    private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T value, int flags)
    {
      if (value != null)
      {
        parcel.writeInt(1);
        value.writeToParcel(parcel, flags);
        return;
      }
      parcel.writeInt(0);
    }
  }
  
  public static abstract class Stub
    extends Binder
    implements IIdentifyListener
  {
    static final int TRANSACTION_onIdentifyResult = 1;
    
    public Stub()
    {
      attachInterface(this, "com.samsung.android.authfw.pass.authenticator.IIdentifyListener");
    }
    
    public static IIdentifyListener asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      IInterface localInterface = binder.queryLocalInterface("com.samsung.android.authfw.pass.authenticator.IIdentifyListener");
      if ((localInterface != null) && ((localInterface instanceof IIdentifyListener))) {
        return (IIdentifyListener)localInterface;
      }
      return new IIdentifyListener.Stub.Proxy(binder);
    }
    
    public IBinder asBinder()
    {
      return this;
    }
    
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      // The token check applies only to codes 1 through 0xFFFFFF; the descriptor query handled
      // below runs without one.
      if ((code >= 1) && (code <= 16777215)) {
        data.enforceInterface("com.samsung.android.authfw.pass.authenticator.IIdentifyListener");
      }
      // 1598968902 is INTERFACE_TRANSACTION
      if (code != 1598968902)
      {
        switch (code)
        {
        default: 
          return super.onTransact(code, data, reply, flags);
        case 1: 
          // The Intent is null when the sender passed null. No result is written to reply because
          // the call is one-way.
          onIdentifyResult((Intent)IIdentifyListener._Parcel.readTypedObject(data, Intent.CREATOR));
          return true;
        }
      }
      // Reached only for the descriptor query, which answers with this interface's token.
      reply.writeString("com.samsung.android.authfw.pass.authenticator.IIdentifyListener");
      return true;
    }
    
    public static class Proxy
      implements IIdentifyListener
    {
      private IBinder mRemote;
      
      public Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }
      
      public IBinder asBinder()
      {
        return this.mRemote;
      }
      
      public String getInterfaceDescriptor()
      {
        return "com.samsung.android.authfw.pass.authenticator.IIdentifyListener";
      }
      
      public void onIdentifyResult(Intent intent)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.samsung.android.authfw.pass.authenticator.IIdentifyListener");
          IIdentifyListener._Parcel.writeTypedObject(data, intent, 0);
          // one-way call, no reply
          this.mRemote.transact(1, data, null, 1);
          return;
        }
        finally
        {
          data.recycle();
        }
      }
    }
  }
  
  /**
   * Ignores every result and returns no binder.
   */
  public static class Default
    implements IIdentifyListener
  {
    public IBinder asBinder()
    {
      return null;
    }
    
    public void onIdentifyResult(Intent intent) {}
  }
}
