/*
 * Drives the app under Robolectric from text commands: launch() starts MainActivity with the
 * billing service bound in, and execute() turns each line into a static plugin call, an activity
 * result, a lifecycle step, a broadcast, or a change to locations or certificates. After each
 * command, settle() runs what those steps set off and prints what the app started or posted.
 * start() feeds standard input through execute(), while HostTest calls launch() and execute()
 * itself. _screen, _service and _requestCode keep the last screen, service and request code that
 * settle() saw, and a later result line answers that request code.
 */
package com.aldevio.antempire;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start: Robolectric plays Android and launches MainActivity, then each line of standard input is
 * what the game's Lua or the host does next (see README). Tests drive the same host.
 */
@RunWith(RobolectricTestRunner.class)
public class Console
{
    /**
     * Runs start() as a JUnit test so that Robolectric's runner sets up Android first; the exit
     * status is 0 only if it passed.
     */
    public static void main(String[] args)
    {
        System.exit(JUnitCore.runClasses(Console.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception
    {
        launch();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

        for (String line = in.readLine(); line != null; line = in.readLine())
        {
            try
            {
                execute(line);
            }
            catch (Exception e)
            {
                // A reflective plugin call wraps the plugin's own exception in an
                // InvocationTargetException, so the cause is what gets printed; the loop then goes
                // on with the next line.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                System.out.println("error: " + cause);
            }
        }
    }

    /**
     * Launches MainActivity with the Play Store's billing service installed, as on a device.
     */
    void launch() throws Exception
    {
        // Threads alive now are marked as seen, so settle() waits only for threads the app starts
        // later.
        _threads.addAll(Thread.getAllStackTraces().keySet());
        _app = RuntimeEnvironment.getApplication();
        _billing = new InAppBillingService(_app);
        // A bindService for the BIND intent aimed at the com.android.vending package then connects
        // to _billing.
        shadowOf(_app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(InAppBillingService.BIND).setPackage("com.android.vending"),
                new ComponentName("com.android.vending", InAppBillingService.class.getName()), _billing);
        // setup() takes the activity through create, start and resume before the first settle().
        _controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
    }

    void execute(String line) throws Exception
    {
        List<String> words = new ArrayList<String>();
        Matcher matcher = WORD.matcher(line);

        while (matcher.find())
        {
            // A quoted word gives its inside, so "" becomes an empty argument; any other run of
            // non-blanks is taken as it is. For example, share T D u "" gives five words, the last
            // one empty.
            words.add(matcher.group(1) != null ? matcher.group(1) : matcher.group(2));
        }

        if (words.isEmpty())
        {
            // A blank line does nothing, not even settle().
            return;
        }

        String command = words.get(0);
        List<String> args = words.subList(1, words.size());
        LocationManager locations = (LocationManager)_app.getSystemService(Context.LOCATION_SERVICE);

        if (command.contains("."))
        {
            // The command splits at its first dot into class and method. The method is the public
            // one with one String parameter per argument, and it is called without a receiver, so
            // it must be static: GcmPlugin.register 123 calls GcmPlugin.register("123").
            String[] name = command.split("\\.", 2);
            Method method = Class.forName("com.aldevio.antempire." + name[0])
                    .getMethod(name[1], stringTypes(args.size()));
            Object value = method.invoke(null, args.toArray());

            if (method.getReturnType() != void.class)
            {
                System.out.println("returned: " + value);
            }
        }
        else if (command.equals("result"))
        {
            Intent data = new Intent();
            putExtras(data, args.subList(1, args.size()));
            // The answer goes to the request code of the last screen started for result. The first
            // argument is the result code (-1 is RESULT_OK, 0 is RESULT_CANCELED) and the rest
            // become extras.
            shadowOf(_controller.get()).callOnActivityResult(_requestCode, Integer.parseInt(args.get(0)), data);
        }
        else if (command.equals("activity"))
        {
            // Calls the no-argument ActivityController method of that name, such as pause, stop,
            // restart or resume.
            ActivityController.class.getMethod(args.get(0)).invoke(_controller);
        }
        else if (command.equals("gcm"))
        {
            // gcm registration broadcasts com.google.android.c2dm.intent.REGISTRATION, and gcm
            // receive broadcasts com.google.android.c2dm.intent.RECEIVE.
            Intent intent = new Intent("com.google.android.c2dm.intent." + args.get(0).toUpperCase());
            putExtras(intent, args.subList(1, args.size()));
            _app.sendBroadcast(intent);
        }
        else if (command.equals("location"))
        {
            Location location = new Location(args.get(0));
            location.setLatitude(Double.parseDouble(args.get(1)));
            location.setLongitude(Double.parseDouble(args.get(2)));
            location.setTime(System.currentTimeMillis());
            shadowOf(locations).simulateLocation(location);
        }
        else if (command.equals("provider"))
        {
            // Any word but on disables the provider.
            shadowOf(locations).setProviderEnabled(args.get(0), args.get(1).equals("on"));
        }
        else if (command.equals("certificate"))
        {
            // Each argument is one certificate given in hex, so certificate 00 is a single
            // certificate of one zero byte, and no arguments leave the package with none.
            Signature[] signatures = new Signature[args.size()];

            for (int i = 0; i < signatures.length; i++)
            {
                signatures[i] = new Signature(args.get(i));
            }

            shadowOf(_app.getPackageManager()).getInternalMutablePackageInfo(_app.getPackageName()).signatures = signatures;
        }
        else
        {
            // From start() this becomes an error line, and settle() is skipped.
            throw new IllegalArgumentException("unknown command " + command);
        }

        settle();
    }

    /**
     * Lets the main looper and the plugins' worker threads finish, runs the app's services that were
     * started, and prints what the app started or posted.
     */
    void settle() throws Exception
    {
        ShadowActivity activity = shadowOf(_controller.get());
        boolean busy = true;

        // Idling the main looper can start threads or services, and a finished thread or service
        // may post back to the looper. The loop therefore repeats until a whole pass finds nothing
        // new.
        while (busy)
        {
            shadowOf(Looper.getMainLooper()).idle();
            busy = false;

            for (Thread thread : Thread.getAllStackTraces().keySet())
            {
                // add() is true only for a thread not seen before, so each thread is checked once.
                // Only threads with the default Thread- name are joined, for at most 10 seconds
                // each.
                if (_threads.add(thread) && thread.getName().startsWith("Thread-"))
                {
                    thread.join(10000);
                    busy = true;
                }
            }

            for (Intent intent = shadowOf(_app).getNextStartedService(); intent != null; intent = shadowOf(_app).getNextStartedService())
            {
                System.out.println("service: " + describe(intent));
                _service = intent;
                busy = true;

                // A service of the app's own package is built and started here as an
                // IntentService, and its worker looper is idled so the intent is handled now.
                // Services of other packages are only printed and kept in _service.
                if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(_app.getPackageName()))
                {
                    Class<? extends IntentService> type = Class.forName(intent.getComponent().getClassName()).asSubclass(IntentService.class);
                    IntentService service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
                    shadowOf((Looper)ReflectionHelpers.getField(service, "mServiceLooper")).idle();
                }
            }
        }

        for (ShadowActivity.IntentForResult started = activity.getNextStartedActivityForResult(); started != null; started = activity.getNextStartedActivityForResult())
        {
            System.out.println("screen: " + describe(started.intent) + (started.requestCode < 0 ? "" : " for result " + started.requestCode));
            _screen = started.intent;
            // A negative request code marks a screen not started for result, so the previous code
            // stays for the next result line.
            _requestCode = started.requestCode < 0 ? _requestCode : started.requestCode;
        }

        NotificationManager notifications = (NotificationManager)_app.getSystemService(Context.NOTIFICATION_SERVICE);

        for (android.service.notification.StatusBarNotification posted : notifications.getActiveNotifications())
        {
            Notification notification = posted.getNotification();

            // A notification prints once per id and post time, so one reposted under the same id
            // prints again.
            if (_notified.add(posted.getId() + "@" + notification.when))
            {
                System.out.println("notification " + posted.getId() + ": " + notification.tickerText + " | "
                        + notification.extras.getString(Notification.EXTRA_TITLE) + " | " + notification.extras.getString(Notification.EXTRA_TEXT));
            }
        }
    }

    private static String describe(Intent intent)
    {
        // Named by the action, or else by the component's class, followed by the extras sorted by
        // key, such as sender=123.
        String text = intent.getAction() != null ? intent.getAction() : intent.getComponent().getClassName();
        Bundle extras = intent.getExtras();

        if (extras != null)
        {
            for (String key : new java.util.TreeSet<String>(extras.keySet()))
            {
                text += " " + key + "=" + extras.get(key);
            }
        }

        return text;
    }

    private static void putExtras(Intent intent, List<String> pairs)
    {
        for (String pair : pairs)
        {
            String[] keyValue = pair.split("=", 2);

            // Digits with an optional minus sign become an int, so RESPONSE_CODE=0 is an int and
            // user_id=u1 a String. A pair without = fails with an index error.
            if (keyValue[1].matches("-?\\d+"))
            {
                intent.putExtra(keyValue[0], Integer.parseInt(keyValue[1]));
            }
            else
            {
                intent.putExtra(keyValue[0], keyValue[1]);
            }
        }
    }

    private static Class<?>[] stringTypes(int count)
    {
        // The parameter list getMethod needs for count String arguments.
        Class<?>[] types = new Class<?>[count];
        java.util.Arrays.fill(types, String.class);
        return types;
    }

    private static final Pattern               WORD = Pattern.compile("\"([^\"]*)\"|(\\S+)");
    /**
     * Threads already seen by launch() or settle().
     */
    private final Set<Thread>                  _threads = new HashSet<Thread>();
    /**
     * Keys of the form id@when for the notifications already printed.
     */
    private final Set<String>                  _notified = new HashSet<String>();
    private Application                        _app;
    InAppBillingService                        _billing;
    ActivityController<MainActivity>           _controller;
    Intent                                     _screen;
    Intent                                     _service;
    /**
     * -1 until a screen is started for result.
     */
    int                                        _requestCode = -1;
}
