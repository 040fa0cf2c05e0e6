/*
 * Declares a Binder interface for posting messages over a custom tabs session, with a stub that
 * unpacks the two calls. Both calls are one-way in content: the stub reads the callback binder and
 * arguments, runs the method and writes only the no-exception marker, with no result value.
 */
package customtabs.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PostMessageService extends IInterface {
    void requestPostMessageChannel(CustomTabsCallback callback, Bundle extras) throws RemoteException;

    void postMessage(CustomTabsCallback callback, String message, Bundle extras) throws RemoteException;

    /**
     * Subclasses implement the two methods; onTransact dispatches to them by code.
     */
    abstract class PostMessageStub extends Binder implements PostMessageService {
        public PostMessageStub() {
            // Registered under its own descriptor, separate from the custom tabs service one.
            this.attachInterface(this, "android.support.customtabs.IPostMessageService");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Bundle messageExtras;
            switch (code) {
                // Answers the descriptor query without checking a token.
                case android.os.IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("android.support.customtabs.IPostMessageService");
                    return true;
                // Code 2 carries a channel request: callback binder, then a flagged nullable
                // Bundle.
                case 2:
                    data.enforceInterface("android.support.customtabs.IPostMessageService");
                    CustomTabsCallback channelCallback = CustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    Bundle channelExtras;
                    // Nonzero flag means a Bundle follows; 0 means the extras were null.
                    if (data.readInt() != 0) {
                        channelExtras = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        channelExtras = null;
                    }

                    this.requestPostMessageChannel(channelCallback, channelExtras);
                    reply.writeNoException();
                    return true;
                // Code 3 carries a message: callback binder, the string, then the flagged Bundle.
                case 3:
                    data.enforceInterface("android.support.customtabs.IPostMessageService");
                    CustomTabsCallback messageCallback = CustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    // The string comes before the Bundle flag; swapping the reads would misread
                    // both.
                    String message = data.readString();
                    if (data.readInt() != 0) {
                        messageExtras = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        messageExtras = null;
                    }

                    this.postMessage(messageCallback, message, messageExtras);
                    // Only the exception marker is written, since the method returns nothing.
                    reply.writeNoException();
                    return true;
            }
            // Codes other than 2, 3 and the descriptor query fall through to Binder's handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
