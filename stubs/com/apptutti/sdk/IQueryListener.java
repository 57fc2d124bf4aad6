/*
 * Stand-in for the Apptutti SDK, a billing and sign-in service that is not rebuilt here: just
 * enough for the provider to run. See README.md.
 */
package com.apptutti.sdk;

import com.apptutti.sdk.server.Inventory;

public interface IQueryListener {

    void onSuccess(Inventory inventory);

    void onFailure(String error);
}
