package app.appset;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class AppSetServiceClient extends GmsClient<IInterface> {

    /**
     * The API features this client asks of the service.
     */
    public static final Feature[] FEATURES = {new Feature("app_set_id", 1L)};

    public AppSetServiceClient(Context context, Looper looper, int serviceId, ClientSettings settings, ConnectionCallbacks connectionCallback, OnConnectionFailedListener failureListener) {
        super(context, looper, serviceId, settings, connectionCallback, failureListener);
    }

    @Override
    public final int getMinApkVersion() {
        return 212800000;
    }

    // Uses the local implementation when the binder lives in this process, otherwise wraps the remote binder.
    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder gives null, not a proxy around nothing.
        if (iBinder == null) {
            return null;
        }
        // This descriptor must stay identical to the one returned by getServiceDescriptor(), or the local lookup
        // misses.
        IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.appset.internal.IAppSetService");
        // A local interface of any other type is not used; the binder is wrapped instead.
        if (iInterface instanceof AppSetServiceProxy) {
            return (AppSetServiceProxy)iInterface;
        }
        return new AppSetServiceProxy(iBinder);
    }

    @Override
    public final Feature[] getApiFeatures() {
        return FEATURES;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.appset.internal.IAppSetService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.appset.service.START";
    }

    @Override
    public final boolean getUseDynamicLookup() {
        return true;
    }
}
