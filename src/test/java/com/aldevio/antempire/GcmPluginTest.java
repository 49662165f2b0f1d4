/*
 * Checks GcmPlugin registration and MyGcmService messages, driven by the gcm broadcasts that the
 * console sends once the service class is named.
 */
package com.aldevio.antempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GcmPluginTest extends HostTest
{
    @Test
    public void registrationAnswersReachLuaAndTheIdIsKept() throws Exception
    {
        assertEquals(lua(), run("GcmPlugin.setGcmIntentServiceClassName com.aldevio.antempire.MyGcmService", "GcmPlugin.register 123"));
        // register starts the named service with the sender id as its sender extra.
        assertEquals("123", _host._service.getStringExtra("sender"));
        // A registration error gives code 1 with the error text, and a registration id gives code
        // 0. A later register reports the kept id again.
        assertEquals(lua("GcmPlugin.register|1|SERVICE_NOT_AVAILABLE", "GcmPlugin.register|0|abc", "GcmPlugin.register|0|abc"),
                run("gcm registration error=SERVICE_NOT_AVAILABLE", "gcm registration registration_id=abc", "GcmPlugin.register 123"));
    }

    @Test
    public void eachMessagePostsItsOwnNotification() throws Exception
    {
        run("GcmPlugin.setGcmIntentServiceClassName com.aldevio.antempire.MyGcmService", "gcm receive tick=T title=A text=a", "gcm receive tick=T title=B text=b");
        NotificationManager manager = (NotificationManager)RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // HostTest resets nid to 0, so the first message posts id 1 and the second id 2, and
        // neither replaces the other.
        assertEquals("B", shadowOf(manager).getNotification(2).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("a", shadowOf(manager).getNotification(1).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aBroadcastBeforeTheServiceIsNamedFails()
    {
        // Without a service class named, the broadcast throws; execute() does not catch it, so it
        // leaves run().
        assertThrows(IllegalStateException.class, () -> run("gcm receive tick=T title=A text=a"));
    }
}
