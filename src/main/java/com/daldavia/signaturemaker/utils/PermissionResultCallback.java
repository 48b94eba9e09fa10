package com.daldavia.signaturemaker.utils;

import java.util.List;

/**
 * Receives the outcome of an Android permission request,
 * identified by its request code.
 */

public interface PermissionResultCallback {
    void PermissionGranted(int request_code);

    /**
     * Called when only some requested permissions were granted; the list holds those granted.
     */
    void PartialPermissionGranted(int request_code, List<String> granted_permissions);

    void PermissionDenied(int request_code);

    void NeverAskAgain(int request_code);
}
