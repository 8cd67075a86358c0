/*
 * Callers get a DataService from Stub.asInterface. In the service's own process that is the Stub
 * itself; elsewhere it is a Proxy that writes the interface token and arguments into a Parcel and
 * calls transact. Stub.onTransact checks the token, reads the arguments in the same order and
 * calls the implementation's getValue or setValue. It then writes a no-exception marker and the
 * result, which the Proxy reads back in that order.
 */
package com.calbevex.simpletools.common.c;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The settings store across processes (AIDL style): read and write one pref.conf value.
 */
public interface DataService extends IInterface {

	String getValue(String name) throws RemoteException;

	int setValue(String name, String value) throws RemoteException;

	abstract class Stub extends Binder implements DataService {

		private static final String DESCRIPTOR = "com.calbevex.simpletools.common.c.DataService";
		/**
		 * Codes start at FIRST_CALL_TRANSACTION, which is 1, and Stub and Proxy must agree on
		 * them.
		 */
		static final int TRANSACTION_getValue = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_setValue = IBinder.FIRST_CALL_TRANSACTION + 1;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static DataService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// queryLocalInterface finds the Stub only in its own process, where calls then skip
			// Parcels entirely.
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof DataService) {
				return (DataService) local;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				// Answers the interface query with the descriptor.
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_getValue:
				data.enforceInterface(DESCRIPTOR);
				String value = getValue(data.readString());
				reply.writeNoException();
				reply.writeString(value);
				return true;
			case TRANSACTION_setValue:
				data.enforceInterface(DESCRIPTOR);
				// The name comes off the Parcel before the value, matching the order the Proxy
				// wrote them.
				String name = data.readString();
				int result = setValue(name, data.readString());
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
			}
		}

		private static final class Proxy implements DataService {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public String getValue(String name) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(name);
					remote.transact(TRANSACTION_getValue, data, reply, 0);
					// readException rethrows an exception that the other side wrote; a normal
					// reply carries the no-exception marker before the result.
					reply.readException();
					return reply.readString();
				} finally {
					// Returns both Parcels to the pool whether transact succeeds or throws.
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int setValue(String name, String value) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(name);
					data.writeString(value);
					remote.transact(TRANSACTION_setValue, data, reply, 0);
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
