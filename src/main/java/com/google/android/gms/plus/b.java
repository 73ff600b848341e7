package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.a;

@Deprecated
public interface b {
    @Deprecated
    a a(GoogleApiClient googleApiClient);
}
