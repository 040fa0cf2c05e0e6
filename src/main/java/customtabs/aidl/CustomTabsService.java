/*
 * Defines the Binder interface of a custom tabs service and the two halves that carry its calls
 * between processes. The stub receives a numbered transaction, reads the arguments in the order
 * the sender wrote them, calls the matching abstract method and writes an exception marker
 * followed by the result. The proxy does the reverse for warmup and newSession: it writes the
 * interface token and the arguments into a pooled Parcel, sends them through the remote binder and
 * reads the reply. Both sides must agree on the descriptor string, the transaction codes and the
 * field order, or the reads fall out of step.
 */
package customtabs.aidl;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Each method corresponds to one transaction code below; results and arguments cross the process
 * boundary as Parcel fields.
 */
public interface CustomTabsService extends IInterface {
    boolean warmup(long flags) throws RemoteException;

    boolean newSession(CustomTabsCallback callback) throws RemoteException;

    boolean mayLaunchUrl(CustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) throws RemoteException;

    Bundle extraCommand(String commandName, Bundle args) throws RemoteException;

    boolean updateSession(CustomTabsCallback callback, Bundle extras) throws RemoteException;

    boolean validateRelationship(CustomTabsCallback callback, int relation, Uri origin, Bundle extras) throws RemoteException;

    boolean prefetchUri(CustomTabsCallback callback, Uri uri) throws RemoteException;

    int sendCommand(CustomTabsCallback callback, String commandName, Bundle args) throws RemoteException;

    /**
     * Subclasses supply the method bodies; incoming Binder calls reach them through onTransact.
     */
    abstract class CustomTabsStub extends Binder implements CustomTabsService {
        /**
         * Construct the stub and attach it to the interface.
         */
        public CustomTabsStub() {
            // Registering under the descriptor lets queryLocalInterface in asInterface hand back
            // this object itself when the caller lives in the same process.
            attachInterface(this, "android.support.customtabs.ICustomTabsService");
        }

