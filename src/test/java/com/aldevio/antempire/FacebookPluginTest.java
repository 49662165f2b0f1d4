package com.aldevio.antempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import org.junit.Test;

import java.security.MessageDigest;

public class FacebookPluginTest extends HostTest
{
    @Test
    public void loginReportsTheTokenUntilLogout() throws Exception
    {
        assertEquals(lua(), run("FacebookPlugin.initPlugin appid", "FacebookPlugin.login"));
        // Login opens a screen carrying the app id that was given to initPlugin.
        assertEquals("appid", _host._screen.getStringExtra("app_id"));
        assertEquals(lua("FacebookPlugin.login|0|u1|t1"), run("result -1 user_id=u1 token=t1"));
        // With a token kept, login answers from it and starts no screen, so _screen stays null.
        assertEquals(lua("FacebookPlugin.login|0|u1|t1"), run("FacebookPlugin.login"));
        assertNull(_host._screen);
        // After logout, a cancelled login screen gives code 2; an answer with an error extra gives
        // code 1.
        assertEquals(lua("FacebookPlugin.login|2"), run("FacebookPlugin.logout", "FacebookPlugin.login", "result 0"));
        assertEquals(lua("FacebookPlugin.login|1"), run("FacebookPlugin.login", "result -1 error=denied"));
    }

    @Test
    public void keyHashIsTheSha1OfTheFirstCertificate() throws Exception
    {
        run("certificate 00");
        // The hash is Base64 with DEFAULT flags, which ends in a newline, of the SHA-1 of the
        // first certificate's bytes; here that is one zero byte.
        assertEquals(Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(new byte[] { 0 }), Base64.DEFAULT), FacebookPlugin.getKeyHash());
        run("certificate");
        // With no certificate the hash is null.
        assertNull(FacebookPlugin.getKeyHash());
    }

    @Test
    public void shareShowsTheLinkAndReportsTheAnswer() throws Exception
    {
        // An empty image argument puts no image_url extra at all, so reading it gives null.
        assertEquals(lua(), run("FacebookPlugin.initPlugin appid", "FacebookPlugin.share T D https://example.org/x \"\""));
        assertEquals("T|D|https://example.org/x|null", _host._screen.getStringExtra("title") + "|" + _host._screen.getStringExtra("description")
                + "|" + _host._screen.getStringExtra("url") + "|" + _host._screen.getStringExtra("image_url"));
        // An accepted share gives code 0, and a cancelled one gives code 2.
        assertEquals(lua("FacebookPlugin.share|0", "FacebookPlugin.share|2"), run("result -1", "FacebookPlugin.share T D u i", "result 0"));
        assertEquals("i", _host._screen.getStringExtra("image_url"));
    }
}
