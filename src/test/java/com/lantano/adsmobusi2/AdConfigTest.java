/*
 * Checks how AdConfig picks its network and which key and value pairs it builds. The network comes
 * from the KEY_NETWORK pair: 1010 gives CROSS and 1011 gives CUSTOM. Anything else, including a
 * missing pair, 1001 or the word cross, gives GENERAL.
 */
package com.lantano.adsmobusi2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    @Test
    public void networkRoutesCrossAndCustomByIdnetworkAndAllElseToGeneral() {
        assertEquals(NetworkType.GENERAL, new AdConfig(AdType.BANNER, "pub").getNetwork());
        assertEquals(NetworkType.CROSS, keyed("1010").getNetwork());
        assertEquals(NetworkType.CUSTOM, keyed("1011").getNetwork());
        assertEquals(NetworkType.GENERAL, keyed("1001").getNetwork());
        assertEquals(NetworkType.GENERAL, keyed("cross").getNetwork());
    }

    @Test
    public void pairsStartWithOsAndFormatThenTheCallersInOrder() {
        AdConfig config = new AdConfig(AdType.VIDEO, "pub");
        config.add("extra", 7);
        // The pairs open with so=2 and a format equal to the AdType's position plus one, so VIDEO,
        // third, gives 3. Then come the publisher and the added pairs in the order they were
        // added.
        assertEquals("[so=2, format=3, idpublisher=pub, extra=7]", Host.pairs(config));
        // Repeated keys are kept rather than replaced, and the Builder adds no idpublisher pair.
        assertEquals("[so=2, format=2, a=1, a=2]",
                Host.pairs(new AdConfig.Builder(AdType.INTERSTITIAL).add("a", "1").add("a", "2").build()));
    }

    private static AdConfig keyed(String network) {
        return new AdConfig.Builder(AdType.BANNER).add(AdConfig.KEY_NETWORK, network).build();
    }
}
