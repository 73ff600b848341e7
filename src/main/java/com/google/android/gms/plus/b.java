/*
 * Deprecated interface with one deprecated method returning a Person for a GoogleApiClient.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

@Deprecated
public interface b {
    @Deprecated
    Person getCurrentPerson(GoogleApiClient googleApiClient);
}