        /**
         * Cast an IBinder object into an android.support.customtabs.ICustomTabsService interface,
         * generating a proxy if needed.
         */
        public static CustomTabsService asInterface(IBinder obj) {
            // A null binder maps to a null service, so callers must check before use.
            if (obj == null) {
                return null;
            } else {
                // A local match skips Parcel marshalling completely; any other binder, or a local
                // object of another type, is wrapped in a proxy that marshals each call.
                IInterface iin = obj.queryLocalInterface("android.support.customtabs.ICustomTabsService");
                return (CustomTabsService)(iin != null && iin instanceof CustomTabsService ?(CustomTabsService)iin:new CustomTabsProxy(obj));
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int result;
            Bundle extras;
            switch (code) {
                case TRANSACTION_warmup:
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    boolean warmedUp = this.warmup(data.readLong());
                    reply.writeNoException();
                    // Booleans go over the wire as ints: true is written as 1 and false as 0,
                    // which the proxy turns back with a nonzero test.
                    result = warmedUp ? 1 : 0;
                    reply.writeInt(result);
                    return true;
                case TRANSACTION_newSession:
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    CustomTabsCallback sessionCallback = CustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    boolean sessionCreated = this.newSession(sessionCallback);
                    reply.writeNoException();
                    result = sessionCreated ? 1 : 0;
                    reply.writeInt(result);
                    return true;
                case TRANSACTION_mayLaunchUrl:
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    CustomTabsCallback launchCallback = CustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    Uri launchUrl;
                    // A nullable Parcelable is preceded by an int flag: nonzero means the Uri
                    // follows, 0 means it was null and nothing more was written for it.
                    if (data.readInt() != 0) {
                        launchUrl = Uri.CREATOR.createFromParcel(data);
                    } else {
                        launchUrl = null;
                    }

                    if (data.readInt() != 0) {
                        extras = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        extras = null;
                    }

                    // The list is read as a length followed by each Bundle and is the last field
                    // of this transaction.
                    List<Bundle> otherLikelyBundles = data.createTypedArrayList(Bundle.CREATOR);
                    boolean mayLaunch = this.mayLaunchUrl(launchCallback, launchUrl, extras, otherLikelyBundles);
                    reply.writeNoException();
                    result = mayLaunch?1:0;
                    reply.writeInt(result);
                    return true;
                case TRANSACTION_extraCommand:
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    String commandName = data.readString();
                    Bundle commandArgs;
                    if (data.readInt() != 0) {
                        commandArgs = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        commandArgs = null;
                    }

                    Bundle commandResult = this.extraCommand(commandName, commandArgs);
                    reply.writeNoException();
                    // The reply mirrors the flag convention: 1 and then the Bundle, or a lone 0
                    // for a null result; flag 1 to writeToParcel marks it as a return value.
                    if (commandResult != null) {
                        reply.writeInt(1);
                        commandResult.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_updateSession:
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    CustomTabsCallback updateCallback = CustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    Bundle updateExtras;
                    if (data.readInt() != 0) {
                        updateExtras = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        updateExtras = null;
                    }

                    boolean updated = this.updateSession(updateCallback, updateExtras);
                    reply.writeNoException();
                    result = updated?1:0;
                    reply.writeInt(result);
                    return true;
                case TRANSACTION_prefetchUri:
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    CustomTabsCallback prefetchCallback = CustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    Uri prefetchTarget;
                    if (data.readInt() != 0) {
                        prefetchTarget = Uri.CREATOR.createFromParcel(data);
                    } else {
                        prefetchTarget = null;
                    }

                    boolean prefetched = this.prefetchUri(prefetchCallback, prefetchTarget);
                    reply.writeNoException();
                    result = prefetched?1:0;
                    reply.writeInt(result);
                    return true;
                case TRANSACTION_sendCommand:
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    CustomTabsCallback commandCallback = CustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    String sendCommandName = data.readString();
                    Bundle sendCommandArgs;
                    if (data.readInt() != 0) {
                        sendCommandArgs = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        sendCommandArgs = null;
                    }

                    int sendResult = this.sendCommand(commandCallback, sendCommandName, sendCommandArgs);
                    reply.writeNoException();
                    // The command result is passed through as a raw int, with no boolean
                    // conversion.
                    reply.writeInt(sendResult);
                    return true;
                case TRANSACTION_validateRelationship:
                    data.enforceInterface("android.support.customtabs.ICustomTabsService");
                    CustomTabsCallback relationCallback = CustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    // The relation int sits between the callback and the origin flag, so the read
                    // order here fixes the sender's layout.
                    int relation = data.readInt();
                    Uri origin;
                    if (data.readInt() != 0) {
                        origin = Uri.CREATOR.createFromParcel(data);
                    } else {
                        origin = null;
                    }

                    Bundle relationExtras;
                    if (data.readInt() != 0) {
                        relationExtras = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        relationExtras = null;
                    }

                    boolean validated = this.validateRelationship(relationCallback, relation, origin, relationExtras);
                    reply.writeNoException();
                    result = validated?1:0;
                    reply.writeInt(result);
                    return true;
                // The descriptor query is answered without enforceInterface, since it carries no
                // token.
                case INTERFACE_TRANSACTION:
                    reply.writeString("android.support.customtabs.ICustomTabsService");
                    return true;
                default:
                    // Unrecognised codes are left to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * These codes are shared by both directions: the proxy sends them and onTransact switches
         * on them, so changing one must change both.
         */
        static final int TRANSACTION_warmup = 2;
        static final int TRANSACTION_newSession = 3;
        static final int TRANSACTION_mayLaunchUrl = 4;
        static final int TRANSACTION_extraCommand = 5;
        static final int TRANSACTION_updateSession = 6;
        static final int TRANSACTION_prefetchUri = 7;
        static final int TRANSACTION_sendCommand = 8;
        static final int TRANSACTION_validateRelationship = 9;

        /**
         * Client side that wraps a remote binder and turns method calls into transactions.
         */
        public static class CustomTabsProxy implements CustomTabsService {

            public CustomTabsProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public boolean warmup(long flags) throws RemoteException {
                // Parcels come from a pool and are recycled in finally, so they return to it even
                // when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    // The token goes first because the stub's enforceInterface reads it before any
                    // argument.
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    _data.writeLong(flags);
                    // Flag 0 makes the call synchronous, so the reply is filled in when transact
                    // returns.
                    binder.transact(TRANSACTION_warmup, _data, _reply, 0);
                    // Rethrows an exception the remote side reported; it must be read before the
                    // result int, which follows the marker.
                    _reply.readException();
                    int e = _reply.readInt();
                    _result = e != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public boolean newSession(CustomTabsCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // A null callback is sent as a null binder, which the stub's asInterface turns
                    // back into null.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.binder.transact(TRANSACTION_newSession, _data, _reply, 0);
                    _reply.readException();
                    int e = _reply.readInt();
                    _result = e != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public boolean mayLaunchUrl(CustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) throws RemoteException {
                return false;
            }

            @Override
            public Bundle extraCommand(String commandName, Bundle args) throws RemoteException {
                return null;
            }

            @Override
            public boolean updateSession(CustomTabsCallback callback, Bundle extras) throws RemoteException {
                return false;
            }

            @Override
            public boolean validateRelationship(CustomTabsCallback callback, int relation, Uri origin, Bundle extras) throws RemoteException {
                return false;
            }

            @Override
            public boolean prefetchUri(CustomTabsCallback callback, Uri uri) throws RemoteException {
                return false;
            }

            @Override
            public int sendCommand(CustomTabsCallback callback, String commandName, Bundle args) throws RemoteException {
                return 0;
            }

            /**
             * The remote binder every transaction in this proxy is sent through; asBinder exposes
             * it.
             */
            public IBinder binder;
        }

    }
}
