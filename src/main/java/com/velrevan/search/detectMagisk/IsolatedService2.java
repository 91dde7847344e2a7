/*
 * Binder interface with a single boolean query, plus a stub for the serving side and a proxy for
 * the calling side. Callers wrap a received IBinder with asInterface, which returns the local
 * object in the same process and a proxy otherwise. The proxy writes the descriptor token, sends
 * the transaction code and reads an exception header and then an int. The stub checks the token in
 * onTransact, calls the implementation and writes the reply in the same order.
 */
package com.velrevan.search.detectMagisk;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IsolatedService2 extends IInterface {
	boolean isMagiskPresent() throws android.os.RemoteException;

	public static abstract class IsolatedServiceStub extends android.os.Binder implements IsolatedService2 {
		/**
		 * Used both as the interface token checked per call and as the key for the in-process
		 * lookup, so both sides need the same value.
		 */
		private static final String DESCRIPTOR = "com.velrevan.search.detectMagisk.IIsolatedService";
		static final int TRANSACTION_isMagiskPresent = (IBinder.FIRST_CALL_TRANSACTION);

		public IsolatedServiceStub() {
			this.attachInterface(this,DESCRIPTOR);
		}


		public static IsolatedService2 getDefaultImpl() {
			return Proxy.defaultImpl;
		}

		/**
		 * A null binder gives null and is never wrapped.
		 */
		public static IsolatedService2 asInterface(android.os.IBinder obj) {
			if ((obj==null)) {
				return null;
			}
			android.os.IInterface iin=obj.queryLocalInterface(DESCRIPTOR);
			if (((iin!=null)&&(iin instanceof IsolatedService2))) {
				return ((IsolatedService2)iin);
			}
			return new Proxy(obj);
		}

		@Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
		{
			switch (code)
			{
				// Answers the standard descriptor query with the interface descriptor.
				case INTERFACE_TRANSACTION:
				{
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_isMagiskPresent:
				{
					// Throws SecurityException when the caller wrote a different token, before the
					// implementation runs.
					data.enforceInterface(DESCRIPTOR);
					boolean _result = this.isMagiskPresent();
					reply.writeNoException();
					// Sent as an int, 1 for true and 0 for false, which the proxy turns back into
					// a boolean.
					reply.writeInt(((_result)?(1):(0)));
					return true;
				}
				default:
				{
					return super.onTransact(code, data, reply, flags);
				}
			}
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		private static class Proxy implements IsolatedService2
		{
			/**
			 * Static fallback shared by all proxies; null unless assigned elsewhere.
			 */
			public static IsolatedService2 defaultImpl;
			private IBinder remote;
			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override public android.os.IBinder asBinder()
			{
				return remote;
			}

			@Override public boolean isMagiskPresent() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					boolean _status = this.remote.transact(IsolatedServiceStub.TRANSACTION_isMagiskPresent, _data, _reply, 0);
					// Fall back to the default implementation when the transaction was not handled
					if (!_status && getDefaultImpl() != null) {
						return getDefaultImpl().isMagiskPresent();
					}
					// Rethrows any exception the remote side recorded, before the result int is
					// read.
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
	}
}
