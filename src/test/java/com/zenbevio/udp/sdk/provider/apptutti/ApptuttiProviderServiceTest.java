package com.zenbevio.udp.sdk.provider.apptutti;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zenbevio.udp.sdk.AppInfo;
import com.zenbevio.udp.sdk.InitCallback;
import com.zenbevio.udp.sdk.ProductInfo;
import com.zenbevio.udp.sdk.internal.ChannelHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        Map<String, ProductInfo> catalog = new HashMap<String, ProductInfo>();
        catalog.put("gem", new ProductInfo().setProductId("gem").setPrice("6").setTitle("Gem")
                .setDescription("A gem").setCurrency("USD").setConsumable(true));
        provider = new ApptuttiProviderService();
        handler = new ChannelHandler(provider, catalog);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private List<String> init(String clientId) throws InterruptedException {
        final List<String> outcomes = new ArrayList<String>();
        final AppInfo appInfo = new AppInfo().setClientId(clientId);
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
        assertEquals(Arrays.asList("init success"), init("client-1"));
        assertEquals(Arrays.asList("init failure: no client id"), init(""));
    }
}
