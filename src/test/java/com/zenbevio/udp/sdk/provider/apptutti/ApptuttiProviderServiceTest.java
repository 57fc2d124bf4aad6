/*
 * Tests ApptuttiProviderService end to end through the game's interfaces, asserting on the names
 * of the callbacks reached and on what they carried. Each test starts with init on a fresh
 * provider and the catalog from setUp. Purchases succeed only inside buy, which switches the
 * ApptuttiSDK instance to paying and back. Results are only seen after idle, since ChannelHandler
 * delivers them on the main looper.
 */
package com.zenbevio.udp.sdk.provider.apptutti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.apptutti.sdk.ApptuttiSDK;
import com.zenbevio.udp.sdk.AppInfo;
import com.zenbevio.udp.sdk.InitCallback;
import com.zenbevio.udp.sdk.InventoryInfo;
import com.zenbevio.udp.sdk.ProductInfo;
import com.zenbevio.udp.sdk.PurchaseCallback;
import com.zenbevio.udp.sdk.PurchaseInfo;
import com.zenbevio.udp.sdk.internal.ChannelHandler;
import com.zenbevio.udp.sdk.rest.OrderCheckRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Drives the provider as a game does: a catalog, a channel handler, an activity, init first on a
 * thread without a looper, and each result read back once the main looper is idled.
 */
@RunWith(RobolectricTestRunner.class)
public class ApptuttiProviderServiceTest {

    private ApptuttiProviderService provider;
    private ChannelHandler handler;
    private Activity activity;

