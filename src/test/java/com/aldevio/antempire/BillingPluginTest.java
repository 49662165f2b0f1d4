package com.aldevio.antempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Test;
import org.robolectric.Shadows;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

public class BillingPluginTest extends HostTest
{
    @Test
    public void buyReportsOnlyAPaidAnswerOfTheBoundStore() throws Exception
    {
        // Before initPlugin, buy answers Lua with code 1 at once.
        assertEquals(lua("BillingPlugin.buy|1"), run("BillingPlugin.buy gold p"));
        assertEquals(lua(), run("BillingPlugin.initPlugin", "BillingPlugin.buy gold p"));
        // After initPlugin, buy starts the store's purchase screen through an intent sender with
        // request code 0x14 and sends Lua nothing yet.
        assertEquals(0x14, Shadows.shadowOf(_host._controller.get()).getLastIntentSenderRequest().requestCode);
        // A cancelled screen sends Lua nothing; only the paid answer that follows is passed on,
        // with its data and signature.
        assertEquals(lua(), run("result 0"));
        assertEquals(lua("BillingPlugin.buy|0|d|s"), run("result -1 RESPONSE_CODE=0 INAPP_PURCHASE_DATA=d INAPP_DATA_SIGNATURE=s"));
    }

    @Test
    public void queryListsOwnedItemsUntilConsumed() throws Exception
    {
        // Before initPlugin, query and consume each answer with code 1.
        assertEquals(lua("BillingPlugin.query|1", "BillingPlugin.consume|1"), run("BillingPlugin.query", "BillingPlugin.consume t1"));
        run("BillingPlugin.initPlugin");
        _host._billing.own("t1", "d1", "s1");
        _host._billing.own("t2", "d2", "s2");
        // Each owned item is one message, in the order the items were owned.
        assertEquals(lua("BillingPlugin.query|0|d1|s1", "BillingPlugin.query|0|d2|s2"), run("BillingPlugin.query"));
        // Consuming t1 removes only that item, so a later query lists t2 alone.
        assertEquals(lua("BillingPlugin.query|0|d2|s2"), run("BillingPlugin.consume t1", "BillingPlugin.query"));
    }

    @Test
    public void verifyAcceptsOnlyDataSignedUnderTheKey() throws Exception
    {
        // A fresh RSA pair; the key is the Base64 of the X.509-encoded public key, and the
        // signature is SHA1withRSA over the exact data string.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update("{\"orderId\":\"1\"}".getBytes());
        String key = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);

        assertTrue(BillingPlugin.verify(key, "{\"orderId\":\"1\"}", signature));
        // Changing one character of the data makes the same signature fail.
        assertFalse(BillingPlugin.verify(key, "{\"orderId\":\"2\"}", signature));
    }
}
