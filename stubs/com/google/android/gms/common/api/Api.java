// Stand-in for Google Play services (not available here): the API a GoogleApiClient is built for.
package com.google.android.gms.common.api;

public class Api {
}