    @Before
    public void setUp() {
        // Gem has a USD currency and coin has none; the query test expects CNY for both, so the
        // reported currency does not come from this catalog.
        Map<String, ProductInfo> catalog = new HashMap<String, ProductInfo>();
        catalog.put("gem", new ProductInfo().setProductId("gem").setPrice("6").setTitle("Gem")
                .setDescription("A gem").setCurrency("USD").setConsumable(true));
        catalog.put("coin", new ProductInfo().setProductId("coin").setPrice("1").setTitle("Coin")
                .setDescription("A coin").setConsumable(true));
        provider = new ApptuttiProviderService();
        handler = new ChannelHandler(provider, catalog);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns the init outcomes of this one call, in order; the list stays empty if no callback
     * arrived.
     */
    private List<String> init(String clientId) throws InterruptedException {
        final List<String> outcomes = new ArrayList<String>();
        final AppInfo appInfo = new AppInfo().setClientId(clientId);
        // Init is called from a thread without a looper, and that thread is joined before idling
        // so its posted result already exists.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                provider.init(activity, appInfo, handler, new InitCallback() {
                    @Override
                    public void onInitSuccess() {
                        outcomes.add("init success");
                    }

                    @Override
                    public void onInitFailure(String message) {
                        outcomes.add("init failure: " + message);
                    }
                });
            }
        });
        thread.start();
        thread.join();
        idle();
        return outcomes;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initReachesTheGameOnSuccessAndFailure() throws InterruptedException {
        // The same provider is initialised twice: a client id succeeds, and an empty one fails
        // with the message no client id.
        assertEquals(Arrays.asList("init success"), init("client-1"));
        assertEquals(Arrays.asList("init failure: no client id"), init(""));
    }

    @Test
    public void purchaseFailsUnpaidAndSucceedsPaid() throws Exception {
        init("client-1");
        Outcomes unpaid = new Outcomes();
        // Paying is off outside buy, so this purchase must fail.
        provider.purchase(activity, purchaseOf("gem", "purchase-1"), unpaid);
        idle();
        assertEquals(Arrays.asList("purchase failure: unpaid: the Apptutti stand-in takes no payment"), unpaid.names);

        PurchaseInfo bought = buy("gem", "purchase-2");
        assertEquals("gem", bought.getProductId());
        assertEquals("purchase-2", bought.getGameOrderId());
        assertEquals("payload-purchase-2", bought.getDeveloperPayload());
        // The provider stamps the store as APPTUTTI and writes the product id into the order query
        // token's JSON.
        assertEquals("APPTUTTI", bought.getStore());
        assertEquals("gem", new JSONObject(bought.getOrderQueryToken()).getString("channelProductId"));
    }

    @Test
    public void purchaseOfProductMissingFromCatalogPaysNothing() throws Exception {
        init("client-1");
        // Paying is turned on so the failure can only come from the catalog lookup, and it is
        // turned off again for later purchases.
        ApptuttiSDK.getInstance().setPaying(true);
        Outcomes outcomes = new Outcomes();
        provider.purchase(activity, purchaseOf("missing", "missing-1"), outcomes);
        idle();
        ApptuttiSDK.getInstance().setPaying(false);
        assertEquals(Arrays.asList("purchase failure: Product missing is not in the catalog"), outcomes.names);
    }

    @Test
    public void queryReturnsCatalogProductsAndOwnedPurchases() throws Exception {
        init("client-1");
        // Buying coin first gives the query an owned purchase to return.
        buy("coin", "query-1");
        Outcomes outcomes = new Outcomes();
        provider.queryInventory(new String[]{"gem", "coin"}, outcomes);
        idle();

        assertEquals(Arrays.asList("query success"), outcomes.names);
        List<ProductInfo> products = outcomes.inventory.getProductInfoList();
        // One product per requested id, here gem and coin.
        assertEquals(2, products.size());
        for (ProductInfo product : products) {
            ProductInfo listed = handler.getCatalog().get(product.getProductId());
            assertEquals(listed.getPrice(), product.getPrice());
            assertEquals(listed.getTitle(), product.getTitle());
            assertEquals(listed.getDescription(), product.getDescription());
            // CNY even for gem, whose catalog entry says USD.
            assertEquals("CNY", product.getCurrency());
        }
        PurchaseInfo owned = find(outcomes.inventory.getPurchaseInfoList(), "query-1");
        assertEquals("coin", owned.getProductId());
        assertEquals("payload-query-1", owned.getDeveloperPayload());
    }

    @Test
    public void consumeSucceedsForOwnedOrderAndFailsOtherwise() throws Exception {
        init("client-1");
        PurchaseInfo bought = buy("gem", "consume-1");
        Outcomes outcomes = new Outcomes();
        provider.consumePurchase(bought, outcomes);
        idle();
        // The same purchase, consumed again, is no longer owned and fails.
        provider.consumePurchase(bought, outcomes);
        idle();

        assertEquals(Arrays.asList("consume success", "consume failure: order consume-1 is not owned"), outcomes.names);
        // Both the success and the failure carry the purchase back.
        assertEquals("consume-1", outcomes.purchases.get(0).getGameOrderId());
        assertEquals("consume-1", outcomes.purchases.get(1).getGameOrderId());
    }

    @Test
    public void consumePurchasesReportsEachPurchase() throws Exception {
        init("client-1");
        // Arrays.asList evaluates buy in order, so many-1 is bought before many-2.
        List<PurchaseInfo> bought = Arrays.asList(buy("gem", "many-1"), buy("coin", "many-2"));
        Outcomes outcomes = new Outcomes();
        provider.consumePurchases(bought, outcomes);
        idle();

        // One consume success per purchase, reported in list order.
        assertEquals(Arrays.asList("consume success", "consume success"), outcomes.names);
        assertEquals("many-1", outcomes.purchases.get(0).getGameOrderId());
        assertEquals("many-2", outcomes.purchases.get(1).getGameOrderId());
    }

    @Test
    public void orderCheckRequestCarriesThePayResult() throws Exception {
        init("client-1");
        PurchaseInfo bought = buy("gem", "check-1");
        OrderCheckRequest request = new OrderCheckRequest();
        // Writes into the request a JSON of a response code and the pay result, which names the
        // game order id as cpOrderId and the product as productID.
        provider.getHelper().setOrderCheckRequest(bought, request);

        JSONObject checkData = new JSONObject(request.getCheckData());
        assertEquals(0, checkData.getInt("RESPONSE_CODE"));
        JSONObject payResult = new JSONObject(checkData.getString("INAPP_PURCHASE_DATA"));
        assertEquals("check-1", payResult.getString("cpOrderId"));
        assertEquals("gem", payResult.getString("productID"));

        Outcomes outcomes = new Outcomes();
        provider.queryInventory(new String[]{"gem"}, outcomes);
        idle();
        // A purchase read back from a query also yields check data with response code 0.
        provider.getHelper().setOrderCheckRequest(find(outcomes.inventory.getPurchaseInfoList(), "check-1"), request);
        assertEquals(0, new JSONObject(request.getCheckData()).getInt("RESPONSE_CODE"));
    }

    @Test
    public void debugLoggingWritesDebugLinesOnlyWhileOn() throws Exception {
        init("client-1");
        try {
            // With debug logging on, a successful query writes both info lines checked below.
            provider.enableDebugLogging(true);
            // Clearing here drops the lines logged by init, so only the query's lines are checked.
            ShadowLog.clear();
            provider.queryInventory(new String[]{"gem"}, new Outcomes());
            idle();
            assertTrue(messages(ShadowLog.getLogs()).containsAll(
                    Arrays.asList("sdk query success", "This is apptutti, query success.")));

            // The tag changes without turning logging off, so the next query's lines are found
            // under ApptuttiTest.
            provider.enableDebugLogging(true, "ApptuttiTest");
            provider.queryInventory(new String[]{"gem"}, new Outcomes());
            idle();
            assertTrue(messages(ShadowLog.getLogsForTag("ApptuttiTest")).containsAll(
                    Arrays.asList("sdk query success", "This is apptutti, query success.")));

            // Logging is turned off but the tag is kept: the unpaid purchase then writes exactly
            // one line, an error, under ApptuttiTest.
            provider.enableDebugLogging(false);
            ShadowLog.clear();
            provider.purchase(activity, purchaseOf("gem", "log-1"), new Outcomes());
            idle();
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ApptuttiTest");
            assertEquals(1, logs.size());
            assertEquals(android.util.Log.ERROR, logs.get(0).type);
        } finally {
            // Runs even when an assertion fails, so debug logging is left off.
            provider.enableDebugLogging(false);
        }
    }

    /**
     * Switches paying on for just this purchase, checks that it succeeded, and returns the
     * purchase the provider reported rather than the one passed in.
     */
    private PurchaseInfo buy(String productId, String orderId) {
        ApptuttiSDK.getInstance().setPaying(true);
        Outcomes outcomes = new Outcomes();
        provider.purchase(activity, purchaseOf(productId, orderId), outcomes);
        idle();
        ApptuttiSDK.getInstance().setPaying(false);
        assertEquals(Arrays.asList("purchase success"), outcomes.names);
        return outcomes.purchases.get(0);
    }

    private static PurchaseInfo purchaseOf(String productId, String orderId) {
        // The payload is derived from the order id, e.g. payload-purchase-2, which the tests
        // compare against what comes back.
        return new PurchaseInfo.Builder(productId, orderId).developerPayload("payload-" + orderId).build();
    }

    /**
     * Looks a purchase up by game order id and fails the test if none matches.
     */
    private static PurchaseInfo find(List<PurchaseInfo> purchases, String orderId) {
        for (PurchaseInfo purchase : purchases) {
            if (orderId.equals(purchase.getGameOrderId())) {
                return purchase;
            }
        }
        throw new AssertionError("no purchase " + orderId);
    }

    private static List<String> messages(List<ShadowLog.LogItem> logs) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem log : logs) {
            messages.add(log.msg);
        }
        return messages;
    }

    /**
     * The game's purchase callback: each outcome's name, and what it carried.
     */
    private static class Outcomes implements PurchaseCallback {

        /**
         * Every callback's name, in the order reached.
         */
        final List<String> names = new ArrayList<String>();
        /**
         * Filled by a purchase success and by both consume outcomes, so its indexes follow those
         * calls.
         */
        final List<PurchaseInfo> purchases = new ArrayList<PurchaseInfo>();
        /**
         * The inventory of the most recent successful query.
         */
        InventoryInfo inventory;

        @Override
        public void onPurchaseSuccess(PurchaseInfo purchaseInfo) {
            names.add("purchase success");
            purchases.add(purchaseInfo);
        }

        @Override
        public void onPurchaseFailure(String message) {
            names.add("purchase failure: " + message);
        }

        @Override
        public void onConsumeSuccess(PurchaseInfo purchaseInfo) {
            names.add("consume success");
            purchases.add(purchaseInfo);
        }

        @Override
        public void onConsumeFailure(String message, PurchaseInfo purchaseInfo) {
            names.add("consume failure: " + message);
            purchases.add(purchaseInfo);
        }

        @Override
        public void onQuerySuccess(InventoryInfo inventoryInfo) {
            names.add("query success");
            inventory = inventoryInfo;
        }

        @Override
        public void onQueryFailure(String message) {
            names.add("query failure: " + message);
        }
    }
}
