package com.zenbevio.udp.sdk;

/**
 * Implemented by the game to learn the outcome of a provider's license check.
 */
public interface LicenseCheckCallback {
}
