package com.meltelix.business.school;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The binder interface that YcServices and keepService hand each other (written as its AIDL
 * compiler would give it, for the members they use).
 */
public interface IPProtect extends IInterface {

    String getProcessName(String processName) throws RemoteException;

    abstract class Stub extends Binder implements IPProtect {

        private static final String DESCRIPTOR = "com.meltelix.business.school.IPProtect";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
