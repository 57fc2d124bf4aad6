/*
 * Plays the game's side once against ApptuttiProviderService. It builds a catalog from system
 * properties and initialises the provider on a separate thread. It then queries every catalog
 * product, buys the first one and consumes that order. Each step ends by idling the main looper,
 * because ChannelHandler posts every result there, and each outcome is printed. The run stops
 * after init when init did not succeed.
 */
package com.zenbevio.udp.sdk.provider.apptutti;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zenbevio.udp.sdk.AppInfo;
import com.zenbevio.udp.sdk.InitCallback;
import com.zenbevio.udp.sdk.InventoryInfo;
import com.zenbevio.udp.sdk.ProductInfo;
import com.zenbevio.udp.sdk.PurchaseCallback;
import com.zenbevio.udp.sdk.PurchaseInfo;
import com.zenbevio.udp.sdk.internal.ChannelHandler;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does a game's part, with Robolectric as the Android host, and prints each outcome:
 * mvn -B -q test -Dtest=ApptuttiExample -Dclient=<client id> -Dproducts=<id:price,...> -Dpayload=<payload>
 */
@RunWith(RobolectricTestRunner.class)
public class ApptuttiExample {

    @Test
    public void run() throws InterruptedException {
        // Sends Android log lines to standard output so they print among the outcomes.
        ShadowLog.stream = System.out;
        // Insertion order is kept, so the first product given on the command line is the one
        // bought below.
        final Map<String, ProductInfo> catalog = new LinkedHashMap<String, ProductInfo>();
        // Each entry must be id:price: gem:6 gives a consumable product gem, titled gem and priced
        // 6. An entry with no colon stops the run at idAndPrice[1].
        for (String product : System.getProperty("products", "").split(",")) {
            String[] idAndPrice = product.split(":");
            catalog.put(idAndPrice[0], new ProductInfo().setProductId(idAndPrice[0]).setTitle(idAndPrice[0])
                    .setPrice(idAndPrice[1]).setConsumable(true));
        }
        final ApptuttiProviderService provider = new ApptuttiProviderService();
        final ChannelHandler handler = new ChannelHandler(provider, catalog);
        final AppInfo appInfo = new AppInfo().setClientId(System.getProperty("client", ""));
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous callback set a flag that this method reads after
        // the looper is idled.
        final boolean[] initialized = new boolean[1];

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                provider.init(activity, appInfo, handler, new InitCallback() {
                    @Override
                    public void onInitSuccess() {
                        initialized[0] = true;
                        System.out.println("init success");
                    }

                    @Override
                    public void onInitFailure(String message) {
                        System.out.println("init failure: " + message);
                    }
                });
            }
        });
        thread.start();
        // Join waits for init to return; its result is posted to the main looper and is only
        // delivered by the idle call that follows.
        thread.join();
        idle();
        if (!initialized[0]) {
            return;
        }
        // Turned on after init, so the steps below run with debug logging on.
        provider.enableDebugLogging(true);

        PurchaseCallback printer = new PurchaseCallback() {
            @Override
            public void onPurchaseSuccess(PurchaseInfo purchaseInfo) {
                System.out.println("purchase success: order " + purchaseInfo.getGameOrderId());
            }

            @Override
            public void onPurchaseFailure(String message) {
                System.out.println("purchase failure: " + message);
            }

            @Override
            public void onConsumeSuccess(PurchaseInfo purchaseInfo) {
                System.out.println("consume success: order " + purchaseInfo.getGameOrderId());
            }

            @Override
            public void onConsumeFailure(String message, PurchaseInfo purchaseInfo) {
                System.out.println("consume failure: " + message);
            }

            @Override
            public void onQuerySuccess(InventoryInfo inventoryInfo) {
                System.out.println("query success");
                for (ProductInfo product : inventoryInfo.getProductInfoList()) {
                    System.out.println("  product " + product.getProductId() + ", price " + product.getPrice() + " "
                            + product.getCurrency() + ", title " + product.getTitle());
                }
                for (PurchaseInfo purchase : inventoryInfo.getPurchaseInfoList()) {
                    System.out.println("  purchase of " + purchase.getProductId() + ", order "
                            + purchase.getGameOrderId() + ", payload " + purchase.getDeveloperPayload());
                }
            }

            @Override
            public void onQueryFailure(String message) {
                System.out.println("query failure: " + message);
            }
        };
        provider.queryInventory(catalog.keySet().toArray(new String[0]), printer);
        idle();
        // A random UUID gives each run a fresh game order id; the payload defaults to empty.
        PurchaseInfo order = new PurchaseInfo.Builder(catalog.keySet().iterator().next(), UUID.randomUUID().toString())
                .developerPayload(System.getProperty("payload", "")).build();
        provider.purchase(activity, order, printer);
        idle();
        // Consumes with the order the game built, not the purchase the provider reported.
        provider.consumePurchase(order, printer);
        idle();
    }

    private static void idle() {
        // Runs every task already posted to the main looper, which is where ChannelHandler
        // delivers results.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
