package ixrelio.routingapp;

import android.os.Bundle;

public interface IBRouterService extends android.os.IInterface {

	/**
	 * Local-side IPC implementation stub class.
	 */
	public static abstract class Stub extends android.os.Binder implements ixrelio.routingapp.IBRouterService {
		private static final java.lang.String DESCRIPTOR = "ixrelio.routingapp.IBRouterService";

		/**
		 * Cast an IBinder object into an ixrelio.routingapp.IBRouterService interface,
		 * generating a proxy if needed.
		 */
		public static ixrelio.routingapp.IBRouterService asInterface(android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof ixrelio.routingapp.IBRouterService))) {
				return ((ixrelio.routingapp.IBRouterService) iin);
			}
			return new ixrelio.routingapp.IBRouterService.Stub.Proxy(obj);
		}

		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_route: {
				data.enforceInterface(DESCRIPTOR);
				Bundle _arg0;
				if (0 != data.readInt()) {
					_arg0 = Bundle.CREATOR.createFromParcel(data);
				} else {
					_arg0 = null;
				}
				java.lang.String _result = this.route(_arg0);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		static final int TRANSACTION_route = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

		private static class Proxy implements ixrelio.routingapp.IBRouterService {
			private android.os.IBinder mRemote;

			Proxy(android.os.IBinder remote) {
				mRemote = remote;
			}

			public android.os.IBinder asBinder() {
				return mRemote;
			}

			public java.lang.String route(Bundle params) throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				java.lang.String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if ((params != null)) {
						_data.writeInt(1);
						params.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_route, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
	}

	public java.lang.String route(Bundle params) throws android.os.RemoteException;
}
