package com.Dorvimex.Gesoo.module.home.interfaces;

/**
 * Told the user's position (0, 0 when there is no fix) once the zones are known.
 */
public interface OnMyLocationSuccessListener {

    void getLocationSuccess(double latitude, double longitude);
}
