package com.zenbevio.udp.sdk.common.rest;

/**
 * Base class of the models that the SDK writes to and reads from JSON.
 */
public abstract class BaseModel {
}
