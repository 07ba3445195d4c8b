/*
 * Defines a Binder interface for a face-based identify service, along with the stub, proxy and
 * no-op classes that carry its four calls between processes. A client calls Stub.asInterface to
 * turn an IBinder into an IFaceprintManager: it gets the local object when the service is in the
 * same process, and a Proxy otherwise. Each Proxy method writes the interface token and its
 * arguments into a Parcel and transacts with a fixed code. On the service side, Stub.onTransact
 * checks the token, dispatches on that code and writes any result. The three query calls are
 * synchronous and return a boolean encoded as an int. startIdentify is one-way and reports back
 * only through the listener it passes.
 */
package com.samsung.android.authfw.pass.authenticator;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IFaceprintManager
  extends IInterface
{
  /**
   * Interface token that every Proxy call writes and onTransact checks. Both sides must use the
   * same string, or enforceInterface rejects the call.
   */
  public static final String DESCRIPTOR = "com.samsung.android.authfw.pass.authenticator.IFaceprintManager";
  
  public abstract boolean cancelIdentify()
    throws RemoteException;
  
  public abstract boolean isEnabled()
    throws RemoteException;
  
  public abstract boolean isSupported()
    throws RemoteException;
  
  public abstract void startIdentify(byte[] data, IFaceprintAuthenticateListener listener)
    throws RemoteException;
  
  public static abstract class Stub
    extends Binder
    implements IFaceprintManager
  {
    /**
     * Transaction codes shared by Proxy and onTransact. Renumbering one side without the other
     * sends calls to the wrong method.
     */
    static final int TRANSACTION_cancelIdentify = 4;
    static final int TRANSACTION_isEnabled = 2;
    static final int TRANSACTION_isSupported = 1;
    static final int TRANSACTION_startIdentify = 3;
    
    public Stub()
    {
      // Registers this object under the descriptor, so that asInterface in the same process finds
      // it through queryLocalInterface and skips the Parcel round trip.
      attachInterface(this, "com.samsung.android.authfw.pass.authenticator.IFaceprintManager");
    }
    
    public static IFaceprintManager asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      IInterface localInterface = binder.queryLocalInterface("com.samsung.android.authfw.pass.authenticator.IFaceprintManager");
      if ((localInterface != null) && ((localInterface instanceof IFaceprintManager))) {
        return (IFaceprintManager)localInterface;
      }
      // A remote binder, or a local one of another type, is wrapped in a Proxy that marshals every
      // call.
      return new IFaceprintManager.Stub.Proxy(binder);
    }
    
    public IBinder asBinder()
    {
      return this;
    }
    
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      // Only codes in the user call range, 1 up to LAST_CALL_TRANSACTION (0xFFFFFF), carry an
      // interface token, so system codes such as the descriptor query below skip the check.
      if ((code >= 1) && (code <= 16777215)) {
        data.enforceInterface("com.samsung.android.authfw.pass.authenticator.IFaceprintManager");
      }
      switch (code)
      {
      default: 
        return super.onTransact(code, data, reply, flags);
      // INTERFACE_TRANSACTION: reply with the interface descriptor
      case 1598968902: 
        reply.writeString("com.samsung.android.authfw.pass.authenticator.IFaceprintManager");
        return true;
      case 4: 
        boolean cancelled = cancelIdentify();
        // writeNoException must come before the result, so that Proxy's readException finds a
        // clean header before it reads the int.
        reply.writeNoException();
        reply.writeInt(cancelled ? 1 : 0);
        return true;
      case 3: 
        // Arguments are read in the order the Proxy wrote them: the byte array first, then the
        // listener binder wrapped as a listener interface. Nothing goes into reply because the
        // call arrives one-way.
        startIdentify(data.createByteArray(), IFaceprintAuthenticateListener.Stub.asInterface(data.readStrongBinder()));
        return true;
      case 2: 
        boolean enabled = isEnabled();
        reply.writeNoException();
        reply.writeInt(enabled ? 1 : 0);
        return true;
      case 1: 
        boolean supported = isSupported();
        reply.writeNoException();
        reply.writeInt(supported ? 1 : 0);
        return true;
      }
    }
    
    public static class Proxy
      implements IFaceprintManager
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
      
      public boolean cancelIdentify()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.samsung.android.authfw.pass.authenticator.IFaceprintManager");
          this.mRemote.transact(4, data, reply, 0);
          // Rethrows any exception the service wrote, so the boolean is read only after a normal
          // reply.
          reply.readException();
          boolean result = false;
          // Any nonzero int counts as true, matching the 1 or 0 that onTransact writes.
          int value = reply.readInt();
          if (value != 0) {
            result = true;
          }
          return result;
        }
        finally
        {
          // Both parcels are returned to the pool here even when transact or readException throws.
          reply.recycle();
          data.recycle();
        }
      }
      
      public String getInterfaceDescriptor()
      {
        return "com.samsung.android.authfw.pass.authenticator.IFaceprintManager";
      }
      
      public boolean isEnabled()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.samsung.android.authfw.pass.authenticator.IFaceprintManager");
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
          boolean result = false;
          int value = reply.readInt();
          if (value != 0) {
            result = true;
          }
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public boolean isSupported()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.samsung.android.authfw.pass.authenticator.IFaceprintManager");
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
          boolean result = false;
          int value = reply.readInt();
          if (value != 0) {
            result = true;
          }
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void startIdentify(byte[] bytes, IFaceprintAuthenticateListener listener)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.samsung.android.authfw.pass.authenticator.IFaceprintManager");
          data.writeByteArray(bytes);
          data.writeStrongInterface(listener);
          // one-way call, no reply
          this.mRemote.transact(3, data, null, 1);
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
   * No-op fallback: reports unsupported, disabled and not cancelled, ignores startIdentify, and
   * has no binder.
   */
  public static class Default
    implements IFaceprintManager
  {
    public IBinder asBinder()
    {
      return null;
    }
    
    public boolean cancelIdentify()
    {
      return false;
    }
    
    public boolean isEnabled()
    {
      return false;
    }
    
    public boolean isSupported()
    {
      return false;
    }
    
    public void startIdentify(byte[] bytes, IFaceprintAuthenticateListener listener) {}
  }
}
