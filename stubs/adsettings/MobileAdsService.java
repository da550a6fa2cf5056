// Stand-in for the ad service: the interface of the running ad service that takes a new request
// configuration.
package adsettings;

import android.os.RemoteException;

public interface MobileAdsService {
    void setRequestConfigurationParcel(RequestConfigurationParcel parcel) throws RemoteException;
}
