package app.appset;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import H1.h_2;
import E1.d;
import B1.e_2;
import l1.o_2;

public final class AppSetServiceClient extends h_2 {
    public AppSetServiceClient(Context context, Looper looper, int serviceId, o_2 settings, F1.g connectionCallback, F1.h_2 failureListener) {
        super(context, looper, serviceId, settings, connectionCallback, failureListener);
    }

    @Override
    public final int f() {
        return 212800000;
    }

    // Uses the local implementation when the binder lives in this process, otherwise wraps the remote binder.
    @Override
    public final IInterface o(IBinder iBinder) {
        // A null binder gives null, not a proxy around nothing.
        if (iBinder == null) {
            return null;
        }
        // This descriptor must stay identical to the one returned by u(), or the local lookup
        // misses.
        IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.appset.internal.IAppSetService");
        // A local interface of any other type is not used; the binder is wrapped instead.
        if (iInterface instanceof AppSetServiceProxy) {
            return (AppSetServiceProxy)iInterface;
        }
        return new AppSetServiceProxy(iBinder);
    }

    @Override
    public final d[] q() {
        return e_2.b;
    }

    @Override
    public final String u() {
        return "com.google.android.gms.appset.internal.IAppSetService";
    }

    @Override
    public final String v() {
        return "com.google.android.gms.appset.service.START";
    }

    @Override
    public final boolean w() {
        return true;
    }
}
