// Host side of Android's broadcasts: the system hands a receiver a parcelled copy of the intent taken when it was sent, where Robolectric hands on the sender's own objects (so a Serializable extra changed after sendBroadcast would reach the receiver changed). Use with @Config(shadows = ParcelledBroadcasts.class).
package com.zalletia.qianshuiapplication.host;

import android.content.Intent;
import android.os.Parcel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ParcelledBroadcasts extends ShadowContextImpl {
    @Implementation
    @Override
    protected void sendBroadcast(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(intent.getClass().getClassLoader());
            super.sendBroadcast(copy);
        } finally {
            parcel.recycle();
        }
    }
}
