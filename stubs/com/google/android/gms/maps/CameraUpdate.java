// Stand-in for the Google Maps SDK (not available here): a camera move; the stand-in draws no tiles.
package com.google.android.gms.maps;

public class CameraUpdate {
}
